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
        /** seat number (1..8) to the user on it */
        public final Map<Integer, Integer> seats = new java.util.TreeMap<>();
        public final java.util.Set<Integer> audience = new java.util.LinkedHashSet<>();
    }

    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new LinkedHashMap<>();
    private final Map<String, Boolean> switches = new LinkedHashMap<>();
    /** The public-screen announcements every user is shown. */
    public final java.util.List<String> announcements = new java.util.ArrayList<>();
    private int nextUid = 100001;

    public BackendStore() {
        addGift(1, "玫瑰", 10);
        addGift(2, "跑车", 520);
    }

    public Gift addGift(int id, String name, long price) {
        Gift gift = new Gift();
        gift.id = id;
        gift.name = name;
        gift.price = price;
        gifts.put(id, gift);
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
}
