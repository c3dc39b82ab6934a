/*
 * An award amount with its id; the class itself never assigns either.
 */
package com.selsatia.Entity;

public class AwardInfo {
    private String id;
    private double award;

    public String getId() {
        return id;
    }

    public double getAward() {
        return award;
    }
}
