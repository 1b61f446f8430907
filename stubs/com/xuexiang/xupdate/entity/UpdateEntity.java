// Stand-in for XUpdate (com.xuexiang.xupdate): a new version offered by the server.
package com.xuexiang.xupdate.entity;

/**
 * Five fixed fields here; the library's entity also has setters and an MD5.
 */
public class UpdateEntity {

    private final boolean force;
    private final String versionName;
    private final String updateContent;
    private final String downloadUrl;
    /** In KB. */
    private final long size;

    public UpdateEntity(boolean force, String versionName, String updateContent, String downloadUrl, long size) {
        this.force = force;
        this.versionName = versionName;
        this.updateContent = updateContent;
        this.downloadUrl = downloadUrl;
        this.size = size;
    }

    public boolean isForce() {
        return force;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getSize() {
        return size;
    }
}
