package com.galmeto.base.bean;

/** A push (or mixed-stream play) URL for the anchor's stream. */
public class PushUrlModel {
    public String pushUrl;
}
