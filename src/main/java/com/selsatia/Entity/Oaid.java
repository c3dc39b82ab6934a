/*
 * Unlike the reply entities here, both fields have setters, so code can build one and fill in the
 * uuid and its hardwareType; both start null.
 */
package com.selsatia.Entity;

/**
 * The cached device id and how it was obtained.
 */
public class Oaid {
    private String uuid;
    private String hardwareType;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHardwareType() {
        return hardwareType;
    }

    public void setHardwareType(String hardwareType) {
        this.hardwareType = hardwareType;
    }
}
