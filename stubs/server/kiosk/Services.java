/*
 * Stand-in for the kiosk backend: the services menu's calls (FAQ, contact, app pages, intro images),
 * the push filter each device keeps and the messages users send (reviews, contact form).
 */
package kiosk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

final class Services {

    /** The messages sent from each device. */
    private static final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();

    /** The store's entry of services.json, or an empty one. */
    private static JsonObject store(String storeKey) throws IOException {
        JsonObject all = JsonParser.parseString(KioskData.text(KioskServer.data.dir.resolve("services.json"))).getAsJsonObject();
        JsonElement store = all.get(storeKey.toLowerCase());
        return store == null ? new JsonObject() : store.getAsJsonObject();
    }

    /** Articles.ashx?Call=faq&StoreKey=: [{"question","answer"}] */
    static Reply faq(Request request) throws IOException {
        JsonElement faq = store(request.param("StoreKey")).get("faq");
        return Reply.json(faq == null ? new JsonArray() : faq);
    }

    /** Articles.ashx?Call=contact&StoreKey=: {"contactOutput": the contact page's HTML, "" for none} */
    static Reply contact(Request request) throws IOException {
        JsonElement contact = store(request.param("StoreKey")).get("contact");
        Map<String, String> dto = new LinkedHashMap<>();
        dto.put("contactOutput", contact == null ? "" : contact.getAsString());
        return Reply.json(dto);
    }

    /** AppContent.ashx?storeKey=&apppage=<n>: the store's app page n (1 terms of use, 2 privacy policy), HTML. */
    static Reply appContent(Request request) throws IOException {
        return Reply.file(KioskServer.data.dir.resolve("Pages"), request.param("storeKey").toLowerCase() + "_" + request.number("apppage") + ".html");
    }

    /** HelpImages.ashx?StoreKey=&istablet=<0|1>: the addresses of the intro images for a phone or a tablet. */
    static Reply helpImages(Request request) throws IOException {
        JsonArray answer = new JsonArray();
        JsonObject images = store(request.param("StoreKey")).getAsJsonObject("helpImages");
        if (images != null && images.has(request.param("istablet")))
            for (JsonElement image : images.getAsJsonArray(request.param("istablet")))
                answer.add(request.base + image.getAsString());
        return Reply.json(answer);
    }

    /** Help/<file>: an intro image. */
    static Reply helpFile(Request request) throws IOException {
        return Reply.file(KioskServer.data.dir.resolve("Help"), request.path.substring("Help/".length()));
    }

    /**
     * PushFilters.ashx?Device=&AppID=[&Off=<ids>]: the IDs of the categories (Categories.ashx) whose push
     * messages the device has switched off for the app; with Off (comma-separated, may be empty) it keeps those.
     */
    static Reply pushFilters(Request request) {
        String key = request.param("Device") + "/" + request.param("AppID");
        if (request.has("Off")) {
            Set<Integer> off = new TreeSet<>();
            for (String id : request.param("Off").split(","))
                if (!id.trim().isEmpty())
                    off.add(Integer.parseInt(id.trim()));
            KioskServer.data.pushOff.put(key, off);
        }
        return Reply.json(KioskServer.data.pushOff.getOrDefault(key, Set.of()));
    }

    /**
     * AppReview.ashx?Device=&StoreKey=&AppVersion=&Text=: keeps a message of the device (a review or the contact
     * form; a POST body is an attached image) and answers {"output":"1"}, or "0" without text. Without Text it
     * answers the device's messages: [{"StoreKey","AppVersion","Text","imageBytes"}].
     */
    static Reply appReview(Request request) {
        List<Map<String, Object>> sent = messages.computeIfAbsent(request.param("Device"), device -> new ArrayList<>());
        if (!request.has("Text"))
            return Reply.json(sent);
        if (request.param("Text").trim().isEmpty())
            return Reply.output(false);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("StoreKey", request.param("StoreKey"));
        message.put("AppVersion", request.param("AppVersion"));
        message.put("Text", request.param("Text"));
        message.put("imageBytes", request.body.length);
        sent.add(message);
        return Reply.output(true);
    }
}
