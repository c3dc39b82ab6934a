/*
 * Pairs a key with its list of CodeBits; getters only, with no setters or filling constructor.
 */
package com.selsatia.Entity;

import java.util.List;

public class Apps {
    private String key;
    private List<CodeBits> codeBits;

    public String getKey() {
        return key;
    }

    public List<CodeBits> getCodeBits() {
        return codeBits;
    }
}
