// Stand-in for the IM SDK's TIMElem (see ImServer for why): one part of a message, of a type.
package com.tencent.imsdk;

public class TIMElem {
    private final TIMElemType type;

    protected TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
