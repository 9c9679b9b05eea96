package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The back-end stand-in's endpoints of the message tab: the notice pages and the fans groups. */
final class MessageApi {

    /** Notices per page. */
    static final int NOTICE_PAGE = 20;

    private MessageApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        // the system (type 1) or activity (2) notices, oldest first, as the page shows them
        backend.route("/message/sysPageInfo", form -> {
            int type = HomeApi.number(form, "type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (BackendStore.Notice notice : store.notices) {
                if (notice.type == type) {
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
            info.put("fans_name", anchor.nickname + "的粉丝团");
            info.put("fans_level", 1);
            return info;
        });
    }
}
