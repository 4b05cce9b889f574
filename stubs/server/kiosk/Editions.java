/*
 * Stand-in for the kiosk backend: a store's editions, their prices for a device, their files and downloads.
 */
package kiosk;

import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Editions {

    /**
     * Store/Generate.ashx?Store=<storeKey> (also 2.0/): the store's editions, newest first; with mode=personal
     * and a device whose user is logged in, only those that the device would pay for (its personal offers).
     */
    static Reply editions(Request request) throws IOException {
        boolean personal = "personal".equalsIgnoreCase(request.param("mode"));
        List<Map<String, Object>> answer = new ArrayList<>();
        for (KioskData.Edition edition : KioskServer.data.editions) {
            if (!edition.store.equalsIgnoreCase(request.param("Store")) || personal && !offered(edition, request.device()))
                continue;
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("id", edition.id);
            dto.put("title", edition.title);
            dto.put("description", edition.description);
            dto.put("thumbnail", request.base + "Magazines/" + edition.id + "/cover.png");
            dto.put("storeKitIdentifier", edition.storeKitIdentifier);
            dto.put("PromoUrl", edition.PromoUrl);
            dto.put("price", edition.price);
            dto.put("version", KioskServer.data.version(edition));
            dto.put("numberOfPages", edition.numberOfPages);
            dto.put("date", edition.date);
            answer.add(dto);
        }
        return Reply.json(answer);
    }

    private static boolean offered(KioskData.Edition edition, String device) {
        return KioskServer.data.sessions.containsKey(device) && new BigDecimal(KioskServer.data.price(edition, device)).signum() > 0;
    }

    /** Articles.ashx?Call=price&ID=<id>&device=: the edition's price for this device, a bare number. */
    static Reply price(Request request) {
        KioskData.Edition edition = KioskServer.data.edition(request.number("ID"));
        if (edition == null)
            return Reply.status(404, "no edition " + request.param("ID"));
        return Reply.json(new JsonPrimitive(new BigDecimal(KioskServer.data.price(edition, request.device()))));
    }

    /** Magazines/<id>/<file>: the edition's files; its articles with their images' addresses. */
    static Reply file(Request request) throws IOException {
        for (KioskData.Edition edition : KioskServer.data.editions)
            if (request.path.equals("Magazines/" + edition.id + "/articles.txt"))
                return Reply.json(KioskServer.data.articles(edition, request.base));
        return Reply.file(KioskServer.data.dir.resolve("Magazines"), request.path.substring("Magazines/".length()));
    }

    /** Download.aspx?Device=&Magazine=<id>[&Purchased=1]: records a purchase; the PDF when the device may have it. */
    static Reply download(Request request) throws IOException {
        KioskData.Edition edition = KioskServer.data.edition(request.number("Magazine"));
        if (edition == null)
            return Reply.status(404, "no edition " + request.param("Magazine"));
        if ("1".equals(request.param("Purchased")))
            KioskServer.data.purchases.computeIfAbsent(request.device(), device -> new HashSet<>()).add(edition.id);
        if (!KioskServer.data.free(edition, request.device()))
            return Reply.status(403, "edition " + edition.id + " is not bought");
        return Reply.file(KioskServer.data.folder(edition).resolve("Resources").resolve(edition.id + ".pdf"));
    }

    /** AppEditionValidation.ashx?device=&edition=<id>: whether the device may open the edition. */
    static Reply validate(Request request) {
        KioskData.Edition edition = KioskServer.data.edition(request.number("edition"));
        if (edition == null)
            return Reply.status(404, "no edition " + request.param("edition"));
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("edition", edition.id);
        dto.put("valid", KioskServer.data.free(edition, request.device()));
        return Reply.json(dto);
    }
}
