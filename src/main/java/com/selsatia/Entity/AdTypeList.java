/*
 * Read-only holder of an ad type's text and its list of Apps; nothing in the class assigns either
 * field.
 */
package com.selsatia.Entity;

import java.util.List;

public class AdTypeList {
    private String typeText;
    private List<Apps> apps;

    public String getTypeText() {
        return typeText;
    }

    public List<Apps> getApps() {
        return apps;
    }
}
