/*
 * Stand-in for the kiosk backend: the free-article meter of a device.
 */
package kiosk;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Articles {

    /** The allowance of a user with a subscription: no limit. */
    private static final int UNLIMITED = 1000;

    /** Call=get: how many articles the device may still open, from the store's free articles less those it read. */
    static Reply remaining(Request request) {
        KioskData.Store store = KioskServer.data.store(request.param("StoreKey"));
        if (store == null)
            return Reply.status(404, "no store " + request.param("StoreKey"));
        KioskData.User user = KioskServer.data.sessions.get(request.device());
        int total = user != null && user.subscription != null ? UNLIMITED : store.freeArticles;
        int read = new HashSet<>(KioskServer.data.reads.getOrDefault(request.device(), List.of())).size();
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("availableMonth", Math.max(0, total - read));
        dto.put("availablePermanent", 0);
        dto.put("totalMonth", total);
        dto.put("read", read);
        return Reply.json(dto);
    }
}
