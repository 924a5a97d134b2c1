/*
 * Holds the server reply to the forgot-password call, with code, message and status filled by
 * Gson. All three fields are boxed, so a key missing from the reply makes its getter return null
 * rather than 0 or false.
 */
package com.priritix.applock.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResponse {
    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("status")
    private Boolean status;

    public Integer getCode() {
        return code;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

}
