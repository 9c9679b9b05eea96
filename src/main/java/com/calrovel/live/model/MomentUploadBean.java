package com.calrovel.live.model;

/** The answer to a moment upload (App/putMoment): code 200 on success, else code and message. */
public class MomentUploadBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
