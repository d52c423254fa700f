// Stand-in for the app's backend server (object scan, erase, full-size save and access tokens),
// which no registry serves. It answers on R.string.base_endpoint (http://127.0.0.1:18080/) and
// computes every answer from what is uploaded. Plain JDK only: com.sun.net.httpserver and ImageIO.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class BackendServer {
    public static final int PORT = 18080;
    static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000L;
    static final int COLOR_THRESHOLD = 48;

    private static boolean started;
    private static final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private static final Map<String, Session> sessions = new ConcurrentHashMap<>();

    static final class Session {
        BufferedImage preview;
        BufferedImage large;
    }

    static final class Reply extends Exception {
        final int code;

        Reply(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer() {
    }

    /** Starts the server once per JVM; a port already taken is taken to be an earlier start. */
    public static synchronized void ensureStarted() throws IOException, InterruptedException {
        if (started) return;
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            started = true;
            return;
        }
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread inherits daemon status from the thread that starts the server.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        started = true;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String json;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod())) throw new Reply(405, "method not allowed");
            if (path.equals("/v1/auth/token")) {
                String token = UUID.randomUUID().toString();
                long expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
                tokens.put(token, expiresAt);
                json = "{\"token\":\"" + token + "\",\"expiresAt\":" + expiresAt + "}";
            } else {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                Long expiry = auth == null || !auth.startsWith("Bearer ") ? null : tokens.get(auth.substring(7));
                if (expiry == null || expiry < System.currentTimeMillis()) throw new Reply(401, "unauthorized");
                Map<String, byte[]> parts = parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                if (path.equals("/v1/objects/scan")) json = scan(parts);
                else if (path.equals("/v1/objects/erase")) json = erase(parts);
                else if (path.equals("/v1/images/save-large")) json = saveLarge(parts);
                else throw new Reply(404, "no such endpoint");
            }
        } catch (Reply e) {
            code = e.code;
            json = "{\"error\":\"" + e.getMessage() + "\"}";
        } catch (RuntimeException | IOException e) {
            code = 500;
            json = "{\"error\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- endpoints

    /** Finds the regions that differ from the background colour (the corner pixel). */
    static String scan(Map<String, byte[]> parts) throws Reply, IOException {
        String sessionId = session(parts, "original_preview_image");
        BufferedImage image = sessions.get(sessionId).preview;
        int w = image.getWidth(), h = image.getHeight();
        int background = image.getRGB(0, 0);
        boolean[] differs = new boolean[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) differs[y * w + x] = distance(image.getRGB(x, y), background) > COLOR_THRESHOLD;
        int minSize = Math.max(16, w * h / 2000);
        int[] queue = new int[w * h];
        boolean[] seen = new boolean[w * h];
        StringBuilder objects = new StringBuilder();
        int count = 0;
        for (int start = 0; start < w * h; start++) {
            if (!differs[start] || seen[start]) continue;
            int head = 0, tail = 0, l = w, t = h, r = -1, b = -1;
            queue[tail++] = start;
            seen[start] = true;
            while (head < tail) {
                int p = queue[head++], x = p % w, y = p / w;
                l = Math.min(l, x); r = Math.max(r, x); t = Math.min(t, y); b = Math.max(b, y);
                int[] next = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
                for (int q : next) {
                    if (q >= 0 && differs[q] && !seen[q]) {
                        seen[q] = true;
                        queue[tail++] = q;
                    }
                }
            }
            if (tail < minSize) continue;
            // The mask covers the region grown by 2 px, so blurred edges are erased too.
            l = Math.max(0, l - 2); t = Math.max(0, t - 2); r = Math.min(w - 1, r + 2); b = Math.min(h - 1, b + 2);
            BufferedImage mask = new BufferedImage(r - l + 1, b - t + 1, BufferedImage.TYPE_INT_ARGB);
            for (int i = 0; i < tail; i++) {
                int x = queue[i] % w, y = queue[i] / w;
                for (int dy = -2; dy <= 2; dy++)
                    for (int dx = -2; dx <= 2; dx++)
                        if (x + dx >= l && x + dx <= r && y + dy >= t && y + dy <= b) mask.setRGB(x + dx - l, y + dy - t, 0xFFFFFFFF);
            }
            if (count++ > 0) objects.append(',');
            objects.append("{\"maskId\":\"").append(count).append("\",\"box\":[").append(l).append(',').append(t).append(',')
                    .append(r + 1).append(',').append(b + 1).append("],\"mask\":\"").append(png(mask)).append("\"}");
        }
        return "{\"sessionId\":\"" + sessionId + "\",\"objects\":[" + objects + "]}";
    }

    /** Erases the previous mask, the brush mask and the chosen objects from the session's preview. */
    static String erase(Map<String, byte[]> parts) throws Reply, IOException {
        String sessionId = session(parts, "original_image");
        BufferedImage original = sessions.get(sessionId).preview;
        int w = original.getWidth(), h = original.getHeight();
        boolean[] mask = new boolean[w * h];
        addMask(mask, w, h, image(parts.get("mask_base")), 0, 0, w, h);
        addMask(mask, w, h, image(parts.get("mask_brush")), 0, 0, w, h);
        if (parts.containsKey("mask_objects")) {
            String list = new String(parts.get("mask_objects"), StandardCharsets.UTF_8).replace("\\u003d", "=");
            Matcher object = Pattern.compile("\\{([^{}]*)\\}").matcher(list);
            while (object.find()) {
                Matcher box = Pattern.compile("\"box\":\\[\\s*(-?\\d+)\\s*,\\s*(-?\\d+)\\s*,\\s*(-?\\d+)\\s*,\\s*(-?\\d+)\\s*\\]").matcher(object.group(1));
                if (!box.find()) throw new Reply(400, "object without box");
                int l = Integer.parseInt(box.group(1)), t = Integer.parseInt(box.group(2));
                int r = Integer.parseInt(box.group(3)), b = Integer.parseInt(box.group(4));
                Matcher m = Pattern.compile("\"mask\":\"([^\"]*)\"").matcher(object.group(1));
                BufferedImage objectMask = m.find() ? image(m.group(1).replace("\\n", "").getBytes(StandardCharsets.UTF_8)) : null;
                if (objectMask == null) {
                    objectMask = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
                    objectMask.setRGB(0, 0, 0xFFFFFFFF);
                }
                addMask(mask, w, h, objectMask, l, t, r - l, b - t);
            }
        }
        BufferedImage edited = fill(original, mask);
        BufferedImage maskImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < w * h; i++) if (mask[i]) maskImage.setRGB(i % w, i / w, 0xFFFFFFFF);
        return "{\"sessionId\":\"" + sessionId + "\",\"editedImage\":{\"imageId\":\"" + UUID.randomUUID() + "\",\"image\":\""
                + png(edited) + "\",\"mask\":\"" + png(maskImage) + "\"},\"deletedIds\":[]}";
    }

    /** Puts the edited preview over the full-size original wherever the edit mask is set. */
    static String saveLarge(Map<String, byte[]> parts) throws Reply, IOException {
        String sessionId = text(parts, "session_id");
        Session session = sessionId == null ? null : sessions.get(sessionId);
        BufferedImage large = image(parts.get("original_image"));
        if (large == null && session != null) large = session.large;
        if (large == null) throw new Reply(400, "no original image");
        if (session != null) session.large = large;
        BufferedImage preview = image(parts.get("preview_image"));
        if (preview == null) throw new Reply(400, "no preview image");
        BufferedImage maskImage = image(parts.get("preview_mask"));
        int w = large.getWidth(), h = large.getHeight();
        boolean[] mask = new boolean[w * h];
        addMask(mask, w, h, maskImage, 0, 0, w, h);
        BufferedImage scaled = scale(preview, w, h);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) out.setRGB(x, y, mask[y * w + x] ? scaled.getRGB(x, y) : large.getRGB(x, y));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", jpeg);
        return "{\"largeImageToSave\":\"" + Base64.getEncoder().encodeToString(jpeg.toByteArray()) + "\"}";
    }

    // ---- images

    /** The session named by session_id, or a new one for the uploaded image part. */
    static String session(Map<String, byte[]> parts, String imagePart) throws Reply, IOException {
        String sessionId = text(parts, "session_id");
        if (sessionId != null) {
            if (!sessions.containsKey(sessionId)) throw new Reply(404, "unknown session");
            return sessionId;
        }
        BufferedImage image = image(parts.get(imagePart));
        if (image == null) throw new Reply(400, "no session and no image");
        Session session = new Session();
        session.preview = image;
        sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, session);
        return sessionId;
    }

    /** Fills the masked pixels layer by layer from the average of their already known neighbours. */
    static BufferedImage fill(BufferedImage source, boolean[] mask) {
        int w = source.getWidth(), h = source.getHeight();
        int[] rgb = source.getRGB(0, 0, w, h, null, 0, w);
        boolean[] known = new boolean[w * h];
        List<Integer> frontier = new ArrayList<>();
        for (int p = 0; p < w * h; p++) known[p] = !mask[p];
        for (int p = 0; p < w * h; p++) if (!known[p] && hasKnownNeighbour(known, p, w, h)) frontier.add(p);
        boolean[] queued = new boolean[w * h];
        for (int p : frontier) queued[p] = true;
        while (!frontier.isEmpty()) {
            int[] values = new int[frontier.size()];
            for (int i = 0; i < values.length; i++) {
                int p = frontier.get(i), x = p % w, y = p / w, n = 0, r = 0, g = 0, b = 0;
                for (int dy = -1; dy <= 1; dy++)
                    for (int dx = -1; dx <= 1; dx++) {
                        int nx = x + dx, ny = y + dy;
                        if (nx < 0 || ny < 0 || nx >= w || ny >= h || !known[ny * w + nx]) continue;
                        int c = rgb[ny * w + nx];
                        r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
                    }
                values[i] = 0xFF000000 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
            List<Integer> next = new ArrayList<>();
            for (int i = 0; i < values.length; i++) {
                int p = frontier.get(i);
                rgb[p] = values[i];
                known[p] = true;
            }
            for (int p : frontier) {
                int x = p % w, y = p / w;
                int[] around = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
                for (int q : around) {
                    if (q >= 0 && !known[q] && !queued[q]) {
                        queued[q] = true;
                        next.add(q);
                    }
                }
            }
            frontier = next;
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        out.setRGB(0, 0, w, h, rgb, 0, w);
        return out;
    }

    static boolean hasKnownNeighbour(boolean[] known, int p, int w, int h) {
        int x = p % w, y = p / w;
        return (x > 0 && known[p - 1]) || (x < w - 1 && known[p + 1]) || (y > 0 && known[p - w]) || (y < h - 1 && known[p + w]);
    }

    /**
     * Marks the pixels a mask image sets, scaled onto the box (l, t, bw, bh). A mask with
     * transparency is set where it is opaque; an opaque one where it is light.
     */
    static void addMask(boolean[] mask, int w, int h, BufferedImage image, int l, int t, int bw, int bh) {
        if (image == null || bw <= 0 || bh <= 0) return;
        boolean alpha = image.getColorModel().hasAlpha();
        BufferedImage scaled = scale(image, bw, bh);
        for (int y = 0; y < bh; y++)
            for (int x = 0; x < bw; x++) {
                int c = scaled.getRGB(x, y), px = l + x, py = t + y;
                boolean on = alpha ? (c >>> 24) > 127 : distance(c, 0) > 127;
                if (on && px >= 0 && py >= 0 && px < w && py < h) mask[py * w + px] = true;
            }
    }

    static BufferedImage scale(BufferedImage image, int w, int h) {
        if (image.getWidth() == w && image.getHeight() == h) return image;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = out.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    static int distance(int a, int b) {
        return Math.max(Math.abs(((a >> 16) & 0xFF) - ((b >> 16) & 0xFF)),
                Math.max(Math.abs(((a >> 8) & 0xFF) - ((b >> 8) & 0xFF)), Math.abs((a & 0xFF) - (b & 0xFF))));
    }

    /** An uploaded image: raw image bytes, or Base64 text of them (as the app writes masks). */
    static BufferedImage image(byte[] bytes) throws IOException {
        if (bytes == null || bytes.length == 0) return null;
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image != null) return image;
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(bytes)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    // ---- multipart/form-data

    static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null || value.length == 0 ? null : new String(value, StandardCharsets.UTF_8);
    }

    static Map<String, byte[]> parseMultipart(String contentType, byte[] body) throws Reply {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) throw new Reply(400, "multipart body expected");
        byte[] delimiter = ("\r\n--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int end = indexOf(data, delimiter, headersStart);
            if (headersEnd < 0 || end < 0 || headersEnd > end) break;
            String headers = new String(data, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) parts.put(name.group(1), java.util.Arrays.copyOfRange(data, headersEnd + 4, end));
            start = end;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
