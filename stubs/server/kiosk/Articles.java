/*
 * Stand-in for the kiosk backend: the free-article meter of a device and the articles it has read.
 */
package kiosk;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.time.YearMonth;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Articles {

    /** The month's allowance of a user with a subscription: no limit. */
    private static final int UNLIMITED = 1000;

    private static Set<Long> reads(Request request) {
        return KioskServer.data.reads.computeIfAbsent(request.device() + " " + YearMonth.now(), key -> ConcurrentHashMap.newKeySet());
    }

    /** Call=get: how many articles the device may still open this month. */
    static Reply remaining(Request request) {
        KioskData.Store store = KioskServer.data.store(request.param("StoreKey"));
        if (store == null)
            return Reply.status(404, "no store " + request.param("StoreKey"));
        KioskData.User user = KioskServer.data.sessions.get(request.device());
        int total = user != null && user.subscription != null ? UNLIMITED : store.freeArticles;
        int read = reads(request).size();
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("availableMonth", Math.max(0, total - read));
        dto.put("availablePermanent", 0);
        dto.put("totalMonth", total);
        dto.put("read", read);
        return Reply.json(dto);
    }

    /** Call=read&article=<id>: records that the device has read the article. */
    static Reply read(Request request) throws IOException {
        for (KioskData.Edition edition : KioskServer.data.editions)
            for (JsonElement article : KioskServer.data.articles(edition))
                if (article.getAsJsonObject().get("articleId").getAsLong() == request.number("article")) {
                    reads(request).add(request.number("article"));
                    Map<String, String> dto = new LinkedHashMap<>();
                    dto.put("status", "1");
                    dto.put("output", String.valueOf(request.number("article")));
                    return Reply.json(dto);
                }
        return Reply.status(404, "no article " + request.param("article"));
    }
}
