package backend;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The back-end stand-in's endpoints of the Me pages (galmeto stack): password by SMS, feedback,
 * real name, level, titles and seat frames, gift records, the room's lists, the recharge offers
 * and the fans club.
 */
final class MineApi {

    static final int ERROR_PARAM = 1005;
    static final int ERROR_NOT_OWNED = 1008;
    static final int ERROR_RENAMES = 1009;
    /** Experience (diamonds given) each level takes. */
    static final long LEVEL_EXP = 1000;
    /** Rows per page of the gift records and the room's lists (whose join_time is in seconds). */
    static final int PAGE = 20;

    private MineApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        // the code sent to the user's own phone (type 3) sets the new password
        backend.route("/live/changePasswordBySms", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            String phone = form.getOrDefault("cellphone", "");
            BackendStore.Sms sms = null;
            for (BackendStore.Sms sent : store.smsSent) {
                sms = sent.id.equals(form.get("smsid")) && sent.phone.equals(phone) && "3".equals(sent.type) ? sent : sms;
            }
            if (sms == null || !sms.code.equals(form.get("code")) || !phone.equals(user.account)) {
                throw new LiveBackend.ApiError(ProfileApi.ERROR_CODE, "验证码错误");
            }
            if (form.getOrDefault("password", "").isEmpty()) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            store.smsSent.remove(sms);
            user.password = form.get("password");
            return null;
        });
        backend.route("/live/feedBack", form -> {
            BackendStore.Feedback feedback = new BackendStore.Feedback();
            feedback.uid = HomeApi.caller(store, form).uid;
            feedback.link = required(form, "link");
            feedback.content = required(form, "content");
            store.feedbacks.add(feedback);
            return null;
        });
        // no one reviews here: the submission waits for review ("2") until a test verifies it
        backend.route("/Openauth/cardRecognition", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            BackendStore.CardAuth card = new BackendStore.CardAuth();
            card.uid = user.uid;
            card.name = required(form, "name");
            card.cardId = required(form, "cardId");
            card.phone = required(form, "cellphone");
            store.cardAuths.put(user.uid, card);
            user.authStatus = "2";
            return null;
        });
        // experience is what the user gave in gifts; each level takes LEVEL_EXP more
        backend.route("/q100/getLevelInfo", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            long exp = 0;
            for (BackendStore.Spend spend : store.spends) {
                exp += spend.from == user.uid ? spend.amount : 0;
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("lev", String.valueOf(1 + exp / LEVEL_EXP));
            model.put("exp", String.valueOf(exp));
            model.put("nextexp", String.valueOf(LEVEL_EXP - exp % LEVEL_EXP));
            model.put("avatar", user.avatar);
            return model;
        });
        backend.route("/Q100/userLabelList", form -> decorations(store, HomeApi.caller(store, form), "label", null));
        backend.route("/Q100/useLabel", form -> wear(store, HomeApi.caller(store, form), "label", form));
        backend.route("/voice/chat/seatFrameList", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("vip", decorations(store, user, "seat", "vip"));
            model.put("activity", decorations(store, user, "seat", "activity"));
            return model;
        });
        backend.route("/voice/chat/useSeatFrame", form -> wear(store, HomeApi.caller(store, form), "seat", form));
        // type 1 the gifts the user received (rows name the giver), 2 those the user gave
        backend.route("/voice/chat/gift_detail", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            boolean received = "1".equals(form.get("type"));
            List<Map<String, Object>> rows = new ArrayList<>();
            long price = 0;
            long count = 0;
            for (int i = store.spends.size() - 1; i >= 0; i--) {
                BackendStore.Spend spend = store.spends.get(i);
                if (!(spend instanceof BackendStore.GiftSpend) || (received ? spend.to : spend.from) != user.uid) {
                    continue;
                }
                BackendStore.GiftSpend gift = (BackendStore.GiftSpend) spend;
                BackendStore.User other = store.user(received ? spend.from : spend.to);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", String.valueOf(other.uid));
                row.put("nickname", other.nickname);
                row.put("avatar", other.avatar);
                row.put("grab_name", gift.gift.name);
                row.put("num", String.valueOf(gift.num));
                row.put("img", "");
                row.put("price", String.valueOf(spend.amount));
                row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(spend.time)));
                rows.add(row);
                price += spend.amount;
                count += gift.num;
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("price_num", String.valueOf(price));
            model.put("grab_num", String.valueOf(count));
            model.put("list", new LiveBackend.Page(rows, HomeApi.number(form, "page"), PAGE).data);
            return model;
        });
        // the room owner's blacklist and muted (command blacklist, nowords): get, add or del a user
        backend.route("/live/groupmanage", form -> {
            HomeApi.caller(store, form);
            String list = form.getOrDefault("command", "");
            if (!"blacklist".equals(list) && !"nowords".equals(list)) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            return manage(store, QuararenApi.parseInt(form.get("adminUid")), list, form.get("type"), form.get("dellUid"), form);
        });
        // the user's room managers: get, add or del (adminUid)
        backend.route("/live/groupadmin", form ->
                manage(store, HomeApi.caller(store, form).uid, "admin", form.get("type"), form.get("adminUid"), form));
        backend.route("/v1/q180/fansNameManagement", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("fans_name", store.fansNames.getOrDefault(user.uid, ""));
            model.put("num", store.fansRenames.getOrDefault(user.uid + "@" + YearMonth.now(), 0));
            model.put("allNum", BackendStore.FANS_RENAMES_PER_MONTH);
            return model;
        });
        backend.route("/v1/q180/updateFansName", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            String name = form.getOrDefault("fansName", "");
            if (!name.matches("[\\u4e00-\\u9fa5]{1,3}|[a-zA-Z]{1,5}")) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "只允许使用3个中文或5个英文字母");
            }
            String month = user.uid + "@" + YearMonth.now();
            if (store.fansRenames.getOrDefault(month, 0) >= BackendStore.FANS_RENAMES_PER_MONTH) {
                throw new LiveBackend.ApiError(ERROR_RENAMES, "本月修改次数已用完");
            }
            store.fansRenames.merge(month, 1, Integer::sum);
            store.fansNames.put(user.uid, name);
            return null;
        });
        // the members of the anchor's fans group: here, the users who follow the anchor
        backend.route("/v1/q180/fansList", form -> {
            int anchor = QuararenApi.parseInt(form.get("auid"));
            List<Map<String, Object>> fans = new ArrayList<>();
            for (BackendStore.User user : store.users()) {
                if (store.following(user.uid).contains(anchor)) {
                    fans.add(person(user));
                }
            }
            return new LiveBackend.Page(fans, HomeApi.number(form, "page"), HomeApi.number(form, "pageSize"));
        });
    }

    private static String required(Map<String, String> form, String key) throws LiveBackend.ApiError {
        String value = form.getOrDefault(key, "").trim();
        if (value.isEmpty()) {
            throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
        }
        return value;
    }

    private static Map<String, Object> person(BackendStore.User user) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("uid", String.valueOf(user.uid));
        model.put("nickname", user.nickname);
        model.put("avatar", user.avatar);
        return model;
    }

    /** The titles or seat frames of a group (null: all), each marked got and worn for the user. */
    private static List<Map<String, Object>> decorations(BackendStore store, BackendStore.User user, String kind, String group) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendStore.Decoration decoration : store.decorations) {
            if (!decoration.kind.equals(kind) || (group != null && !group.equals(decoration.group))) {
                continue;
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("lid", decoration.id);
            model.put("title", decoration.name);
            model.put("avatar", decoration.img);
            model.put("periods_text", decoration.periods);
            model.put("is_get", store.owned.getOrDefault(user.uid, Collections.emptySet()).contains(decoration.id) ? 1 : 0);
            model.put("is_use", Integer.valueOf(decoration.id).equals(store.worn.get(user.uid + ":" + kind)) ? 1 : 0);
            list.add(model);
        }
        return list;
    }

    /** is_cancel 0 puts on one the user has got, in place of the one worn; 1 takes it off. */
    private static Object wear(BackendStore store, BackendStore.User user, String kind, Map<String, String> form) throws LiveBackend.ApiError {
        int id = QuararenApi.parseInt(form.get("lid"));
        if (!store.owned.getOrDefault(user.uid, Collections.emptySet()).contains(id)) {
            throw new LiveBackend.ApiError(ERROR_NOT_OWNED, "尚未获得");
        }
        if ("1".equals(form.get("is_cancel"))) {
            store.worn.remove(user.uid + ":" + kind, id);
        } else {
            store.worn.put(user.uid + ":" + kind, id);
        }
        return null;
    }

    /** One of the owner's lists: type get a page of it, add or del a user. */
    private static Object manage(BackendStore store, int owner, String list, String type, String target, Map<String, String> form)
            throws LiveBackend.ApiError {
        Map<Integer, Long> users = store.managed(owner, list);
        if ("get".equals(type)) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<Integer, Long> entry : users.entrySet()) {
                Map<String, Object> row = person(store.user(entry.getKey()));
                row.put("join_time", String.valueOf(entry.getValue() / 1000));
                rows.add(row);
            }
            // the app sends back the npi it was given, -1 after the last page: the first page then
            return new LiveBackend.Page(rows, QuararenApi.parseInt(form.get("cpi")), PAGE);
        }
        BackendStore.User user = store.user(QuararenApi.parseInt(target));
        if (user == null || !("add".equals(type) || "del".equals(type))) {
            throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
        }
        if ("add".equals(type)) {
            users.putIfAbsent(user.uid, System.currentTimeMillis());
        } else {
            users.remove(user.uid);
        }
        return new LinkedHashMap<String, Object>();
    }
}
