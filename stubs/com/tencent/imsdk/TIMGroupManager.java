// Stand-in for the IM SDK's TIMGroupManager (see ImServer for why): the logged-in user creates,
// joins, quits and deletes groups kept by ImServer.
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * A group to create: its type ("AVChatRoom", "Public", ...; every group here works alike),
     * name and, if chosen, id.
     */
    public static class CreateGroupParam {
        private final String groupName;
        private String groupId = "";

        public CreateGroupParam(String groupType, String groupName) {
            this.groupName = groupName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }

    /** Gives the new group's id; an id already in use fails with 10025. */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> callback) {
        String self = ImServer.get().loginUser();
        if (self == null) {
            ImServer.fail(callback, ImServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        ImServer.Group group = ImServer.get().createGroup(self, param.groupId, param.groupName);
        if (group == null) {
            ImServer.fail(callback, ImServer.ERR_GROUP_ID_IN_USE, "group id has been used");
        } else {
            ImServer.succeed(callback, group.id);
        }
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        String self = ImServer.get().loginUser();
        if (self == null) {
            ImServer.fail(callback, ImServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        ImServer.get().join(self, groupId);
        ImServer.succeed(callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        String self = ImServer.get().loginUser();
        int code = self == null ? ImServer.ERR_NOT_LOGGED_IN : ImServer.get().quit(self, groupId);
        if (code == 0) {
            ImServer.succeed(callback);
        } else {
            ImServer.fail(callback, code, "quit group failed: " + code);
        }
    }

    public void deleteGroup(String groupId, TIMCallBack callback) {
        if (ImServer.get().loginUser() == null) {
            ImServer.fail(callback, ImServer.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (ImServer.get().deleteGroup(groupId)) {
            ImServer.succeed(callback);
        } else {
            ImServer.fail(callback, ImServer.ERR_GROUP_NOT_FOUND, "group not found");
        }
    }
}
