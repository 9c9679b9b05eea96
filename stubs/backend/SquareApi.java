package backend;

import java.util.Collections;

/** The back-end stand-in's endpoints of the square (galmeto stack): liking a moment. */
final class SquareApi {

    static final int ERROR_NO_DYNAMIC = 1007;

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
    }
}
