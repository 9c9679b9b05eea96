package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The galmeto (Rx) services' endpoints of the back-end stand-in. */
final class GalmetoApi {

    static final int ERROR_LOGIN = 1002;
    static final int ERROR_TOKEN = 1001;
    static final int ERROR_NO_USER = 1003;

    private GalmetoApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        backend.route("/live/login", form -> {
            if (form.containsKey("cellphone")) {
                return ProfileApi.smsLogin(store, form);
            }
            BackendStore.User user = store.findByAccount(form.getOrDefault("account", ""));
            if (user == null || !user.password.equals(form.get("password"))) {
                throw new LiveBackend.ApiError(ERROR_LOGIN, "账号或密码错误");
            }
            return loginModel(store, user);
        });
        backend.route("/live/openclientlogin", form -> {
            String account = form.getOrDefault("referer", "") + ":" + form.getOrDefault("token", "");
            BackendStore.User user = store.findByAccount(account);
            if (user == null) {
                user = store.addUser(account, null, form.getOrDefault("nickname", ""));
                user.avatar = form.getOrDefault("headimgurl", "");
                user.sex = form.getOrDefault("sex", "1");
            }
            return loginModel(store, user);
        });
        backend.route("/q100/settingcenter", form -> userInfo(signedIn(store, form), form.get("token")));
        backend.route("/live/touristLogin", form -> loginModel(store, store.addTourist()));
        backend.route("/live/switchs", form -> switchModel(store.isOn(form.getOrDefault("posi", ""))));
        backend.route("/live/getRechargeSwitch", form -> {
            signedIn(store, form);
            return switchModel(store.isOn(form.getOrDefault("key", "")));
        });
        backend.route("/live/getTabHomeSwitch", form -> {
            signedIn(store, form);
            return switchModel(store.isOn(form.getOrDefault("key", "")));
        });
        // a user who has never recharged is a potential first-charger
        backend.route("/live/getRecharge", form -> Collections.singletonMap("isPotential", !signedIn(store, form).recharged));
        backend.route("/live/getGiftList", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (BackendStore.Gift gift : store.gifts()) {
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("id", String.valueOf(gift.id));
                model.put("name", gift.name);
                model.put("price", String.valueOf(gift.price));
                model.put("img", "");
                model.put("animation", store.giftEffects.containsKey(gift.id) ? backend.url() + store.giftEffects.get(gift.id) : "");
                // a combo gift is sent again at one of these counts on each tap
                boolean combo = store.comboGifts.contains(gift.id);
                model.put("multi_click", combo ? "1" : "0");
                model.put("newMultiLick", combo ? Arrays.asList("1", "10", "66") : Collections.singletonList("1"));
                list.add(model);
            }
            return list;
        });
        backend.route("/live/gainNobState", form -> Collections.singletonMap("viplevel",
                Collections.singletonMap("vip_level", user(store, form).vipLevel)));
        backend.route("/live/getAnnounce", form -> new ArrayList<>(store.announcements));
    }

    /** The user the form's uid names; else the "no such user" error. */
    static BackendStore.User user(BackendStore store, Map<String, String> form) throws LiveBackend.ApiError {
        BackendStore.User user = null;
        try {
            user = store.user(Integer.parseInt(form.getOrDefault("uid", "")));
        } catch (NumberFormatException ignored) {
        }
        if (user == null) {
            throw new LiveBackend.ApiError(ERROR_NO_USER, "用户不存在");
        }
        return user;
    }

    static Map<String, Object> switchModel(boolean on) {
        return Collections.singletonMap("switch", on);
    }

    /** The user whose uid and token the form carries; else the "login expired" error. */
    static BackendStore.User signedIn(BackendStore store, Map<String, String> form) throws LiveBackend.ApiError {
        BackendStore.User user = store.userOfToken(form.get("token"));
        if (user == null || (form.containsKey("uid") && !String.valueOf(user.uid).equals(form.get("uid")))) {
            throw new LiveBackend.ApiError(ERROR_TOKEN, "登录信息已过期请重新登陆");
        }
        return user;
    }

    static Map<String, Object> loginModel(BackendStore store, BackendStore.User user) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("uid", String.valueOf(user.uid));
        model.put("nickname", user.nickname);
        model.put("avatar", user.avatar);
        model.put("sex", user.sex);
        model.put("level", user.level);
        model.put("token", store.issueToken(user));
        model.put("sig", "sig_" + user.uid);
        model.put("cellphone", user.tourist ? "" : user.account);
        return model;
    }

    static Map<String, Object> userInfo(BackendStore.User user, String token) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", user.uid);
        info.put("token", token);
        info.put("nickname", user.nickname);
        info.put("avatar", user.avatar);
        info.put("sex", user.sex);
        info.put("level", user.level);
        info.put("sign", user.sign);
        info.put("coin", String.valueOf(user.coin));
        info.put("is_tourist", user.tourist ? 1 : 0);
        info.put("isRealName", false);
        return info;
    }
}
