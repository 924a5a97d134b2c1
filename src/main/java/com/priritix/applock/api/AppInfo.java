/*
 * Maps one app entry of a server reply. Gson fills the private fields from the JSON keys given in
 * @SerializedName, and the getters and setters read and write them with no checks. AppListResponse
 * carries a list of these entries plus one separate entry.
 */
package com.priritix.applock.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfo {
    @Expose
    @SerializedName("app_packagename")
    private String packageName;
    @Expose
    @SerializedName("app_name")
    private String appName;
    @Expose
    @SerializedName("app_logo")
    private String appLogo;
    @Expose
    @SerializedName("app_url")
    private String appUrl;
    @Expose
    @SerializedName("app_des")
    private String appDes;
    @Expose
    @SerializedName("app_banner")
    private String appBanner;
    /**
     * Held as text, unlike the boolean status in AppListResponse, so whatever the server sends
     * under this key is kept as a string.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("privacy_policy_file")
    private String privacyPolicyFile;
    /**
     * A boxed Integer, so an entry without app_detail_id leaves this null, and a caller that
     * unboxes it must check first.
     */
    @Expose
    @SerializedName("app_detail_id")
    private Integer appDetailId;


    /**
     * account_name and account_detail_id are read from the same JSON object as the app keys above.
     */
    @Expose
    @SerializedName("account_name")
    private String accountName;
    /**
     * Also boxed, so a missing account_detail_id makes getAccountDetailId return null.
     */
    @Expose
    @SerializedName("account_detail_id")
    private Integer accountDetailId;

    public Integer getAccountDetailId() {
        return accountDetailId;
    }

    public void setAccountDetailId(Integer accountDetailId) {
        this.accountDetailId = accountDetailId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAppDetailId(Integer appDetailId) {
        this.appDetailId = appDetailId;
    }

    public void setAppBanner(String appBanner) {
        this.appBanner = appBanner;
    }

    public String getAppBanner() {
        return appBanner;
    }

    public void setAppDes(String appDes) {
        this.appDes = appDes;
    }

    public String getAppDes() {
        return appDes;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public Integer getAppDetailId() {
        return appDetailId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPrivacyPolicyFile(String privacyPolicyFile) {
        this.privacyPolicyFile = privacyPolicyFile;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrivacyPolicyFile() {
        return privacyPolicyFile;
    }

    public String getStatus() {
        return status;
    }

}
