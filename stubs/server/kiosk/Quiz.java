/*
 * Stand-in for the kiosk backend: the questionnaires (quizzes) of an edition.
 */
package kiosk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

final class Quiz {

    /**
     * Questionnaires.ashx?StoreKey=<main key>&EditionID=<id>: the edition's questionnaires
     * (Magazines/<id>/questionnaires.json), [] when it has none or is in no store under that key. Image and
     * video name files of the edition and are answered as their addresses, "" when the question has none.
     */
    static Reply questionnaires(Request request) throws IOException {
        KioskData.Edition edition = KioskServer.data.edition(request.number("EditionID"));
        KioskData.Store store = edition == null ? null : KioskServer.data.store(edition.store);
        Path file = edition == null ? null : KioskServer.data.folder(edition).resolve("questionnaires.json");
        if (store == null || !store.parent.equalsIgnoreCase(request.param("StoreKey")) || !Files.isRegularFile(file))
            return Reply.json(new JsonArray());
        JsonArray tests = JsonParser.parseString(KioskData.text(file)).getAsJsonArray();
        String media = request.base + "Magazines/" + edition.id + "/";
        for (JsonElement test : tests)
            for (JsonElement section : test.getAsJsonObject().getAsJsonArray("sections"))
                for (JsonElement element : section.getAsJsonObject().getAsJsonArray("questions")) {
                    JsonObject question = element.getAsJsonObject();
                    for (String key : new String[]{"image", "video"}) {
                        String name = question.has(key) ? question.get(key).getAsString() : "";
                        question.addProperty(key, name.isEmpty() ? "" : media + name);
                    }
                }
        return Reply.json(tests);
    }
}
