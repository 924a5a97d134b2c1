/*
 * Carries one package name, which Gson writes under the key app_packagename; there is no getter.
 */
package com.priritix.applock.api;

import com.google.gson.annotations.SerializedName;

public class AppPackageRequest {

    public AppPackageRequest(String packageName) {
        this.packageName = packageName;
    }

    @SerializedName("app_packagename")
    private String packageName;
}
