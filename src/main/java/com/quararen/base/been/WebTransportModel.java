/*
 * Six public String fields that are null until assigned. The class is Serializable, so it fits in
 * an Intent extra.
 */
package com.quararen.base.been;

import java.io.Serializable;

/**
 * webview传递值给h5的参数
 */
public class WebTransportModel implements Serializable {
    public String url;
    public String title;
    public String agentId;
    public String inviteID;
    public String vipLevel;
    public String message;
}
