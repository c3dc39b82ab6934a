/*
 * An id with a remark, read-only, both null until assigned.
 */
package com.selsatia.Entity;

public class LuckData {
    private String id;
    private String remark;

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }
}
