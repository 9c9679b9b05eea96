package backend;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The back-end stand-in's endpoints that the main tabs call when they open (galmeto stack): home
 * banner and anchor strip, live lists, the square's moments, anchor cards and free draws, the
 * message tab's notices, the rank, the search page's lists and the profile to edit.
 */
final class HomeApi {

    static final int ERROR_NO_USER = 1003;
    static final int ERROR_PARAM = 1005;
    static final int ERROR_NO_DRAWS = 1006;
    /** Moments per page of the square. */
    static final int DYNAMIC_PAGE = 10;

    private HomeApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        backend.route("/q100/lunbo", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (BackendStore.Banner banner : store.banners) {
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("img", banner.img);
                model.put("title", banner.title);
                model.put("href", banner.href);
                list.add(model);
            }
            return list;
        });
        backend.route("/app/getConfigSmallAnchorList", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (BackendStore.User anchor : anchors(store)) {
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("uid", String.valueOf(anchor.uid));
                model.put("nickname", anchor.nickname);
                model.put("avatar", anchor.avatar);
                list.add(model);
            }
            return new LiveBackend.Page(list, number(form, "cpi"), number(form, "num"));
        });
        backend.route("/live/livelist", form -> liveList(store, form));
        backend.route("/allactivity/MT_dynamic_content", form -> {
            BackendStore.User caller = caller(store, form);
            String type = form.getOrDefault("type", "0");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.dynamics.size() - 1; i >= 0; i--) {
                BackendStore.Dynamic dynamic = store.dynamics.get(i);
                BackendStore.User author = store.user(dynamic.uid);
                if (author == null || !("0".equals(type) || type.equals(dynamic.type))) {
                    continue;
                }
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("id", String.valueOf(dynamic.id));
                model.put("nickname", author.nickname);
                model.put("avatar", author.avatar);
                model.put("img", dynamic.img);
                // the app shows a moment's text from sign and plays a video moment from content
                model.put("sign", dynamic.content);
                model.put("point", String.valueOf(dynamic.likes.size()));
                model.put("is_point", dynamic.likes.contains(caller.uid) ? 1 : 0);
                model.put("content", store.momentVideos.getOrDefault(dynamic.id, ""));
                model.put("type", dynamic.type);
                list.add(model);
            }
            return new LiveBackend.Page(list, number(form, "page"), DYNAMIC_PAGE);
        });
        backend.route("/App/customAnchorList", form -> {
            BackendStore.User caller = caller(store, form);
            List<Map<String, Object>> list = new ArrayList<>();
            for (BackendStore.User anchor : anchors(store)) {
                if (anchor.uid == caller.uid) {
                    continue;
                }
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("uid", String.valueOf(anchor.uid));
                model.put("avatar", anchor.avatar);
                model.put("nickname", anchor.nickname);
                model.put("sex", anchor.sex);
                model.put("sign", anchor.sign);
                model.put("is_follow", store.following(caller.uid).contains(anchor.uid) ? 1 : 0);
                list.add(model);
            }
            if ("1".equals(form.get("is_random"))) {
                Collections.shuffle(list);
            }
            return list;
        });
        backend.route("/app/drawPokerIsFree", form -> {
            int left = store.freeDrawsLeft(caller(store, form).uid);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("isfree", left > 0 ? 1 : 0);
            model.put("rem", left);
            return model;
        });
        // the match page reports each free draw it uses here
        backend.route("/App/activityCount", form -> {
            BackendStore.User caller = caller(store, form);
            if (store.freeDrawsLeft(caller.uid) <= 0) {
                throw new LiveBackend.ApiError(ERROR_NO_DRAWS, "今日免费次数已用完");
            }
            store.useFreeDraw(caller.uid);
            return Collections.singletonMap("rem", store.freeDrawsLeft(caller.uid));
        });
        backend.route("/message/sysPage", form -> {
            BackendStore.User caller = caller(store, form);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("system", notices(store, caller, 1));
            page.put("activity", notices(store, caller, 2));
            return page;
        });
        backend.route("/q101/chart", form -> chart(store, form));
        backend.route("/q100/interested", form -> {
            BackendStore.User caller = caller(store, form);
            List<Map<String, Object>> list = new ArrayList<>();
            for (BackendStore.User anchor : anchors(store)) {
                if (anchor.uid != caller.uid && !store.following(caller.uid).contains(anchor.uid)) {
                    list.add(searchModel(store, caller, anchor));
                }
            }
            return list;
        });
        backend.route("/q100/browselist", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String uid : form.getOrDefault("uids", "").split(",")) {
                BackendStore.User user = store.user(QuararenApi.parseInt(uid.trim()));
                if (user == null) {
                    continue;
                }
                BackendStore.LiveRoom room = store.liveRoomOf(user.uid);
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("status", room == null ? 0 : 1);
                model.put("livedata", room == null ? Collections.singletonMap("host", host(user)) : liveModel(store, room));
                list.add(model);
            }
            return list;
        });
        backend.route("/q100/getMultInfo", form -> {
            BackendStore.User user = caller(store, form);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("nickname", user.nickname);
            info.put("avatar", user.avatar);
            info.put("sex", user.sex);
            info.put("age", user.age);
            info.put("level", user.level);
            info.put("sign", user.sign);
            return info;
        });
    }

    /** The user the form's uid names; else the "no such user" error. */
    static BackendStore.User caller(BackendStore store, Map<String, String> form) throws LiveBackend.ApiError {
        BackendStore.User user = store.user(QuararenApi.parseInt(form.get("uid")));
        if (user == null) {
            throw new LiveBackend.ApiError(ERROR_NO_USER, "用户不存在");
        }
        return user;
    }

    static int number(Map<String, String> form, String key) throws LiveBackend.ApiError {
        int value = QuararenApi.parseInt(form.get(key));
        if (value < 0) {
            throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
        }
        return value;
    }

    /** Anchors are the users who host a live or an audio room. */
    static Set<BackendStore.User> anchors(BackendStore store) {
        Set<BackendStore.User> anchors = new LinkedHashSet<>();
        for (BackendStore.LiveRoom room : store.liveRooms()) {
            anchors.add(store.user(room.hostUid));
        }
        for (BackendStore.Room room : store.rooms()) {
            anchors.add(store.user(room.hostUid));
        }
        anchors.remove(null);
        return anchors;
    }

    /**
     * The live rooms of one list: rm hot (most audience first), gz those the caller follows, xx
     * the newest, pk those in a PK, lt and cy the rooms of that category.
     */
    static LiveBackend.Page liveList(BackendStore store, Map<String, String> form) throws LiveBackend.ApiError {
        BackendStore.User caller = caller(store, form);
        String posi = form.getOrDefault("posi", "");
        List<BackendStore.LiveRoom> rooms = new ArrayList<>();
        for (BackendStore.LiveRoom room : store.liveRooms()) {
            boolean in;
            switch (posi) {
                case "rm":
                case "xx":
                    in = true;
                    break;
                case "gz":
                    in = store.following(caller.uid).contains(room.hostUid);
                    break;
                case "pk":
                    in = room.pkUid != 0;
                    break;
                case "lt":
                case "cy":
                    in = posi.equals(room.category);
                    break;
                default:
                    throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            if (in) {
                rooms.add(room);
            }
        }
        if ("xx".equals(posi)) {
            rooms.sort(Comparator.comparingLong((BackendStore.LiveRoom room) -> room.startedAt).reversed());
        } else {
            rooms.sort(Comparator.comparingInt((BackendStore.LiveRoom room) -> room.audience.size()).reversed());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendStore.LiveRoom room : rooms) {
            list.add(liveModel(store, room));
        }
        return new LiveBackend.Page(list, number(form, "cpi"), number(form, "limit"));
    }

    static Map<String, Object> liveModel(BackendStore store, BackendStore.LiveRoom room) {
        BackendStore.User host = store.user(room.hostUid);
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("avRoomId", room.id);
        model.put("chatRoomId", room.id);
        model.put("chat_room_id", room.id);
        model.put("title", room.title);
        model.put("cover", room.cover);
        model.put("watchCount", room.audience.size());
        model.put("level", QuararenApi.parseInt(host.level));
        model.put("room_password", room.password.isEmpty() ? "0" : "1");
        model.put("tag", room.category);
        model.put("topPK", room.pkUid == 0 ? 0 : 1);
        model.put("pk_uid", String.valueOf(room.pkUid));
        model.put("createTime", String.valueOf(room.startedAt / 1000));
        model.put("lbs", Collections.singletonMap("address", room.address));
        model.put("host", host(host));
        // the room's stream over RTMP and HTTP-FLV; the room screen plays the second
        model.put("steamurl", Arrays.asList(VideoRoomApi.streamUrl(room), VideoRoomApi.streamUrl(room).replace("rtmp:", "http:") + ".flv"));
        return model;
    }

    static Map<String, Object> host(BackendStore.User user) {
        Map<String, Object> host = new LinkedHashMap<>();
        host.put("uid", String.valueOf(user.uid));
        host.put("username", user.nickname);
        host.put("avatar", user.avatar);
        return host;
    }

    static Map<String, Object> searchModel(BackendStore store, BackendStore.User caller, BackendStore.User user) {
        BackendStore.LiveRoom room = store.liveRoomOf(user.uid);
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("uid", String.valueOf(user.uid));
        model.put("nickname", user.nickname);
        model.put("avatar", user.avatar);
        model.put("level", user.level);
        model.put("fans", String.valueOf(store.fansCount(user.uid)));
        model.put("follow", store.following(caller.uid).contains(user.uid));
        model.put("avroom", room == null ? null : liveModel(store, room));
        model.put("is_yy", store.roomOf(user.uid) == null ? 0 : 1);
        return model;
    }

    /** One entry of the message tab: the newest notice of the type for the user, and how many there are. */
    static Map<String, Object> notices(BackendStore store, BackendStore.User user, int type) {
        BackendStore.Notice last = null;
        int count = 0;
        for (BackendStore.Notice notice : store.notices) {
            if (notice.type == type && (notice.uid == 0 || notice.uid == user.uid)) {
                last = notice;
                count++;
            }
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("unread_num", count);
        entry.put("time", last == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(last.time)));
        entry.put("last_msg", last == null ? "" : last.text);
        entry.put("icon", last == null ? "" : last.icon);
        return entry;
    }

    /**
     * The rank of the day, week or month: posi consume ranks anchors by the diamonds they were
     * given, recharge ranks users by the diamonds they gave. No families are kept, so their rank
     * (nfv 1) is empty.
     */
    static List<Map<String, Object>> chart(BackendStore store, Map<String, String> form) throws LiveBackend.ApiError {
        String posi = form.getOrDefault("posi", "");
        LocalDate today = LocalDate.now();
        LocalDate from;
        switch (form.getOrDefault("type", "")) {
            case "daily":
                from = today;
                break;
            case "week":
                from = today.with(DayOfWeek.MONDAY);
                break;
            case "month":
                from = today.withDayOfMonth(1);
                break;
            default:
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
        }
        if (!"consume".equals(posi) && !"recharge".equals(posi)) {
            throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
        }
        long since = from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<Integer, Long> totals = new LinkedHashMap<>();
        if (!"1".equals(form.get("nfv"))) {
            for (BackendStore.Spend spend : store.spends) {
                if (spend.time >= since) {
                    totals.merge("consume".equals(posi) ? spend.to : spend.from, spend.amount, Long::sum);
                }
            }
        }
        List<Map.Entry<Integer, Long>> ranked = new ArrayList<>(totals.entrySet());
        ranked.sort(Map.Entry.<Integer, Long>comparingByValue().reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        long above = 0;
        for (Map.Entry<Integer, Long> entry : ranked) {
            BackendStore.User user = store.user(entry.getKey());
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("uid", String.valueOf(user.uid));
            model.put("numval", String.valueOf(entry.getValue()));
            model.put("diff_numval", String.valueOf(list.isEmpty() ? 0 : above - entry.getValue()));
            model.put("avatar", user.avatar);
            model.put("nickname", user.nickname);
            model.put("level", QuararenApi.parseInt(user.level));
            model.put("amount", String.valueOf(entry.getValue()));
            model.put("sex", QuararenApi.parseInt(user.sex));
            list.add(model);
            above = entry.getValue();
        }
        return list;
    }
}
