// Stand-in for the IM SDK's TIMGroupDetailInfoResult (see com.tencent.imsdk.ImServer for why):
// one asked group's info, with result code 0, or 10010 and no info for an unknown group.
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfoResult extends TIMGroupDetailInfo {
    private final int resultCode;

    public TIMGroupDetailInfoResult(int resultCode, String groupId, String groupName, long memberNum) {
        super(groupId, groupName, memberNum);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
