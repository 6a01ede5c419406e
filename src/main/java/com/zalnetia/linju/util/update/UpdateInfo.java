/*
 * Holds the server's version-check reply as strings: version code, download URL, force flag ("1"
 * means forced) and update notes. Defaults stand until replaced.
 */
package com.zalnetia.linju.util.update;

public class UpdateInfo {
    private String versionCode;

    private String downloadUrl;

    private String forceUpdate = "0";

    private String updateContent = "有新的更新";

    public String getVersionCode() {
        return versionCode;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
