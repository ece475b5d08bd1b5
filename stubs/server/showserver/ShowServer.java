// Stand-in for the show platform's web service (the server the app's webServices/ URL builders,
// ThreadSync and Download talk to). It builds its SQLite databases from the SQL text in
// stubs/server/data, answers every method from them and makes its images itself.
package showserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ShowServer {

    static final String CLIENT = "YOUR_CLIENT_KEY";
    static final String PHOTO_ANSWER = "USR-A-PHOTO";

    // Served show database: {table, rows of one show (? = show key), source database}
    static final String[][] SHOW_TABLES = {
            {"inv_mast", "show_id = ? OR show_id IS NULL", "SHOW_DB"},
            {"inv_detail", "show_id = ? OR show_id IS NULL", "SHOW_DB"},
            {"con_parent", "show_id = ? OR show_id IS NULL", "SHOW_DB"},
            {"con_detail", "show_id = ? OR show_id IS NULL", "SHOW_DB"},
            {"sup_mast", "show_id = ? OR show_id IS NULL", "SHOW_DB"},
            {"sup_pick", "1", "SHOW_DB"},
            {"frm_mast", "show_id = ? OR show_id IS NULL", "SHOW_DB"},
            {"frm_detail", "show_id = ? OR show_id IS NULL", "SHOW_DB"},
            {"sur_detail", "show_id = ? OR show_id IS NULL", "SHOW_DB"},
            {"net_itinerary", "show_id = ? OR show_id IS NULL", "SHOW_DB"}};
    static final String MY_ROWS = "(SELECT key_id FROM main.con_parent WHERE parent_key = ?)";
    // Served user database: the show list and the rows of one user (? = user key)
    static final String[][] USER_TABLES = {
            {"con_parent", "type = 601 OR parent_key = ?", "main"},
            {"con_detail", "type = 991 OR parent_key IN " + MY_ROWS, "main"},
            {"con_mast", "key_id = ?", "main"},
            {"frm_mast", "1", "main"},
            {"frm_detail", "1", "main"},
            {"sur_detail", "parent_key = ?", "main"},
            {"net_itinerary", "parent_key = ? OR link_key = ? OR parent_key IN " + MY_ROWS, "main"},
            {"inv_mast", "1", "main"},
            {"inv_detail", "1", "main"},
            {"scn_detail", "parent_key IN " + MY_ROWS, "main"},
            {"master_detail", "parent_key = ?", "main"},
            {"work_queue", "0", "main"}};
    static final String[][] MESSAGE_TABLES = {{"net_itinerary", "sub_type = 29 AND (parent_key = ? OR link_key = ?)", "main"}};
    static final String[][] POLL_TABLES = {{"sur_detail", "show_id = ?", "SHOW_DB"}};

    final HttpServer http;
    final ExecutorService executor = Executors.newCachedThreadPool();
    final File work;
    final String base;
    final Map<String, String> create = new HashMap<>();
    final Connection db;

    public static void main(String[] args) throws Exception {
        ShowServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    public static ShowServer start(int port) throws Exception {
        return new ShowServer(port);
    }

    ShowServer(int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(port), 0);
        base = "http://localhost:" + http.getAddress().getPort();
        File data = new File(System.getProperty("showserver.data", "stubs/server/data"));
        work = Files.createTempDirectory("showserver").toFile();
        String schema = read(new File(data, "schema.sql"));
        for (String sql : statements(schema)) {
            create.put(sql.split("\\s+")[2], sql);
        }
        load(new File(work, "show.db"), schema, read(new File(data, "show_data.sql")));
        load(new File(work, "user.db"), schema, read(new File(data, "user_data.sql")));
        db = DriverManager.getConnection("jdbc:sqlite:" + new File(work, "user.db"));
        try (Statement st = db.createStatement()) {
            st.execute("ATTACH '" + new File(work, "show.db") + "' AS SHOW_DB");
        }
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
        System.out.println("ShowServer listening on " + base + " (data " + data + ", work " + work + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            db.close();
        } catch (SQLException ignored) {
        }
        for (File f : work.listFiles()) {
            f.delete();
        }
        work.delete();
    }

    // ---- HTTP

    void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "text/plain; charset=utf-8";
        byte[] body;
        try {
            Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            byte[] in = ex.getRequestBody().readAllBytes();
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            parse(ex.getRequestURI().getRawQuery(), p);
            if (ctype.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(in, StandardCharsets.UTF_8), p);
            }
            String path = ex.getRequestURI().getPath();
            Object[] answer;
            if (path.equals("/initial")) {
                answer = text(base);
            } else if (path.startsWith("/logos/")) {
                answer = image(path.substring(7), 200, 100);
            } else if (path.equals("/profile.cfm")) {
                answer = handout(p.containsKey("handout_key") ? p.get("handout_key") : p.get("answer_key"));
            } else if (path.startsWith("/show/")) {
                answer = showPage(path.substring(6));
            } else if (path.equals("/oauth2/token") || path.startsWith("/1.1/")) {
                answer = twitter(path, p, ex.getRequestHeaders().getFirst("Authorization"));
            } else if (p.containsKey("method")) {
                answer = method(p.get("method"), p, in, ctype);
            } else {
                answer = null;
            }
            if (answer == null) {
                code = 404;
                body = "ERROR: not found".getBytes(StandardCharsets.UTF_8);
            } else {
                type = (String) answer[0];
                body = (byte[]) answer[1];
            }
        } catch (Exception e) {
            code = 500;
            body = ("ERROR: " + e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code + " " + body.length + " bytes");
    }

    Object[] method(String m, Map<String, String> p, byte[] in, String ctype) throws Exception {
        String show = p.containsKey("show_key") ? p.get("show_key") : p.get("showkey");
        String user = p.get("user_key");
        switch (m) {
            case "create_account": {
                String key = UUID.randomUUID().toString().toUpperCase();
                update("INSERT INTO account (key_id, device_key, device_type, screen_size, create_date) VALUES (?, ?, ?, ?, ?)",
                        key, p.get("device_key"), p.get("device_type"), p.get("screen_size"), now());
                update("INSERT INTO con_mast (key_id, client_id, active, create_date) VALUES (?, ?, 1, ?)", key, CLIENT, now());
                return text(key);
            }
            case "user_login": {
                List<String[]> r = query("SELECT key_id FROM account WHERE lower(email) = lower(?) AND password = ?",
                        p.get("email"), p.get("password"));
                return text(r.isEmpty() ? "ERROR" : r.get(0)[0]);
            }
            case "signUp": {
                String email = p.get("email");
                if (email == null || email.isEmpty() || !query("SELECT 1 FROM account WHERE lower(email) = lower(?)", email).isEmpty()) {
                    return text("ERROR");
                }
                String key = UUID.randomUUID().toString().toUpperCase();
                update("INSERT INTO account (key_id, email, password, device_key, create_date) VALUES (?, ?, ?, ?, ?)",
                        key, email, p.get("password"), p.get("device_key"), now());
                update("INSERT INTO con_mast (key_id, client_id, first_name, last_name, email, active, create_date) VALUES (?, ?, ?, ?, ?, 1, ?)",
                        key, CLIENT, p.get("first_name"), p.get("last_name"), email, now());
                return text(key);
            }
            case "forgot_password_link": {
                List<String[]> r = query("SELECT key_id FROM account WHERE lower(email) = lower(?)", p.get("email"));
                if (r.isEmpty()) {
                    return text("ERROR");
                }
                mail(show, r.get(0)[0], p.get("email"), "PASSWORD", "Password reset link");
                return text("GOOD");
            }
            case "get_application_key":
                return text(applicationKey(show, user));
            case "token":
                update("INSERT INTO device_token VALUES (?, ?, ?, ?, ?)", user, show, p.get("device_id"), p.get("token"), now());
                return text("GOOD");
            case "sql_execute": {
                String sql = p.containsKey("sql") ? p.get("sql") : p.get("query");
                if (sql == null) {
                    sql = new String(in, StandardCharsets.UTF_8);
                }
                try {
                    update(sql);
                    return text("GOOD");
                } catch (SQLException e) {
                    return text("ERROR: " + e.getMessage());
                }
            }
            case "email_user":
            case "email_notes": {
                String message = p.containsKey("message") ? p.get("message") : new String(in, StandardCharsets.UTF_8);
                mail(show, user, p.containsKey("receiver_key") ? p.get("receiver_key") : p.get("email"),
                        p.containsKey("receiver_type") ? p.get("receiver_type") : m, message);
                return text("GOOD");
            }
            case "db_commit":
                return text("GOOD");
            case "trending_sessions": {
                List<String> keys = new ArrayList<>();
                for (String[] r : query("SELECT link_key FROM activity WHERE show_id = ? AND sub_type = 2 AND active = 1"
                        + " GROUP BY link_key ORDER BY count(*) DESC, link_key LIMIT 5", show)) {
                    keys.add("'" + r[0].replace("'", "''") + "'");
                }
                return text(String.join(",", keys));
            }
            case "trending_exhibitor_product": {
                List<String> items = new ArrayList<>();
                // product categories (inv_detail under the net_code 1003 question) of the exhibitors viewed
                for (String[] r : query("SELECT pc.title, count(*), pc.key_id FROM activity a"
                        + " JOIN SHOW_DB.con_parent d ON d.parent_key = a.link_key AND d.type = 635"
                        + " JOIN SHOW_DB.sur_detail s ON s.parent_key = d.key_id AND s.active = 1"
                        + " JOIN SHOW_DB.inv_detail pc ON pc.key_id = s.inv_dtl_key"
                        + " JOIN SHOW_DB.inv_mast q ON q.key_id = pc.parent_key AND q.net_code = 1003"
                        + " WHERE a.show_id = ? AND a.sub_type = 1 AND a.active = 1"
                        + " GROUP BY pc.key_id ORDER BY count(*) DESC, pc.title LIMIT 5", show)) {
                    items.add(r[0] + "^" + r[1] + "^" + r[2]);
                }
                return text(String.join("|", items));
            }
            case "show_level_images": {
                SimpleDateFormat in1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat out1 = new SimpleDateFormat("MMMM, dd yyyy HH:mm:ss", Locale.US);
                StringBuilder json = new StringBuilder("{\"COLUMNS\":[\"KEY_ID\",\"UPDATED\"],\"DATA\":[");
                for (String[] r : query("SELECT key_id, updated FROM SHOW_DB.sup_mast WHERE show_id = ? AND type = 995 AND active = 1"
                        + " ORDER BY display_order", show)) {
                    json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                            .append("[\"").append(r[0]).append("\",\"").append(out1.format(in1.parse(r[1]))).append("\"]");
                }
                return new Object[]{"application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8)};
            }
            case "GET_USER_DB":
            case "sync_user_db":
                return gzipped(database(USER_TABLES, user));
            case "eshowMainDB":
            case "sync_show_db":
                if (query("SELECT 1 FROM SHOW_DB.con_parent WHERE key_id = ? AND type = 601", show).isEmpty()) {
                    return null;
                }
                return gzipped(database(SHOW_TABLES, show));
            case "get_user_messages":
                return gzipped(database(MESSAGE_TABLES, user));
            case "get_user_polls":
                return gzipped(database(POLL_TABLES, show));
            case "sync_show_images": {
                Map<String, byte[]> files = new TreeMap<>();
                for (String[] r : query("SELECT m.key_id, k.net_code FROM SHOW_DB.sup_mast m JOIN SHOW_DB.sup_pick k ON k.key_id = m.custom_link1"
                        + " WHERE m.show_id = ? AND m.type = 996 AND m.active = 1", show)) {
                    files.put("m_icon" + r[1] + "@2x.png", png(r[0], 96, 96));
                }
                for (String[] r : query("SELECT key_id FROM SHOW_DB.sup_mast WHERE show_id = ? AND type = 991 AND sub_type = 1 AND active = 1", show)) {
                    files.put("BANNERLOGO" + r[0] + ".PNG", png(r[0], 640, 100));
                }
                return zipped(files);
            }
            case "sync_user_images": {
                Map<String, byte[]> files = new TreeMap<>();
                files.put("photo_" + user + ".png", photo(user));
                return zipped(files);
            }
            case "get_image": {
                String type = String.valueOf(p.get("image_type"));
                String key = type.equals("show_icon") ? show : p.get("link_key");
                if (!known(key)) {
                    return null;
                }
                switch (type) {
                    case "show_splash_image":
                        return "landscape".equals(p.get("orientation")) ? image(key, 480, 320) : image(key, 320, 480);
                    case "menu_icon":
                        return image(key, 96, 96);
                    case "banner":
                        return image(key, 640, 100);
                    case "show_icon":
                        return image(key, 128, 128);
                    case "session_sponsor_logo":
                        return image(key, 200, 100);
                    case "map_background":
                        return image(key, 800, 600);
                    default:
                        return null;
                }
            }
            case "get_crm_photo":
                return new Object[]{"image/png", photo(user)};
            case "barcode":
                return new Object[]{"image/png", barcode(user)};
            case "user_photo": {
                byte[] photo = upload(in, ctype);
                if (user == null || photo.length == 0) {
                    return text("ERROR");
                }
                update("INSERT OR REPLACE INTO photo VALUES (?, ?, ?)", user, photo, now());
                update("DELETE FROM sur_detail WHERE parent_key = ? AND inv_dtl_key = ?", user, PHOTO_ANSWER);
                update("INSERT INTO sur_detail (key_id, client_id, parent_key, inv_dtl_key, active, title, create_date, updated)"
                        + " VALUES (?, ?, ?, ?, 1, 'Profile photo', ?, ?)", UUID.randomUUID().toString().toUpperCase(), CLIENT, user, PHOTO_ANSWER, now(), now());
                return text("GOOD");
            }
            case "get_file": {
                List<String[]> r = query("SELECT title FROM SHOW_DB.sup_mast WHERE key_id = ?", p.get("file_key"));
                if (r.isEmpty()) {
                    return null;
                }
                if ("local_places_image".equals(p.get("file_type"))) {
                    return image(p.get("file_key"), 320, 200);
                }
                return new Object[]{"application/pdf", pdf(r.get(0)[0])};
            }
            default:
                return null;
        }
    }

    // ---- answers

    Object[] text(String s) {
        return new Object[]{"text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)};
    }

    Object[] image(String key, int w, int h) throws IOException {
        return new Object[]{"image/png", png(key, w, h)};
    }

    Object[] handout(String key) throws SQLException {
        List<String[]> r = query("SELECT coalesce(title, description) FROM SHOW_DB.inv_detail WHERE key_id = ?"
                + " UNION ALL SELECT coalesce(title, description) FROM SHOW_DB.sur_detail WHERE key_id = ?", key, key);
        return r.isEmpty() ? null : new Object[]{"application/pdf", pdf(String.valueOf(r.get(0)[0]))};
    }

    Object[] showPage(String key) throws SQLException {
        List<String[]> r = query("SELECT company_name, custom_date1, custom_date2 FROM SHOW_DB.con_parent WHERE key_id = ? AND type = 601", key);
        if (r.isEmpty()) {
            return null;
        }
        String html = "<html><body><h1>" + r.get(0)[0] + "</h1><p>" + r.get(0)[1] + " - " + r.get(0)[2] + "</p></body></html>";
        return new Object[]{"text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
    }

    Object[] gzipped(byte[] file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(file);
        }
        return new Object[]{"application/x-gzip", out.toByteArray()};
    }

    Object[] zipped(Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(f.getKey()));
                zip.write(f.getValue());
                zip.closeEntry();
            }
        }
        return new Object[]{"application/zip", out.toByteArray()};
    }

    static byte[] png(String key, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((String.valueOf(key).hashCode() & 0xffff) / 65536f, 0.45f, 0.85f)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] barcode(String key) throws IOException {
        BufferedImage img = new BufferedImage(256, 80, BufferedImage.TYPE_INT_RGB);
        int bits = String.valueOf(key).hashCode();
        for (int x = 0; x < 256; x++) {
            int rgb = x < 16 || x >= 240 || ((bits >>> ((x - 16) / 7 % 32)) & 1) == 0 ? 0xffffff : 0;
            for (int y = 0; y < 80; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // a one-page PDF showing the title
    static byte[] pdf(String title) {
        String content = "BT /F1 20 Tf 72 700 Td (" + title.replaceAll("[^ -~]|[()\\\\]", "") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    byte[] photo(String user) throws Exception {
        synchronized (this) {
            try (PreparedStatement ps = db.prepareStatement("SELECT data FROM photo WHERE user_key = ?")) {
                ps.setString(1, user);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    return rs.getBytes(1);
                }
            }
        }
        return png(user, 200, 200);
    }

    // ---- Twitter API (what twitter4j calls for the app's Twitter screen): an application-only token for
    // a show's Twitter keys (frm_detail 641/16), then users/show and search/tweets from the tweet tables

    Object[] twitter(String path, Map<String, String> p, String auth) throws Exception {
        // Twitter's application-only token endpoint also requires grant_type=client_credentials in
        // the request body. This stub never reads grant_type. It accepts any Basic pair that
        // matches an active frm_detail 641/16 row's section_text1 and section_text2, and hands
        // back that row's key_id as the bearer token. A missing or wrong pair gets a plain-text
        // 404 from handle, where Twitter answers with an error status and a JSON error body.
        if (path.equals("/oauth2/token")) {
            String[] pair = auth == null || !auth.startsWith("Basic ") ? new String[0]
                    : new String(java.util.Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            List<String[]> r = pair.length < 2 ? new ArrayList<>() : query("SELECT key_id FROM SHOW_DB.frm_detail WHERE type = 641"
                    + " AND sub_type = 16 AND active = 1 AND section_text1 = ? AND section_text2 = ?",
                    URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
            return r.isEmpty() ? null : json("{\"token_type\":\"bearer\",\"access_token\":" + q(r.get(0)[0]) + "}");
        }
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        // Only the frm_detail key issued above passes as a bearer token. A missing or unknown
        // token yields a plain-text 404 here, where Twitter answers with an authentication error
        // status and a JSON error body. The same goes for an unknown screen_name below.
        if (query("SELECT 1 FROM SHOW_DB.frm_detail WHERE key_id = ? AND type = 641 AND sub_type = 16 AND active = 1", token).isEmpty()) {
            return null;
        }
        if (path.equals("/1.1/users/show.json")) {
            String user = twitterUser(p.get("screen_name"), true);
            return user == null ? null : json(user);
        }
        if (path.equals("/1.1/search/tweets.json")) {
            List<String> statuses = new ArrayList<>();
            // Unlike Twitter search, q is matched only as a case-insensitive substring of the
            // tweet text, with no query operators. count has no upper limit here, where Twitter
            // caps it at 100. A count that is not a number throws, which handle turns into a 500.
            // The default of 15 matches Twitter's.
            for (String[] r : query("SELECT id FROM SHOW_DB.tweet WHERE instr(lower(text), lower(?)) > 0 ORDER BY created_at DESC, id DESC LIMIT ?",
                    p.get("q"), p.containsKey("count") ? Integer.parseInt(p.get("count")) : 15)) {
                statuses.add(tweet(r[0], true));
            }
            // search_metadata carries only query and count. Twitter also sends fields such as
            // max_id, since_id and next_results, so the client never gets a next page from this
            // stub.
            return json("{\"statuses\":[" + String.join(",", statuses) + "],\"search_metadata\":{\"query\":"
                    + q(java.net.URLEncoder.encode(String.valueOf(p.get("q")), "UTF-8")) + ",\"count\":" + statuses.size() + "}}");
        }
        return null;
    }

    String twitterUser(String screenName, boolean withStatus) throws Exception {
        List<String[]> r = query("SELECT u.id, u.screen_name, u.name, u.followers_count, u.friends_count,"
                + " (SELECT count(*) FROM SHOW_DB.tweet t WHERE t.screen_name = u.screen_name),"
                + " (SELECT id FROM SHOW_DB.tweet t WHERE t.screen_name = u.screen_name ORDER BY created_at DESC, id DESC LIMIT 1)"
                + " FROM SHOW_DB.tweet_user u WHERE lower(u.screen_name) = lower(?)", screenName);
        if (r.isEmpty()) {
            return null;
        }
        String[] u = r.get(0);
        // Both profile image URLs point at this server's /logos/ path. handle answers that path
        // with a solid-colour 200x100 PNG, not an avatar.
        String image = q(base + "/logos/twitter_" + u[1] + "_normal.png");
        return "{\"id\":" + u[0] + ",\"id_str\":\"" + u[0] + "\",\"screen_name\":" + q(u[1]) + ",\"name\":" + q(u[2])
                + ",\"followers_count\":" + u[3] + ",\"friends_count\":" + u[4] + ",\"statuses_count\":" + u[5]
                + ",\"profile_image_url\":" + image + ",\"profile_image_url_https\":" + image
                + (withStatus && u[6] != null ? ",\"status\":" + tweet(u[6], false) : "") + "}";
    }

    String tweet(String id, boolean withUser) throws Exception {
        String[] t = query("SELECT id, screen_name, text, media_url, created_at FROM SHOW_DB.tweet WHERE id = ?", id).get(0);
        SimpleDateFormat twitterDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        // The media entity always has indices [0,0] and an empty sizes object. It repeats
        // media_url in every URL field, where Twitter gives real text offsets, size variants and
        // distinct t.co, display and expanded URLs.
        String media = t[3] == null ? "" : ",\"entities\":{\"media\":[{\"id\":" + t[0] + ",\"media_url\":" + q(t[3])
                + ",\"media_url_https\":" + q(t[3]) + ",\"url\":" + q(t[3]) + ",\"display_url\":" + q(t[3])
                + ",\"expanded_url\":" + q(t[3]) + ",\"type\":\"photo\",\"sizes\":{},\"indices\":[0,0]}]}";
        return "{\"id\":" + t[0] + ",\"id_str\":\"" + t[0] + "\",\"created_at\":"
                + q(twitterDate.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t[4]))) + ",\"text\":" + q(t[2]) + media
                + (withUser ? ",\"user\":" + twitterUser(t[1], false) : "") + "}";
    }

    Object[] json(String s) {
        return new Object[]{"application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)};
    }

    // a JSON string literal
    static String q(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    // ---- data

    boolean known(String key) throws SQLException {
        return !query("SELECT 1 FROM SHOW_DB.con_parent WHERE key_id = ?1 UNION ALL SELECT 1 FROM SHOW_DB.sup_mast WHERE key_id = ?1"
                + " UNION ALL SELECT 1 FROM SHOW_DB.inv_mast WHERE key_id = ?1 UNION ALL SELECT 1 FROM SHOW_DB.inv_detail WHERE key_id = ?1", key).isEmpty();
    }

    String applicationKey(String show, String user) throws SQLException {
        if (show == null || user == null) {
            return "ERROR";
        }
        List<String[]> r = query("SELECT key_id FROM con_parent WHERE type = 669 AND active = 1 AND show_id = ? AND parent_key = ?"
                + " ORDER BY create_date LIMIT 1", show, user);
        if (!r.isEmpty()) {
            return r.get(0)[0];
        }
        String key = UUID.randomUUID().toString().toUpperCase();
        update("INSERT INTO con_parent (key_id, client_id, show_id, parent_key, type, sub_type, status, active, first_name, last_name,"
                + " company_name, title, email, create_date, updated) SELECT ?, ?, ?, ?, 669, 1, 3, 1, first_name, last_name, company_name,"
                + " title, email, ?, ? FROM (SELECT 1) LEFT JOIN con_mast ON con_mast.key_id = ?", key, CLIENT, show, user, now(), now(), user);
        return key;
    }

    void mail(String show, String user, String receiver, String type, String message) throws SQLException {
        update("INSERT INTO mail VALUES (?, ?, ?, ?, ?, ?)", show, user, receiver, type, message, now());
    }

    // builds a SQLite file holding the given tables, each with the rows its filter picks for key
    synchronized byte[] database(String[][] tables, String key) throws Exception {
        File file = new File(work, UUID.randomUUID() + ".db");
        String quoted = "'" + String.valueOf(key).replace("'", "''") + "'";
        try (Statement st = db.createStatement()) {
            st.execute("ATTACH '" + file + "' AS OUT");
            try {
                for (String[] t : tables) {
                    st.execute(create.get(t[0]).replaceFirst("CREATE TABLE ", "CREATE TABLE OUT."));
                    st.execute("INSERT INTO OUT." + t[0] + " SELECT * FROM " + t[2] + "." + t[0] + " WHERE " + t[1].replace("?", quoted));
                }
            } finally {
                st.execute("DETACH OUT");
            }
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        file.delete();
        return bytes;
    }

    synchronized List<String[]> query(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ResultSet rs = ps.executeQuery();
            List<String[]> rows = new ArrayList<>();
            while (rs.next()) {
                String[] row = new String[rs.getMetaData().getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = rs.getString(i + 1);
                }
                rows.add(row);
            }
            return rows;
        }
    }

    synchronized void update(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ps.executeUpdate();
        }
    }

    void load(File file, String... sqlTexts) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + file); Statement st = c.createStatement()) {
            c.setAutoCommit(false);
            for (String text : sqlTexts) {
                for (String sql : statements(substitute(text))) {
                    st.execute(sql);
                }
            }
            c.commit();
        }
    }

    // {BASE}, {D-1}..{D2} (today + n days), {NOW} and {NOW+1} (now, an hour later)
    String substitute(String text) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        text = text.replace("{BASE}", base).replace("{NOW}", now.format(f)).replace("{NOW+1}", now.plusHours(1).format(f));
        for (int d = -1; d < 3; d++) {
            text = text.replace("{D" + d + "}", LocalDate.now().plusDays(d).toString());
        }
        return text;
    }

    static List<String> statements(String text) {
        List<String> list = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        for (String line : text.split("\n")) {
            if (!line.trim().startsWith("--")) {
                sql.append(line).append('\n');
            }
            if (line.trim().endsWith(";") && !line.trim().startsWith("--")) {
                list.add(sql.toString().trim());
                sql.setLength(0);
            }
        }
        return list;
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static void parse(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                p.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                p.put(name, value);
            }
        }
    }

    // the uploaded file: the first part of a multipart body, or the raw body
    static byte[] upload(byte[] in, String ctype) {
        int b = ctype.indexOf("boundary=");
        if (!ctype.startsWith("multipart/") || b < 0) {
            return in;
        }
        String s = new String(in, StandardCharsets.ISO_8859_1);
        int start = s.indexOf("\r\n\r\n");
        int end = s.indexOf("\r\n--" + ctype.substring(b + 9).replace("\"", ""), start);
        return start < 0 || end < 0 ? new byte[0] : s.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }
}
