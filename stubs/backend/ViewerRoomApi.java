package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The back-end stand-in's endpoints of a viewer's video room (galmeto RoomService): the coins
 * left, the backpack, the danmaku's price and purchase, the share record, and the start's host
 * config that carries the report reasons and share texts.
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
        backend.route("/config/host", form -> {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("report", store.reportReasons);
            config.put("share", store.shareTexts);
            return config;
        });
    }
}
