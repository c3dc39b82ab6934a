/*
 * Wraps one content string, read through getContent and null until assigned.
 */
package com.selsatia.Entity;

public class RichText {
    private String content;

    public String getContent() {
        return content;
    }
}
