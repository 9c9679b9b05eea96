/*
 * A read-only row filled by the parser; collection_num is kept as a string, so sorting or summing
 * it needs a number parse first.
 */
package com.galmeto.base.bean;

/**
 * A treasure-collection ranking row.
 */
public class CollectionModel {

    private String uid;
    private String nickname;
    private String avatar;
    private String collection_num;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCollection_num() {
        return collection_num;
    }
}
