/*
 * Stand-in for the reader's PDF page renderer (a PDF engine draws an edition's pages; none runs here, and
 * the platform's PdfRenderer needs a native library that Robolectric does not have). It reads the page
 * list and each page's text from the PDF and draws a plain page: the text of the page and its number.
 */
package nl.jaldatix.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PageRenderer {

    private static final Pattern OBJECT = Pattern.compile("(\\d+) 0 obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern ROOT_PAGES = Pattern.compile("/Type\\s*/Catalog.*?/Pages\\s+(\\d+) 0 R", Pattern.DOTALL);
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final Pattern REFERENCE = Pattern.compile("(\\d+) 0 R");
    private static final Pattern CONTENTS = Pattern.compile("/Contents\\s+(\\d+) 0 R");
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n(.*)endstream", Pattern.DOTALL);
    private static final Pattern STRING = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)");

    /** The lines of text of each page, in page order. */
    private final List<List<String>> pages = new ArrayList<>();

    /**
     * Reads the PDF; an IOException when it is no PDF that this renderer can read.
     */
    public PageRenderer(File pdf) throws IOException {
        String file = new String(read(pdf), StandardCharsets.ISO_8859_1);
        Map<String, String> objects = new HashMap<>();
        for (Matcher object = OBJECT.matcher(file); object.find(); )
            objects.put(object.group(1), object.group(2));
        Matcher root = ROOT_PAGES.matcher(file);
        if (!file.startsWith("%PDF") || !root.find())
            throw new IOException("no PDF pages in " + pdf);
        addPages(objects, root.group(1));
        if (pages.isEmpty())
            throw new IOException("no PDF pages in " + pdf);
    }

    public int getPageCount() {
        return pages.size();
    }

    /**
     * Draws a page (from 0) at the given width, in the proportions of an A4 page.
     */
    public Bitmap render(int page, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, width * 842 / 595, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        float margin = width / 12f, y = margin;
        for (String line : pages.get(page)) {
            paint.setTextSize(y == margin ? width / 24f : width / 40f);
            y += paint.getTextSize() * 1.5f;
            canvas.drawText(line, margin, y, paint);
        }
        paint.setTextSize(width / 40f);
        canvas.drawText(String.valueOf(page + 1), width / 2f, bitmap.getHeight() - margin, paint);
        return bitmap;
    }

    private void addPages(Map<String, String> objects, String number) throws IOException {
        String object = objects.get(number);
        if (object == null)
            throw new IOException("no PDF object " + number);
        Matcher kids = KIDS.matcher(object);
        if (kids.find()) {
            for (Matcher kid = REFERENCE.matcher(kids.group(1)); kid.find(); )
                addPages(objects, kid.group(1));
            return;
        }
        List<String> lines = new ArrayList<>();
        Matcher contents = CONTENTS.matcher(object);
        if (contents.find() && objects.containsKey(contents.group(1)))
            for (Matcher text = STRING.matcher(content(objects.get(contents.group(1)))); text.find(); )
                lines.add(text.group(1).replaceAll("\\\\(.)", "$1"));
        pages.add(lines);
    }

    /** The content stream of an object, inflated when it is compressed. */
    private static String content(String object) throws IOException {
        Matcher stream = STREAM.matcher(object);
        if (!stream.find())
            return "";
        byte[] data = stream.group(1).getBytes(StandardCharsets.ISO_8859_1);
        if (!object.contains("/FlateDecode"))
            return new String(data, StandardCharsets.ISO_8859_1);
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                    break;
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        return out.toString("ISO-8859-1");
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
