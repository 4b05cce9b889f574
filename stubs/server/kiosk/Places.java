/*
 * Stand-in for the kiosk backend: the store's agenda page, its routes (locations) and each route's page.
 */
package kiosk;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Places {

    /** Agenda.aspx?StoreKey=<key>: a web page listing the store's events by date. */
    static Reply agenda(Request request) throws IOException {
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement event : read("agenda.json"))
            if (text(event, "store").equalsIgnoreCase(request.param("StoreKey")))
                events.add(event.getAsJsonObject());
        events.sort(Comparator.comparing(event -> text(event, "date")));
        StringBuilder page = new StringBuilder("<h1>Agenda</h1><ul>");
        for (JsonObject event : events)
            page.append("<li><b>").append(Reply.escape(text(event, "date"))).append("</b> ").append(Reply.escape(text(event, "title")))
                    .append(", ").append(Reply.escape(text(event, "place"))).append("</li>");
        return Reply.html("Agenda", page.append("</ul>").toString());
    }

    /**
     * Location.ashx?storeKey=<key>&call=get[&category=<name>]: the store's routes (of that category)
     * [{"title","address","website":"<base>Route.aspx?id=<id>"}].
     */
    static Reply locations(Request request) throws IOException {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (JsonElement location : read("locations.json"))
            if (text(location, "store").equalsIgnoreCase(request.param("storeKey"))
                    && (request.param("category").isEmpty() || text(location, "category").equalsIgnoreCase(request.param("category")))) {
                Map<String, Object> dto = new LinkedHashMap<>();
                dto.put("title", text(location, "title"));
                dto.put("address", text(location, "address"));
                dto.put("website", request.base + "Route.aspx?id=" + text(location, "id"));
                answer.add(dto);
            }
        return Reply.json(answer);
    }

    /** Route.aspx?id=<id>: the route's web page, or 404. */
    static Reply route(Request request) throws IOException {
        for (JsonElement location : read("locations.json"))
            if (text(location, "id").equals(request.param("id")))
                return Reply.html(Reply.escape(text(location, "title")), "<h1>" + Reply.escape(text(location, "title")) + "</h1><p>"
                        + Reply.escape(text(location, "address")) + "</p><p>" + Reply.escape(text(location, "description")) + "</p>");
        return Reply.status(404, "no route " + request.param("id"));
    }

    private static JsonArray read(String name) throws IOException {
        return new Gson().fromJson(KioskData.text(KioskServer.data.dir.resolve(name)), JsonArray.class);
    }

    private static String text(JsonElement object, String name) {
        return object.getAsJsonObject().get(name).getAsString();
    }
}
