/*
 * Server settings: the active-level count and the registration award, both read-only.
 */
package com.selsatia.Entity;

public class SettingData {
    private int activeLevelCount;
    private double registAward;

    public int getActiveLevelCount() {
        return activeLevelCount;
    }

    public double getRegistAward() {
        return registAward;
    }
}
