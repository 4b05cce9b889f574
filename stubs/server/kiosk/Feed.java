/*
 * Stand-in for the kiosk backend: the article feed, push categories, an article's purchase state and the articles read.
 */
package kiosk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class Feed {

    /** FeedApi.ashx?storekey=<storeKey>[&Category=][&StartIndex=&PerPage=]: the articles of the store's editions. */
    static Reply feed(Request request) throws IOException {
        // The category may come as an ID or as a name, and an empty one lets every article
        // through.
        String category = categoryName(request.param("Category"));
        JsonArray answer = new JsonArray();
        for (KioskData.Edition edition : KioskServer.data.editions)
            if (edition.store.equalsIgnoreCase(request.param("storekey")))
                for (JsonElement article : KioskServer.data.articles(edition, request.base))
                    if (category.isEmpty() || category.equalsIgnoreCase(category(article.getAsJsonObject()))) {
                        // Each call parses articles.txt afresh, so adding the edition id changes
                        // only this answer.
                        article.getAsJsonObject().addProperty("editionId", edition.id);
                        answer.add(article);
                    }
        // A negative StartIndex counts as 0, and a PerPage of 0 or less means all of them. With 25
        // articles, StartIndex=20 and PerPage=10 give items 20 to 24, and a StartIndex of 25 or
        // more gives an empty page.
        long start = Math.max(0, request.number("StartIndex"));
        long perPage = request.number("PerPage") > 0 ? request.number("PerPage") : answer.size();
        JsonArray page = new JsonArray();
        for (long i = start; i < Math.min(answer.size(), start + perPage); i++)
            page.add(answer.get((int) i));
        return Reply.json(page);
    }

    /** A category's name from its name or its ID ("" for none). */
    private static String categoryName(String category) {
        // The ID is compared with the raw parameter, so "7" gives category 7's Name, while " 7 "
        // falls through and is then matched as the name "7".
        for (KioskData.Category known : KioskServer.data.categories)
            if (category.equals(String.valueOf(known.ID)))
                return known.Name;
        return category.trim();
    }

    /** The article's category (its content of type 8). */
    private static String category(JsonObject article) {
        for (JsonElement content : article.getAsJsonArray("contentList"))
            if (content.getAsJsonObject().get("isType").getAsInt() == 8)
                return content.getAsJsonObject().get("content").getAsString();
        return "";
    }

    /** PushCats.ashx?appid=&device=: the app's push categories, each on (no call switches one off). */
    static Reply pushCategories(Request request) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (KioskData.PushCategory category : KioskServer.data.pushCategories)
            if (category.appid == request.number("appid")) {
                Map<String, Object> dto = new LinkedHashMap<>();
                dto.put("CatID", category.CatID);
                dto.put("Enabled", true);
                answer.add(dto);
            }
        return Reply.json(answer);
    }

    /** Articles.ashx?call=purchaseinfo&articleid=<id>&device=: whether the device has the article's edition. */
    static Reply purchaseInfo(Request request) throws IOException {
        // Reads each edition's articles.txt in turn until one holds the article id.
        KioskData.Edition edition = KioskServer.data.articleEdition(request.number("articleid"));
        if (edition == null)
            return Reply.status(404, "no article " + request.param("articleid"));
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("articleid", request.number("articleid"));
        dto.put("editionId", edition.id);
        // The article counts as purchased when the device's price is zero: an edition priced 0,
        // one the device bought or claimed, or a negative-priced one with a subscription option
        // for its store.
        dto.put("purchased", KioskServer.data.free(edition, request.device()));
        return Reply.json(dto);
    }

    /** Articles.ashx?Call=read&article=<id>&device=: records the read; without article, what the device read. */
    static Reply read(Request request) throws IOException {
        // The device's list is made even on a plain listing, so a first listing answers an empty
        // array.
        List<Long> read = KioskServer.data.reads.computeIfAbsent(request.device(), device -> new CopyOnWriteArrayList<>());
        if (request.param("article").isEmpty())
            return Reply.json(read);
        if (KioskServer.data.articleEdition(request.number("article")) == null)
            return Reply.status(404, "no article " + request.param("article"));
        // Repeat reads are kept, and the free-article meter counts each article once.
        read.add(request.number("article"));
        Map<String, String> dto = new LinkedHashMap<>();
        dto.put("status", "OK");
        // Echoes the article parameter as given, not the parsed number.
        dto.put("output", request.param("article"));
        return Reply.json(dto);
    }
}
