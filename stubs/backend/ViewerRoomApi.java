/*
 * Registers handlers on the given backend for a viewer's video-room requests. Each handler
 * resolves the caller through HomeApi.caller, then reads or changes the shared BackendStore:
 * coins, backpack, anchor income, shares, free gifts, red envelopes, pollen and the goddess pick.
 * It returns a map as the answer and throws LiveBackend.ApiError on bad parameters or a short
 * balance. Red envelopes are searched newest first, among those in a room the caller is in the
 * audience of that are unexpired and not fully opened.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The back-end stand-in's endpoints of a viewer's video room (galmeto RoomService): the coins
 * left, the backpack, the danmaku's price and purchase, the share record, the room's rank, the
 * free gift, red envelopes, pollen and the goddess draw.
 */
final class ViewerRoomApi {

    private ViewerRoomApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        backend.route("/live/getMyCoin", form -> Collections.singletonMap("coin", String.valueOf(HomeApi.caller(store, form).coin)));
        backend.route("/live/rucksack", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, Integer> held : store.backpack(user.uid).entrySet()) {
                BackendStore.Gift gift = store.gift(held.getKey());
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("id", String.valueOf(gift.id));
                model.put("name", gift.name);
                model.put("price", String.valueOf(gift.price));
                model.put("num", String.valueOf(held.getValue()));
                model.put("comment", "x" + held.getValue());
                model.put("multi_click", "0");
                model.put("is_prop", 1);
                list.add(model);
            }
            return Collections.singletonMap("list", list);
        });
        backend.route("/live/getAllprice", form -> {
            HomeApi.caller(store, form);
            return Collections.singletonMap("danmu", String.valueOf(store.danmakuPrice));
        });
        // field "danmu": a room danmaku of the contents, paid to the anchor in coins
        backend.route("/live/getUseprop", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            BackendStore.LiveRoom room = store.liveRoomOf(QuararenApi.parseInt(form.get("auid")));
            if (room == null || !"danmu".equals(form.get("field")) || form.getOrDefault("contents", "").trim().isEmpty()) {
                throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "参数错误");
            }
            if (user.coin < store.danmakuPrice) {
                throw new LiveBackend.ApiError(VideoRoomApi.ERROR_BALANCE, "余额不足");
            }
            user.coin -= store.danmakuPrice;
            BackendStore.User anchor = store.user(room.hostUid);
            anchor.income += store.danmakuPrice;
            store.recordSpend(user, anchor, store.danmakuPrice);
            return Collections.singletonMap("danmu", String.valueOf(store.danmakuPrice));
        });
        backend.route("/live/sharecallback", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            BackendStore.User anchor = store.user(QuararenApi.parseInt(form.get("auid")));
            if (anchor == null) {
                throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "参数错误");
            }
            store.shares.add(new int[]{user.uid, anchor.uid});
            return null;
        });
        // the day's free gift: the rose, FREE_GIFTS_PER_DAY of them, given without coins
        backend.route("/live/iscanbuyfreegrab", form -> freeGift(store, HomeApi.caller(store, form)));
        backend.route("/live/buyfreegrab", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            BackendStore.LiveRoom room = store.liveRoomOf(QuararenApi.parseInt(form.get("auid")));
            if (room == null || store.freeGiftsLeft(user.uid) <= 0) {
                throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "今日免费礼物已送完");
            }
            store.giveFreeGift(user.uid);
            Map<String, Object> bought = new LinkedHashMap<>();
            bought.put("mutil", 1);
            bought.put("remainCoins", String.valueOf(user.coin));
            return bought;
        });
        // the red envelope open in the caller's room (with seconds left), and opening it
        backend.route("/live/getRedPacketInfo", form -> {
            BackendStore.RedEnvelope envelope = redEnvelope(store, HomeApi.caller(store, form));
            BackendStore.User from = store.user(envelope.from);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("avatar", from.avatar);
            info.put("nickname", from.nickname);
            info.put("all_nickname", from.nickname);
            info.put("goddessRedPack", (int) ((envelope.until - System.currentTimeMillis()) / 1000));
            List<Map<String, Object>> awards = new ArrayList<>();
            for (int uid : envelope.opened.keySet()) {
                awards.add(Collections.singletonMap("nickname", store.user(uid).nickname));
            }
            info.put("award_list", awards);
            return info;
        });
        backend.route("/live/getRedPackets", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            BackendStore.RedEnvelope envelope = redEnvelope(store, user);
            if (envelope.opened.containsKey(user.uid) || envelope.from == user.uid) {
                throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "您已经领过了");
            }
            // an equal share of what is left, the last one takes the rest
            int partsLeft = envelope.parts - envelope.opened.size();
            long coins = partsLeft == 1 ? envelope.coins : envelope.coins / partsLeft;
            envelope.coins -= coins;
            envelope.opened.put(user.uid, coins);
            user.coin += coins;
            return Collections.singletonMap("coin", String.valueOf(coins));
        });
        // one collect a minute while watching the anchor auid
        backend.route("/live/collectPollen", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            BackendStore.LiveRoom room = store.liveRoomOf(QuararenApi.parseInt(form.get("auid")));
            long last = store.pollenCollectedAt.getOrDefault(user.uid, 0L);
            if (room == null || !room.audience.contains(user.uid) || System.currentTimeMillis() - last < 60_000) {
                throw new LiveBackend.ApiError(5001, "还不能领取花粉");
            }
            store.pollenCollectedAt.put(user.uid, System.currentTimeMillis());
            store.pollen.merge(user.uid, 1, Integer::sum);
            return Collections.singletonMap("pollen", store.pollen.get(user.uid));
        });
        // whether the goddess the caller picked is the one drawn
        backend.route("/live/isPickAward", form -> {
            BackendStore.User user = HomeApi.caller(store, form);
            boolean won = store.drawnGoddess != 0 && store.pickedGoddess.getOrDefault(user.uid, 0) == store.drawnGoddess;
            Map<String, Object> award = new LinkedHashMap<>();
            award.put("goddess", store.drawnGoddess);
            award.put("is_award", won ? 1 : 0);
            award.put("coin", won ? String.valueOf(store.pickAward) : "0");
            return award;
        });
    }

    private static Map<String, Object> freeGift(BackendStore store, BackendStore.User user) {
        BackendStore.Gift rose = store.gift(1);
        Map<String, Object> free = new LinkedHashMap<>();
        free.put("iscangive", store.freeGiftsLeft(user.uid) > 0);
        free.put("grabid", rose.id);
        free.put("name", rose.name);
        free.put("price", rose.price);
        free.put("img", "");
        free.put("multiclick", 1);
        free.put("num_remain", store.freeGiftsLeft(user.uid));
        free.put("time_remain", 0);
        free.put("round", 1);
        return free;
    }

    /** The newest red envelope still open in the live room the user watches; else "no envelope". */
    private static BackendStore.RedEnvelope redEnvelope(BackendStore store, BackendStore.User user) throws LiveBackend.ApiError {
        for (int i = store.redEnvelopes.size() - 1; i >= 0; i--) {
            BackendStore.RedEnvelope envelope = store.redEnvelopes.get(i);
            BackendStore.LiveRoom room = null;
            for (BackendStore.LiveRoom live : store.liveRooms()) {
                room = live.id.equals(envelope.roomId) ? live : room;
            }
            if (room != null && room.audience.contains(user.uid) && envelope.until > System.currentTimeMillis()
                    && envelope.opened.size() < envelope.parts) {
                return envelope;
            }
        }
        throw new LiveBackend.ApiError(400, "红包已抢完");
    }
}
