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
        backend.route("/apit/index2008/private_gift_send", LiveBackend.Style.QUARAREN, form -> sendGift(store, form));
        backend.route("/apit/user/user_balance", LiveBackend.Style.QUARAREN, form -> {
            Map<String, Object> balance = new LinkedHashMap<>();
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            // FrozenDiamondsBean reads diamonds, DiamondsBean balance
            balance.put("diamonds", user.coin);
            balance.put("balance", String.valueOf(user.coin));
            return balance;
        });
        // follows the user, or unfollows one already followed; is_follow tells which
        backend.route("/apit/friends1002/follower_operate", LiveBackend.Style.QUARAREN, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            BackendStore.User target = store.user(parseInt(form.get("follower_id")));
            if (target == null || target.uid == user.uid) {
                throw new LiveBackend.ApiError(1005, "参数错误");
            }
            boolean follow = !store.following(user.uid).contains(target.uid);
            store.follow(user.uid, target.uid, follow);
            return java.util.Collections.singletonMap("is_follow", follow ? 1 : 0);
        });
    }

    /** Sends a gift: the sender pays price x number in diamonds, the receiver gets them as income. */
    static Map<String, Object> sendGift(BackendStore store, Map<String, String> form) throws LiveBackend.ApiError {
        BackendStore.User sender = GalmetoApi.signedIn(store, form);
        BackendStore.Gift gift = store.gift(parseInt(form.get("gift_id")));
        BackendStore.User receiver = store.user(parseInt(form.get("get_id")));
        int number = parseInt(form.get("gift_num"));
        if (gift == null || receiver == null || number <= 0) {
            throw new LiveBackend.ApiError(1005, "参数错误");
        }
        long cost = gift.price * number;
        if (sender.coin < cost) {
            throw new LiveBackend.ApiError(1004, "余额不足");
        }
        sender.coin -= cost;
        receiver.income += cost;
        store.recordGift(sender, receiver, gift, number);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("balance", String.valueOf(sender.coin));
        answer.put("mike", String.valueOf(receiver.income));
        answer.put("own_mike", String.valueOf(sender.income));
        return answer;
    }

    static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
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
