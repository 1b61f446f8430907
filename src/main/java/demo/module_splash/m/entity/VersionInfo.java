/*
 * Holds the result of the version check. Explicit SerializedName annotations map the capitalised
 * JSON keys, so the Java field names could change without affecting parsing.
 */
package demo.module_splash.m.entity;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {

    @SerializedName("Code")
    public int Code;
    @SerializedName("UpdateStatus")
    public int UpdateStatus;
    @SerializedName("VersionCode")
    public int VersionCode;
    @SerializedName("VersionName")
    public String VersionName;
    @SerializedName("ModifyContent")
    public String ModifyContent;
    @SerializedName("DownloadUrl")
    public String DownloadUrl;
    /**
     * A boxed Long, so it stays null when the key is absent. The int fields fall back to 0
     * instead.
     */
    @SerializedName("ApkSize")
    public Long ApkSize;
    @SerializedName("ApkMd5")
    public String ApkMd5;


    /**
     * Quotes the String fields only. A null ApkSize prints as ApkSize=null.
     */
    @Override
    public String toString() {
        return "VersionInfo{" +
                "Code=" + Code +
                ", UpdateStatus=" + UpdateStatus +
                ", VersionCode=" + VersionCode +
                ", VersionName='" + VersionName + '\'' +
                ", ModifyContent='" + ModifyContent + '\'' +
                ", DownloadUrl='" + DownloadUrl + '\'' +
                ", ApkSize=" + ApkSize +
                ", ApkMd5='" + ApkMd5 + '\'' +
                '}';
    }
}
