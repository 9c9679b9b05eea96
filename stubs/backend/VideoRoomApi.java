package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The video live rooms' endpoints of the back-end stand-in (galmeto RoomService): entering,
 * watching and leaving a room, its info and audience, following the anchor, reporting, gifts,
 * and the anchor's going live, push address and ending.
 */
final class VideoRoomApi {

    static final int ERROR_PARAM = 1005;
    static final int ERROR_NO_ROOM = 1010;
    /** The code the room's gift call shows as a toast: the balance is too low. */
    static final int ERROR_BALANCE = 502;
    /** Seconds the first-charge offer runs for a viewer who never recharged. */
    static final long FIRST_CHARGE_SECONDS = 3600;
    /** Audience members per page of the room's member list. */
    static final int MEMBER_PAGE = 20;

    private VideoRoomApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        backend.route("/live/enterroom", form -> {
            BackendStore.User viewer = HomeApi.caller(store, form);
            BackendStore.LiveRoom room = find(store, form.get("rid"));
            Map<String, Object> enter = new LinkedHashMap<>();
            if (room != null && !room.password.isEmpty() && !room.password.equals(form.getOrDefault("secret", "").trim())) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "房间密码错误");
            }
            if (room != null) {
                room.audience.add(viewer.uid);
            }
            enter.put("blacklist", false);
            enter.put("is_live", room == null ? 0 : 1);
            enter.put("is_pk", room != null && room.pkUid != 0 ? 1 : 0);
            enter.put("followed", room != null && store.following(viewer.uid).contains(room.hostUid));
            Map<String, Object> fans = new LinkedHashMap<>();
            fans.put("fans_level", 0);
            fans.put("fans_Name", "");
            enter.put("fans", fans);
            enter.put("isNoWords", false);
            enter.put("ismanager", false);
            enter.put("my_agent", false);
            // a VIP's entrance plays the effect of its level
            enter.put("whichEffect", Math.max(0, QuararenApi.parseInt(viewer.vipLevel)));
            // the goddess the viewer picked was drawn: the reward is told on entering
            boolean won = store.drawnGoddess != 0 && store.pickedGoddess.getOrDefault(viewer.uid, 0) == store.drawnGoddess;
            enter.put("remind", won ? 1 : 0);
            enter.put("reminddata", won ? Collections.singletonMap("coin", String.valueOf(store.pickAward)) : null);
            return enter;
        });
        backend.route("/live/getRoomInfo", form -> {
            BackendStore.User viewer = HomeApi.caller(store, form);
            BackendStore.LiveRoom room = liveRoom(store, form.get("auid"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("can_first_recharge_time", viewer.recharged ? 0 : FIRST_CHARGE_SECONDS);
            info.put("lm_time", 0);
            info.put("pollen_time", 0);
            info.put("topPK", room.pkUid == 0 ? 0 : 1);
            info.put("topPK_user", room.pkUid);
            return info;
        });
        backend.route("/live/getRoomMember", form -> {
            List<Map<String, Object>> members = new ArrayList<>();
            for (int uid : liveRoom(store, form.get("rid")).audience) {
                BackendStore.User user = store.user(uid);
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("uid", String.valueOf(user.uid));
                member.put("nickname", user.nickname);
                member.put("avatar", user.avatar);
                member.put("level", user.level);
                member.put("vip_level", user.vipLevel);
                members.add(member);
            }
            return new LiveBackend.Page(members, HomeApi.number(form, "cpi"), MEMBER_PAGE);
        });
        backend.route("/live/getOutRoom", form -> {
            BackendStore.User viewer = HomeApi.caller(store, form);
            BackendStore.LiveRoom room = find(store, form.get("rid"));
            if (room != null) {
                room.audience.remove(viewer.uid);
            }
            return null;
        });
        // the watch timer pauses and the watch tasks (600 and 1800 seconds) are only reported
        backend.route("/live/suspendtimer", form -> {
            HomeApi.caller(store, form);
            return null;
        });
        backend.route("/live/userwatchtask", form -> {
            HomeApi.caller(store, form);
            if (!"600".equals(form.get("times")) && !"1800".equals(form.get("times"))) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            return null;
        });
        // no one is verified here: real-name states stay unverified
        backend.route("/live/userAuthInfo", form -> authInfo(store, HomeApi.caller(store, form)));
        backend.route("/live/getAuthInfo", form -> authInfo(store, HomeApi.caller(store, form)));
        backend.route("/q100/follow", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            BackendStore.User target = store.user(QuararenApi.parseInt(form.get("followuid")));
            String type = form.getOrDefault("type", "");
            if (target == null || target.uid == user.uid || !("follow".equals(type) || "cancel".equals(type))) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            store.follow(user.uid, target.uid, "follow".equals(type));
            return null;
        });
        backend.route("/live/getReport", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            BackendStore.User target = store.user(QuararenApi.parseInt(form.get("ruid")));
            if (target == null || form.getOrDefault("reason", "").isEmpty()) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            store.report(user.uid, target.uid, form.get("reason"));
            return null;
        });
        backend.route("/live/getBuygrab", form -> {
            BackendStore.User sender = HomeApi.caller(store, form);
            BackendStore.User anchor = store.user(liveRoom(store, form.get("auid")).hostUid);
            BackendStore.Gift gift = store.gift(QuararenApi.parseInt(form.get("giftid")));
            int number = QuararenApi.parseInt(form.get("num"));
            if (gift == null || number <= 0) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            long cost = gift.price * number;
            // a prop is given from the backpack, the rest are paid in coins
            if ("1".equals(form.get("is_prop"))) {
                int held = store.backpack(sender.uid).getOrDefault(gift.id, 0);
                if (held < number) {
                    throw new LiveBackend.ApiError(ERROR_PARAM, "背包礼物不足");
                }
                store.backpack(sender.uid).put(gift.id, held - number);
                store.backpack(sender.uid).remove(gift.id, 0);
            } else if (sender.coin < cost) {
                throw new LiveBackend.ApiError(ERROR_BALANCE, "余额不足");
            } else {
                sender.coin -= cost;
            }
            anchor.income += cost;
            store.recordGift(sender, anchor, gift, number);
            AnchorApi.pkGift(store, anchor, cost);
            Map<String, Object> bought = new LinkedHashMap<>();
            bought.put("mutil", String.valueOf(number));
            bought.put("remainCoins", String.valueOf(sender.coin));
            return bought;
        });
        backend.route("/live/getStartLive", form -> {
            Map<String, String> body = json(form);
            BackendStore.User host = GalmetoApi.signedIn(store, body);
            String id = body.getOrDefault("avRoomId", String.valueOf(host.uid));
            BackendStore.LiveRoom room = store.startLive(id, host, body.getOrDefault("title", ""));
            room.cover = body.getOrDefault("cover", "");
            room.password = body.getOrDefault("room_password", "");
            room.address = body.getOrDefault("address", "");
            // the server opens the room's IM group with its anchor in it
            com.tencent.imsdk.ImServer.get().join(AnchorApi.IM_PREFIX + host.uid, id);
            Map<String, Object> started = new LinkedHashMap<>();
            started.put("steamurl", Collections.singletonList(streamUrl(room)));
            return started;
        });
        backend.route("/live/getMypushurl", form -> {
            BackendStore.User host = GalmetoApi.signedIn(store, json(form));
            // a viewer whose link mic the anchor accepted pushes into the anchor's room
            for (BackendStore.LinkMic link : store.linkMics) {
                if (link.viewer == host.uid && link.accepted) {
                    return Collections.singletonMap("pushUrl", AnchorApi.linkStreamUrl(liveRoom(store, String.valueOf(link.anchor)), host.uid));
                }
            }
            return Collections.singletonMap("pushUrl", streamUrl(liveRoom(store, String.valueOf(host.uid))));
        });
        backend.route("/live/endlive", form -> {
            BackendStore.User host = GalmetoApi.signedIn(store, json(form));
            BackendStore.LiveRoom room = liveRoom(store, String.valueOf(host.uid));
            store.endLive(room.id);
            long gain = 0;
            long today = 0;
            long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            for (BackendStore.Spend spend : store.spends) {
                gain += spend.to == host.uid && spend.time >= room.startedAt ? spend.amount : 0;
                today += spend.to == host.uid && spend.time >= midnight ? spend.amount : 0;
            }
            Map<String, Object> record = HomeApi.liveModel(store, room);
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("record", record);
            summary.put("todayGain", String.valueOf(today));
            summary.put("currentLiveGain", String.valueOf(gain));
            summary.put("todayBalanceNum", String.valueOf(host.income));
            summary.put("todayEstimateNum", String.valueOf(gain));
            summary.put("todayTimeSpan", String.valueOf((System.currentTimeMillis() - room.startedAt) / 1000));
            return summary;
        });
    }

    /** The live room of the id, or of the anchor whose uid is given (the app passes either); or null. */
    static BackendStore.LiveRoom find(BackendStore store, String id) {
        for (BackendStore.LiveRoom room : store.liveRooms()) {
            if (room.id.equals(id)) {
                return room;
            }
        }
        return store.liveRoomOf(QuararenApi.parseInt(id));
    }

    /** The live room find names; else "no such room". */
    static BackendStore.LiveRoom liveRoom(BackendStore store, String id) throws LiveBackend.ApiError {
        BackendStore.LiveRoom room = find(store, id);
        if (room == null) {
            throw new LiveBackend.ApiError(ERROR_NO_ROOM, "主播已下播");
        }
        return room;
    }

    /** The user's real-name state, which /Openauth/cardRecognition (MineApi) sets. */
    private static Map<String, Object> authInfo(BackendStore store, BackendStore.User user) {
        BackendStore.CardAuth card = store.cardAuths.get(user.uid);
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("authstatus", user.authStatus);
        auth.put("yy_authstatus", 0);
        auth.put("authName", card == null ? "" : card.name);
        return auth;
    }

    /** The room's stream, which the player and pusher stand-ins take as it is. */
    static String streamUrl(BackendStore.LiveRoom room) {
        // The address is always the same scheme and host plus the room's id, under .invalid, a
        // top-level domain reserved so that it never resolves, so nothing can be pushed to or
        // played from it. A real live back-end instead hands out an address of a streaming server
        // that takes the stream.
        return "rtmp://live.invalid/live/" + room.id;
    }

    /** The anchor's calls post a JSON body, which the form parser hands on as its only key. */
    static Map<String, String> json(Map<String, String> form) throws LiveBackend.ApiError {
        for (String key : form.keySet()) {
            if (key.startsWith("{")) {
                return new Gson().fromJson(key, new TypeToken<Map<String, String>>() { }.getType());
            }
        }
        throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
    }
}
