// Stand-in for the IM SDK's TIMUserProfile (see ImServer for why): a user's profile, as the user
// set it with TIMFriendshipManager.modifySelfProfile.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile {
    private final String identifier;
    String nickName = "";
    String faceUrl = "";
    private final Map<String, byte[]> customInfo = new HashMap<>();

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** Unknown: none of the callers' profile fields set it. */
    public int getGender() {
        return 0;
    }

    /** Every user is an ordinary one. */
    public long getRole() {
        return 0;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
