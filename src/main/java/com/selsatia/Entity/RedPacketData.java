/*
 * Holds one private id with no getter or setter.
 */
package com.selsatia.Entity;

/**
 * A floating red packet; the app only counts them.
 */
public class RedPacketData {
    private String id;
}
