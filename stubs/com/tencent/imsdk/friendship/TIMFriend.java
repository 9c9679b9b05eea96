// Stand-in for the IM SDK's TIMFriend (see com.tencent.imsdk.ImServer for why).
package com.tencent.imsdk.friendship;

public class TIMFriend {
    private final String identifier;

    public TIMFriend(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
