/*
 * Mutable upload payload holding a mine_type code, a numeric uid, text content and a list of path
 * strings, with plain accessors.
 */
package com.calrovel.live.model;

import java.util.List;

public class UploadBlindBean {
    private int mine_type;
    private int uid;
    private String content;
    private List<String> paths;

    public String getContent() {
        return content;
    }

    public int getMine_type() {
        return mine_type;
    }

    public List<String> getPaths() {
        return paths;
    }

    public int getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMine_type(int mine_type) {
        this.mine_type = mine_type;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getPaths.
     */
    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
