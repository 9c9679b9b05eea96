/*
 * Serializable bag of public fields, six strings and an int hideTitle, with no methods or checks.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class WebTransportModel implements Serializable {
    public String url;
    public String message;
    public String title;
    public String vipLevel;
    public int hideTitle;
    public String inviteID;
    public String agentId;
}
