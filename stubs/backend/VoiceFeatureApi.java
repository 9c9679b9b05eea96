package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The audio rooms' feature endpoints of the back-end stand-in: creating and editing a room, the
 * gift panel and its sends (charm, chests, backpack), lucky-coin exchange, guards, ranks, heart PK,
 * music, red packets and golden eggs.
 */
final class VoiceFeatureApi {

    static final int ERROR_BALANCE = 1004;
    static final int ERROR_PARAM = 1005;

    private VoiceFeatureApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        LiveBackend.Style sealed = LiveBackend.Style.QUARAREN;
        // ---- A2 create / edit (multipart uploads of the galmeto stack) ----
        backend.route("/voice/chat/chat_create", form -> {
            BackendStore.User host = store.user(QuararenApi.parseInt(form.get("uid")));
            if (host == null || form.getOrDefault("name", "").isEmpty()) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            BackendStore.Room room = store.roomOf(host.uid);
            if (room == null) {
                room = store.addRoom(String.valueOf(7000 + store.rooms().size() + 1), "", host);
            }
            applySettings(store, room, form);
            Map<String, Object> created = new LinkedHashMap<>();
            created.put("room_id", room.id);
            created.put("agora_token", "");
            created.put("channel_id", room.id);
            return created;
        });
        backend.route("/voice/chat/chat_set", form -> {
            BackendStore.Room room = RoomApi.room(store, form);
            if (room.hostUid != QuararenApi.parseInt(form.get("uid"))) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "只有房主可以设置房间");
            }
            applySettings(store, room, form);
            Map<String, Object> done = new LinkedHashMap<>();
            done.put("msg", "ok");
            return done;
        });
        backend.route("/voice/chat/house_info", sealed, form -> {
            Map<String, Object> join = new LinkedHashMap<>();
            join.put("host_info", hostInfo(store, RoomApi.room(store, form)));
            return RoomApi.parsed(join);
        });
        // ---- A6 gifts ----
        backend.route("/apit/voice/chat/grab_list", sealed, form -> {
            List<Map<String, Object>> common = new ArrayList<>();
            for (BackendStore.Gift gift : store.gifts()) {
                common.add(giftItem(gift));
            }
            List<Map<String, Object>> chests = new ArrayList<>();
            for (BackendStore.Chest chest : store.chests.values()) {
                chests.add(giftItem(chest.gift));
            }
            Map<String, Object> lists = new LinkedHashMap<>();
            lists.put("yyList", common);
            lists.put("yyTreasureList", chests);
            return RoomApi.parsed(lists);
        });
        backend.route("/apit/voice/chat/gift_info", sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("money", String.valueOf(user.coin));
            info.put("shell", String.valueOf(store.luckCoins.getOrDefault(user.uid, 0L)));
            info.put("backpack_total", backpackValue(store, user.uid));
            info.put("list", new ArrayList<>());
            return RoomApi.parsed(info);
        });
        backend.route("/apit/voice/chat/my_backpack", sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            List<Map<String, Object>> prop = new ArrayList<>();
            for (Map.Entry<Integer, Integer> held : store.backpack(user.uid).entrySet()) {
                Map<String, Object> item = giftItem(store.gift(held.getKey()));
                item.put("number", held.getValue());
                prop.add(item);
            }
            Map<String, Object> pack = new LinkedHashMap<>();
            pack.put("total", String.valueOf(backpackValue(store, user.uid)));
            pack.put("prop", prop);
            return RoomApi.parsed(pack);
        });
        backend.route("/apit/voice/chat/gift_send", sealed, form -> {
            BackendStore.User sender = GalmetoApi.signedIn(store, form);
            BackendStore.Room room = RoomApi.room(store, form);
            BackendStore.Gift gift = store.gift(QuararenApi.parseInt(form.get("gift_id")));
            int number = QuararenApi.parseInt(form.get("gift_num"));
            List<BackendStore.User> receivers = receivers(store, form.get("get_id"));
            if (gift == null || number <= 0 || receivers.isEmpty()) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            int count = number * receivers.size();
            if ("1".equals(form.get("is_prop"))) {
                Map<Integer, Integer> pack = store.backpack(sender.uid);
                if (pack.getOrDefault(gift.id, 0) < count) {
                    throw new LiveBackend.ApiError(ERROR_PARAM, "背包礼物不足");
                }
                pack.merge(gift.id, -count, Integer::sum);
                pack.remove(gift.id, 0);
            } else {
                pay(sender, gift.price * count);
            }
            for (BackendStore.User receiver : receivers) {
                give(store, room, sender, receiver, gift.price * number);
            }
            return RoomApi.parsed(charmAnswer(store, room, sender));
        });
        backend.route("/apit/voice/chat/send_treasure_chest", sealed, form -> {
            BackendStore.User sender = GalmetoApi.signedIn(store, form);
            BackendStore.Room room = RoomApi.room(store, form);
            BackendStore.Chest chest = store.chests.get(QuararenApi.parseInt(form.get("gift_id")));
            List<BackendStore.User> receivers = receivers(store, form.get("get_id"));
            if (chest == null || receivers.isEmpty()) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            pay(sender, chest.gift.price * receivers.size());
            List<Map<String, Object>> rewards = new ArrayList<>();
            for (BackendStore.User receiver : receivers) {
                BackendStore.Gift prize = store.gift(draw(store, chest.prizes));
                give(store, room, sender, receiver, prize.price);
                Map<String, Object> reward = new LinkedHashMap<>(giftItem(prize));
                reward.put("auid", receiver.uid);
                reward.put("face", receiver.avatar);
                reward.put("nickname", receiver.nickname);
                reward.put("gift_num", 1);
                rewards.add(reward);
            }
            Map<String, Object> answer = charmAnswer(store, room, sender);
            answer.put("balance", sender.coin);
            answer.put("reward", rewards);
            return RoomApi.parsed(answer);
        });
        backend.route("/voice/chat/getSmTreasureConfig", sealed, form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (BackendStore.Chest chest : store.chests.values()) {
                int weights = chest.prizes.values().stream().mapToInt(Integer::intValue).sum();
                for (Map.Entry<Integer, Integer> prize : chest.prizes.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("grab_name", store.gift(prize.getKey()).name);
                    item.put("grab_img", "");
                    item.put("num", "1");
                    item.put("show_rate", prize.getValue() * 100 / weights + "%");
                    list.add(item);
                }
            }
            Map<String, Object> explain = new LinkedHashMap<>();
            explain.put("list", list);
            return RoomApi.parsed(explain);
        });
        // ---- A14 lucky coins: type 0 buys them with diamonds, 1 changes them back, 1:1 ----
        backend.route("/apit/chat2004/diamond_for_lucky", sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            int number = QuararenApi.parseInt(form.get("number"));
            long coins = store.luckCoins.getOrDefault(user.uid, 0L);
            if (number <= 0) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            if ("1".equals(form.get("type"))) {
                if (coins < number) {
                    throw new LiveBackend.ApiError(ERROR_BALANCE, "幸运币不足");
                }
                store.luckCoins.put(user.uid, coins - number);
                user.coin += number;
            } else {
                pay(user, number);
                store.luckCoins.put(user.uid, coins + number);
            }
            Map<String, Object> done = new LinkedHashMap<>();
            done.put("msg", "兑换成功");
            return done;
        });
    }

    /** The form's settings of a created or edited room; a cover or backdrop left out stays. */
    private static void applySettings(BackendStore store, BackendStore.Room room, Map<String, String> form) {
        BackendStore.RoomExtra extra = store.extra(room);
        room.name = form.getOrDefault("name", room.name);
        room.notice = form.getOrDefault("note", room.notice);
        room.password = form.getOrDefault("password", room.password);
        room.label = Math.max(0, QuararenApi.parseInt(form.getOrDefault("label", String.valueOf(room.label))));
        extra.icon = form.getOrDefault("icon", extra.icon);
        extra.backdrop = form.getOrDefault("backdrop", extra.backdrop).isEmpty() ? extra.backdrop : form.get("backdrop");
        extra.type = QuararenApi.parseInt(form.getOrDefault("type", String.valueOf(extra.type)));
        extra.way = QuararenApi.parseInt(form.getOrDefault("way", String.valueOf(extra.way)));
        extra.topic = form.getOrDefault("topic", extra.topic);
        extra.hat = QuararenApi.parseInt(form.getOrDefault("hat", String.valueOf(extra.hat)));
    }

    /** The room as JoinChatBean.HostInfoBean reads it. */
    static Map<String, Object> hostInfo(BackendStore store, BackendStore.Room room) {
        BackendStore.RoomExtra extra = store.extra(room);
        Map<String, Object> host = new LinkedHashMap<>();
        host.put("roomId", room.id);
        host.put("host_id", String.valueOf(room.hostUid));
        host.put("channel_id", room.id);
        host.put("name", room.name);
        host.put("note", room.notice);
        host.put("password", room.password);
        host.put("labelId", room.label);
        host.put("icon", extra.icon);
        host.put("backdrop", extra.backdrop);
        host.put("type", extra.type);
        host.put("way", extra.way);
        host.put("room_topic", extra.topic);
        host.put("charm_type", extra.hat);
        host.put("online_int", room.audience.size());
        return host;
    }

    static Map<String, Object> giftItem(BackendStore.Gift gift) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", gift.id);
        item.put("name", gift.name);
        item.put("price", gift.price);
        item.put("img", "");
        item.put("animation", "");
        return item;
    }

    private static long backpackValue(BackendStore store, int uid) {
        long total = 0;
        for (Map.Entry<Integer, Integer> held : store.backpack(uid).entrySet()) {
            total += store.gift(held.getKey()).price * held.getValue();
        }
        return total;
    }

    /** The receivers a gift form names: a JSON object of seat to uid. */
    private static List<BackendStore.User> receivers(BackendStore store, String json) {
        List<BackendStore.User> users = new ArrayList<>();
        Map<String, Object> seats = json == null ? null
                : new Gson().fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        if (seats != null) {
            for (Object uid : seats.values()) {
                BackendStore.User user = store.user(QuararenApi.parseInt(String.valueOf(uid).replaceAll("\\.0$", "")));
                if (user != null) {
                    users.add(user);
                }
            }
        }
        return users;
    }

    static void pay(BackendStore.User user, long cost) throws LiveBackend.ApiError {
        if (user.coin < cost) {
            throw new LiveBackend.ApiError(ERROR_BALANCE, "余额不足");
        }
        user.coin -= cost;
    }

    /** A gift worth the amount reaches the receiver: income, charm in the room and the room's ranks. */
    static void give(BackendStore store, BackendStore.Room room, BackendStore.User from, BackendStore.User to, long amount) {
        to.income += amount;
        store.recordSpend(from, to, amount);
        store.extra(room).charm.merge(to.uid, amount, Long::sum);
        BackendStore.RoomGift gift = new BackendStore.RoomGift();
        gift.roomId = room.id;
        gift.from = from.uid;
        gift.to = to.uid;
        gift.amount = amount;
        store.roomGifts.add(gift);
    }

    /** The sender's balance with the seats' charm (mike: seat to charm, 0 the host) and each user's (own_mike). */
    private static Map<String, Object> charmAnswer(BackendStore store, BackendStore.Room room, BackendStore.User sender) {
        Map<Integer, Long> charm = store.extra(room).charm;
        Map<String, String> mike = new LinkedHashMap<>();
        mike.put("0", String.valueOf(charm.getOrDefault(room.hostUid, 0L)));
        for (Map.Entry<Integer, Integer> seat : room.seats.entrySet()) {
            mike.put(String.valueOf(seat.getKey()), String.valueOf(charm.getOrDefault(seat.getValue(), 0L)));
        }
        Map<String, String> own = new LinkedHashMap<>();
        for (Map.Entry<Integer, Long> user : charm.entrySet()) {
            own.put(String.valueOf(user.getKey()), String.valueOf(user.getValue()));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("balance", String.valueOf(sender.coin));
        answer.put("mike", new Gson().toJson(mike));
        answer.put("own_mike", new Gson().toJson(own));
        answer.put("serial_number", System.currentTimeMillis());
        return answer;
    }

    /** One key of the weights, drawn by weight. */
    static int draw(BackendStore store, Map<Integer, Integer> weights) {
        int total = weights.values().stream().mapToInt(Integer::intValue).sum();
        int pick = store.random.nextInt(total);
        for (Map.Entry<Integer, Integer> weight : weights.entrySet()) {
            pick -= weight.getValue();
            if (pick < 0) {
                return weight.getKey();
            }
        }
        throw new IllegalStateException("no weights");
    }
}
