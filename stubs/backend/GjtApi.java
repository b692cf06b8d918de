// Stand-in for the app's backend server: the 桂建通 (construction workers) endpoints.
package backend;

import static backend.BackendServer.ok;
import static backend.BackendServer.rows;
import static backend.Store.str;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** gjt/*: banks, card binding, attendance and salary pages; only for 桂建通 users (regSource 1). */
class GjtApi {
    private static final int PAGE_SIZE = 10;
    private final BackendServer server;
    private final Store store;

    GjtApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("GET", "gjt/bank/list", r -> {
            gjtUser(r);
            return rows(store.seed("banks"));
        });
        server.route("POST", "gjt/card/bind", this::bindCard);
        server.route("GET", "gjt/attendance/list", r -> records(r, "attendance", "dateTime"));
        server.route("GET", "gjt/salary/list", r -> records(r, "salaries", "month"));
    }

    private static JsonObject gjtUser(Req r) {
        JsonObject user = r.user();
        if (user.get("regSource").getAsInt() != 1) {
            throw new Fail(400, "您不是桂建通用户，请使用桂建通账户登录");
        }
        return user;
    }

    /** Body {bankId, accNum, imei}: a known bank and an account number of at least 16 digits. */
    private Object bindCard(Req r) {
        JsonObject user = gjtUser(r);
        boolean bank = false;
        for (JsonElement b : store.seed("banks")) {
            bank |= str(b.getAsJsonObject(), "id").equals(r.field("bankId"));
        }
        if (!bank) {
            throw new Fail(400, "请选择开户银行");
        }
        if (!r.field("accNum").matches("\\d{16,}")) {
            throw new Fail(400, "银行卡号不正确");
        }
        user.addProperty("bankId", r.field("bankId"));
        user.addProperty("accNum", r.field("accNum"));
        return ok("绑定成功", null);
    }

    /** The user's records of a seed list, newest first, in pages of 10 from page 0. */
    private Object records(Req r, String list, String order) {
        JsonObject user = gjtUser(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : store.seed(list)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (item.get("userId").getAsInt() == user.get("id").getAsInt()) {
                item.addProperty("name", str(user, "factName"));
                item.addProperty("idCard", str(user, "idcard"));
                mine.add(item);
            }
        }
        mine.sort(Comparator.comparing((JsonObject o) -> str(o, order)).reversed());
        return rows(BackendServer.page(mine, r.queryInt("page", 0), PAGE_SIZE));
    }
}
