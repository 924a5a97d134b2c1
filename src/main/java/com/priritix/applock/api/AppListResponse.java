/*
 * Wraps a server reply that lists apps: a message, a status flag, AppInfo entries under data and
 * one more entry under my_app, all filled by Gson.
 */
package com.priritix.applock.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppListResponse {

    @Expose
    @SerializedName("message")
    private String message;
    /**
     * A primitive, so a reply without status reads as false.
     */
    @Expose
    @SerializedName("status")
    private boolean status;
    /**
     * Starts as an empty list, so a reply with no data key still gives an empty list. setData or a
     * JSON null can replace it with null.
     */
    @Expose
    @SerializedName("data")
    private List<AppInfo> data = new ArrayList<>();
    @Expose
    @SerializedName("my_app")
    private AppInfo myApp;

    public void setMyApp(AppInfo myApp) {
        this.myApp = myApp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<AppInfo> data) {
        this.data = data;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public AppInfo getMyApp() {
        return myApp;
    }

    public boolean isStatus() {
        return status;
    }

    public List<AppInfo> getData() {
        return data;
    }
}
