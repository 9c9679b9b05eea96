/*
 * Serves as a flat holder for common response fields, from code and message to paging counts,
 * gains and invitation details. Every field is public and mutable, with no validation.
 */
package com.quararen.base.been.base;

import java.io.Serializable;

/**
 * 通用的 code msg
 */
public class CommonModel implements Serializable {

    /**
     * code默认是-1
     */
    public int code = -1;
    public String message;
    public int npi;
    public int pageCount;
    public long count;
    public long realCount;
    public long frequence;
    public String total;
    public int countNum;
    /**
     * A primitive boolean defaulting to false, unlike invitestatus below, which is a boxed Boolean
     * and stays null until assigned.
     */
    public boolean status;
    public long todayGain;
    public String errorCode;
    public String errorInfo;
    public String username;
    public int invitecount;
    public String headurl;
    public Boolean invitestatus;
    public String shell;
    public long countGain;

    @Override
    public String toString() {
        // Prints code through errorInfo only; username, invitecount, headurl, invitestatus, shell
        // and countGain are left out of the text.
        return "CommonModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", npi=" + npi +
                ", pageCount=" + pageCount +
                ", count=" + count +
                ", realCount=" + realCount +
                ", frequence=" + frequence +
                ", total='" + total + '\'' +
                ", countNum=" + countNum +
                ", status=" + status +
                ", todayGain=" + todayGain +
                ", errorCode=" + errorCode +
                ", errorInfo=" + errorInfo +
                '}';
    }
}
