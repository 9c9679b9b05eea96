package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The back-end stand-in's endpoints of the account pages (galmeto stack): the user search. */
final class AccountApi {

    /** Users per page of the search. */
    static final int SEARCH_PAGE = 20;

    private AccountApi() {
    }

    static void register(LiveBackend backend) {
        BackendStore store = backend.store();
        // kws matches a user's id exactly or a part of the nickname, in any case
        backend.route("/q100/search", form -> {
            BackendStore.User caller = HomeApi.caller(store, form);
            String kws = form.getOrDefault("kws", "").trim().toLowerCase(Locale.ROOT);
            List<Map<String, Object>> list = new ArrayList<>();
            for (BackendStore.User user : store.users()) {
                String nickname = user.nickname == null ? "" : user.nickname.toLowerCase(Locale.ROOT);
                if (!kws.isEmpty() && (String.valueOf(user.uid).equals(kws) || nickname.contains(kws))) {
                    list.add(HomeApi.searchModel(store, caller, user));
                }
            }
            return new LiveBackend.Page(list, QuararenApi.parseInt(form.get("page")), SEARCH_PAGE);
        });
    }
}
