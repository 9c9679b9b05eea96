package backend;

import java.util.Collections;

/** The back-end stand-in's endpoints of the square (galmeto stack): liking and publishing a moment. */
final class SquareApi {

    static final int ERROR_NO_DYNAMIC = 1007;
    /** The code whose message the publish page shows as it is. */
    static final int ERROR_MOMENT = 400;

    private SquareApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        // type 1 likes the moment, 2 takes the like back; the answer is its count of likes
        backend.route("/allactivity/JL_dynamic_point", form -> {
            BackendStore.User caller = HomeApi.caller(store, form);
            BackendStore.Dynamic dynamic = store.dynamic(QuararenApi.parseInt(form.get("id")));
            if (dynamic == null) {
                throw new LiveBackend.ApiError(ERROR_NO_DYNAMIC, "动态不存在");
            }
            switch (form.getOrDefault("type", "")) {
                case "1":
                    dynamic.likes.add(caller.uid);
                    break;
                case "2":
                    dynamic.likes.remove(caller.uid);
                    break;
                default:
                    throw new LiveBackend.ApiError(HomeApi.ERROR_PARAM, "参数错误");
            }
            return Collections.singletonMap("point", String.valueOf(dynamic.likes.size()));
        });
        // a multipart post: the text, mine_type 1 with the photos as photo[] or 2 with the video
        // and its cover as video[]; the first photo, or the cover, is the moment's picture
        backend.route("/App/putMoment", form -> {
            BackendStore.User author = HomeApi.caller(store, form);
            boolean video = "2".equals(form.get("mine_type"));
            String[] files = form.getOrDefault(video ? "video[]" : "photo[]", "").split(",");
            if (form.getOrDefault("content", "").isEmpty() || files[0].isEmpty()) {
                throw new LiveBackend.ApiError(ERROR_MOMENT, "请输入您要发送的动态");
            }
            BackendStore.Dynamic dynamic = store.addDynamic(author, video ? "2" : "1", form.get("content"));
            if (video) {
                store.momentVideos.put(dynamic.id, files[0]);
            }
            dynamic.img = files[video ? files.length - 1 : 0];
            return Collections.singletonMap("id", String.valueOf(dynamic.id));
        });
    }
}
