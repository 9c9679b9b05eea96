/*
 * Holds the start-live answer as a full envelope of its own (code, message, data) rather than
 * extending the shared CommonParseModel. The data part holds the room's start settings, and
 * several of its fields share a name and type with LiveModel setters: rmorder, goddessModel,
 * luckcoin, invitestatus, invitecount, steamurl and star.
 */
package com.galmeto.base.bean;

import java.util.List;

/** Answer of starting a live show. */
public class StartLiveModel {
    /**
     * Kept here because the class extends no envelope type; HttpCode's CODE_OK (200) is the
     * success value.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int room_show_newshell;
        private int isgoddesslabel;
        /**
         * Snake-case here, while the matching LiveModel field is accumulatePoints.
         */
        private int accumulate_points;
        private String rmorder;
        /**
         * Typed as Object, so its shape is whatever the parser builds; readers must cast.
         */
        private Object goddessModel;
        private String luckcoin;
        private boolean invitestatus;
        private int invitecount;
        private List<String> steamurl;
        private String star;
        private int remind;
        /**
         * The reminder body itself; remind is a separate int kept beside it.
         */
        private RemindDataModel reminddata;

        public int getRoom_show_newshell() { return room_show_newshell; }
        public int getIsgoddesslabel() { return isgoddesslabel; }
        public int getAccumulate_points() { return accumulate_points; }
        public String getRmorder() { return rmorder; }
        public Object getGoddessModel() { return goddessModel; }
        public String getLuckcoin() { return luckcoin; }
        public boolean isInvitestatus() { return invitestatus; }
        public int getInvitecount() { return invitecount; }
        public List<String> getSteamurl() { return steamurl; }
        public String getStar() { return star; }
        public int getRemind() { return remind; }
        public RemindDataModel getReminddata() { return reminddata; }
    }
}
