/*
 * Error reply of the token endpoint, keeping only the snake_case error_description.
 */
package com.selsatia.Entity;

public class LoginFailed {
    private String error_description;

    public String getError_description() {
        return error_description;
    }
}
