/*
 * Generic over the data payload, so each endpoint's reply can carry its own entity type; success
 * is false until set.
 */
package com.selsatia.Entity;

/**
 * The server's success reply: {"success": true, "data": ...}.
 */
public class CommonSuccess<T> {
    private boolean success;
    private T data;

    public boolean getSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
