package com.priritix.applock.api;

import c.g.d.a.a_2;
import c.g.d.a.c_2;

/**
 * One app entry from the server. Every field may be absent from a reply, so each stays null until
 * it is filled or set.
 */
public class AppInfo {
    @a_2
    @c_2("app_packagename")
    private String packageName;
    @a_2
    @c_2("app_name")
    private String appName;
    @a_2
    @c_2("app_logo")
    private String appLogo;
    @a_2
    @c_2("app_url")
    private String appUrl;
    @a_2
    @c_2("app_des")
    private String appDes;
    @a_2
    @c_2("app_banner")
    private String appBanner;
    /**
     * A string here, unlike the boolean status in AppListResponse; compare it as text.
     */
    @a_2
    @c_2("status")
    private String status;
    @a_2
    @c_2("privacy_policy_file")
    private String privacyPolicyFile;
    /**
     * Boxed so a missing id stays null rather than reading as zero; check for null before
     * unboxing.
     */
    @a_2
    @c_2("app_detail_id")
    private Integer appDetailId;


    @a_2
    @c_2("account_name")
    private String accountName;
    /**
     * Same rule as appDetailId: unboxing a missing account id throws NullPointerException.
     */
    @a_2
    @c_2("account_detail_id")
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
