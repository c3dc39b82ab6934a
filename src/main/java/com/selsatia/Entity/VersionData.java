/*
 * Version reply: version, force-update flag, download URL, the audit versions as one string, and
 * whether the incentive video is ignored; the booleans are false until set.
 */
package com.selsatia.Entity;

public class VersionData {
    private String version;
    private boolean forceUpdate;
    private String downloadUrl;
    private String auditVersions;
    private boolean ignoreIncentiveVideo;

    public String getVersion() {
        return version;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAuditVersions() {
        return auditVersions;
    }

    public boolean getIgnoreIncentiveVideo() {
        return ignoreIncentiveVideo;
    }
}
