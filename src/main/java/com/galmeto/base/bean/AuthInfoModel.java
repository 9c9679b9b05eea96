/*
 * Holds a name and two status values; authstatus is a String while yy_authstatus is an int,
 * although the sample shows both as 1, so one compares against "1" and the other against 1.
 */
package com.galmeto.base.bean;

public class AuthInfoModel {


    /**
     * authstatus : 1
     * yy_authstatus : 1
     */

    private String authName;
    private String authstatus;
    private int yy_authstatus;

    public String getAuthName() {
        return authName;
    }

    public String getAuthstatus() {
        return authstatus;
    }

    public int getYy_authstatus() {
        return yy_authstatus;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthstatus(String authstatus) {
        this.authstatus = authstatus;
    }

    public void setYy_authstatus(int yy_authstatus) {
        this.yy_authstatus = yy_authstatus;
    }
}
