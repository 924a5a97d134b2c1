package com.priritix.applock.api;

import c.g.d.a.c_2;

/**
 * Holds only the package name, serialized under the key "app_packagename".
 */
public class AppPackageRequest {

    public AppPackageRequest(String packageName) {
        this.packageName = packageName;
    }

    @c_2("app_packagename")
    private String packageName;
}
