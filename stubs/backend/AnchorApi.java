package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The anchor's endpoints of the back-end stand-in (galmeto RoomService / TabMenuService): the own
 * room before going live, the anchor's announcements and assistant, the share QR code, link mic
 * and PK between anchors.
 */
final class AnchorApi {

    private AnchorApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        // every anchor goes live in the room named by their uid
        backend.route("/live/getAvroom", form -> {
            BackendStore.User host = GalmetoApi.signedIn(store, VideoRoomApi.json(form));
            Map<String, Object> room = new LinkedHashMap<>();
            room.put("rid", String.valueOf(host.uid));
            room.put("roomid", String.valueOf(host.uid));
            return room;
        });
        backend.route("/live/anchorannounce", form -> {
            HomeApi.caller(store, form);
            return new ArrayList<>(store.anchorAnnouncements);
        });
        // a share of an anchor's room, reported before the share goes out
        backend.route("/live/sharecallback", form -> {
            BackendStore.Share share = new BackendStore.Share();
            share.uid = HomeApi.caller(store, form).uid;
            BackendStore.User anchor = store.user(QuararenApi.parseInt(form.get("auid")));
            if (anchor == null) {
                throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "参数错误");
            }
            share.auid = anchor.uid;
            store.shares.add(share);
            return null;
        });
        // the picture of the user's share link, which the summary's share card carries
        backend.route("/live/getQrCodeImage", form -> java.util.Collections.singletonMap("ercode_image",
                "https://share.invalid/qrcode/" + HomeApi.caller(store, form).uid + ".png"));
    }
}
