/*
 * Covers both directions for images. The path-and-flag constructor prepares an outgoing image, and
 * its buildTimMsg adds one image element with that path. The TIMMessage constructor wraps a
 * received image, whose path parseIMMessage fills in.
 */
package com.galmeto.im.msg;

import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

/** 图片消息 */
public class PicMessage extends IMMessage<TIMImageElem> {
    private String path;
    private boolean isOriginal;

    public PicMessage(String path, Boolean isOriginal) {
        this.path = path;
        // A null flag counts as false.
        this.isOriginal = isOriginal != null && isOriginal;
    }

    public PicMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    @Override
    protected void parseIMMessage(TIMImageElem elem) {
        path = elem.getPath();
        // 收到的图片本地没有路径时用服务器地址展示
        if ((path == null || path.isEmpty()) && elem.getImageList() != null) {
            for (TIMImage image : elem.getImageList()) {
                path = image.getUrl();
                break;
            }
        }
    }

    @Override
    public TIMMessage buildTimMsg() {
        // The element is created and added once; later calls return the same message without
        // adding another.
        if (timElem == null) {
            timElem = new TIMImageElem();
            timElem.setPath(path);
            timMessage.addElement(timElem);
        }
        return timMessage;
    }

    @Override
    public String getConvShowContent() {
        return "[图片]";
    }

    @Override
    public void save() {
    }

    public String getPath() {
        return path;
    }

    public boolean isOriginal() {
        return isOriginal;
    }
}
