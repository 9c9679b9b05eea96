package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The back-end stand-in's ranks computed from the store's spends (galmeto stack): an anchor's
 * guards (the users who gave them gifts) and the voice-room rank.
 */
final class RankApi {

    private RankApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        // posi is the page's kind (guard, contribution, diamonds: the same sums in other units);
        // type 1 the day, 2 the week, 4 the month, 3 all time
        backend.route("/v1/q1160/balanceRank", form -> {
            BackendStore.User anchor = store.user(QuararenApi.parseInt(form.get("auid")));
            if (anchor == null) {
                throw new LiveBackend.ApiError(HomeApi.ERROR_NO_USER, "用户不存在");
            }
            Map<Integer, Long> totals = givers(store, anchor.uid, since(form.get("type"), "1", "2", "4"));
            List<Map<String, Object>> list = new ArrayList<>();
            long above = 0;
            long sum = 0;
            for (Map.Entry<Integer, Long> entry : ranked(totals)) {
                BackendStore.User guard = store.user(entry.getKey());
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("uid", String.valueOf(guard.uid));
                model.put("nickname", guard.nickname);
                model.put("avatar", guard.avatar);
                model.put("level", guard.level);
                model.put("sex", QuararenApi.parseInt(guard.sex));
                model.put("amount", String.valueOf(entry.getValue()));
                model.put("diff_amount", String.valueOf(list.isEmpty() ? 0 : above - entry.getValue()));
                list.add(model);
                above = entry.getValue();
                sum += entry.getValue();
            }
            Map<String, Object> rank = new LinkedHashMap<>();
            rank.put("nickname", anchor.nickname);
            rank.put("avatar", anchor.avatar);
            rank.put("level", anchor.level);
            rank.put("sex", QuararenApi.parseInt(anchor.sex));
            rank.put("num", list.size());
            rank.put("shell", String.valueOf(sum));
            rank.put("list", list);
            return rank;
        });
        // the audio rooms' rank: posi 1 the rooms by the gifts their hosts were given, 2 the users
        // by the gifts they gave those hosts; type 1 the day, 2 the week, 3 the month
        backend.route("/voice/chat/rank", form -> {
            boolean charm = "1".equals(form.get("posi"));
            long since = since(form.get("type"), "1", "2", "3");
            Map<Integer, Long> totals = new LinkedHashMap<>();
            for (BackendStore.Spend spend : store.spends) {
                if (store.roomOf(spend.to) != null && spend.time >= since) {
                    totals.merge(charm ? spend.to : spend.from, spend.amount, Long::sum);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, Long> entry : ranked(totals)) {
                BackendStore.User user = store.user(entry.getKey());
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("uid", String.valueOf(user.uid));
                model.put("nickname", charm ? store.roomOf(user.uid).name : user.nickname);
                model.put("avatar", user.avatar);
                model.put("level", QuararenApi.parseInt(user.level));
                model.put("amount", String.valueOf(entry.getValue()));
                list.add(model);
            }
            Map<String, Object> rank = new LinkedHashMap<>();
            rank.put("list", list);
            rank.put("total", String.valueOf(list.size()));
            return rank;
        });
    }

    /** The start of the period a type names (its day, week and month values); else all time. */
    private static long since(String type, String day, String week, String month) {
        LocalDate today = LocalDate.now();
        LocalDate from = day.equals(type) ? today : week.equals(type) ? today.with(DayOfWeek.MONDAY)
                : month.equals(type) ? today.withDayOfMonth(1) : null;
        return from == null ? 0 : from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** What each user gave the receiver in gifts since the time, by giver. */
    static Map<Integer, Long> givers(BackendStore store, int receiver, long since) {
        Map<Integer, Long> totals = new LinkedHashMap<>();
        for (BackendStore.Spend spend : store.spends) {
            if (spend.to == receiver && spend.time >= since) {
                totals.merge(spend.from, spend.amount, Long::sum);
            }
        }
        return totals;
    }

    static List<Map.Entry<Integer, Long>> ranked(Map<Integer, Long> totals) {
        List<Map.Entry<Integer, Long>> ranked = new ArrayList<>(totals.entrySet());
        ranked.sort(Map.Entry.<Integer, Long>comparingByValue().reversed());
        return ranked;
    }
}
