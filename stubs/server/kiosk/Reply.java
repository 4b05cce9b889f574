/*
 * Stand-in for the kiosk backend: an answer of the stand-in server.
 */
package kiosk;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

final class Reply {

    final int status;
    final String type;
    final byte[] body;

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    static Reply json(Object value) {
        String json = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(value);
        return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** {"output":"1"} for yes, {"output":"0"} for no. */
    static Reply output(boolean yes) {
        return json(Map.of("output", yes ? "1" : "0"));
    }

    /** A web page with that title and body (HTML). */
    static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Reply status(int status, String message) {
        return new Reply(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }

    /** The file of that name (a path below the folder), or 404 when the folder has none. */
    static Reply file(Path folder, String name) throws IOException {
        Path file = folder.resolve(name).normalize();
        return file.startsWith(folder) ? file(file) : status(404, "no file " + name);
    }

    /** The file, or 404 when there is none. */
    static Reply file(Path file) throws IOException {
        if (!Files.isRegularFile(file))
            return status(404, "no file " + file.getFileName());
        String name = file.getFileName().toString();
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".xml") ? "text/xml; charset=utf-8" : name.endsWith(".json") ? "application/json; charset=utf-8"
                : "text/plain; charset=utf-8";
        return new Reply(200, type, Files.readAllBytes(file));
    }

    /** The text with the characters that HTML gives a meaning escaped. */
    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
