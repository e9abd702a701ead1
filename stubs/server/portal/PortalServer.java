// Replacement of the portal's WordPress JSON API (WP-API v1) for runs and tests: posts, comments and upload images on 127.0.0.1:80, data from data.json.
package portal;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class PortalServer {
    static final String SITE = "http://www.newsportal.example";
    static final String UPLOADS = SITE + "/wp-content/uploads/";
    static final Pattern POST = Pattern.compile("/wp-json/posts/(\\d+)(/comments)?/?");
    static final Pattern IMAGE = Pattern.compile("/wp-content/uploads/(.+)-(\\d+)x(\\d+)\\.png");
    static final Pattern SIZED = Pattern.compile("(.+)-(\\d+)x(\\d+)");
    static final ObjectMapper MAPPER = new ObjectMapper();

    static final String KEY = "portal.server";
    static JsonNode categories;
    static List<JsonNode> posts;
    static ArrayNode comments;
    static int nextCommentId;

    // The server is kept in the system properties: Robolectric's sandboxes each load their own copy of this class.
    public static synchronized void start() {
        if (System.getProperties().get(KEY) != null) {
            return;
        }
        try {
            if (posts == null) {
                load(new File("stubs/server/portal/data.json"));
            }
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", new HttpHandler() {
                public void handle(HttpExchange ex) throws IOException {
                    Matcher m = IMAGE.matcher(ex.getRequestURI().getPath());
                    if (m.matches()) {
                        image(ex, m);
                    } else {
                        api(ex);
                    }
                }
            });
            server.start();
            System.getProperties().put(KEY, server);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized void stop() {
        HttpServer server = (HttpServer) System.getProperties().remove(KEY);
        if (server != null) {
            server.stop(0);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    static void load(File file) throws IOException {
        JsonNode root = MAPPER.readTree(file);
        categories = root.get("categories");
        posts = new ArrayList<JsonNode>();
        for (JsonNode p : root.get("posts")) {
            posts.add(p);
        }
        // Newest first; all dates share one form and offset, so text order is date order
        Collections.sort(posts, new Comparator<JsonNode>() {
            public int compare(JsonNode a, JsonNode b) {
                return b.get("date").asText().compareTo(a.get("date").asText());
            }
        });
        comments = (ArrayNode) root.get("comments");
        for (JsonNode c : comments) {
            nextCommentId = Math.max(nextCommentId, c.get("ID").asInt() + 1);
        }
    }

    static void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean post = "POST".equals(ex.getRequestMethod());
        if (path.matches("/wp-json/posts/?") && !post) {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            int cat = number(q.get("filter[cat]"), 0);
            int perPage = number(q.get("filter[posts_per_page]"), 10);
            int page = number(q.get("filter[paged]"), 1);
            ArrayNode out = MAPPER.createArrayNode();
            int skip = (page - 1) * perPage;
            for (JsonNode p : posts) {
                if ((cat == 0 || inCategory(p, cat)) && skip-- <= 0 && out.size() < perPage) {
                    out.add(render(p));
                }
            }
            // Listings carry no X-WP-Total or X-WP-TotalPages header here, unlike WP-API v1, so a
            // client finds the last page only by getting a short or empty one.
            send(ex, 200, out);
            return;
        }
        Matcher m = POST.matcher(path);
        JsonNode p = null;
        for (int i = 0; m.matches() && p == null && i < posts.size(); i++) {
            p = posts.get(i).get("ID").asText().equals(m.group(1)) ? posts.get(i) : null;
        }
        if (p == null || (post && m.group(2) == null)) {
            send(ex, 404, MAPPER.createObjectNode().put("code", "json_post_invalid_id").put("message", "Invalid post ID."));
        } else if (m.group(2) == null) {
            send(ex, 200, render(p));
        } else if (post) {
            send(ex, 201, addComment(p.get("ID").asInt(), MAPPER.readTree(ex.getRequestBody())));
        } else {
            ArrayNode out = MAPPER.createArrayNode();
            for (JsonNode c : comments) {
                if (c.get("post").asInt() == p.get("ID").asInt()) {
                    out.add(c);
                }
            }
            send(ex, 200, out);
        }
    }

    static synchronized JsonNode addComment(int postId, JsonNode body) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        format.setTimeZone(TimeZone.getTimeZone("GMT+01:00"));
        String content = body.path("content").asText();
        ObjectNode c = MAPPER.createObjectNode();
        c.put("ID", nextCommentId++).put("post", postId).put("content", content.startsWith("<p>") ? content : "<p>" + content + "</p>");
        c.put("parent", body.path("comment_parent").asInt());
        c.putObject("author").put("ID", 0).put("name", body.path("author").asText());
        c.put("date", format.format(new Date()));
        comments.add(c);
        return c;
    }

    static boolean inCategory(JsonNode p, int cat) {
        for (JsonNode c : p.get("cats")) {
            if (c.asInt() == cat) {
                return true;
            }
        }
        return false;
    }

    // Data form {ID, title, slug, date, cats, image "name-WxH" or absent, content} to the WP-API v1 post form
    static ObjectNode render(JsonNode p) {
        // Only these post fields are built, while WP-API v1 posts also carry fields such as
        // status, type, author, excerpt and modified.
        ObjectNode o = MAPPER.createObjectNode();
        o.put("ID", p.get("ID").asInt());
        o.put("title", p.get("title").asText());
        o.put("content", p.get("content").asText());
        // The link is always year/month/slug here, whereas WordPress builds it from the site's
        // permalink setting.
        o.put("link", SITE + "/" + p.get("date").asText().substring(0, 7).replace('-', '/') + "/" + p.get("slug").asText() + "/");
        o.put("date", p.get("date").asText());
        Matcher m = SIZED.matcher(p.path("image").asText());
        if (m.matches()) {
            int w = Integer.parseInt(m.group(2)), h = Integer.parseInt(m.group(3));
            String url = UPLOADS + m.group(0) + ".png";
            ObjectNode img = o.putObject("featured_image").put("ID", p.get("ID").asInt() + 100).put("guid", url).put("source", url);
            ObjectNode sizes = img.putObject("attachment_meta").put("width", w).put("height", h).putObject("sizes");
            // Both sizes are always listed, and medium is always 300 wide with its height scaled,
            // so 800x1200 gives 300x450, whereas WordPress fits medium inside 300x300 (200x300)
            // and makes no size larger than the upload.
            size(sizes, "thumbnail", m.group(1), 150, 150);
            size(sizes, "medium", m.group(1), 300, 300 * h / w);
        } else {
            o.putNull("featured_image");
        }
        ArrayNode terms = o.putObject("terms").putArray("category");
        for (JsonNode c : p.get("cats")) {
            terms.addObject().put("ID", c.asInt()).put("name", categories.path(c.asText()).asText());
        }
        return o;
    }

    static void size(ObjectNode sizes, String name, String base, int w, int h) {
        sizes.putObject(name).put("url", UPLOADS + base + "-" + w + "x" + h + ".png").put("width", w).put("height", h);
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                q.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    static int number(String s, int fallback) {
        return s == null || s.isEmpty() ? fallback : Integer.parseInt(s);
    }

    // A solid PNG of the asked size, its colour from the name, with a darker border
    static void image(HttpExchange ex, Matcher m) throws IOException {
        int w = Integer.parseInt(m.group(2)), h = Integer.parseInt(m.group(3));
        Color color = new Color(m.group(1).hashCode() & 0xffffff);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color.darker().darker());
        g.fillRect(0, 0, w, h);
        int border = Math.max(1, Math.min(w, h) / 20);
        g.setColor(color);
        g.fillRect(border, border, w - 2 * border, h - 2 * border);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        reply(ex, 200, "image/png", bytes.toByteArray());
    }

    static void send(HttpExchange ex, int status, JsonNode json) throws IOException {
        reply(ex, status, "application/json; charset=UTF-8", MAPPER.writeValueAsBytes(json));
    }

    static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
