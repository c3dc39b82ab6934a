/*
 * Keeps only the message, which stays null until something assigns it.
 */
package com.selsatia.Entity;

/**
 * The server's failure reply: {"message": "..."}.
 */
public class CommonFailed {
    private String message;

    public String getMessage() {
        return message;
    }
}
