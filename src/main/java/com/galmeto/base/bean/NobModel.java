package com.galmeto.base.bean;

/** The user's nobility state: viplevel.vip_level is copied onto the cached user info. */
public class NobModel {
    public VipLevel viplevel;

    public static class VipLevel {
        public String vip_level;
    }
}
