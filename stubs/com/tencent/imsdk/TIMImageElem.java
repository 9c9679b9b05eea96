// Stand-in for the IM SDK's TIMImageElem (see ImServer for why). The service would upload the
// file and give it original, large and thumbnail URLs; sender and receivers share this process,
// so every size points at the file itself, with its pixel size.
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path = "";

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<TIMImage> getImageList() {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        long width = Math.max(bounds.outWidth, 0);
        long height = Math.max(bounds.outHeight, 0);
        ArrayList<TIMImage> list = new ArrayList<>();
        for (TIMImageType type : TIMImageType.values()) list.add(new TIMImage(type, path, width, height));
        return list;
    }
}
