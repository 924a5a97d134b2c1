package com.priritix.applock.api;

import c.g.d.a.a_2;
import c.g.d.a.c_2;

/**
 * Reply of the forget-password call. code and status are boxed, so both read as null when the
 * server leaves them out.
 */
public class ErrorResponse {
    @a_2
    @c_2("code")
    private Integer code;
    @a_2
    @c_2("message")
    private String message;
    @a_2
    @c_2("status")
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
