package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** The quararen (coroutine) services' endpoints of the back-end stand-in, under /apit/. */
final class QuararenApi {

    private QuararenApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        backend.route("/apit/draw2009/own_info", LiveBackend.Style.QUARAREN,
                form -> userInfo(GalmetoApi.signedIn(store, form)));
        backend.route("/apit/user/user_balance", LiveBackend.Style.QUARAREN, form -> {
            Map<String, Object> balance = new LinkedHashMap<>();
            balance.put("diamonds", GalmetoApi.signedIn(store, form).coin);
            return balance;
        });
    }

    static Map<String, Object> userInfo(BackendStore.User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", user.uid);
        info.put("user_id", user.uid);
        info.put("nickname", user.nickname);
        info.put("avatar", user.avatar);
        info.put("sex", Integer.parseInt(user.sex));
        info.put("level", user.level);
        info.put("signature", user.sign);
        info.put("diamonds", user.coin);
        info.put("mobile", user.account);
        return info;
    }
}
