/*
 * toString is the only reader of the fields: title and price joined by a space, with price 10
 * printing as 10.0.
 */
package com.selsatia.Entity;

/**
 * One product of the e-commerce list.
 */
public class EcommerceData {
    private String id;
    private String title;
    private double price;

    @Override
    public String toString() {
        return title + " " + price;
    }
}
