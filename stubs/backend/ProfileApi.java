package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The back-end stand-in's endpoints of the voice-room hall, the profile editor and the SMS login
 * (galmeto stack).
 */
final class ProfileApi {

    static final int ERROR_CODE = 1007;

    private static final Random RANDOM = new Random();

    private ProfileApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        // the hall's party rooms: every audio room, open ones (is_true 1) as the store holds them
        backend.route("/voice/chat/hot_list", form -> {
            HomeApi.caller(store, form);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("hot_party_list", voiceRooms(store, 0));
            return model;
        });
        // label 0 lists every audio room, another label the rooms that carry it
        backend.route("/voice/chat/label_room_list", form -> voiceRooms(store, HomeApi.number(form, "label")));
        backend.route("/q100/updateUserInfo", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            user.nickname = form.getOrDefault("nickname", user.nickname);
            user.sign = form.getOrDefault("sign", user.sign);
            user.sex = form.getOrDefault("sex", user.sex);
            user.age = form.getOrDefault("age", user.age);
            // the avatar comes as an uploaded file (its URL here); no one reviews it, so it stands at once (status "0")
            user.avatar = form.getOrDefault("avatar", user.avatar);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("avatar", user.avatar);
            answer.put("avatarstatus", "0");
            return answer;
        });
        // the code goes into the store's outbox, where the test reads it as a user reads the SMS
        backend.route("/live/sendSmsOverseas", form -> {
            BackendStore.Sms sms = new BackendStore.Sms();
            sms.id = String.valueOf(store.smsSent.size() + 1);
            sms.phone = form.getOrDefault("cellphone", "");
            sms.type = form.getOrDefault("type", "");
            sms.code = String.format("%06d", RANDOM.nextInt(1000000));
            store.smsSent.add(sms);
            return java.util.Collections.singletonMap("smsId", sms.id);
        });
    }

    /** /live/login with a cellphone and SMS code (GalmetoApi hands it on): a new number makes its account. */
    static Object smsLogin(BackendStore store, Map<String, String> form) throws LiveBackend.ApiError {
        String phone = form.get("cellphone");
        BackendStore.Sms sms = null;
        for (BackendStore.Sms sent : store.smsSent) {
            sms = sent.id.equals(form.get("cid")) && sent.phone.equals(phone) ? sent : sms;
        }
        if (sms == null || !sms.code.equals(form.get("code"))) {
            throw new LiveBackend.ApiError(ERROR_CODE, "验证码错误");
        }
        store.smsSent.remove(sms);
        BackendStore.User user = store.findByAccount(phone);
        return GalmetoApi.loginModel(store, user != null ? user : store.addUser(phone, null, phone));
    }

    private static List<Map<String, Object>> voiceRooms(BackendStore store, int label) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendStore.Room room : store.rooms()) {
            if (label != 0 && label != room.label) {
                continue;
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("chat_room_id", room.id);
            model.put("chat_room_name", room.name);
            model.put("chat_room_icon", "");
            model.put("is_true", 1);
            model.put("label", String.valueOf(room.label));
            model.put("locked", room.password.isEmpty() ? 0 : 1);
            model.put("chat_online_num", room.audience.size());
            list.add(model);
        }
        return list;
    }
}
