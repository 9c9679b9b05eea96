package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** The back-end stand-in's state, kept in memory. */
public class BackendStore {

    public static class User {
        public int uid;
        public String account;
        public String password;
        public String nickname;
        public String avatar = "";
        public String sex = "1";
        public String level = "1";
        public String sign = "";
        public long coin;
        public long income;
        public boolean tourist;
        public boolean recharged;
        public String vipLevel = "0";
        /** the birthday the profile editor sends as age */
        public String age = "";
        /** real-name state as /live/getAuthInfo answers it: "0" none, "2" waiting for review, "1" verified */
        public String authStatus = "0";
    }

    public static class Gift {
        public int id;
        public String name;
        public long price;
    }

    public static class Room {
        public String id;
        public String name;
        public int hostUid;
        public String password = "";
        /** the room's notice, shown on the public screen on joining */
        public String notice = "";
        /** the hall's label the room is listed under; 0 is none */
        public int label;
        /** seat number (1..8) to the user on it */
        public final Map<Integer, Integer> seats = new java.util.TreeMap<>();
        public final java.util.Set<Integer> audience = new java.util.LinkedHashSet<>();
        /** the public-screen history the room keeps, oldest first */
        public final java.util.List<Map<String, Object>> history = new java.util.ArrayList<>();
    }

    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new LinkedHashMap<>();
    private final Map<String, Boolean> switches = new LinkedHashMap<>();
    /** The public-screen announcements every user is shown. */
    public final java.util.List<String> announcements = new java.util.ArrayList<>();
    private int nextUid = 100001;

    /** A login code sent by SMS: its id, the phone, the code, the purpose (type). */
    public static class Sms {
        public String id;
        public String phone;
        public String code;
        public String type;
    }

    /** The SMS codes sent and not used yet, oldest first. */
    public final java.util.List<Sms> smsSent = new java.util.ArrayList<>();

    public BackendStore() {
        addGift(1, "玫瑰", 10);
        addGift(2, "跑车", 520);
    }

    public Gift addGift(int id, String name, long price) {
        Gift gift = gift(id, name, price);
        gifts.put(id, gift);
        return gift;
    }

    private static Gift gift(int id, String name, long price) {
        Gift gift = new Gift();
        gift.id = id;
        gift.name = name;
        gift.price = price;
        return gift;
    }

    public Room addRoom(String id, String name, User host) {
        Room room = new Room();
        room.id = id;
        room.name = name;
        room.hostUid = host.uid;
        rooms.put(id, room);
        return room;
    }

    public Room room(String id) {
        return rooms.get(id);
    }

    public Gift gift(int id) {
        return gifts.get(id);
    }

    public User addUser(String account, String password, String nickname) {
        User user = new User();
        user.uid = nextUid++;
        user.account = account;
        user.password = password;
        user.nickname = nickname;
        users.put(user.uid, user);
        return user;
    }

    /** A new guest account, which has no password and is known only by its tokens. */
    public User addTourist() {
        User user = addUser(null, null, null);
        user.account = "tourist:" + user.uid;
        user.nickname = "游客" + user.uid;
        user.tourist = true;
        return user;
    }

    /** Turns a feature switch (a position or key the app asks about) on or off. */
    public void setSwitch(String name, boolean on) {
        switches.put(name, on);
    }

    /** Whether a switch is on; a switch never set is off. */
    public boolean isOn(String name) {
        return switches.getOrDefault(name, false);
    }

    public java.util.Collection<Gift> gifts() {
        return gifts.values();
    }

    public User findByAccount(String account) {
        for (User user : users.values()) {
            if (account.equals(user.account)) {
                return user;
            }
        }
        return null;
    }

    public User user(int uid) {
        return users.get(uid);
    }

    /** A new session token for the user. */
    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.uid);
        return token;
    }

    /** The user a token belongs to, or null. */
    public User userOfToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    // ---- what the main tabs list: live rooms, follows, banners, dynamics, notices, gifts given, draws ----

    /** A video live room (an avroom of the /live/ API); audio rooms are {@link Room}s. */
    public static class LiveRoom {
        public String id;
        public int hostUid;
        public String title = "";
        public String cover = "";
        public String password = "";
        /** the list it shows in besides hot, new and following: "lt" (chat) or "cy" (talent) */
        public String category = "";
        /** the anchor it is in a PK with; 0 when none */
        public int pkUid;
        /** where the anchor went live from, as the go-live call gives it */
        public String address = "";
        public final long startedAt = System.currentTimeMillis();
        public final java.util.Set<Integer> audience = new java.util.LinkedHashSet<>();
    }

    public static class Banner {
        public String img = "";
        public String title = "";
        public String href = "";
    }

    /** A moment in the square: type "1" is a photo, else a video; img is its picture or cover. */
    public static class Dynamic {
        public int id;
        public int uid;
        public String content = "";
        public String img = "";
        public String type = "1";
        public final long time = System.currentTimeMillis();
        public final java.util.Set<Integer> likes = new java.util.LinkedHashSet<>();
    }

    /** An official notice: type 1 system, 2 activity; uid 0 is for everyone. */
    public static class Notice {
        public int type;
        public int uid;
        public String text = "";
        public String icon = "";
        public final long time = System.currentTimeMillis();
    }

    /** Diamonds one user gave another (gifts), when. */
    public static class Spend {
        public int from;
        public int to;
        public long amount;
        public final long time = System.currentTimeMillis();
    }

    /** Free card draws (the match page) a user has each day. */
    public static final int FREE_DRAWS_PER_DAY = 10;

    private final Map<String, LiveRoom> liveRooms = new LinkedHashMap<>();
    private final Map<Integer, java.util.Set<Integer>> follows = new LinkedHashMap<>();
    private final Map<String, Integer> draws = new LinkedHashMap<>();
    public final java.util.List<Banner> banners = new java.util.ArrayList<>();
    public final java.util.List<Dynamic> dynamics = new java.util.ArrayList<>();
    public final java.util.List<Notice> notices = new java.util.ArrayList<>();
    public final java.util.List<Spend> spends = new java.util.ArrayList<>();

    public java.util.Collection<User> users() {
        return users.values();
    }

    public java.util.Collection<Room> rooms() {
        return rooms.values();
    }

    /** The host goes live in a new video room. */
    public LiveRoom startLive(String id, User host, String title) {
        LiveRoom room = new LiveRoom();
        room.id = id;
        room.hostUid = host.uid;
        room.title = title;
        liveRooms.put(id, room);
        return room;
    }

    public java.util.Collection<LiveRoom> liveRooms() {
        return liveRooms.values();
    }

    /** The video room the user is live in, or null. */
    public LiveRoom liveRoomOf(int uid) {
        for (LiveRoom room : liveRooms.values()) {
            if (room.hostUid == uid) {
                return room;
            }
        }
        return null;
    }

    /** The audio room the user hosts, or null. */
    public Room roomOf(int uid) {
        for (Room room : rooms.values()) {
            if (room.hostUid == uid) {
                return room;
            }
        }
        return null;
    }

    public void follow(int uid, int target, boolean on) {
        java.util.Set<Integer> set = follows.computeIfAbsent(uid, k -> new java.util.LinkedHashSet<>());
        if (on) {
            set.add(target);
        } else {
            set.remove(target);
        }
    }

    /** The uids the user follows. */
    public java.util.Set<Integer> following(int uid) {
        return follows.getOrDefault(uid, java.util.Collections.emptySet());
    }

    public int fansCount(int uid) {
        int fans = 0;
        for (java.util.Set<Integer> set : follows.values()) {
            fans += set.contains(uid) ? 1 : 0;
        }
        return fans;
    }

    public void recordSpend(User from, User to, long amount) {
        Spend spend = new Spend();
        spend.from = from.uid;
        spend.to = to.uid;
        spend.amount = amount;
        spends.add(spend);
    }

    /** The host's video room closes. */
    public void endLive(String id) {
        liveRooms.remove(id);
    }

    /** A user's report of another: who, whom, why. */
    public static class Report {
        public int from;
        public int to;
        public String reason;
    }

    public final java.util.List<Report> reports = new java.util.ArrayList<>();

    public void report(int from, int to, String reason) {
        Report report = new Report();
        report.from = from;
        report.to = to;
        report.reason = reason;
        reports.add(report);
    }

    /** Free draws the user has left today. */
    public int freeDrawsLeft(int uid) {
        return FREE_DRAWS_PER_DAY - draws.getOrDefault(uid + "@" + java.time.LocalDate.now(), 0);
    }

    public void useFreeDraw(int uid) {
        draws.merge(uid + "@" + java.time.LocalDate.now(), 1, Integer::sum);
    }

    /** A new moment of the author's in the square, with the next id. */
    public Dynamic addDynamic(User author, String type, String content) {
        Dynamic dynamic = new Dynamic();
        dynamic.id = dynamics.size() + 1;
        dynamic.uid = author.uid;
        dynamic.type = type;
        dynamic.content = content;
        dynamics.add(dynamic);
        return dynamic;
    }

    /** The moment with the id, or null. */
    public Dynamic dynamic(int id) {
        for (Dynamic dynamic : dynamics) {
            if (dynamic.id == id) {
                return dynamic;
            }
        }
        return null;
    }

    // ---- voice room screen: seats, moderation, public screen ----

    /** What an audio room's screen changes: seat locks, managers, the muted, the blacklist, applications. */
    public static class VoiceState {
        /** seat number to its status: 2 is locked (its mic off) */
        public final Map<Integer, Integer> seatStatus = new java.util.HashMap<>();
        public final java.util.Set<Integer> managers = new java.util.LinkedHashSet<>();
        /** the users who may not speak on the public screen */
        public final java.util.Set<Integer> muted = new java.util.LinkedHashSet<>();
        public final java.util.Set<Integer> blacklist = new java.util.LinkedHashSet<>();
        /** who applied for a seat, oldest first */
        public final java.util.List<Integer> applies = new java.util.ArrayList<>();
        /** 1 while the public screen is closed */
        public int closeChat;
        public final long openedAt = System.currentTimeMillis();
    }

    private final Map<String, VoiceState> voiceStates = new LinkedHashMap<>();
    /** The users each user has blocked. */
    public final Map<Integer, java.util.Set<Integer>> blocked = new LinkedHashMap<>();
    /** The emoji the rooms offer: group id, emoji id, name. */
    public final java.util.List<Object[]> emojis = new java.util.ArrayList<>(java.util.Arrays.asList(
            new Object[]{1, 1, "骰子"}, new Object[]{1, 2, "微笑"}));

    public VoiceState voice(String roomId) {
        return voiceStates.computeIfAbsent(roomId, k -> new VoiceState());
    }

    /** The audio room ends: it leaves the hall. */
    public void closeRoom(String id) {
        rooms.remove(id);
        voiceStates.remove(id);
    }

    // ---- voice room features: room settings, gifts and charm, luck coins, backpacks ----

    /** What an audio room keeps besides its name, notice, label and password. */
    public static class RoomExtra {
        /** the cover: the URL of its upload, a default one until then */
        public String icon = "default_cover.png";
        public String backdrop = "";
        public String topic = "";
        /** the mic mode: 0 four seats, 1 eight */
        public int type = 1;
        /** 0 anyone may take a seat, 1 only the invited */
        public int way;
        /** the hat game (charm_type): 1 on */
        public int hat;
        /** the room's kind (room_type): 0 a party room, 1 a guild room (it offers the heart PK), 2 a radio room */
        public int roomType;
        /** the charm each user got in the room since its last clearing */
        public final Map<Integer, Long> charm = new LinkedHashMap<>();
    }

    /** A gift given in an audio room, which its ranks count. */
    public static class RoomGift {
        public String roomId;
        public int from;
        public int to;
        public long amount;
        public final long time = System.currentTimeMillis();
    }

    /** A chest gift: its price buys one draw from its prizes, each a gift id with its weight. */
    public static class Chest {
        public Gift gift;
        public final Map<Integer, Integer> prizes = new LinkedHashMap<>();
    }

    private final Map<String, RoomExtra> roomExtras = new LinkedHashMap<>();
    public final java.util.List<RoomGift> roomGifts = new java.util.ArrayList<>();
    public final Map<Integer, Chest> chests = new LinkedHashMap<>();
    /** the lucky coins each user holds (diamonds exchanged 1:1) */
    public final Map<Integer, Long> luckCoins = new LinkedHashMap<>();
    /** the lucky gifts, paid with lucky coins; a send pays back a multiple of its cost, drawn by these weights */
    public final Map<Integer, Gift> luckyGifts = new LinkedHashMap<>();
    public final Map<Integer, Integer> luckyMultiples = new LinkedHashMap<>();

    {
        luckyGifts.put(201, gift(201, "幸运草", 10));
        luckyMultiples.put(0, 9);
        luckyMultiples.put(5, 1);
    }

    /** the guard gifts: a radio room's guards (of its host) may send them */
    public final Map<Integer, Gift> guardGifts = new LinkedHashMap<>();

    {
        guardGifts.put(301, gift(301, "守护之心", 100));
    }

    /** the noble gifts: listed to all, sent by nobles only (no user here becomes one) */
    public final Map<Integer, Gift> nobleGifts = new LinkedHashMap<>();

    {
        nobleGifts.put(401, gift(401, "王者之冠", 500));
    }
    public final java.util.Random random = new java.util.Random();

    {
        addChest(101, "幸运宝箱", 100, 1, 1, 2);
    }

    public RoomExtra extra(Room room) {
        return roomExtras.computeIfAbsent(room.id, id -> new RoomExtra());
    }

    /** A chest of the price whose prizes are the given gift ids, each with weight 1 unless given twice. */
    public Chest addChest(int id, String name, long price, int... prizeIds) {
        Chest chest = new Chest();
        chest.gift = new Gift();
        chest.gift.id = id;
        chest.gift.name = name;
        chest.gift.price = price;
        for (int prize : prizeIds) {
            chest.prizes.merge(prize, 1, Integer::sum);
        }
        chests.put(id, chest);
        return chest;
    }

    /** A guard kind a user can buy for a room's host: its price buys the days. */
    public static class GuardKind {
        public int id;
        public String name;
        public long price;
        public int days;
    }

    /** A user's guard of a room: its kind (grade), when it ends, the intimacy it has gathered. */
    public static class Guard {
        public int uid;
        public int grade;
        public long expires;
        public long intimacy;
    }

    /** A song: in the library everyone can pick from, or in a user's own play list. */
    public static class Song {
        public long id;
        public String name;
        public String singer = "";
        public String url;
        public String size = "0";
    }

    /** A red packet sent in a room: its diamonds split into count parts, each grabbed once. */
    public static class RedPacket {
        public int id;
        public String roomId;
        public int from;
        public long diamonds;
        public int count;
        public String text = "";
        /** when it can no longer be grabbed, in seconds: a day after it was sent */
        public final long expiresAt = System.currentTimeMillis() / 1000 + 86_400;
        /** the parts not grabbed yet */
        public final java.util.List<Long> parts = new java.util.ArrayList<>();
        /** who grabbed how much, in order, and when (seconds) */
        public final Map<Integer, Long> grabs = new LinkedHashMap<>();
        public final Map<Integer, Long> grabbedAt = new LinkedHashMap<>();
    }

    /** An egg prize a smash gave: which egg ("gold" or "silver"), whom, which gift, when. */
    public static class EggPrize {
        public String kind;
        public int uid;
        public Gift gift;
        public final long time = System.currentTimeMillis();
    }

    /** A heart PK in a room: seats 1, 2, 5 and 6 are the red team, the others the blue; gifts to them score. */
    public static class Pk {
        public int startUid;
        public String punishment = "";
        /** when the PK's time is up (ms) */
        public long endsAt;
        /** what each seated user got (the team's score) and what each user gave (the love rank) */
        public final Map<Integer, Long> scores = new LinkedHashMap<>();
        public final Map<Integer, Long> givers = new LinkedHashMap<>();
        /** 1 running, 2 punishment, 3 punishment over */
        public int status = 1;
    }

    public final java.util.List<GuardKind> guardKinds = new java.util.ArrayList<>();
    /** guards by room id */
    public final Map<String, java.util.List<Guard>> guards = new LinkedHashMap<>();
    public final java.util.List<Song> songLibrary = new java.util.ArrayList<>();
    /** each user's play list */
    public final Map<Integer, java.util.List<Song>> playLists = new LinkedHashMap<>();
    public final java.util.List<RedPacket> redPackets = new java.util.ArrayList<>();
    /** the diamonds a hammer of each egg costs, the hammers ("kind:uid") users hold, the prizes eggs give by weight */
    public final Map<String, Long> hammerPrices = new LinkedHashMap<>();
    public final Map<String, Integer> hammers = new LinkedHashMap<>();
    public final Map<Integer, Integer> eggPrizes = new LinkedHashMap<>();
    public final java.util.List<EggPrize> eggRecords = new java.util.ArrayList<>();
    /** the PK running in each room; the minutes and punishments a host picks from; the score each team level starts at */
    public final Map<String, Pk> pks = new LinkedHashMap<>();
    public final java.util.List<String> pkMinutes = new java.util.ArrayList<>(java.util.Arrays.asList("5", "10", "15"));
    public final java.util.List<String> pkPunishments = new java.util.ArrayList<>(java.util.Arrays.asList("唱一首歌", "学猫叫", "真心话"));
    public final long[] pkLevels = {0, 1000, 5000, 20000, 50000, 100000};
    /** seconds the losing team's punishment lasts */
    public int pkPunishSeconds = 60;
    /** seconds the overtime a PK's starter takes adds to the PK */
    public int pkOvertimeSeconds = 120;

    {
        addGuardKind(1, "骑士", 1000, 30);
        addGuardKind(2, "公爵", 5000, 30);
        addGuardKind(3, "国王", 20000, 30);
        hammerPrices.put("gold", 100L);
        hammerPrices.put("silver", 20L);
        eggPrizes.put(1, 3);
        eggPrizes.put(2, 1);
    }

    public GuardKind addGuardKind(int id, String name, long price, int days) {
        GuardKind kind = new GuardKind();
        kind.id = id;
        kind.name = name;
        kind.price = price;
        kind.days = days;
        guardKinds.add(kind);
        return kind;
    }

    public Song addSong(String name, String singer, String url) {
        Song song = new Song();
        song.id = songLibrary.size() + 1;
        song.name = name;
        song.singer = singer;
        song.url = url;
        songLibrary.add(song);
        return song;
    }

    /** A red packet the user sends in the room: equal parts, or random ones of at least 1 when lucky. */
    public RedPacket addRedPacket(Room room, User from, long diamonds, int count, boolean lucky) {
        RedPacket packet = new RedPacket();
        packet.id = redPackets.size() + 1;
        packet.roomId = room.id;
        packet.from = from.uid;
        packet.diamonds = diamonds;
        packet.count = count;
        long left = diamonds;
        for (int i = count; i > 0; i--) {
            long part = i == 1 ? left : lucky ? 1 + random.nextInt((int) Math.max(1, 2 * (left / i) - 1)) : left / i;
            packet.parts.add(part);
            left -= part;
        }
        redPackets.add(packet);
        return packet;
    }

    // ---- viewer room (h16): backpacks, combo gifts, danmaku price, shares, report reasons ----

    /** Gifts that are sent in combos (multi_click "1"); the rose is one. */
    public final java.util.Set<Integer> comboGifts = new java.util.HashSet<>(java.util.Collections.singleton(1));
    /** The effect video a gift plays in the room (a path of the stand-in's), by gift id. */
    public final Map<Integer, String> giftEffects = new LinkedHashMap<>(java.util.Collections.singletonMap(2, "/files/effect/2.mp4"));
    /** Coins a room danmaku costs. */
    public long danmakuPrice = 50;
    /** What the report dialog offers and the share panel's texts (%s is the anchor's name), as the start's host config answers them. */
    public final java.util.List<String> reportReasons = new java.util.ArrayList<>(java.util.Arrays.asList("色情低俗", "政治敏感", "诈骗广告"));
    public final java.util.List<String> shareTexts = new java.util.ArrayList<>(java.util.Collections.singletonList("%s正在直播，快来看看吧"));
    private final Map<Integer, Map<Integer, Integer>> backpacks = new LinkedHashMap<>();

    /** The user's backpack: gift id to the count held, in the order first put. */
    public Map<Integer, Integer> backpack(int uid) {
        return backpacks.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** Who shared whose room: the sharer's uid, then the anchor's. */
    public final java.util.List<int[]> shares = new java.util.ArrayList<>();

    /** Free gifts (the rose) each user may give a day, and how many each has given today. */
    public static final int FREE_GIFTS_PER_DAY = 3;
    private final Map<String, Integer> freeGiftsGiven = new LinkedHashMap<>();

    public int freeGiftsLeft(int uid) {
        return FREE_GIFTS_PER_DAY - freeGiftsGiven.getOrDefault(uid + "@" + java.time.LocalDate.now(), 0);
    }

    public void giveFreeGift(int uid) {
        freeGiftsGiven.merge(uid + "@" + java.time.LocalDate.now(), 1, Integer::sum);
    }

    /** Pollen each user collected, and when last (one collect a minute). */
    public final Map<Integer, Integer> pollen = new LinkedHashMap<>();
    public final Map<Integer, Long> pollenCollectedAt = new LinkedHashMap<>();

    /** A red envelope put in a video room: its coins are shared by the first parts viewers who open it. */
    public static class RedEnvelope {
        public int from;
        public String roomId;
        public long coins;
        public int parts;
        public final long until = System.currentTimeMillis() + 60_000;
        /** who opened it, to the coins each got */
        public final Map<Integer, Long> opened = new LinkedHashMap<>();
    }

    public final java.util.List<RedEnvelope> redEnvelopes = new java.util.ArrayList<>();

    /** Coins an anchor offered a viewer (撩TA), by "anchor uid:viewer uid", until the viewer answers. */
    public final Map<String, Long> coinOffers = new java.util.concurrent.ConcurrentHashMap<>();

    /** The sender puts coins for parts viewers in the live room; null when the balance is too low. */
    public RedEnvelope sendRedEnvelope(User from, String roomId, long coins, int parts) {
        if (from.coin < coins || parts <= 0) {
            return null;
        }
        from.coin -= coins;
        RedEnvelope envelope = new RedEnvelope();
        envelope.from = from.uid;
        envelope.roomId = roomId;
        envelope.coins = coins;
        envelope.parts = parts;
        redEnvelopes.add(envelope);
        return envelope;
    }

    /** The goddess each user picked for today's draw, the one drawn, and the coins a right pick wins. */
    public final Map<Integer, Integer> pickedGoddess = new LinkedHashMap<>();
    public int drawnGoddess;
    public long pickAward = 100;

    // ---- start-up, main tabs, home hubs and user pages ----

    /** The newest app release the version check offers: versionCode, name, package URL, notes; type "1" forced, "2" optional. */
    public static class Release {
        public int code = 1;
        public String name = "1.0";
        public String url = "";
        public String updateType = "2";
        public String notes = "";
    }

    public final Release release = new Release();
    /** The boot (splash) image the start shows and the page it links to; empty shows none. */
    public String bootImg = "";
    public String bootUrl = "";

    /** An archive the app downloads after login (a game's resources): its version and URL. */
    public static class Resource {
        public int version;
        public String url;
    }

    /** The archives by their key in the resources answer: littleBeeNew, smashEggsNew, dogGame. */
    public final Map<String, Resource> resources = new LinkedHashMap<>();

    /** The audio rooms each user collected (favourites), by uid. */
    public final Map<Integer, java.util.Set<String>> collectedRooms = new LinkedHashMap<>();

    /** A broadcast on the square: type 2 a gift sent in a room, else a making-friends message. */
    public static class Broadcast {
        public int type;
        public int uid;
        public String content = "";
        public String roomId = "";
        /** the gift's receiver, gift and number (gift broadcasts) */
        public int toUid;
        public int giftId;
        public int giftNum;
    }

    /** The broadcasts, oldest first. */
    public final java.util.List<Broadcast> broadcasts = new java.util.ArrayList<>();

    /** The invite code (the inviter's uid) each user filled in. */
    public final Map<Integer, String> inviteCodes = new LinkedHashMap<>();

    // ---- Me pages: real name, feedback, titles and seat frames, room lists, fans club, gift records ----

    /** A real-name submission: the user's name, ID card number and phone. */
    public static class CardAuth {
        public int uid;
        public String name;
        public String cardId;
        public String phone;
    }

    /** Feedback and reports sent from the settings: a link (contact or page) and the text. */
    public static class Feedback {
        public int uid;
        public String link;
        public String content;
    }

    /**
     * A title (kind "label") or seat frame (kind "seat", in group "vip" or "activity") users may
     * wear, one of each kind at a time.
     */
    public static class Decoration {
        public int id;
        public String kind;
        public String group = "";
        public String name = "";
        public String img = "";
        public String periods = "";
    }

    /** A spend that was a gift: which gift and how many. */
    public static class GiftSpend extends Spend {
        public Gift gift;
        public int num;
    }

    /** A recharge offer shown at a position (1 the first-charge popup, 3 the room's VIP one): its id and art. */
    public static class ChargeOffer {
        public String id;
        public String img = "";
        public String button = "";
    }

    /** Renames of a fans club allowed each month. */
    public static final int FANS_RENAMES_PER_MONTH = 3;

    public final Map<Integer, CardAuth> cardAuths = new LinkedHashMap<>();
    public final java.util.List<Feedback> feedbacks = new java.util.ArrayList<>();
    public final java.util.List<Decoration> decorations = new java.util.ArrayList<>();
    /** the decoration ids each user has got */
    public final Map<Integer, java.util.Set<Integer>> owned = new LinkedHashMap<>();
    /** "uid:kind" to the decoration the user wears */
    public final Map<String, Integer> worn = new LinkedHashMap<>();
    /** "owner:list" (blacklist, nowords, admin) to the uids on it, with when each was added */
    public final Map<String, Map<Integer, Long>> managed = new LinkedHashMap<>();
    /** the recharge offer of each position */
    public final Map<Integer, ChargeOffer> offers = new LinkedHashMap<>();
    /** each anchor's fans club name */
    public final Map<Integer, String> fansNames = new LinkedHashMap<>();
    /** "uid@yyyy-MM" to the renames of the club that month */
    public final Map<String, Integer> fansRenames = new LinkedHashMap<>();

    public Decoration addDecoration(String kind, String group, String name) {
        Decoration decoration = new Decoration();
        decoration.id = decorations.size() + 1;
        decoration.kind = kind;
        decoration.group = group;
        decoration.name = name;
        decorations.add(decoration);
        return decoration;
    }

    /** The user's list of the name (blacklist, nowords, admin), uid to when added. */
    public Map<Integer, Long> managed(int owner, String list) {
        return managed.computeIfAbsent(owner + ":" + list, k -> new LinkedHashMap<>());
    }

    public void recordGift(User from, User to, Gift gift, int num) {
        GiftSpend spend = new GiftSpend();
        spend.from = from.uid;
        spend.to = to.uid;
        spend.amount = gift.price * num;
        spend.gift = gift;
        spend.num = num;
        spends.add(spend);
    }

    // ---- video anchor: announcements to anchors, link mic, PK between anchors ----

    /** The announcements anchors are shown on their pre-live page. */
    public final java.util.List<String> anchorAnnouncements = new java.util.ArrayList<>();

    /** A viewer's link mic with an anchor: asked for, accepted by the anchor, mixed into the stream. */
    public static class LinkMic {
        public int anchor;
        public int viewer;
        public boolean accepted;
        public boolean mixed;
    }

    public final java.util.List<LinkMic> linkMics = new java.util.ArrayList<>();

    /** A PK between two live anchors: the inviter (suid) and the invited (ruid), their scores from gifts. */
    public static class AnchorPk {
        public int id;
        public int suid;
        public int ruid;
        public boolean started;
        public boolean finished;
        public long sscore;
        public long rscore;
    }

    public final java.util.List<AnchorPk> anchorPks = new java.util.ArrayList<>();
    /** How long a PK runs, in seconds. */
    public long pkSeconds = 300;

    /** The PK the anchor is invited to, waiting in or fighting; or null. */
    public AnchorPk anchorPkOf(int uid) {
        for (AnchorPk pk : anchorPks) {
            if (!pk.finished && (pk.suid == uid || pk.ruid == uid)) {
                return pk;
            }
        }
        return null;
    }

    // ---- square, ranks, match and messages ----

    /** The video of each video moment (its URL), by the moment's id; img holds its cover. */
    public final Map<Integer, String> momentVideos = new LinkedHashMap<>();
}
