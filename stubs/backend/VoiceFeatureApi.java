/*
 * Registers audio-room handlers on the backend, all sharing one BackendStore: room create and
 * edit, gift panels and sends, lucky-coin exchange, guards, ranks, song lists, red packets, gold
 * and silver eggs, and a heart PK. A send first charges the sender through pay, or through
 * takeFromPack for backpack gifts. It then calls give, which credits income, adds charm, scores a
 * running PK and logs a RoomGift that roomRank later sums by period. Chest prizes, lucky multiples
 * and egg prizes are picked by draw from weighted maps with store.random. PK state changes are
 * pushed to the room's IM group through pkMessage.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The audio rooms' feature endpoints of the back-end stand-in: creating and editing a room, the
 * gift panel and its sends (charm, chests, backpack), lucky-coin exchange, guards, ranks, heart PK,
 * music, red packets and golden eggs.
 */
public final class VoiceFeatureApi {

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
        // ---- A6 gifts ----
        backend.route("/apit/voice/chat/grab_list", sealed, form -> {
            List<Map<String, Object>> common = giftItems(backend, store.gifts());
            List<Map<String, Object>> chests = new ArrayList<>();
            for (BackendStore.Chest chest : store.chests.values()) {
                chests.add(giftItem(backend, chest.gift));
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
                Map<String, Object> item = giftItem(backend, store.gift(held.getKey()));
                item.put("num", held.getValue());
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
                takeFromPack(store, sender, gift, count);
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
                Map<String, Object> reward = new LinkedHashMap<>(giftItem(backend, prize));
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
        // a radio room's backpack gift, to one receiver
        backend.route("/apit/chat2006/radio_backpack_gift_send", sealed, form -> {
            RadioSend send = new RadioSend(store, form, store.gift(QuararenApi.parseInt(form.get("gift_id"))));
            takeFromPack(store, send.sender, send.gift, send.number);
            return send.give(store);
        });
        // a radio room's guard gifts: listed to, and sent by, the guards of its host, to one receiver
        backend.route("/apit/chat2006/my_radio_backpack", sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            boolean guard = guardOf(store, RoomApi.room(store, form), user.uid) != null;
            return giftItems(backend, guard ? store.guardGifts.values() : new ArrayList<>());
        });
        backend.route("/apit/chat2006/radio_guard_gift_send", sealed, form -> {
            RadioSend send = new RadioSend(store, form, store.guardGifts.get(QuararenApi.parseInt(form.get("gift_id"))));
            if (guardOf(store, send.room, send.sender.uid) == null) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            pay(send.sender, send.gift.price * send.number);
            return send.give(store);
        });
        // a radio room's noble gifts, listed to all (the app sends them for nobles only)
        backend.route("/apit/chat2007/nuble_gift_list", sealed, form -> giftItems(backend, store.nobleGifts.values()));
        // ---- A6 lucky gifts (the radio rooms' first tab), to one receiver ----
        backend.route("/apit/chat2004/lucky_list", sealed, form -> giftItems(backend, store.luckyGifts.values()));
        backend.route("/apit/chat2006/radio_lucky_gift_send", sealed, form -> {
            RadioSend send = new RadioSend(store, form, store.luckyGifts.get(QuararenApi.parseInt(form.get("gift_id"))));
            long cost = send.gift.price * send.number;
            long coins = store.luckCoins.getOrDefault(send.sender.uid, 0L);
            if (coins < cost) {
                throw new LiveBackend.ApiError(ERROR_BALANCE, "幸运币不足");
            }
            int multiple = draw(store, store.luckyMultiples);
            store.luckCoins.put(send.sender.uid, coins - cost + cost * multiple);
            Map<String, Object> answer = send.give(store);
            answer.put("is_lucky", multiple > 0 ? 1 : 0);
            answer.put("lucky_money", cost * multiple);
            answer.put("lucky_balance", String.valueOf(store.luckCoins.get(send.sender.uid)));
            answer.put("price", send.gift.price);
            return answer;
        });
        registerMore(backend, store, sealed);
        registerPk(backend, store, sealed);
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

    static Map<String, Object> giftItem(LiveBackend backend, BackendStore.Gift gift) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", gift.id);
        item.put("name", gift.name);
        item.put("price", gift.price);
        item.put("img", "");
        item.put("multi_click", "0");
        // the SVGA animation the room plays (the renderer stand-in fetches nothing)
        item.put("animation", backend.url() + "/svga/gift" + gift.id + ".svga");
        return item;
    }

    private static List<Map<String, Object>> giftItems(LiveBackend backend, Iterable<BackendStore.Gift> gifts) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (BackendStore.Gift gift : gifts) {
            items.add(giftItem(backend, gift));
        }
        return items;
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

    /** A radio room's gift form: a number of one gift from the sender to one receiver. */
    private static final class RadioSend {
        final BackendStore.User sender;
        final BackendStore.Room room;
        final BackendStore.Gift gift;
        final BackendStore.User receiver;
        final int number;

        RadioSend(BackendStore store, Map<String, String> form, BackendStore.Gift gift) throws LiveBackend.ApiError {
            sender = GalmetoApi.signedIn(store, form);
            room = RoomApi.room(store, form);
            this.gift = gift;
            receiver = store.user(QuararenApi.parseInt(form.get("get_id")));
            number = QuararenApi.parseInt(form.get("gift_num"));
            if (gift == null || receiver == null || number <= 0) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
        }

        /** The gifts reach the receiver; the answer is the sender's balance and the room's charm. */
        Map<String, Object> give(BackendStore store) {
            VoiceFeatureApi.give(store, room, sender, receiver, gift.price * number);
            return charmAnswer(store, room, sender);
        }
    }

    private static void takeFromPack(BackendStore store, BackendStore.User user, BackendStore.Gift gift, int count) throws LiveBackend.ApiError {
        Map<Integer, Integer> pack = store.backpack(user.uid);
        if (pack.getOrDefault(gift.id, 0) < count) {
            throw new LiveBackend.ApiError(ERROR_PARAM, "背包礼物不足");
        }
        pack.merge(gift.id, -count, Integer::sum);
        pack.remove(gift.id, 0);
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
        BackendStore.Pk pk = store.pks.get(room.id);
        if (pk != null && pk.status == 1 && room.seats.containsValue(to.uid)) {
            pk.scores.merge(to.uid, amount, Long::sum);
            pk.givers.merge(from.uid, amount, Long::sum);
            pkMessage(room, PK_RANK_CHANGE, pkInfo(store, room, pk));
        }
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

    private static void registerMore(LiveBackend backend, BackendStore store, LiveBackend.Style sealed) {
        // ---- A7 guards of the room's host ----
        backend.route("/apit/chat2006/regiment_info", sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            BackendStore.Room room = RoomApi.room(store, form);
            BackendStore.User host = store.user(room.hostUid);
            BackendStore.Guard own = guardOf(store, room, user.uid);
            Map<String, Object> mine = new LinkedHashMap<>();
            mine.put("guard", own == null ? 0 : 1);
            mine.put("grade", own == null ? 0 : own.grade);
            mine.put("expire_time", own == null ? 0 : own.expires / 1000);
            mine.put("intimacy", own == null ? 0 : own.intimacy);
            Map<String, Object> master = new LinkedHashMap<>();
            master.put("user_id", host.uid);
            master.put("nickname", host.nickname);
            master.put("face", host.avatar);
            List<Map<String, Object>> kinds = new ArrayList<>();
            for (BackendStore.GuardKind kind : store.guardKinds) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", kind.id);
                item.put("trade_name", kind.name);
                item.put("price", kind.price);
                kinds.add(item);
            }
            Map<String, Object> guard = new LinkedHashMap<>();
            guard.put("user_info", mine);
            guard.put("master_info", master);
            guard.put("category_list", kinds);
            guard.put("mic_list", guardRank(store, room));
            return guard;
        });
        backend.route("/apit/chat2006/buy_guard", sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            BackendStore.Room room = RoomApi.room(store, form);
            BackendStore.GuardKind kind = null;
            for (BackendStore.GuardKind each : store.guardKinds) {
                kind = String.valueOf(each.id).equals(form.get("type")) ? each : kind;
            }
            if (kind == null) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            pay(user, kind.price);
            BackendStore.Guard guard = guardOf(store, room, user.uid);
            if (guard == null) {
                guard = new BackendStore.Guard();
                guard.uid = user.uid;
                guard.expires = System.currentTimeMillis();
                store.guards.computeIfAbsent(room.id, id -> new ArrayList<>()).add(guard);
            }
            guard.grade = Math.max(guard.grade, kind.id);
            guard.expires = Math.max(guard.expires, System.currentTimeMillis()) + kind.days * 86_400_000L;
            guard.intimacy += kind.price;
            give(store, room, user, store.user(room.hostUid), kind.price);
            Map<String, Object> done = new LinkedHashMap<>();
            done.put("msg", "购买成功");
            return done;
        });
        backend.route("/apit/chat2006/regiment_rank_list", sealed, form -> guardRank(store, RoomApi.room(store, form)));
        // ---- A8 the room's charm (position 1) and contribution (2) ranks by day (1), week (2), month (3) ----
        backend.route("/apit/voice/chat/rank", sealed, form -> RoomApi.parsed(roomRank(store, RoomApi.room(store, form),
                QuararenApi.parseInt(form.get("posi")), QuararenApi.parseInt(form.get("type")))));
        backend.route("/apit/chat2006/radio_rank_list", sealed, form -> roomRank(store, RoomApi.room(store, form),
                QuararenApi.parseInt(form.get("type")), 1));
        // ---- A10 the song library and each user's play list ----
        backend.route("/apit/voice/chat/hot_music_library", sealed, form -> RoomApi.parsed(songs(store.songLibrary, "")));
        backend.route("/apit/voice/chat/hot_music_search", sealed, form -> RoomApi.parsed(songs(store.songLibrary, form.get("keyword"))));
        backend.route("/voice/chat/my_music_library", sealed, form -> RoomApi.parsed(songs(playList(store, form), "")));
        backend.route("/voice/chat/my_music_search", sealed, form -> RoomApi.parsed(songs(playList(store, form), form.get("keyword"))));
        backend.route("/apit/voice/chat/family_music", sealed, form -> RoomApi.parsed(songs(playList(store, form), "")));
        backend.route("/apit/voice/chat/my_music_add", sealed, form -> {
            List<BackendStore.Song> list = playList(store, form);
            BackendStore.Song song = null;
            for (BackendStore.Song each : store.songLibrary) {
                song = each.url.equals(form.get("url")) ? each : song;
            }
            if (song == null) {
                song = new BackendStore.Song();
                song.id = 1000 + store.songLibrary.size() + list.size();
                song.name = form.getOrDefault("name", "");
                song.singer = form.getOrDefault("singer", "");
                song.url = form.getOrDefault("url", "");
                song.size = form.getOrDefault("size", "0");
            }
            if (!list.contains(song)) {
                list.add(song);
            }
            return RoomApi.parsed(done("添加成功"));
        });
        backend.route("/apit/voice/chat/my_music_del", sealed, form -> {
            if (!playList(store, form).removeIf(song -> String.valueOf(song.id).equals(form.get("id")))) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "歌曲不存在");
            }
            return RoomApi.parsed(done("删除成功"));
        });
        // ---- A11 red packets ----
        backend.route("/apit/red_packet2006/getBaseData", sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            BackendStore.Room room = RoomApi.room(store, form);
            List<Map<String, Object>> open = new ArrayList<>();
            for (BackendStore.RedPacket packet : store.redPackets) {
                if (packet.roomId.equals(room.id) && !packet.parts.isEmpty() && packet.expiresAt > System.currentTimeMillis() / 1000) {
                    open.add(redPacket(store, packet));
                }
            }
            Map<String, Object> base = new LinkedHashMap<>();
            base.put("minimum", 10);
            base.put("maximum", 100000);
            base.put("lucky_minimum", 10);
            base.put("lucky_maximum", 100000);
            base.put("min_count", 1);
            base.put("max_count", 100);
            base.put("recharge_residue", user.coin);
            base.put("collections", open);
            return base;
        });
        backend.route("/apit/red_packet2006/send", sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            BackendStore.Room room = RoomApi.room(store, form);
            long diamonds = QuararenApi.parseInt(form.get("diamonds"));
            int count = QuararenApi.parseInt(form.get("split_count"));
            if (diamonds <= 0 || count <= 0 || diamonds < count) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "红包金额或个数不对");
            }
            pay(user, diamonds);
            // split_type 1 is a lucky split
            BackendStore.RedPacket packet = store.addRedPacket(room, user, diamonds, count, "1".equals(form.get("split_type")));
            packet.text = form.getOrDefault("say_text", "");
            return redPacket(store, packet);
        });
        backend.route("/apit/red_packet2006/grab", sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            BackendStore.RedPacket packet = redPacket(store, form.get("collection_id"));
            Map<String, Object> got = new LinkedHashMap<>();
            if (packet.grabs.containsKey(user.uid) || packet.parts.isEmpty() || packet.expiresAt <= System.currentTimeMillis() / 1000) {
                got.put("got", false);
                got.put("diamonds", packet.grabs.getOrDefault(user.uid, 0L));
                return got;
            }
            long part = packet.parts.remove(0);
            packet.grabs.put(user.uid, part);
            packet.grabbedAt.put(user.uid, System.currentTimeMillis() / 1000);
            user.coin += part;
            got.put("got", true);
            got.put("diamonds", part);
            return got;
        });
        backend.route("/apit/red_packet2006/getGrabList", sealed, form -> {
            BackendStore.RedPacket packet = redPacket(store, form.get("collection_id"));
            long best = packet.grabs.values().stream().mapToLong(Long::longValue).max().orElse(0);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map.Entry<Integer, Long> grab : packet.grabs.entrySet()) {
                BackendStore.User user = store.user(grab.getKey());
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("nickname", user.nickname);
                item.put("face", user.avatar);
                item.put("diamonds", grab.getValue());
                item.put("best", packet.parts.isEmpty() && grab.getValue() == best ? 1 : 0);
                item.put("grab_time", String.valueOf(packet.grabbedAt.get(grab.getKey())));
                items.add(item);
            }
            Map<String, Object> rank = new LinkedHashMap<>();
            rank.put("items", items);
            return rank;
        });
        // ---- A12 gold and silver eggs: hammers bought with diamonds, each smash draws a prize into the backpack ----
        eggs(backend, store, "gold", "/apit/chat2009/egg_index", "/apit/chat1009/buy_hammer", "/apit/chat2009/smash_egg",
                "/apit/chat1009/egg_record", "/apit/chat1009/egg_rank", "/apit/chat2002/egg_jackpot", "/apit/chat2002/egg_rule");
        eggs(backend, store, "silver", "/apit/info2009/silver_egg_index", "/apit/info2009/buy_silver_hammer",
                "/apit/info2009/smash_silver_egg", "/apit/info2009/silver_egg_record", "/apit/info2009/silver_egg_rank",
                "/apit/info2009/silver_egg_jackpot", "/apit/info2009/silver_egg_rule");
    }

    /** One egg's endpoints: index, hammer purchase, smash, the user's records, the rank, the jackpot and the rule. */
    private static void eggs(LiveBackend backend, BackendStore store, String kind, String index, String buy, String smash,
            String records, String rank, String jackpot, String rule) {
        LiveBackend.Style sealed = LiveBackend.Style.QUARAREN;
        long price = store.hammerPrices.get(kind);
        backend.route(index, sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            List<Map<String, Object>> record = new ArrayList<>();
            for (BackendStore.EggPrize prize : store.eggRecords) {
                if (prize.kind.equals(kind)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("nickname", store.user(prize.uid).nickname);
                    item.put("gift_name", prize.gift.name);
                    item.put("gift_number", 1);
                    record.add(item);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("price", price);
            answer.put("hammer", store.hammers.getOrDefault(kind + ":" + user.uid, 0));
            answer.put("balance", user.coin);
            answer.put("record", record);
            return answer;
        });
        backend.route(buy, sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            int number = QuararenApi.parseInt(form.get("number"));
            if (number <= 0) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            pay(user, price * number);
            store.hammers.merge(kind + ":" + user.uid, number, Integer::sum);
            return done("购买成功");
        });
        backend.route(smash, sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            // modes 0, 1 and 2 use 1, 10 and 100 hammers
            int mode = QuararenApi.parseInt(form.get("type"));
            int count = mode == 2 ? 100 : mode == 1 ? 10 : 1;
            int held = store.hammers.getOrDefault(kind + ":" + user.uid, 0);
            if (held < count) {
                throw new LiveBackend.ApiError(ERROR_BALANCE, "锤子数量不足，请购买后继续");
            }
            store.hammers.put(kind + ":" + user.uid, held - count);
            Map<Integer, Integer> won = new LinkedHashMap<>();
            for (int i = 0; i < count; i++) {
                BackendStore.EggPrize prize = new BackendStore.EggPrize();
                prize.kind = kind;
                prize.uid = user.uid;
                prize.gift = store.gift(draw(store, store.eggPrizes));
                store.eggRecords.add(prize);
                store.backpack(user.uid).merge(prize.gift.id, 1, Integer::sum);
                won.merge(prize.gift.id, 1, Integer::sum);
            }
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (Map.Entry<Integer, Integer> prize : won.entrySet()) {
                BackendStore.Gift gift = store.gift(prize.getKey());
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", gift.name);
                item.put("icon", "");
                item.put("price", String.valueOf(gift.price));
                item.put("number", prize.getValue());
                gifts.add(item);
            }
            return gifts;
        });
        backend.route(records, sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            List<Map<String, Object>> data = new ArrayList<>();
            for (BackendStore.EggPrize prize : store.eggRecords) {
                if (prize.uid == user.uid && prize.kind.equals(kind)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("name", prize.gift.name);
                    item.put("icon", "");
                    item.put("price", String.valueOf(prize.gift.price));
                    item.put("number", "1");
                    item.put("create_time", String.valueOf(prize.time / 1000));
                    data.add(0, item);
                }
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("total", data.size());
            record.put("last_page", 1);
            record.put("data", data);
            return record;
        });
        backend.route(rank, sealed, form -> {
            Map<Integer, Long> won = new LinkedHashMap<>();
            for (BackendStore.EggPrize prize : store.eggRecords) {
                if (prize.kind.equals(kind)) {
                    won.merge(prize.uid, prize.gift.price, Long::sum);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            won.entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed()).forEach(entry -> {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("nickname", store.user(entry.getKey()).nickname);
                item.put("face", store.user(entry.getKey()).avatar);
                item.put("price", entry.getValue());
                list.add(item);
            });
            return list;
        });
        backend.route(jackpot, sealed, form -> {
            int weights = store.eggPrizes.values().stream().mapToInt(Integer::intValue).sum();
            List<Map<String, Object>> pool = new ArrayList<>();
            for (Map.Entry<Integer, Integer> prize : store.eggPrizes.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>(giftItem(backend, store.gift(prize.getKey())));
                item.put("icon", "");
                item.put("single", prize.getValue() * 100 / weights + "%");
                pool.add(item);
            }
            return pool;
        });
        backend.route(rule, sealed, form -> "每把锤子" + price + "钻石，每砸一次得到奖池中的一个礼物，放入背包");
    }

    // the IM actions of the room's PK (MsgType)
    private static final int PK_START = 60101;
    private static final int PK_PUNISH_START = 60102;
    private static final int PK_PUNISH_END = 60103;
    private static final int PK_END = 60104;
    private static final int PK_RANK_CHANGE = 60105;
    private static final int PK_OVERTIME_NOTICE = 60106;
    private static final int PK_OVERTIME = 60107;

    /** A9 heart PK: the host starts it with minutes and a punishment; gifts to the seated score for their team. */
    private static void registerPk(LiveBackend backend, BackendStore store, LiveBackend.Style sealed) {
        backend.route("/apit/voice/pk/getPkConfig", sealed, form -> {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("times", store.pkMinutes);
            config.put("punishment", store.pkPunishments);
            return RoomApi.parsed(config);
        });
        backend.route("/apit/voice/pk/startPk", sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            BackendStore.Room room = pkRoom(store, form);
            BackendStore.Pk running = store.pks.get(room.id);
            int minutes = QuararenApi.parseInt(form.get("time_option"));
            boolean rights = room.hostUid == user.uid || store.voice(room.id).managers.contains(user.uid);
            if (!rights || minutes <= 0 || !store.pkPunishments.contains(form.get("punishment"))) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            if (running != null && running.status < 3) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "团战进行中");
            }
            BackendStore.Pk pk = new BackendStore.Pk();
            pk.startUid = user.uid;
            pk.punishment = form.get("punishment");
            pk.endsAt = System.currentTimeMillis() + minutes * 60_000L;
            store.pks.put(room.id, pk);
            return RoomApi.parsed(pkMessage(room, PK_START, pkInfo(store, room, pk)));
        });
        // the room's countdown ran out: the losing team's punishment begins (once)
        backend.route("/apit/voice/pk/enterPunishment", sealed, form -> {
            BackendStore.Room room = pkRoom(store, form);
            BackendStore.Pk pk = runningPk(store, room);
            if (pk.status == 1) {
                pk.status = 2;
                pk.endsAt = System.currentTimeMillis() + store.pkPunishSeconds * 1000L;
                pkMessage(room, PK_PUNISH_START, pkInfo(store, room, pk));
            }
            return RoomApi.parsed(pkInfo(store, room, pk));
        });
        backend.route("/apit/voice/pk/endPunishment", sealed, form -> {
            BackendStore.Room room = pkRoom(store, form);
            BackendStore.Pk pk = runningPk(store, room);
            if (pk.status == 2) {
                pk.status = 3;
                pkMessage(room, PK_PUNISH_END, pkInfo(store, room, pk));
            }
            return RoomApi.parsed(done("ok"));
        });
        backend.route("/apit/voice/pk/endPk", sealed, form -> {
            BackendStore.Room room = pkRoom(store, form);
            runningPk(store, room);
            store.pks.remove(room.id);
            pkMessage(room, PK_END, new LinkedHashMap<>());
            return RoomApi.parsed(done("ok"));
        });
        // the starter takes the overtime the server offered: the PK ends pkOvertimeSeconds later, which the room is told; time is what is left
        backend.route("/apit/voice/pk/addPkTime", sealed, form -> {
            BackendStore.User user = GalmetoApi.signedIn(store, form);
            BackendStore.Room room = pkRoom(store, form);
            BackendStore.Pk pk = runningPk(store, room);
            if (pk.status != 1 || pk.startUid != user.uid) {
                throw new LiveBackend.ApiError(ERROR_PARAM, "参数错误");
            }
            pk.endsAt += store.pkOvertimeSeconds * 1000L;
            pkMessage(room, PK_OVERTIME, pkInfo(store, room, pk));
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("time", (pk.endsAt - System.currentTimeMillis()) / 1000);
            return RoomApi.parsed(time);
        });
        // type 1 the red team, 2 the blue (by the gifts they got), 3 the givers
        backend.route("/apit/voice/pk/getRank", sealed, form -> {
            BackendStore.Room room = pkRoom(store, form);
            BackendStore.Pk pk = store.pks.get(room.id);
            int type = QuararenApi.parseInt(form.get("type"));
            Map<Integer, Long> sums = pk == null ? new LinkedHashMap<>() : type == 3 ? pk.givers : team(room, pk, type == 1);
            List<Map<String, Object>> list = new ArrayList<>();
            sums.entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed())
                    .forEach(entry -> list.add(pkUser(store.user(entry.getKey()), entry.getValue())));
            return RoomApi.parsed(list);
        });
    }

    private static BackendStore.Room pkRoom(BackendStore store, Map<String, String> form) throws LiveBackend.ApiError {
        BackendStore.Room room = store.roomOf(QuararenApi.parseInt(form.get("room_uid")));
        if (room == null) {
            throw new LiveBackend.ApiError(1010, "房间不存在");
        }
        return room;
    }

    private static BackendStore.Pk runningPk(BackendStore store, BackendStore.Room room) throws LiveBackend.ApiError {
        BackendStore.Pk pk = store.pks.get(room.id);
        if (pk == null) {
            throw new LiveBackend.ApiError(ERROR_PARAM, "没有进行中的团战");
        }
        return pk;
    }

    /** The scores of the seated users of one team: seats 1, 2, 5 and 6 are red. */
    private static Map<Integer, Long> team(BackendStore.Room room, BackendStore.Pk pk, boolean red) {
        Map<Integer, Long> team = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> seat : room.seats.entrySet()) {
            if (((seat.getKey() - 1) % 4 < 2) == red) {
                team.put(seat.getValue(), pk.scores.getOrDefault(seat.getValue(), 0L));
            }
        }
        return team;
    }

    private static Map<String, Object> pkUser(BackendStore.User user, long score) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("user_id", user.uid);
        item.put("score", String.valueOf(score));
        item.put("head_url", user.avatar);
        item.put("nickname", user.nickname);
        return item;
    }

    /** The server's offer of overtime in the room's PK (to its starter), which tests push as the server does. */
    public static void pkOvertimeNotice(BackendStore store, BackendStore.Room room) {
        pkMessage(room, PK_OVERTIME_NOTICE, pkInfo(store, room));
    }

    /** The heart PK the room is in, or null. */
    static Map<String, Object> pkInfo(BackendStore store, BackendStore.Room room) {
        BackendStore.Pk pk = store.pks.get(room.id);
        return pk == null ? null : pkInfo(store, room, pk);
    }

    /** The PK as PkInfo reads it: both teams' scores and levels, the time left; once over, the winner and the MVP. */
    private static Map<String, Object> pkInfo(BackendStore store, BackendStore.Room room, BackendStore.Pk pk) {
        Map<Integer, Long> red = team(room, pk, true);
        Map<Integer, Long> blue = team(room, pk, false);
        long redScore = red.values().stream().mapToLong(Long::longValue).sum();
        long blueScore = blue.values().stream().mapToLong(Long::longValue).sum();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("red", pkTeam(store, "红方", redScore));
        info.put("blue", pkTeam(store, "蓝方", blueScore));
        info.put("pk_punishment", pk.punishment);
        info.put("pk_start_uid", pk.startUid);
        info.put("start_uid", String.valueOf(pk.startUid));
        info.put("pk_status", pk.status);
        info.put("pk_time_rest", Math.max(0, (pk.endsAt - System.currentTimeMillis()) / 1000));
        info.put("punishment_time", store.pkPunishSeconds);
        info.put("serial_number", System.currentTimeMillis());
        if (pk.status > 1) {
            // 0 red, 1 blue, 2 a draw; the MVP got the most on the winning team (on a draw, of all)
            int winner = redScore > blueScore ? 0 : blueScore > redScore ? 1 : 2;
            Map<Integer, Long> best = winner == 0 ? red : winner == 1 ? blue : pk.scores;
            info.put("winner", String.valueOf(winner));
            best.entrySet().stream().max(Map.Entry.comparingByValue()).filter(entry -> entry.getValue() > 0).ifPresent(entry -> {
                info.put("mvp", pkUser(store.user(entry.getKey()), entry.getValue()));
                info.put("mvp_uid", entry.getKey());
            });
        }
        return info;
    }

    private static Map<String, Object> pkTeam(BackendStore store, String name, long score) {
        int level = 0;
        while (level + 1 < store.pkLevels.length && store.pkLevels[level + 1] <= score) {
            level++;
        }
        Map<String, Object> team = new LinkedHashMap<>();
        team.put("name", name);
        team.put("img", "");
        team.put("level", level);
        team.put("experience", String.valueOf(store.pkLevels[level]));
        team.put("now_experience", String.valueOf(score));
        if (level + 1 < store.pkLevels.length) {
            team.put("next_level_experience", String.valueOf(store.pkLevels[level + 1]));
        }
        return team;
    }

    /** Tells the room's group (as the app's server does, through the IM service) of the PK; returns the info. */
    private static Map<String, Object> pkMessage(BackendStore.Room room, int action, Map<String, Object> info) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("chatId", room.id);
        msg.put("roomId", room.id);
        msg.put("pkInfo", info);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("userAction", action);
        json.put("msg", msg);
        TIMTextElem text = new TIMTextElem();
        text.setText(new Gson().toJson(json));
        TIMMessage message = new TIMMessage();
        message.addElement(text);
        String group = "zs_yy_" + room.id;
        ImServer.get().join(AnchorApi.SERVER_IM, group);
        ImServer.get().send(AnchorApi.SERVER_IM, TIMConversationType.Group, group, message, false);
        return info;
    }

    private static Map<String, Object> done(String message) {
        Map<String, Object> done = new LinkedHashMap<>();
        done.put("msg", message);
        return done;
    }

    private static BackendStore.Guard guardOf(BackendStore store, BackendStore.Room room, int uid) {
        for (BackendStore.Guard guard : store.guards.getOrDefault(room.id, new ArrayList<>())) {
            if (guard.uid == uid && guard.expires > System.currentTimeMillis()) {
                return guard;
            }
        }
        return null;
    }

    /** The room's guards still in force, the closest (by intimacy) first. */
    private static List<Map<String, Object>> guardRank(BackendStore store, BackendStore.Room room) {
        List<Map<String, Object>> rank = new ArrayList<>();
        store.guards.getOrDefault(room.id, new ArrayList<>()).stream()
                .filter(guard -> guard.expires > System.currentTimeMillis())
                .sorted((a, b) -> Long.compare(b.intimacy, a.intimacy))
                .forEach(guard -> {
                    BackendStore.User user = store.user(guard.uid);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("user_id", String.valueOf(user.uid));
                    item.put("nickname", user.nickname);
                    item.put("face", user.avatar);
                    item.put("grade", guard.grade);
                    item.put("intimacy", guard.intimacy);
                    item.put("expire_time", (int) ((guard.expires - System.currentTimeMillis()) / 86_400_000L));
                    rank.add(item);
                });
        return rank;
    }

    /** Position 1 ranks the receivers of the room's gifts (charm), else the senders (contribution). */
    private static Map<String, Object> roomRank(BackendStore store, BackendStore.Room room, int position, int period) {
        long since = System.currentTimeMillis() - (period == 3 ? 30L : period == 2 ? 7L : 1L) * 86_400_000L;
        Map<Integer, Long> sums = new LinkedHashMap<>();
        for (BackendStore.RoomGift gift : store.roomGifts) {
            if (gift.roomId.equals(room.id) && gift.time >= since) {
                sums.merge(position == 1 ? gift.to : gift.from, gift.amount, Long::sum);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        sums.entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed()).forEach(entry -> {
            BackendStore.User user = store.user(entry.getKey());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", String.valueOf(user.uid));
            item.put("nickname", user.nickname);
            item.put("avatar", user.avatar);
            item.put("numval", String.valueOf(entry.getValue()));
            item.put("amount", String.valueOf(entry.getValue()));
            item.put("sex", Integer.parseInt(user.sex));
            list.add(item);
        });
        Map<String, Object> rank = new LinkedHashMap<>();
        rank.put("list", list);
        rank.put("total", String.valueOf(sums.values().stream().mapToLong(Long::longValue).sum()));
        return rank;
    }

    private static List<BackendStore.Song> playList(BackendStore store, Map<String, String> form) throws LiveBackend.ApiError {
        return store.playLists.computeIfAbsent(GalmetoApi.signedIn(store, form).uid, uid -> new ArrayList<>());
    }

    /** The songs whose name or singer holds the keyword, as MusicBean reads them. */
    private static List<Map<String, Object>> songs(List<BackendStore.Song> songs, String keyword) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendStore.Song song : songs) {
            if (keyword == null || song.name.contains(keyword) || song.singer.contains(keyword)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", song.id);
                item.put("musicId", song.id);
                item.put("name", song.name);
                item.put("singer", song.singer);
                item.put("url", song.url);
                item.put("size", song.size);
                list.add(item);
            }
        }
        return list;
    }

    private static BackendStore.RedPacket redPacket(BackendStore store, String id) throws LiveBackend.ApiError {
        int index = QuararenApi.parseInt(id) - 1;
        if (index < 0 || index >= store.redPackets.size()) {
            throw new LiveBackend.ApiError(ERROR_PARAM, "红包不存在");
        }
        return store.redPackets.get(index);
    }

    /** A red packet as RedPacketBean reads it. */
    private static Map<String, Object> redPacket(BackendStore store, BackendStore.RedPacket packet) {
        BackendStore.User from = store.user(packet.from);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", packet.id);
        bean.put("user_id", String.valueOf(from.uid));
        bean.put("nickname", from.nickname);
        bean.put("face", from.avatar);
        bean.put("say_text", packet.text);
        bean.put("diamonds", packet.diamonds);
        bean.put("expired_at", packet.expiresAt);
        return bean;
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
