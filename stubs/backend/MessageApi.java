package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The back-end stand-in's endpoints of the message tab and the chats: the notice pages, the fans
 * groups and whether a peer takes the user's private messages.
 */
final class MessageApi {

    /** Notices per page. */
    static final int NOTICE_PAGE = 20;

    private MessageApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        // the user's system (type 1) or activity (2) notices, oldest first, as the page shows them
        backend.route("/message/sysPageInfo", form -> {
            BackendStore.User caller = HomeApi.caller(store, form);
            int type = HomeApi.number(form, "type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (BackendStore.Notice notice : store.notices) {
                if (notice.type == type && (notice.uid == 0 || notice.uid == caller.uid)) {
                    Map<String, Object> model = new LinkedHashMap<>();
                    model.put("title", type == 1 ? "系统消息" : "活动公告");
                    model.put("contents", notice.text);
                    model.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(notice.time)));
                    list.add(model);
                }
            }
            return new LiveBackend.Page(list, HomeApi.number(form, "page"), NOTICE_PAGE);
        });
            // the anchor's fans group as its chat opens: the club's name and the member's level (the
        // stand-in keeps no levels in a club, so every member is at the first)
        backend.route("/v1/q180/fansGroupMsgInfo", form -> {
            BackendStore.User anchor = store.user(QuararenApi.parseInt(form.get("auid")));
            if (anchor == null) {
                throw new LiveBackend.ApiError(HomeApi.ERROR_NO_USER, "粉丝群不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("fans_name", store.fansNames.getOrDefault(anchor.uid, ""));
            info.put("fans_level", 1);
            return info;
        });
            // whether the peer (user_id) has the user on their blacklist, which keeps the user from
        // their private chat (1) or not (0)
        backend.route("/apit/chat1005/if_black", LiveBackend.Style.QUARAREN, form -> {
            BackendStore.User caller = GalmetoApi.signedIn(store, form);
            boolean black = store.managed(QuararenApi.parseInt(form.get("user_id")), "blacklist").containsKey(caller.uid);
            return Collections.singletonMap("black", black ? 1 : 0);
        });
        // the same for the other chat: status 0 lets uid write to dell_uid, else msg tells why not
        backend.route("/apit/voice/chat/is_private_msg", LiveBackend.Style.QUARAREN, form -> {
            BackendStore.User caller = GalmetoApi.signedIn(store, form);
            boolean black = store.managed(QuararenApi.parseInt(form.get("dell_uid")), "blacklist").containsKey(caller.uid);
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("status", black ? 1 : 0);
            status.put("msg", black ? "对方已将你拉黑" : "");
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("code", LiveBackend.CODE_OK);
            model.put("message", "ok");
            model.put("data", status);
            return model;
        });
    }
}
