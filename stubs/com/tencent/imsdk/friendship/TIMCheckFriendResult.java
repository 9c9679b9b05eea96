// Stand-in for the IM SDK's TIMCheckFriendResult (see com.tencent.imsdk.ImServer for why).
// resultType: 0 no relation, 1 the user is in the checker's friends, 2 the checker is in the
// user's, 3 both.
package com.tencent.imsdk.friendship;

public class TIMCheckFriendResult {
    private final String identifier;
    private final int resultType;

    public TIMCheckFriendResult(String identifier, int resultType) {
        this.identifier = identifier;
        this.resultType = resultType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getResultType() {
        return resultType;
    }
}
