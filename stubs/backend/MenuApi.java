package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The back-end stand-in's endpoints of the start-up chain and the main tabs (galmeto stack): host
 * config, boot image, splash-ad config, auto-login, version check, downloadable resources, the
 * first-charge offer and the one-off notice.
 */
final class MenuApi {

    static final int ERROR_BOUND = 1008;

    private MenuApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        // the hosts the app would use: all of them this stand-in
        backend.route("/config/host", form -> {
            Map<String, Object> hosts = new LinkedHashMap<>();
            hosts.put("gurl", backend.url());
            hosts.put("zsstatic", backend.url());
            hosts.put("zsweb", backend.url());
            hosts.put("zsapi", backend.url());
            // what the rooms' report dialogs offer and their share texts
            hosts.put("report", store.reportReasons);
            hosts.put("share", store.shareTexts);
            return hosts;
        });
        backend.route("/live/getBootImg", form -> {
            Map<String, Object> boot = new LinkedHashMap<>();
            boot.put("img", store.bootImg);
            boot.put("url", store.bootUrl);
            return boot;
        });
        backend.route("/live/getShowAdConf", form -> GalmetoApi.switchModel(store.isOn("spIsShowAdv")));
        // a stored user logs in again by its uid and gets a new session
        backend.route("/live/autoLogin", form -> GalmetoApi.loginModel(store, GalmetoApi.user(store, form)));
        backend.route("/live/getVersion", form -> {
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("code", String.valueOf(store.release.code));
            version.put("url", store.release.url);
            version.put("update_type", store.release.updateType);
            version.put("destxt", store.release.notes);
            version.put("version", store.release.name);
            return version;
        });
        backend.route("/live/resourcesv2", form -> {
            Map<String, Object> resources = new LinkedHashMap<>();
            for (Map.Entry<String, BackendStore.Resource> entry : store.resources.entrySet()) {
                Map<String, Object> game = new LinkedHashMap<>();
                game.put("version", entry.getValue().version);
                game.put("data", java.util.Collections.singletonMap("url", entry.getValue().url));
                resources.put(entry.getKey(), game);
            }
            return resources;
        });
        // the offer stored for the position (type "1": with its own art); none stored, an empty one
        backend.route("/live/getFirstRechargeConfig", form -> {
            BackendStore.ChargeOffer offer = store.offers.get(QuararenApi.parseInt(form.get("position")));
            Map<String, Object> config = new LinkedHashMap<>();
            if (offer != null) {
                config.put("id", offer.id);
                config.put("type", "1");
                config.put("img_url", offer.img);
                config.put("button_img", offer.button);
            }
            return config;
        });
        // the voice rooms' gift lists (grab_list) are VoiceFeatureApi's, with their chests
        // the following list's header: live anchors the user does not follow yet
        backend.route("/live/inviteList", form -> {
            BackendStore.User caller = HomeApi.caller(store, form);
            java.util.List<Map<String, Object>> rooms = new java.util.ArrayList<>();
            for (BackendStore.LiveRoom room : store.liveRooms()) {
                if (room.hostUid != caller.uid && !store.following(caller.uid).contains(room.hostUid)) {
                    rooms.add(HomeApi.liveModel(store, room));
                }
            }
            return rooms;
        });
        // the audio rooms the user collected, as the hall lists them
        backend.route("/voice/chat/collect_list", form -> {
            BackendStore.User caller = HomeApi.caller(store, form);
            java.util.List<Map<String, Object>> rooms = new java.util.ArrayList<>();
            for (String id : store.collectedRooms.getOrDefault(caller.uid, java.util.Collections.emptySet())) {
                BackendStore.Room room = store.room(id);
                if (room != null) {
                    Map<String, Object> model = new LinkedHashMap<>();
                    model.put("chat_room_id", room.id);
                    model.put("chat_room_name", room.name);
                    model.put("chat_room_icon", "");
                    model.put("chat_online_num", room.audience.size());
                    model.put("label", String.valueOf(room.label));
                    model.put("locked", room.password.isEmpty() ? 0 : 1);
                    rooms.add(model);
                }
            }
            return rooms;
        });
        // the square's broadcasts of one type, newest first, a page at a time; both stacks ask
        backend.route("/voice/chat/broadcast_list", form -> broadcasts(store, form));
        backend.route("sealed:/voice/chat/broadcast_list", LiveBackend.Style.QUARAREN, form -> {
            Map<String, Object> parsed = new LinkedHashMap<>();
            parsed.put("code", LiveBackend.CODE_OK);
            parsed.put("message", "ok");
            parsed.put("data", broadcasts(store, form).data);
            return parsed;
        });
        // a user's page as the viewer (muid) sees it
        backend.route("/q100/homepage", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            BackendStore.User viewer = store.user(QuararenApi.parseInt(form.get("muid")));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("uid", user.uid);
            page.put("nickname", user.nickname);
            page.put("avatar", user.avatar);
            page.put("sex", user.sex);
            page.put("level", user.level);
            page.put("sign", user.sign);
            page.put("vip_level", user.vipLevel);
            page.put("fans", String.valueOf(store.fansCount(user.uid)));
            page.put("concern", String.valueOf(store.following(user.uid).size()));
            page.put("myconcern", viewer != null && store.following(viewer.uid).contains(user.uid));
            BackendStore.LiveRoom room = store.liveRoomOf(user.uid);
            page.put("onLiving", room == null ? null : HomeApi.liveModel(store, room));
            // the three who gave the user most, for the homepage's rank heads
            java.util.List<Map<String, Object>> investers = new java.util.ArrayList<>();
            for (Map.Entry<Integer, Long> entry : RankApi.ranked(RankApi.givers(store, user.uid, 0))) {
                if (investers.size() < 3) {
                    investers.add(java.util.Collections.singletonMap("avatar", store.user(entry.getKey()).avatar));
                }
            }
            page.put("invester", investers);
            return page;
        });
        // whom a user follows, and a user's fans; each marked as followed or not by the viewer (mid)
        backend.route("/q100/myconcern", form -> people(store, form, store.following(HomeApi.caller(store, form).uid)));
        backend.route("/q100/myfans", form -> {
            int uid = HomeApi.caller(store, form).uid;
            java.util.Set<Integer> fans = new java.util.LinkedHashSet<>();
            for (BackendStore.User user : store.users()) {
                if (store.following(user.uid).contains(uid)) {
                    fans.add(user.uid);
                }
            }
            return people(store, form, fans);
        });
        // a tourist binds a phone with the SMS code sent to it, or a WeChat account, and is a tourist no more
        backend.route("/live/bindMobilePhone", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            String phone = form.getOrDefault("cellphone", "");
            BackendStore.Sms sms = null;
            for (BackendStore.Sms sent : store.smsSent) {
                sms = sent.id.equals(form.get("smsid")) && sent.phone.equals(phone) ? sent : sms;
            }
            if (sms == null || !sms.code.equals(form.get("code"))) {
                throw new LiveBackend.ApiError(ProfileApi.ERROR_CODE, "验证码错误");
            }
            BackendStore.User owner = store.findByAccount(phone);
            if (owner != null && owner != user) {
                throw new LiveBackend.ApiError(ERROR_BOUND, "该手机号已绑定其他账号");
            }
            store.smsSent.remove(sms);
            user.account = phone;
            user.tourist = false;
            return null;
        });
        backend.route("/live/uidBindWeiXin", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            String account = "weixin:" + form.getOrDefault("token", "");
            BackendStore.User owner = store.findByAccount(account);
            if (owner != null && owner != user) {
                throw new LiveBackend.ApiError(ERROR_BOUND, "该微信已绑定其他账号");
            }
            user.account = account;
            user.tourist = false;
            return null;
        });
        // a user fills in the uid of who invited them, once
        backend.route("/live/fillInviteCode", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            String code = form.getOrDefault("code", "").trim();
            BackendStore.User inviter = store.user(QuararenApi.parseInt(code));
            if (inviter == null || inviter == user) {
                throw new LiveBackend.ApiError(HomeApi.ERROR_PARAM, "邀请码不存在");
            }
            if (store.inviteCodes.containsKey(user.uid)) {
                throw new LiveBackend.ApiError(ERROR_BOUND, "已填写过邀请码");
            }
            store.inviteCodes.put(user.uid, code);
            return java.util.Collections.singletonMap("invite_code", code);
        });
        backend.route("/live/getOnceMsg", form -> java.util.Collections.singletonMap("content",
                store.announcements.isEmpty() ? "" : store.announcements.get(store.announcements.size() - 1)));
    }

    /** Broadcasts per page of the square. */
    static final int BROADCAST_PAGE = 20;

    static LiveBackend.Page broadcasts(BackendStore store, Map<String, String> form) throws LiveBackend.ApiError {
        int type = QuararenApi.parseInt(form.get("type"));
        java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (int i = store.broadcasts.size() - 1; i >= 0; i--) {
            BackendStore.Broadcast broadcast = store.broadcasts.get(i);
            BackendStore.User sender = store.user(broadcast.uid);
            if (broadcast.type != type || sender == null) {
                continue;
            }
            BackendStore.User receiver = store.user(broadcast.toUid);
            BackendStore.Gift gift = store.gift(broadcast.giftId);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("id", String.valueOf(i + 1));
            model.put("uid", String.valueOf(sender.uid));
            model.put("rid", receiver == null ? "" : String.valueOf(receiver.uid));
            model.put("content", broadcast.content);
            model.put("room_id", broadcast.roomId);
            model.put("grab_id", gift == null ? "" : String.valueOf(gift.id));
            model.put("grab_num", String.valueOf(broadcast.giftNum));
            model.put("unickname", sender.nickname);
            model.put("uavatar", sender.avatar);
            model.put("rnickname", receiver == null ? "" : receiver.nickname);
            model.put("ravatar", receiver == null ? "" : receiver.avatar);
            model.put("grab_name", gift == null ? "" : gift.name);
            model.put("grab_img", "");
            list.add(model);
        }
        return new LiveBackend.Page(list, HomeApi.number(form, "page"), BROADCAST_PAGE);
    }

    /** People per page of the follow and fans lists. */
    static final int PEOPLE_PAGE = 20;

    static LiveBackend.Page people(BackendStore store, Map<String, String> form, java.util.Set<Integer> uids) throws LiveBackend.ApiError {
        java.util.Set<Integer> viewerFollows = store.following(QuararenApi.parseInt(form.get("mid")));
        java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (int uid : uids) {
            BackendStore.User user = store.user(uid);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("uid", String.valueOf(user.uid));
            model.put("nickname", user.nickname);
            model.put("avatar", user.avatar);
            model.put("sign", user.sign);
            model.put("vip_level", user.vipLevel);
            model.put("follow", viewerFollows.contains(user.uid));
            list.add(model);
        }
        return new LiveBackend.Page(list, HomeApi.number(form, "cpi"), PEOPLE_PAGE);
    }
}
