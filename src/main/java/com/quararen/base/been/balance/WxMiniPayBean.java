/*
 * Carries three string values, path, original_id and lineno, behind plain accessors; each stays
 * null until its setter is called.
 */
package com.quararen.base.been.balance;

public class WxMiniPayBean {

    private String path;
    private String original_id;
    private String lineno;

    public String getPath() {
        return path;
    }

    public String getOriginal_id() {
        return original_id;
    }

    public String getLineno() {
        return lineno;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setOriginal_id(String original_id) {
        this.original_id = original_id;
    }

    public void setLineno(String lineno) {
        this.lineno = lineno;
    }
}
