/*
 * Stand-in for the kiosk backend: subscriptions, vouchers and member codes, kept per device.
 */
package kiosk;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class Buying {

    /** Call=subscriptions: the subscriptions the stores sell. */
    static Reply subscriptions(Request request) {
        return Reply.json(KioskServer.data.subscriptions);
    }

    /** Call=activesubscriptions: the subscriptions of the device and of its logged-in user. */
    static Reply activeSubscriptions(Request request) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (JsonObject subscription : KioskServer.data.subscriptions(request.device())) {
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("subscription", subscription);
            answer.add(dto);
        }
        return Reply.json(answer);
    }

    /**
     * Call=subscribe&subscribeid=&options=&transactionid=&purchasetoken=: records a subscription bought in
     * the store for the device. {"output":"1"}, or "0" for an unknown subscription or a missing token.
     */
    static Reply subscribe(Request request) {
        for (JsonObject subscription : KioskServer.data.subscriptions)
            if (subscription.get("id").getAsLong() == request.number("subscribeid") && !request.param("purchasetoken").isEmpty()) {
                hold(request.device(), subscription);
                return Reply.output(true);
            }
        return Reply.output(false);
    }

    /**
     * Coupons.ashx?method=check&edition=<id>: whether the device has claimed the edition;
     * method=claim&couponcode=<code>: claims the code's edition for the device.
     * {"status":"1"|"0","dataItems":[{"ID","Title"}]}: "0" and no items for a wrong code or an unclaimed edition.
     */
    static Reply coupons(Request request) {
        KioskData.Edition edition = null;
        if ("check".equalsIgnoreCase(request.param("method"))) {
            if (KioskServer.data.claims.getOrDefault(request.device(), new HashSet<>()).contains(request.number("edition")))
                edition = KioskServer.data.edition(request.number("edition"));
        } else if ("claim".equalsIgnoreCase(request.param("method"))) {
            for (KioskData.Voucher voucher : KioskServer.data.vouchers)
                if (voucher.code.equalsIgnoreCase(request.param("couponcode").trim()))
                    edition = KioskServer.data.edition(voucher.edition);
            if (edition != null)
                KioskServer.data.claims.computeIfAbsent(request.device(), device -> new HashSet<>()).add(edition.id);
        } else
            return Reply.status(404, "no method " + request.param("method"));
        List<Map<String, String>> items = new ArrayList<>();
        if (edition != null) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("ID", String.valueOf(edition.id));
            item.put("Title", edition.title);
            items.add(item);
        }
        Map<String, Object> voucher = new LinkedHashMap<>();
        voucher.put("status", edition != null ? "1" : "0");
        voucher.put("dataItems", items);
        return Reply.json(voucher);
    }

    /** Code.ashx?Code=&Device=&Store=: a member code gives the device its subscription. {"output":"1"|"0"} */
    static Reply memberCode(Request request) {
        for (KioskData.MemberCode code : KioskServer.data.memberCodes)
            if (code.code.equalsIgnoreCase(request.param("Code").trim())) {
                hold(request.device(), code.subscription);
                return Reply.output(true);
            }
        return Reply.output(false);
    }

    private static void hold(String device, JsonObject subscription) {
        List<JsonObject> held = KioskServer.data.deviceSubscriptions.computeIfAbsent(device, key -> new CopyOnWriteArrayList<>());
        if (!held.contains(subscription))
            held.add(subscription);
    }
}
