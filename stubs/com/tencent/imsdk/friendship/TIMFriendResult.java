// Stand-in for the IM SDK's TIMFriendResult (see com.tencent.imsdk.ImServer for why).
package com.tencent.imsdk.friendship;

public class TIMFriendResult {
    private final String identifier;

    public TIMFriendResult(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
