package backend;

import com.google.gson.Gson;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The anchor's endpoints of the back-end stand-in (galmeto RoomService / TabMenuService): the own
 * room before going live, the anchor's announcements, the share report and QR code, link mic with
 * a viewer and PK between anchors. The signals of link mic and PK go out through the IM
 * stand-in, as the app's server sends them through the IM service: online only (kept in no
 * conversation), one-to-one to the user, and to the room's group from its anchor.
 */
final class AnchorApi {

    /** The prefix of the IM accounts the app logs in with. */
    static final String IM_PREFIX = "zs_";
    /** The IM account the server sends room signals from (the anchor's app drops its own messages). */
    static final String SERVER_IM = "admin";
    /** The one-to-one signals (TCConstants). */
    static final int LINKMIC_REQUEST = 400001;
    static final int LINKMIC_ACCEPTED = 285;
    static final int LINKMIC_REFUSED = 286;
    static final int PK_REQUEST = 500001;
    static final int PK_ACCEPT = 500002;
    static final int PK_REJECT = 500003;
    static final int LIAO_TA_REQUEST = 300001;
    /** The room's group messages: link mic mixed and finished, PK started, progress, finished. */
    static final int LINKMIC_MIXED = 91004;
    static final int LINKMIC_FINISHED = 91006;
    static final int PK_START = 90006;
    static final int PK_PROGRESS = 90011;
    static final int PK_FINISH = 90009;
    /** The code the PK invitation's failure dialog is shown for. */
    static final int ERROR_PK_BUSY = 401;

    private static final ScheduledExecutorService PK_CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "pk-clock");
        thread.setDaemon(true);
        return thread;
    });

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
        // the live page's assistant: today's income and time live so far, fans, the room's visitors
        backend.route("/live/anchorAssistant", form -> {
            BackendStore.User host = HomeApi.caller(store, form);
            BackendStore.LiveRoom room = VideoRoomApi.liveRoom(store, String.valueOf(host.uid));
            long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            long income = 0;
            for (BackendStore.Spend spend : store.spends) {
                income += spend.to == host.uid && spend.time >= midnight ? spend.amount : 0;
            }
            Map<String, Object> assistant = new LinkedHashMap<>();
            assistant.put("estimate_num", String.valueOf(income));
            assistant.put("time_span", (System.currentTimeMillis() - room.startedAt) / 1000);
            assistant.put("follow_num", store.fansCount(host.uid));
            assistant.put("visitors_num", room.audience.size());
            return assistant;
        });
        // the picture of the user's share link, which the summary's share card carries
        backend.route("/live/getQrCodeImage", form -> Collections.singletonMap("ercode_image",
                "https://share.invalid/qrcode/" + HomeApi.caller(store, form).uid + ".png"));
        registerLinkMic(backend, store);
        registerPk(backend, store);
        // the viewer (uid) takes (status 1) or refuses (2) the coins the anchor (auid) offered; the app tells the anchor
        backend.route("/live/userResponseCoin", form -> {
            BackendStore.User viewer = HomeApi.caller(store, form);
            Long coins = store.coinOffers.remove(form.get("auid") + ":" + viewer.uid);
            if (coins == null) {
                throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "金币已失效");
            }
            viewer.coin += "1".equals(form.get("status")) ? coins : 0;
            return null;
        });
    }

    private static void registerLinkMic(LiveBackend backend, BackendStore store) {
        backend.route("/live/sendLMRequest", form -> {
            BackendStore.User viewer = HomeApi.caller(store, form);
            BackendStore.LiveRoom room = VideoRoomApi.liveRoom(store, form.get("auid"));
            if (!"1".equals(viewer.authStatus)) {
                throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "请先完成实名认证");
            }
            if (linkOf(store, room.hostUid) != null) {
                throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "主播正在连麦中");
            }
            BackendStore.LinkMic link = new BackendStore.LinkMic();
            link.anchor = room.hostUid;
            link.viewer = viewer.uid;
            store.linkMics.add(link);
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("uid", String.valueOf(viewer.uid));
            msg.put("nickname", viewer.nickname);
            signal(viewer.uid, room.hostUid, LINKMIC_REQUEST, Collections.singletonMap("msg", msg));
            return null;
        });
        // the anchor (auid) answers the viewer (uid): 1 accepts, 2 refuses
        backend.route("/live/responseLM", form -> {
            BackendStore.User anchor = store.user(QuararenApi.parseInt(form.get("auid")));
            BackendStore.LinkMic link = anchor == null ? null : linkOf(store, anchor.uid);
            if (link == null || link.accepted || link.viewer != QuararenApi.parseInt(form.get("uid"))) {
                throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "连麦请求已失效");
            }
            boolean accepted = "1".equals(form.get("is_allow"));
            link.accepted = accepted;
            if (!accepted) {
                store.linkMics.remove(link);
            }
            signal(anchor.uid, link.viewer, accepted ? LINKMIC_ACCEPTED : LINKMIC_REFUSED,
                    Collections.singletonMap("msg", Collections.singletonMap("uid", String.valueOf(anchor.uid))));
            return null;
        });
        // the viewer pushes: the anchor mixes the viewer's stream into the room's
        backend.route("/live/linkMicSureToMix", form -> {
            BackendStore.User viewer = HomeApi.caller(store, form);
            BackendStore.LiveRoom room = VideoRoomApi.liveRoom(store, form.get("auid"));
            BackendStore.LinkMic link = linkOf(store, room.hostUid);
            if (link == null || !link.accepted || link.viewer != viewer.uid) {
                throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "连麦请求已失效");
            }
            link.mixed = true;
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("uid", String.valueOf(viewer.uid));
            msg.put("avatar", viewer.avatar);
            msg.put("user_playUrl", VideoRoomApi.streamUrl(room));
            msg.put("anchor_playUrl", linkStreamUrl(room, viewer.uid));
            roomMessage(room, LINKMIC_MIXED, msg);
            return null;
        });
        // either side ends the link
        backend.route("/live/endLM", form -> {
            int uid = HomeApi.caller(store, form).uid;
            for (BackendStore.LinkMic link : store.linkMics) {
                if (link.anchor == uid || link.viewer == uid) {
                    store.linkMics.remove(link);
                    BackendStore.LiveRoom room = store.liveRoomOf(link.anchor);
                    if (room != null) {
                        roomMessage(room, LINKMIC_FINISHED, Collections.singletonMap("uid", String.valueOf(link.viewer)));
                    }
                    return null;
                }
            }
            throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "当前没有连麦");
        });
    }

    private static void registerPk(LiveBackend backend, BackendStore store) {
        // anchors pick their opponent from the list of the others live
        backend.route("/pk/chosePKType", form -> {
            HomeApi.caller(store, form);
            return Collections.singletonMap("type", "list");
        });
        backend.route("/pk/pkList", form -> {
            BackendStore.User self = store.user(QuararenApi.parseInt(form.get("type")));
            List<Map<String, Object>> anchors = new ArrayList<>();
            for (BackendStore.LiveRoom room : store.liveRooms()) {
                BackendStore.User host = store.user(room.hostUid);
                if (self != null && host.uid != self.uid && store.anchorPkOf(host.uid) == null) {
                    Map<String, Object> anchor = new LinkedHashMap<>();
                    anchor.put("uid", String.valueOf(host.uid));
                    anchor.put("nickname", host.nickname);
                    anchors.add(anchor);
                }
            }
            return anchors;
        });
        backend.route("/pk/sendPKRequest", form -> {
            BackendStore.User sender = HomeApi.caller(store, form);
            VideoRoomApi.liveRoom(store, String.valueOf(sender.uid));
            BackendStore.LiveRoom other = VideoRoomApi.liveRoom(store, form.get("ouid"));
            if (other.hostUid == sender.uid || store.anchorPkOf(sender.uid) != null || store.anchorPkOf(other.hostUid) != null) {
                throw new LiveBackend.ApiError(ERROR_PK_BUSY, "对方正在PK中");
            }
            BackendStore.AnchorPk pk = new BackendStore.AnchorPk();
            pk.id = store.anchorPks.size() + 1;
            pk.suid = sender.uid;
            pk.ruid = other.hostUid;
            store.anchorPks.add(pk);
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("pk_id", pk.id);
            request.put("msg", Collections.singletonMap("nickname", sender.nickname));
            signal(sender.uid, pk.ruid, PK_REQUEST, request);
            return Collections.singletonMap("pk_id", pk.id);
        });
        // the invited anchor answers: 1 accepts, 2 refuses
        backend.route("/pk/responsePK", form -> {
            BackendStore.AnchorPk pk = pending(store, form.get("pk_id"));
            if (pk.ruid != QuararenApi.parseInt(form.get("uid"))) {
                throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "PK已失效");
            }
            boolean accepted = "1".equals(form.get("is_accept"));
            pk.finished = !accepted;
            signal(pk.ruid, pk.suid, accepted ? PK_ACCEPT : PK_REJECT, accepted
                    ? Collections.singletonMap("pk_id", pk.id) : Collections.singletonMap("msg", "对方拒绝了你的PK邀请"));
            return Collections.singletonMap("pk_id", pk.id);
        });
        // the inviter mixes both streams: the PK starts in both rooms and ends after pkSeconds
        backend.route("/pk/sureToMix", form -> {
            BackendStore.AnchorPk pk = pending(store, form.get("pk_id"));
            if (pk.suid != HomeApi.caller(store, form).uid) {
                throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "PK已失效");
            }
            pk.started = true;
            BackendStore.LiveRoom sroom = store.liveRoomOf(pk.suid);
            BackendStore.LiveRoom rroom = store.liveRoomOf(pk.ruid);
            sroom.pkUid = pk.ruid;
            rroom.pkUid = pk.suid;
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("suid", String.valueOf(pk.suid));
            msg.put("ruid", String.valueOf(pk.ruid));
            msg.put("splayUrl", playUrls(sroom));
            msg.put("rplayUrl", playUrls(rroom));
            pkMessage(store, pk, PK_START, msg);
            PK_CLOCK.schedule(() -> {
                synchronized (store) {
                    finishPk(store, pk);
                }
            }, store.pkSeconds, TimeUnit.SECONDS);
            return null;
        });
        // the anchor's PK player plays the opponent's stream
        backend.route("/live/getSmPushUrl", form -> {
            Map<String, String> body = VideoRoomApi.json(form);
            GalmetoApi.signedIn(store, body);
            return Collections.singletonMap("pushUrl", VideoRoomApi.streamUrl(VideoRoomApi.liveRoom(store, body.get("suid"))));
        });
        // a viewer entering a room in PK: both rooms' streams
        backend.route("/pk/getPKsteamurl", form -> {
            HomeApi.caller(store, form);
            BackendStore.AnchorPk pk = store.anchorPkOf(VideoRoomApi.liveRoom(store, form.get("auid")).hostUid);
            if (pk == null || !pk.started) {
                throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "主播不在PK中");
            }
            Map<String, Object> streams = new LinkedHashMap<>();
            streams.put("is_new_pk", 1);
            streams.put("suid", pk.suid);
            streams.put("splayUrl", playUrls(store.liveRoomOf(pk.suid)));
            streams.put("rplayUrl", playUrls(store.liveRoomOf(pk.ruid)));
            return streams;
        });
    }

    /** A gift to an anchor in PK counts for their side; both rooms are told the scores. */
    static void pkGift(BackendStore store, BackendStore.User anchor, long amount) {
        BackendStore.AnchorPk pk = store.anchorPkOf(anchor.uid);
        if (pk == null || !pk.started) {
            return;
        }
        if (pk.suid == anchor.uid) {
            pk.sscore += amount;
        } else {
            pk.rscore += amount;
        }
        pkMessage(store, pk, PK_PROGRESS, scores(pk));
    }

    private static void finishPk(BackendStore store, BackendStore.AnchorPk pk) {
        if (pk.finished) {
            return;
        }
        pk.finished = true;
        Map<String, Object> result = scores(pk);
        result.put("winner", pk.sscore == pk.rscore ? "" : String.valueOf(pk.sscore > pk.rscore ? pk.suid : pk.ruid));
        pkMessage(store, pk, PK_FINISH, result);
        for (BackendStore.LiveRoom room : store.liveRooms()) {
            if (room.hostUid == pk.suid || room.hostUid == pk.ruid) {
                room.pkUid = 0;
            }
        }
    }

    private static Map<String, Object> scores(BackendStore.AnchorPk pk) {
        Map<String, Object> scores = new LinkedHashMap<>();
        scores.put("pk_id", pk.id);
        scores.put("suid", String.valueOf(pk.suid));
        scores.put("ruid", String.valueOf(pk.ruid));
        scores.put("sscore", pk.sscore);
        scores.put("rscore", pk.rscore);
        return scores;
    }

    private static BackendStore.AnchorPk pending(BackendStore store, String id) throws LiveBackend.ApiError {
        for (BackendStore.AnchorPk pk : store.anchorPks) {
            if (String.valueOf(pk.id).equals(id) && !pk.finished && !pk.started) {
                return pk;
            }
        }
        throw new LiveBackend.ApiError(VideoRoomApi.ERROR_PARAM, "PK已失效");
    }

    private static BackendStore.LinkMic linkOf(BackendStore store, int anchor) {
        for (BackendStore.LinkMic link : store.linkMics) {
            if (link.anchor == anchor) {
                return link;
            }
        }
        return null;
    }

    /** The stream a linked viewer pushes into the anchor's room. */
    static String linkStreamUrl(BackendStore.LiveRoom room, int viewer) {
        return VideoRoomApi.streamUrl(room) + "_" + viewer;
    }

    /** The room's stream as a player takes it: over HTTP and over RTMP. */
    private static List<String> playUrls(BackendStore.LiveRoom room) {
        String rtmp = VideoRoomApi.streamUrl(room);
        return Arrays.asList(rtmp.replace("rtmp://", "http://") + ".flv", rtmp);
    }

    private static void pkMessage(BackendStore store, BackendStore.AnchorPk pk, int userAction, Map<String, Object> msg) {
        for (BackendStore.LiveRoom room : store.liveRooms()) {
            if (room.hostUid == pk.suid || room.hostUid == pk.ruid) {
                roomMessage(room, userAction, msg);
            }
        }
    }

    /** A one-to-one signal from one user to another. */
    static void signal(int from, int to, int userAction, Map<String, ?> data) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("userAction", userAction);
        json.putAll(data);
        ImServer.get().send(IM_PREFIX + from, TIMConversationType.C2C, IM_PREFIX + to, custom(json), false);
    }

    /** A message to the room's group, sent by the server's own IM account, which joins it. */
    private static void roomMessage(BackendStore.LiveRoom room, int userAction, Map<String, Object> msg) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("userAction", userAction);
        json.put("msg", msg);
        ImServer.get().join(SERVER_IM, room.id);
        ImServer.get().send(SERVER_IM, TIMConversationType.Group, room.id, custom(json), false);
    }

    private static TIMMessage custom(Map<String, Object> json) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }
}
