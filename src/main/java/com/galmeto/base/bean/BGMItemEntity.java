/*
 * Bundles a title, path and actor in public, freely writable fields; the constructor takes them in
 * that order.
 */
package com.galmeto.base.bean;

public class BGMItemEntity {
    public String mTitle;
    public String mPath;
    public String mActor;

    public BGMItemEntity(String title,String path,String actor) {
        this.mActor = actor;
        this.mPath = path;
        this.mTitle = title;
    }
}
