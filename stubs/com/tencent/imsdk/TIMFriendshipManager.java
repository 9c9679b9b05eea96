// Stand-in for the IM SDK's TIMFriendshipManager (see ImServer for why): the logged-in user's
// profile and friends, and other users' profiles, kept by ImServer.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private static final String NICK = "Tag_Profile_IM_Nick";
    private static final String IMAGE = "Tag_Profile_IM_Image";

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callback) {
        String self = ImServer.get().loginUser();
        if (self == null) {
            ImServer.fail(callback, ImServer.ERR_NOT_LOGGED_IN, "not logged in");
        } else {
            ImServer.succeed(callback, ImServer.get().profile(self));
        }
    }

    /** Sets the nickname (Tag_Profile_IM_Nick) and face URL (Tag_Profile_IM_Image) given. */
    public void modifySelfProfile(Map<String, Object> values, TIMCallBack callback) {
        String self = ImServer.get().loginUser();
        if (self == null) {
            ImServer.fail(callback, ImServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMUserProfile profile = ImServer.get().profile(self);
        synchronized (ImServer.get()) {
            // Only these two tags are applied here, and any other keys in values are silently
            // dropped. The IM SDK's modifySelfProfile also accepts other profile tags.
            if (values.containsKey(NICK)) profile.nickName = String.valueOf(values.get(NICK));
            if (values.containsKey(IMAGE)) profile.faceUrl = String.valueOf(values.get(IMAGE));
        }
        ImServer.succeed(callback);
    }

    /** In the order asked; a user with no profile set gets an empty one. */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callback) {
        // forceUpdate is ignored in this stub: every profile comes from ImServer either way. In
        // the IM SDK, true fetches the profiles from the server instead of the local cache.
        List<TIMUserProfile> list = new ArrayList<>();
        for (String identifier : identifiers) list.add(ImServer.get().profile(identifier));
        ImServer.succeed(callback, list);
    }

    public void getFriendList(TIMValueCallBack<List<TIMFriend>> callback) {
        String self = ImServer.get().loginUser();
        if (self == null) {
            ImServer.fail(callback, ImServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMFriend> list = new ArrayList<>();
        for (String identifier : ImServer.get().friendsOf(self)) list.add(new TIMFriend(identifier));
        ImServer.succeed(callback, list);
    }

    /** Adds the user to the logged-in user's friends. */
    public void addFriend(TIMFriendRequest request, TIMValueCallBack<TIMFriendResult> callback) {
        String self = ImServer.get().loginUser();
        if (self == null) {
            ImServer.fail(callback, ImServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        ImServer.get().addFriend(self, request.getIdentifier());
        ImServer.succeed(callback, new TIMFriendResult(request.getIdentifier()));
    }

    /** Each user's relation to the logged-in user; messages exchanged make no one a friend. */
    public void checkFriends(TIMFriendCheckInfo info, TIMValueCallBack<List<TIMCheckFriendResult>> callback) {
        String self = ImServer.get().loginUser();
        if (self == null) {
            ImServer.fail(callback, ImServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMCheckFriendResult> list = new ArrayList<>();
        for (String identifier : info.getUsers()) {
            list.add(new TIMCheckFriendResult(identifier, ImServer.get().relation(self, identifier)));
        }
        ImServer.succeed(callback, list);
    }
}
