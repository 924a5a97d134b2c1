package com.priritix.applock.api;

import c.g.d.a.a_2;
import c.g.d.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the trending call. The quoted keys must match the server's JSON exactly.
 */
public class AppListResponse {

    @a_2
    @c_2("message")
    private String message;
    @a_2
    @c_2("status")
    private boolean status;
    @a_2
    @c_2("data")
    private List<AppInfo> data = new ArrayList<>();
    @a_2
    @c_2("my_app")
    private AppInfo my_app;

    public void setMyApp(AppInfo my_app) {
        this.my_app = my_app;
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
        return my_app;
    }

    public boolean isStatus() {
        return status;
    }

    public List<AppInfo> getData() {
        return data;
    }
}
