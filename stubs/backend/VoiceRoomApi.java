package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The voice room screen's endpoints of the back-end stand-in: the user's own state in a room,
 * leaving and closing it, seat applications, locks, invitations and moderation (kick, blacklist,
 * mute, managers), user cards, the public screen's switches and the emoji it offers.
 */
final class VoiceRoomApi {

    private VoiceRoomApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        LiveBackend.Style sealed = LiveBackend.Style.QUARAREN;
        backend.route("/voice/chat/consumer_info", sealed, form -> {
            BackendStore.Room room = RoomApi.room(store, form);
            return RoomApi.parsed(roomUser(store, room, GalmetoApi.signedIn(store, form)));
        });
        backend.route("/apit/make2010/house_owner_info", sealed,
                form -> QuararenApi.userInfo(store.user(RoomApi.room(store, form).hostUid)));
        backend.route("/voice/chat/house_info", sealed,
                form -> RoomApi.parsed(RoomApi.joinBean(store, RoomApi.room(store, form))));
        backend.route("/apit/chat2006/single_info", sealed, form -> {
            Map<String, Object> info = roomUser(store, RoomApi.room(store, form), user(store, form, "user_id"));
            info.put("gift_wall", new ArrayList<>());
            return info;
        });
        backend.route("/apit/q100/uinfo", sealed, form -> {
            BackendStore.User caller = GalmetoApi.signedIn(store, form);
            BackendStore.User user = user(store, form, "muid");
            Map<String, Object> seat = roomUser(store, RoomApi.room(store, form), user);
            Map<String, Object> card = new LinkedHashMap<>(QuararenApi.userInfo(user));
            card.put("uid", String.valueOf(user.uid));
            card.put("sex", user.sex);
            card.put("sign", user.sign);
            card.put("vip_level", user.vipLevel);
            card.put("city", "");
            card.put("level", QuararenApi.parseInt(user.level));
            card.put("fans", String.valueOf(store.fansCount(user.uid)));
            card.put("myconcern", store.following(caller.uid).contains(user.uid));
            card.put("giftWall", new ArrayList<>());
            card.put("yy_type", seat.get("type"));
            card.put("yy_status", seat.get("status"));
            card.put("yy_speak", seat.get("speak"));
            card.put("yy_is_manager", seat.get("is_manager"));
            return RoomApi.parsed(card);
        });
        // the room's users, the audience in the order they came
        backend.route("/apit/chat2006/room_uid_list", sealed, form -> {
            BackendStore.Room room = RoomApi.room(store, form);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int uid : room.audience) {
                list.add(roomUser(store, room, store.user(uid)));
            }
            return list;
        });
        // leaving: the host's leaving ends the room, anyone else's takes them out of it
        backend.route("/voice/chat/chat_close", sealed, form -> {
            BackendStore.Room room = RoomApi.room(store, form);
            BackendStore.User user = user(store, form, "user_id");
            if (user.uid == room.hostUid) {
                store.closeRoom(room.id);
            }
            leave(room, user.uid);
            return RoomApi.parsed(new LinkedHashMap<>());
        });
        // the host closes the live: the room ends and its summary is answered
        backend.route("/apit/chat2006/radio_chat_close", sealed, form -> {
            BackendStore.Room room = manage(store, form, true);
            long gifts = 0;
            int count = 0;
            for (BackendStore.Spend spend : store.spends) {
                if (spend.to == room.hostUid && spend.time >= store.voice(room.id).openedAt) {
                    gifts += spend.amount;
                    count++;
                }
            }
            long seconds = (System.currentTimeMillis() - store.voice(room.id).openedAt) / 1000;
            store.closeRoom(room.id);
            Map<String, Object> finish = new LinkedHashMap<>();
            finish.put("time", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            finish.put("send_num", String.valueOf(count));
            finish.put("gift_num", String.valueOf(count));
            finish.put("gift_price", String.valueOf(gifts));
            finish.put("icon", store.user(room.hostUid).avatar);
            return finish;
        });
        backend.route("/apit/voice/chat/hot_list_sub", sealed, form -> RoomApi.parsed(ProfileApi.voiceRooms(store, 0)));
        backend.route("/apit/voice/chat/chat_apply", sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            List<Integer> applies = store.voice(RoomApi.room(store, form).id).applies;
            if (!applies.contains(user.uid)) {
                applies.add(user.uid);
            }
            return RoomApi.parsed(new LinkedHashMap<>());
        });
        backend.route("/apit/voice/chat/chat_apply_list", sealed, form -> {
            BackendStore.Room room = RoomApi.room(store, form);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int uid : store.voice(room.id).applies) {
                list.add(roomUser(store, room, store.user(uid)));
            }
            return RoomApi.parsed(list);
        });
        // type 0 seats the applicant on the first free seat, another type turns them down
        backend.route("/apit/voice/chat/chat_audit_apply", sealed, form -> {
            BackendStore.Room room = manage(store, form, false);
            BackendStore.User user = user(store, form, "uid");
            if (!store.voice(room.id).applies.remove((Integer) user.uid)) {
                throw new LiveBackend.ApiError(1005, "该用户没有申请上麦");
            }
            return RoomApi.parsed(status(room, "0".equals(form.get("type")) ? seat(store, room, user.uid) : 0, 0));
        });
        backend.route("/apit/voice/chat/chat_invite", sealed, form -> {
            BackendStore.Room room = manage(store, form, false);
            return RoomApi.parsed(status(room, seat(store, room, user(store, form, "user_id").uid), 0));
        });
        backend.route("/apit/voice/chat/chat_down", sealed, form -> {
            BackendStore.Room room = manage(store, form, false);
            room.seats.values().remove(user(store, form, "user_id").uid);
            return RoomApi.parsed(status(room, 0, 0));
        });
        // type 2 locks seat way (its mic goes off), 0 opens it
        backend.route("/apit/voice/chat/chat_lock", sealed, form -> {
            BackendStore.Room room = manage(store, form, false);
            int way = QuararenApi.parseInt(form.get("way"));
            int type = QuararenApi.parseInt(form.get("type"));
            store.voice(room.id).seatStatus.put(way, type);
            return RoomApi.parsed(status(room, way, type));
        });
        // type 0 lets the user speak on the public screen again, another type mutes them; status is 1 while muted
        backend.route("/apit/voice/chat/chat_forbid", sealed, form -> {
            BackendStore.Room room = manage(store, form, false);
            int uid = user(store, form, "user_id").uid;
            java.util.Set<Integer> muted = store.voice(room.id).muted;
            if ("0".equals(form.get("type"))) {
                muted.remove(uid);
            } else {
                muted.add(uid);
            }
            return RoomApi.parsed(status(room, 0, muted.contains(uid) ? 1 : 0));
        });
        backend.route("/apit/voice/chat/chat_kick", sealed, form -> {
            BackendStore.Room room = manage(store, form, false);
            leave(room, user(store, form, "user_id").uid);
            return RoomApi.parsed(new LinkedHashMap<>());
        });
        // the room's blacklist: "add" puts the user out and keeps them out, another command lets them in
        backend.route("/apit/voice/chat/black_operate", sealed, form -> {
            BackendStore.Room room = manage(store, form, false);
            int uid = user(store, form, "ouid").uid;
            if ("add".equals(form.get("command"))) {
                store.voice(room.id).blacklist.add(uid);
                leave(room, uid);
            } else {
                store.voice(room.id).blacklist.remove(uid);
            }
            return RoomApi.parsed(new LinkedHashMap<>());
        });
        // a user blocks another, or unblocks them
        backend.route("/apit/chat2006/black_operate", sealed, form -> {
            BackendStore.User caller = GalmetoApi.signedIn(store, form);
            int uid = user(store, form, "user_id").uid;
            java.util.Set<Integer> blocked = store.blocked.computeIfAbsent(caller.uid, k -> new java.util.LinkedHashSet<>());
            if (!blocked.remove(uid)) {
                blocked.add(uid);
            }
            return new LinkedHashMap<>();
        });
        // the host makes a user a manager (user_role 1), or a manager a user again
        backend.route("/apit/voice/chat/manager_operate", sealed, form -> {
            BackendStore.Room room = manage(store, form, true);
            int uid = user(store, form, "ouid").uid;
            java.util.Set<Integer> managers = store.voice(room.id).managers;
            if (!managers.remove(uid)) {
                managers.add(uid);
            }
            Map<String, Object> role = new LinkedHashMap<>();
            role.put("user_role", managers.contains(uid) ? 1 : 0);
            return RoomApi.parsed(role);
        });
        backend.route("/apit/voice/chat/clear_screen", sealed, form -> {
            manage(store, form, false).history.clear();
            return RoomApi.parsed(new LinkedHashMap<>());
        });
        backend.route("/apit/voice/chat/chat_close_screen", sealed, form -> {
            BackendStore.Room room = manage(store, form, false);
            store.voice(room.id).closeChat = QuararenApi.parseInt(form.get("type"));
            return RoomApi.parsed(new LinkedHashMap<>());
        });
        backend.route("/apit/voice/chat/chat_report", sealed, form -> {
            BackendStore.User caller = GalmetoApi.signedIn(store, form);
            store.report(caller.uid, QuararenApi.parseInt(form.get("id")), form.getOrDefault("report_object", ""));
            return RoomApi.parsed(new LinkedHashMap<>());
        });
        // the emoji, in one page of one group each
        backend.route("/apit/voice/chat/emoji_list", sealed, form -> {
            Map<Integer, List<Map<String, Object>>> items = new LinkedHashMap<>();
            for (Object[] emoji : store.emojis) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("emoji_group_id", emoji[0]);
                item.put("emoji_id", emoji[1]);
                item.put("emoji_text", emoji[2]);
                items.computeIfAbsent((Integer) emoji[0], k -> new ArrayList<>()).add(item);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map.Entry<Integer, List<Map<String, Object>>> group : items.entrySet()) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("emoji_group_id", group.getKey());
                bean.put("emoji_item", java.util.Collections.singletonList(group.getValue()));
                groups.add(bean);
            }
            return RoomApi.parsed(groups);
        });
    }

    /** A user as the room shows them: seat (type), its status, speaking, manager and host flags. */
    static Map<String, Object> roomUser(BackendStore store, BackendStore.Room room, BackendStore.User user) {
        Map<String, Object> info = QuararenApi.userInfo(user);
        BackendStore.VoiceState state = store.voice(room.id);
        int way = 0;
        for (Map.Entry<Integer, Integer> seat : room.seats.entrySet()) {
            way = seat.getValue() == user.uid ? seat.getKey() : way;
        }
        int manager = user.uid == room.hostUid ? 2 : state.managers.contains(user.uid) ? 1 : 0;
        info.put("vip_level", user.vipLevel);
        info.put("type", way);
        info.put("status", state.seatStatus.getOrDefault(way, 0));
        info.put("speak", state.muted.contains(user.uid) ? 1 : 0);
        info.put("is_manager", manager);
        info.put("user_role", manager);
        info.put("is_follow", store.following(user.uid).contains(room.hostUid) ? 1 : 0);
        return info;
    }

    /** The room of the form, which the caller must host (or, unless hostOnly, manage). */
    private static BackendStore.Room manage(BackendStore store, Map<String, String> form, boolean hostOnly) throws LiveBackend.ApiError {
        // the form's uid may name the user acted on, so the caller is the token's
        BackendStore.User caller = store.userOfToken(form.get("token"));
        BackendStore.Room room = RoomApi.room(store, form);
        if (caller == null) {
            throw new LiveBackend.ApiError(GalmetoApi.ERROR_TOKEN, "登录信息已过期请重新登陆");
        }
        if (caller.uid != room.hostUid && (hostOnly || !store.voice(room.id).managers.contains(caller.uid))) {
            throw new LiveBackend.ApiError(1005, "没有权限");
        }
        return room;
    }

    private static BackendStore.User user(BackendStore store, Map<String, String> form, String key) throws LiveBackend.ApiError {
        BackendStore.User user = store.user(QuararenApi.parseInt(form.get(key)));
        if (user == null) {
            throw new LiveBackend.ApiError(1005, "用户不存在");
        }
        return user;
    }

    /** Seats the user on the first free, open seat and answers its number. */
    private static int seat(BackendStore store, BackendStore.Room room, int uid) throws LiveBackend.ApiError {
        room.seats.values().remove(uid);
        for (int way = 1; way <= RoomApi.SEATS; way++) {
            if (!room.seats.containsKey(way) && store.voice(room.id).seatStatus.getOrDefault(way, 0) != 2) {
                room.seats.put(way, uid);
                return way;
            }
        }
        throw new LiveBackend.ApiError(1009, "麦位已满");
    }

    private static void leave(BackendStore.Room room, int uid) {
        room.audience.remove(uid);
        room.seats.values().remove(uid);
    }

    private static Map<String, Object> status(BackendStore.Room room, int way, int status) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("type", way == 0 ? 0 : 1);
        bean.put("way", way);
        bean.put("status", status);
        bean.put("unique_id", room.id + "_" + way);
        return bean;
    }
}
