package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The audio rooms' endpoints of the back-end stand-in: join, seat list, history, taking a seat. */
final class RoomApi {

    static final int SEATS = 8;

    private RoomApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        backend.route("/voice/chat/chat_join", LiveBackend.Style.QUARAREN, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            BackendStore.Room room = room(store, form);
            if (store.voice(room.id).blacklist.contains(user.uid)) {
                throw new LiveBackend.ApiError(1011, "你已被移出该房间");
            }
            // a locked room: no password asks for one (1008), a wrong one is refused
            if (!room.password.isEmpty() && form.getOrDefault("password", "").isEmpty()) {
                throw new LiveBackend.ApiError(1008, "请输入房间密码");
            }
            if (!room.password.isEmpty() && !room.password.equals(form.get("password"))) {
                throw new LiveBackend.ApiError(1005, "房间密码错误");
            }
            room.audience.add(user.uid);
            return parsed(joinBean(store, room));
        });
        backend.route("/voice/chat/pit_info", LiveBackend.Style.QUARAREN, form -> {
            BackendStore.Room room = room(store, form);
            Map<String, Object> pit = new LinkedHashMap<>();
            BackendStore.User host = store.user(room.hostUid);
            pit.put("host", host == null ? null : QuararenApi.userInfo(host));
            pit.put("mic_list", seats(store, room));
            return parsed(pit);
        });
        backend.route("/voice/chat/enter_room", LiveBackend.Style.QUARAREN, form -> {
            room(store, form);
            return parsed(new LinkedHashMap<String, Object>());
        });
        backend.route("/apit/voice/chat/history_conversation", LiveBackend.Style.QUARAREN,
                form -> parsed(new ArrayList<>(room(store, form).history)));
        backend.route("/apit/voice/chat/chat_change", LiveBackend.Style.QUARAREN, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            BackendStore.Room room = room(store, form);
            int way = QuararenApi.parseInt(form.get("way"));
            if (way < 1 || way > SEATS) {
                throw new LiveBackend.ApiError(1005, "参数错误");
            }
            Integer holder = room.seats.get(way);
            if (holder != null && holder != user.uid) {
                throw new LiveBackend.ApiError(1009, "该麦位已有人");
            }
            if (store.voice(room.id).seatStatus.getOrDefault(way, 0) == 2) {
                throw new LiveBackend.ApiError(1009, "该麦位已锁定");
            }
            room.seats.values().remove(user.uid);
            room.seats.put(way, user.uid);
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("type", 1);
            status.put("way", way);
            status.put("status", 1);
            status.put("unique_id", room.id + "_" + way);
            return parsed(status);
        });
    }

    /** The room as its join answers it: the host info, the seats and the audio token. */
    static Map<String, Object> joinBean(BackendStore store, BackendStore.Room room) {
        Map<String, Object> host = new LinkedHashMap<>();
        host.put("roomId", room.id);
        host.put("host_id", String.valueOf(room.hostUid));
        host.put("channel_id", room.id);
        host.put("name", room.name);
        host.put("note", room.notice);
        host.put("online_int", room.audience.size());
        // the cover and backdrop the room settings show and keep
        host.put("icon", store.extra(room).icon);
        host.put("backdrop", store.extra(room).backdrop);
        Map<String, Object> join = new LinkedHashMap<>();
        join.put("agora_token", "");
        join.put("host_info", host);
        join.put("mic_list", seats(store, room));
        // the room's kind and a heart PK it is in
        join.put("room_type", store.extra(room).roomType);
        join.put("pk_info", VoiceFeatureApi.pkInfo(store, room));
        return join;
    }

    static BackendStore.Room room(BackendStore store, Map<String, String> form) throws LiveBackend.ApiError {
        BackendStore.Room room = store.room(form.getOrDefault("room_id", ""));
        if (room == null) {
            throw new LiveBackend.ApiError(1010, "房间不存在");
        }
        return room;
    }

    /** The seats 1..8 in order, each as its user (uid 0 when free) with its number (type) and status (2 locked). */
    static List<Map<String, Object>> seats(BackendStore store, BackendStore.Room room) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int way = 1; way <= SEATS; way++) {
            Integer uid = room.seats.get(way);
            Map<String, Object> info = uid == null ? new LinkedHashMap<>() : VoiceRoomApi.roomUser(store, room, store.user(uid));
            if (uid == null) {
                info.put("uid", 0);
                info.put("user_id", 0);
            }
            info.put("way", way);
            info.put("type", way);
            info.put("status", store.voice(room.id).seatStatus.getOrDefault(way, 0));
            list.add(info);
        }
        return list;
    }

    /** The room services answer a CommonParseModel inside the sealed data. */
    static Map<String, Object> parsed(Object data) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("code", LiveBackend.CODE_OK);
        model.put("message", "ok");
        model.put("data", data);
        return model;
    }
}
