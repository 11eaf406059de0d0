/*
 * Stands in for the school's REST server, which cannot be reached from here. A small HTTP server
 * (JDK com.sun.net.httpserver + Gson, pdfbox for PDFs) that answers every endpoint the app calls,
 * from the seed data in schoolserver/seed.json (class path) and the state it keeps: who is logged
 * in, started papers, graded results and video view reports. Seed dates are day offsets from the
 * day the server starts. No seed student is active; only setStudentStatus can make one active.
 * Run: java schoolserver.SchoolServer [port]   (default 8080)
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchoolServer {
    private interface Route {
        JsonObject answer(Map<String, String> f, String files) throws Exception;
    }

    private static final List<String> HIDDEN = Arrays.asList("day", "class", "batch", "topic");
    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> loggedIn = new HashSet<>();
    private final Set<String> started = new HashSet<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<JsonObject> results = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School server replacement on http://127.0.0.1:" + server.port() + "/");
    }

    /** Starts on the loopback address; port 0 picks a free port. */
    public static SchoolServer start(int port) throws IOException {
        return new SchoolServer(port);
    }

    private SchoolServer(int port) throws IOException {
        try (InputStream in = SchoolServer.class.getResourceAsStream("/schoolserver/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String[][] dateKeys = {{"pdfs", "pdf_date"}, {"videos", "vid_date"}, {"live_classes", "lc_date"},
                {"recordings", "lcv_date"}, {"notifications", "nf_date"}, {"papers", "mqp_date"}, {"results", "date"}};
        for (String[] k : dateKeys) {
            for (JsonObject row : list(k[0])) {
                row.addProperty(k[1], LocalDate.now().plusDays(row.get("day").getAsLong()).toString());
            }
        }
        for (JsonObject r : list("results")) {
            Map<String, String> answers = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : r.getAsJsonObject("answers").entrySet()) {
                answers.put(e.getKey(), e.getValue().getAsString());
            }
            grade(paper(s(r, "qpid")), s(r, "user_id"), s(r, "date"), answers);
        }
        addRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                send(ex, 500, "application/json", status("false", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Sets st_status ("0" waiting, "1" active, "2" expired, "3" disabled) of the student with this username (mobile). */
    public synchronized void setStudentStatus(String username, String stStatus) {
        JsonObject st = find("students", "st_mobile", username).get(0);
        st.addProperty("st_status", stStatus);
    }

    /** Stored view reports: kind ("online" or "live"), user_id, video_id, video_duration, view_time, percentage. */
    public synchronized List<Map<String, String>> viewReports() {
        return new ArrayList<>(reports);
    }

    /** Stored graded results, seeded ones first: mtr_id, user_id, qpid, date (yyyy-MM-dd), marks, correct, wrong, skipped, negtive, score, answers (JSON). */
    public synchronized List<Map<String, String>> results() {
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonObject r : results) {
            Map<String, String> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : r.entrySet()) {
                m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            out.add(m);
        }
        return out;
    }

    private synchronized void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> f = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), f);
        form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), f);
        String host = ex.getRequestHeaders().getFirst("Host");
        String files = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/files/";
        if (path.startsWith("files/")) {
            String name = path.substring(6);
            List<JsonObject> pdf = find("pdfs", "pdf_file", name);
            if (!pdf.isEmpty()) {
                send(ex, 200, "application/pdf", pdf(Arrays.asList(s(pdf.get(0), "pdf_title"), s(pdf.get(0), "pdf_description"))));
                return;
            }
            InputStream in = SchoolServer.class.getResourceAsStream("/schoolserver/files/" + name);
            if (in == null) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, name.endsWith(".mp4") ? "video/mp4" : "image/png", read(in));
            }
        } else if (path.equals("admin/Test_pdf/pdf_answerkey")) {
            send(ex, 200, "application/pdf", answerKey(f.get("userid"), f.get("qpid")));
        } else if (routes.containsKey(path)) {
            send(ex, 200, "application/json; charset=utf-8", routes.get(path).answer(f, files).toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "application/json", status("false", "Unknown endpoint " + path).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void addRoutes() {
        routes.put("User/get_user_logged_status", (f, files) -> {
            JsonObject st = student(f.get("username"), f.get("password"));
            return st != null && loggedIn.contains(s(st, "st_id"))
                    ? status("true", "You are already logged in another device") : status("false", "Not logged in");
        });
        routes.put("User/login", (f, files) -> {
            JsonObject st = student(f.get("username"), f.get("password"));
            if (st == null) {
                return status("false", "Invalid username or password");
            }
            if ("1".equals(s(st, "st_status"))) {
                loggedIn.add(s(st, "st_id"));
            }
            JsonObject row = st.deepCopy();
            row.addProperty("cn_name", s(find("classes", "cn_id", s(st, "st_class")).get(0), "cn_name"));
            JsonObject r = listAnswer("data", Collections.singletonList(row), "");
            r.addProperty("message", "Login successful");
            r.addProperty("file_path", files);
            return r;
        });
        routes.put("General/get_class_topics", (f, files) ->
                listAnswer("topics", find("topics", "topic_class", f.get("student_class")), "No topics found"));
        routes.put("General/get_classroom_pdfs", (f, files) -> withPaths(listAnswer("pdfs", find("pdfs", "class", f.get("student_class"),
                "topic", f.get("topic_id"), "batch", f.get("batch")), "No study material found"), "pdf_path", files));
        routes.put("General/get_classroom_videos", (f, files) -> withPaths(listAnswer("videos", find("videos", "class", f.get("student_class"),
                "topic", f.get("topic_id"), "batch", f.get("batch")), "No videos found"), "video_path", files));
        routes.put("General/get_live_class_videos", (f, files) -> withPaths(listAnswer("videos", find("recordings",
                "class", f.get("student_class"), "batch", f.get("batch")), "No videos found"), "video_path", files));
        routes.put("General/get_live_class_details", (f, files) -> listAnswer("lvclasses", find("live_classes",
                "class", f.get("student_class"), "batch", f.get("batch"), "lc_date", today()), "No live classes today"));
        routes.put("General/view_notifications", (f, files) -> {
            List<JsonObject> rows = find("notifications");
            rows.sort((a, b) -> s(b, "nf_date").compareTo(s(a, "nf_date")));
            return listAnswer("data", rows, "No notifications");
        });
        routes.put("General/set_video_user_view_status", (f, files) -> report("online", f));
        routes.put("General/set_live_video_user_view_status", (f, files) -> report("live", f));
        routes.put("Test/get_question_papers", (f, files) -> papers(find("papers", "class", f.get("student_class"),
                "batch", f.get("batch"), "mqp_date", today()), "No question papers today"));
        routes.put("Test/get_qpapers_for_rank_list", (f, files) -> papers(find("papers", "class", f.get("student_class"),
                "batch", f.get("batch"), "mqp_date", date(f.get("qpaper_date"))), "No question papers on this date"));
        routes.put("Test/get_category_question_papers", (f, files) -> {
            JsonArray groups = new JsonArray();
            for (JsonObject cat : find("categories")) {
                JsonArray papers = new JsonArray();
                for (JsonObject p : find("papers", "class", f.get("student_class"), "batch", f.get("batch"), "mqp_category", s(cat, "cat_id"))) {
                    if (!LocalDateTime.of(LocalDate.parse(s(p, "mqp_date")), LocalTime.parse(s(p, "mqp_time"))).isAfter(LocalDateTime.now())) {
                        papers.add(paperRow(p));
                    }
                }
                if (papers.size() > 0) {
                    JsonObject g = new JsonObject();
                    g.addProperty("cat_id", s(cat, "cat_id"));
                    g.addProperty("cat_name", s(cat, "cat_name"));
                    g.add("category", papers);
                    groups.add(g);
                }
            }
            JsonObject r = status(groups.size() > 0 ? "true" : "false", groups.size() > 0 ? "" : "No question papers found");
            r.add("qpapers", groups);
            return r;
        });
        routes.put("Test/check_mock_test_result_exist", (f, files) -> result(f.get("userid"), f.get("qpid"), date(f.get("qp_date"))) != null
                ? status("true", "You have already attended this exam") : status("false", "You have not attended this exam"));
        routes.put("Test/get_questions_new", (f, files) -> {
            JsonObject p = paper(f.get("qpid"));
            String day = date(f.get("qp_date")) != null ? date(f.get("qp_date")) : today();
            if (p == null) {
                return status("false", "No question paper found");
            }
            if (result(f.get("student_id"), f.get("qpid"), day) != null) {
                return option(status("false", "You have already attended this exam"), "1");
            }
            if (!started.add(f.get("student_id") + "|" + f.get("qpid") + "|" + day)) {
                return option(status("false", "You have already started this exam. Your answers will be submitted now"), "0");
            }
            JsonArray qs = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("mq_id", s(q, "mq_id"));
                row.addProperty("mq_date", s(p, "mqp_date"));
                row.addProperty("mq_exam", s(p, "mqp_exam"));
                row.addProperty("mq_qpaper", s(p, "mqp_id"));
                row.addProperty("mq_subject", s(q, "mq_subject"));
                row.addProperty("mq_question", s(q, "mq_question"));
                for (int i = 0; i < 4; i++) {
                    row.addProperty("mq_answer_" + (i + 1), q.getAsJsonArray("options").get(i).getAsString());
                }
                row.addProperty("mq_correct_answer", s(q, "correct"));
                qs.add(row);
            }
            JsonObject time = new JsonObject();
            time.addProperty("mtt_id", s(p, "mqp_id"));
            time.addProperty("mtt_tot_hour", s(p, "hours"));
            time.addProperty("mtt_minutes", s(p, "minutes"));
            JsonObject data = new JsonObject();
            data.add("questions", qs);
            JsonArray times = new JsonArray();
            times.add(time);
            data.add("test_time", times);
            JsonObject r = status("true", "");
            r.add("data", data);
            return r;
        });
        routes.put("Test/check_mock_test_result", (f, files) -> {
            JsonObject p = paper(f.get("qpid"));
            if (p == null || result(f.get("userid"), f.get("qpid"), today()) != null) {
                return status("false", p == null ? "No question paper found" : "Result already submitted");
            }
            Map<String, String> answers = new HashMap<>();
            for (JsonElement e : new JsonParser().parse(f.get("testresult")).getAsJsonObject().getAsJsonArray("mq_result")) {
                answers.put(s(e.getAsJsonObject(), "question_id"), s(e.getAsJsonObject(), "answer"));
            }
            JsonObject res = grade(p, f.get("userid"), today(), answers);
            JsonObject r = status("true", "Result saved");
            for (String k : new String[]{"marks", "wrong", "skipped", "negtive", "score"}) {
                r.addProperty(k, s(res, k));
            }
            return r;
        });
        routes.put("Test/get_mock_test_rank_list", (f, files) -> {
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonObject r : results) {
                if (s(r, "qpid").equals(f.get("qpid")) && s(r, "date").equals(date(f.get("qpaper_date")))) {
                    ranked.add(r);
                }
            }
            if (ranked.isEmpty()) {
                return status("false", "No rank list for this paper on this date");
            }
            ranked.sort((a, b) -> Double.compare(Double.parseDouble(s(b, "score")), Double.parseDouble(s(a, "score"))));
            JsonArray data = new JsonArray();
            JsonObject p = paper(f.get("qpid"));
            for (JsonObject r : ranked) {
                JsonObject st = find("students", "st_id", s(r, "user_id")).get(0);
                JsonObject row = new JsonObject();
                row.addProperty("mtr_id", s(r, "mtr_id"));
                row.addProperty("rank", String.valueOf(data.size() + 1));
                row.addProperty("score", s(r, "score"));
                row.addProperty("student", s(st, "st_name"));
                row.addProperty("class", s(find("classes", "cn_id", s(p, "class")).get(0), "cn_name"));
                row.addProperty("qpaper", s(p, "mqp_name"));
                data.add(row);
            }
            JsonObject r = new JsonObject();
            r.add("data", data);
            return r;
        });
    }

    /** Grades answers (question id to "0".."4"; "0" or missing = skipped) against the paper and stores the result. */
    private JsonObject grade(JsonObject paper, String userId, String day, Map<String, String> answers) {
        int correct = 0, wrong = 0, skipped = 0;
        JsonObject given = new JsonObject();
        for (JsonElement e : paper.getAsJsonArray("questions")) {
            String id = s(e.getAsJsonObject(), "mq_id");
            String a = answers.containsKey(id) ? answers.get(id) : "0";
            given.addProperty(id, a);
            if (a.equals(s(e.getAsJsonObject(), "correct"))) {
                correct++;
            } else if (Arrays.asList("1", "2", "3", "4").contains(a)) {
                wrong++;
            } else {
                skipped++;
            }
        }
        double negative = wrong * paper.get("negative").getAsDouble();
        JsonObject r = new JsonObject();
        r.addProperty("mtr_id", String.valueOf(results.size() + 1));
        r.addProperty("user_id", userId);
        r.addProperty("qpid", s(paper, "mqp_id"));
        r.addProperty("date", day);
        r.addProperty("marks", correct + "/" + (correct + wrong + skipped));
        r.addProperty("correct", String.valueOf(correct));
        r.addProperty("wrong", String.valueOf(wrong));
        r.addProperty("skipped", String.valueOf(skipped));
        r.addProperty("negtive", num(negative));
        r.addProperty("score", num(correct * paper.get("mark").getAsDouble() - negative));
        r.add("answers", given);
        results.add(r);
        return r;
    }

    /** The paper's questions with the correct answer and the student's own answer (latest result). */
    private byte[] answerKey(String userId, String qpid) throws IOException {
        JsonObject p = paper(qpid);
        if (p == null) {
            return pdf(Collections.singletonList("No question paper " + qpid));
        }
        JsonObject mine = null;
        for (JsonObject r : results) {
            if (s(r, "user_id").equals(userId) && s(r, "qpid").equals(qpid)) {
                mine = r;
            }
        }
        List<String> lines = new ArrayList<>();
        lines.add("Answer key: " + s(p, "mqp_name") + " (" + s(p, "mqp_date") + ")");
        List<JsonObject> st = find("students", "st_id", userId);
        lines.add("Student: " + (st.isEmpty() ? userId : s(st.get(0), "st_name")));
        lines.add("");
        int n = 1;
        for (JsonElement e : p.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            String mineAnswer = mine == null ? "0" : s(mine.getAsJsonObject("answers"), s(q, "mq_id"));
            lines.add(n++ + ". " + s(q, "mq_question"));
            lines.add("    Correct answer: " + choice(q, s(q, "correct")));
            lines.add("    Your answer: " + (mineAnswer.equals("0") ? "Not answered" : choice(q, mineAnswer)));
        }
        return pdf(lines);
    }

    private static String choice(JsonObject q, String n) {
        return n + ") " + q.getAsJsonArray("options").get(Integer.parseInt(n) - 1).getAsString();
    }

    /** A PDF with one line of Helvetica text per entry, new page when full. */
    private static byte[] pdf(List<String> lines) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < lines.size(); i += 45) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.beginText();
                    cs.setFont(PDType1Font.HELVETICA, 12);
                    cs.setLeading(16);
                    cs.newLineAtOffset(50, 740);
                    for (String line : lines.subList(i, Math.min(i + 45, lines.size()))) {
                        cs.showText(line);
                        cs.newLine();
                    }
                    cs.endText();
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    private JsonObject report(String kind, Map<String, String> f) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("kind", kind);
        for (String k : new String[]{"user_id", "video_id", "video_duration", "view_time", "percentage"}) {
            r.put(k, f.get(k));
        }
        reports.add(r);
        return status("true", "View status saved");
    }

    private JsonObject papers(List<JsonObject> rows, String none) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows) {
            out.add(paperRow(p));
        }
        return listAnswer("qpapers", out, none);
    }

    private static JsonObject paperRow(JsonObject p) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"mqp_id", "mqp_date", "mqp_time", "mqp_exam", "mqp_name", "mqp_category"}) {
            row.addProperty(k, s(p, k));
        }
        return row;
    }

    /** {"status":"true", key:[rows without their filter keys]}, or status "false" with the message when empty. */
    private static JsonObject listAnswer(String key, List<JsonObject> rows, String none) {
        if (rows.isEmpty()) {
            return status("false", none);
        }
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject copy = row.deepCopy();
            for (String h : HIDDEN) {
                copy.remove(h);
            }
            a.add(copy);
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", "true");
        r.add(key, a);
        return r;
    }

    private static JsonObject withPaths(JsonObject r, String pathKey, String files) {
        r.addProperty(pathKey, files);
        r.addProperty("thumb_image", files + "thumb.png");
        return r;
    }

    private static JsonObject status(String status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject option(JsonObject r, String option) {
        r.addProperty("option", option);
        return r;
    }

    /** Rows of a seed list whose keys equal the given values (pairs key, value). */
    private List<JsonObject> find(String name, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : list(name)) {
            boolean ok = true;
            for (int i = 0; i < kv.length; i += 2) {
                ok &= s(row, kv[i]).equals(kv[i + 1]);
            }
            if (ok) {
                out.add(row);
            }
        }
        return out;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(name)) {
            for (JsonElement e : seed.getAsJsonArray(name)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject student(String username, String password) {
        List<JsonObject> st = find("students", "st_mobile", username, "st_pass", password);
        return st.isEmpty() ? null : st.get(0);
    }

    private JsonObject paper(String qpid) {
        List<JsonObject> p = find("papers", "mqp_id", qpid);
        return p.isEmpty() ? null : p.get(0);
    }

    /** The student's result for the paper on that day (yyyy-MM-dd), or on any day when day is null. */
    private JsonObject result(String userId, String qpid, String day) {
        for (JsonObject r : results) {
            if (s(r, "user_id").equals(userId) && s(r, "qpid").equals(qpid) && (day == null || s(r, "date").equals(day))) {
                return r;
            }
        }
        return null;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    /** "dd-MM-yyyy" (as the app sends) to "yyyy-MM-dd"; null for an empty or missing date. */
    private static String date(String d) {
        if (d == null || d.trim().isEmpty()) {
            return null;
        }
        String[] p = d.trim().split("-");
        return p[0].length() == 4 ? d.trim() : LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0])).toString();
    }

    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void form(String text, Map<String, String> f) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            f.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
