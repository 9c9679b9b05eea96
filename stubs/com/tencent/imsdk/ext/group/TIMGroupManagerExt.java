// Stand-in for the IM SDK's TIMGroupManagerExt (see com.tencent.imsdk.ImServer for why): group
// info and the logged-in user's group list, from ImServer.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    /** One result per asked id, in order. */
    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        List<TIMGroupDetailInfoResult> list = new ArrayList<>();
        for (String id : groupIds) {
            ImServer.Group group = ImServer.get().group(id);
            if (group == null) {
                list.add(new TIMGroupDetailInfoResult(ImServer.ERR_GROUP_NOT_FOUND, id, "", 0));
            } else {
                synchronized (ImServer.get()) {
                    list.add(new TIMGroupDetailInfoResult(0, id, group.name, group.members.size()));
                }
            }
        }
        ImServer.succeed(callback, list);
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> callback) {
        String self = ImServer.get().loginUser();
        if (self == null) {
            ImServer.fail(callback, ImServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMGroupBaseInfo> list = new ArrayList<>();
        for (ImServer.Group group : ImServer.get().groupsOf(self)) list.add(new TIMGroupBaseInfo(group.id, group.name));
        ImServer.succeed(callback, list);
    }
}
