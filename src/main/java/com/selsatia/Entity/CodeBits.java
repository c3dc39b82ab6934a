/*
 * A key with its typeText label, exposed through getters only.
 */
package com.selsatia.Entity;

public class CodeBits {
    private String typeText;
    private String key;

    public String getTypeText() {
        return typeText;
    }

    public String getKey() {
        return key;
    }
}
