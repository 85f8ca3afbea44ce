// Stand-in for the technician API server (see the class comment below).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Stands in for the technician API server that both halves of the app call under /api/v2/vi/.
 * State lives in memory, loaded from stubs/data/api-data.json; every reply is computed from it.
 * One-time codes are "sent by SMS" by writing them to {@link #log()}; uploaded images are kept and
 * served back under /uploads/. Binds 127.0.0.1 on a free port.
 */
public final class TechApiServer {
    private static final String ROOT = "/api/v2/vi/";
    private static final List<String> OPEN = Arrays.asList("Pending", "Assign", "TechnicianConfirm", "Processing", "CustomerConfirm");
    private static final List<String> DAYS = Arrays.asList("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday");

    /** A reply that is not 200: the app shows its message. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private JsonObject db;
    private HttpServer http;
    private final InetSocketAddress address;
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    private TechApiServer(JsonObject db) throws IOException {
        this.db = db;
        for (String name : uploadNames(db, new ArrayList<>())) uploads.put(name, samplePhoto(name));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        address = http.getAddress();
    }

    /** Loads stubs/data/api-data.json (relative to the working directory) and starts serving. */
    public static TechApiServer start() throws IOException {
        TechApiServer server = new TechApiServer(load());
        server.http.start();
        return server;
    }

    /** Goes back to the data file's state: every change, code and token since is dropped. */
    public synchronized void reset() throws IOException {
        db = load();
        codes.clear();
        tokens.clear();
        log.clear();
    }

    private static JsonObject load() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/data/api-data.json")), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    public String baseUrl() {
        return host() + ROOT;
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves again, on the same port, after stop(). */
    public void restart() throws IOException {
        http = HttpServer.create(address, 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Lines written by the server, one per code sent, e.g. "SMS to 0901234567: code 483920". */
    public List<String> log() {
        return log;
    }

    /** A copy of the technician with this phone as the server holds it (its location and devices). */
    public synchronized JsonObject technician(String phone) {
        return filter(db.getAsJsonArray("technicians"), t -> phone.equals(str(t, "phone"))).get(0).deepCopy();
    }

    private String host() {
        return "http://127.0.0.1:" + address.getPort();
    }

    // ---- HTTP plumbing

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Object reply = route(ex);
            if (reply instanceof byte[]) {
                out = (byte[]) reply;
                type = "image/jpeg";
            } else {
                out = gson.toJson(absolute(((JsonElement) reply).deepCopy())).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            out = message(f.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            out = message("Yêu cầu không hợp lệ: " + e.getMessage());
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private byte[] message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private Object route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (method.equals("GET") && path.startsWith("/uploads/")) {
            byte[] image = uploads.get(path.substring("/uploads/".length()));
            if (image == null) throw new Fail(404, "Không tìm thấy ảnh");
            return image;
        }
        if (!path.startsWith(ROOT)) throw new Fail(404, "Không tìm thấy " + path);
        path = path.substring(ROOT.length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String route = method + " " + path;
        switch (route) {
            case "POST technician-request-otp": return requestOtp(body(raw));
            case "POST technician-verify-otp": return verifyOtp(body(raw));
            case "GET vehicles": return ok(catalogue("vehicles", o -> true, q));
            case "GET categories": return ok(catalogue("categories", c -> !filter(db.getAsJsonArray("packages"),
                    p -> is(p, "categoryId", c.get("id").getAsString()) && is(p, "vehicleId", q.get("vehicle"))).isEmpty(), q));
            case "GET packages": return ok(catalogue("packages", p -> is(p, "vehicleId", q.get("vehicle")) && is(p, "categoryId", q.get("category")), q));
            case "GET addons": return ok(catalogue("addons", a -> is(a, "vehicleId", q.get("vehicle")) && is(a, "packageId", q.get("package")), q));
            default:
        }
        String token = bearer(ex);
        JsonObject tech = tokens.get(token);
        if (tech == null) throw new Fail(401, "Phiên đăng nhập đã hết hạn, vui lòng đăng nhập lại");
        JsonObject b = body(raw);
        switch (route) {
            case "GET technician/profile": return ok(technician(tech, token));
            case "GET technician/in-progress": return ok(page(bookings(tech, true), q));
            case "GET technician/history-booking": return ok(page(bookings(tech, false), q));
            case "GET technician/notification-history":
                return ok(page(filter(db.getAsJsonArray("notifications"), n -> n.get("technicianId").equals(tech.get("id"))), q));
            case "POST technician/update-location":
                tech.add("lat", b.get("lat"));
                tech.add("lng", b.get("lng"));
                return ok(new JsonObject());
            case "POST technician/isonline":
                tech.addProperty("isOnline", flag(b, "isOnline"));
                return ok(new JsonObject());
            case "POST technician/create-device-after-signin": {
                JsonArray devices = tech.getAsJsonArray("devices");
                for (int i = devices.size() - 1; i >= 0; i--)
                    if (Objects.equals(str(devices.get(i).getAsJsonObject(), "deviceId"), str(b, "deviceId"))) devices.remove(i);
                devices.add(b);
                return ok(b);
            }
            case "POST technician/booking/technician-confirm": return confirm(booking(tech, b.get("bookingId")), b);
            case "POST technician/cart/addon": return suggestAddon(booking(tech, b.get("bookingId")), b);
            case "POST technician/send-to-customer/before": {
                JsonObject booking = booking(tech, b.get("bookingId"));
                return sendBefore(booking, line(booking, b.get("index")), b.get("imageBefore"), b.get("noteBefore"));
            }
            case "POST technician/send-to-customer/after": {
                JsonObject booking = booking(tech, b.get("bookingId"));
                return sendAfter(booking, line(booking, b.get("index")), b.get("imageAfter"), b.get("noteAfter"));
            }
            case "POST technician/send-to-customer": return sendToCustomer(booking(tech, b.get("bookingId")), b);
            case "POST technician/images": return upload(raw);
            case "POST technician/check-price": return checkPrice(b);
            case "POST technician/check-promotion-code": return checkPromotion(tech, b);
            case "GET technician/work-time": return ok(tech.get("workTime"));
            case "POST technician/work-time": return addTime(tech, b);
            case "PUT technician/work-time/change-one-day": {
                String status = str(b, "status");
                if (!"Active".equals(status) && !"Locked".equals(status)) throw new Fail(400, "Trạng thái không hợp lệ");
                day(tech, b).addProperty("status", status);
                return ok(day(tech, b));
            }
            case "DELETE technician/work-time": return removeTime(tech, b);
            default:
        }
        if (method.equals("GET") && path.startsWith("technician/booking/")) {
            JsonObject booking = booking(tech, new JsonPrimitive(path.substring("technician/booking/".length())));
            JsonObject reply = ok(render(booking));
            reply.add("promotionCodeInfo", reply.getAsJsonObject("data").get("promotionCodeInfo"));
            return reply;
        }
        throw new Fail(404, "Không tìm thấy " + route);
    }

    private static JsonObject body(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static String bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
    }

    /** The MyResponse / ApiResponse envelope. */
    private static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.add("data", data);
        r.addProperty("errorCode", 0);
        r.addProperty("status", true);
        r.addProperty("message", "Thành công");
        return r;
    }

    /** Paths into /uploads/ are stored relative to the server; replies carry full URLs. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonObject()) {
            for (String k : new ArrayList<>(e.getAsJsonObject().keySet())) e.getAsJsonObject().add(k, absolute(e.getAsJsonObject().get(k)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/uploads/")) {
            return new JsonPrimitive(host() + e.getAsString());
        }
        return e;
    }

    // ---- login

    private JsonObject requestOtp(JsonObject b) {
        String phone = str(b, "phone");
        if (phone == null || phone.isEmpty()) throw new Fail(400, "Vui lòng nhập số điện thoại");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        String line = "SMS to " + phone + ": code " + code;
        log.add(line);
        System.out.println(line);
        return ok(new JsonObject());
    }

    private JsonObject verifyOtp(JsonObject b) {
        String phone = str(b, "phone");
        if (phone == null || !codes.containsKey(phone) || !codes.get(phone).equals(str(b, "otp"))) {
            throw new Fail(400, "Mã xác thực không đúng hoặc đã hết hạn");
        }
        codes.remove(phone);
        JsonArray techs = db.getAsJsonArray("technicians");
        List<JsonObject> known = filter(techs, t -> phone.equals(str(t, "phone")));
        JsonObject tech = known.isEmpty() ? null : known.get(0);
        if (tech == null) {
            tech = new JsonObject();
            tech.addProperty("id", ++nextId);
            tech.addProperty("phone", phone);
            tech.addProperty("fullname", "");
            tech.addProperty("pointRating", 0);
            tech.addProperty("status", "Active");
            tech.addProperty("isOnline", false);
            tech.add("devices", new JsonArray());
            JsonObject week = new JsonObject();
            for (String d : DAYS) {
                JsonObject day = new JsonObject();
                day.addProperty("status", "Locked");
                day.add("data", new JsonArray());
                week.add(d, day);
            }
            tech.add("workTime", week);
            techs.add(tech);
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte x : bytes) token.append(String.format("%02x", x));
        tokens.put(token.toString(), tech);
        return ok(technician(tech, token.toString()));
    }

    private static JsonObject technician(JsonObject tech, String token) {
        JsonObject t = tech.deepCopy();
        t.remove("workTime");
        t.remove("devices");
        t.addProperty("accesstoken", token);
        return t;
    }

    // ---- catalogue and lists

    private JsonArray catalogue(String name, Predicate<JsonObject> keep, Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonObject o : filter(db.getAsJsonArray(name), keep)) out.add(named(o));
        return page(out, q);
    }

    /** The older half reads catalogue names as vnName. */
    private static JsonObject named(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.add("vnName", o.get("name"));
        return c;
    }

    /** A filter parameter that is absent matches everything. */
    private static boolean is(JsonObject o, String key, String value) {
        return value == null || value.isEmpty() || (o.has(key) && o.get(key).getAsString().equals(value));
    }

    private JsonArray page(Iterable<? extends JsonElement> list, Map<String, String> q) {
        List<JsonElement> all = new ArrayList<>();
        list.forEach(all::add);
        JsonArray out = new JsonArray();
        int size = db.get("pageSize").getAsInt();
        int from = q.containsKey("page") ? (Integer.parseInt(q.get("page")) - 1) * size : 0;
        int to = q.containsKey("page") ? from + size : all.size();
        for (int i = Math.max(from, 0); i < Math.min(to, all.size()); i++) out.add(all.get(i));
        return out;
    }

    private static List<JsonObject> filter(JsonArray array, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String name, JsonElement id, String what) {
        List<JsonObject> found = id == null || id.isJsonNull() ? new ArrayList<>()
                : filter(db.getAsJsonArray(name), o -> o.get("id").getAsLong() == id.getAsLong());
        if (found.isEmpty()) throw new Fail(404, "Không tìm thấy " + what + (id == null || id.isJsonNull() ? "" : " #" + id.getAsString()));
        return found.get(0);
    }

    private List<JsonObject> bookings(JsonObject tech, boolean open) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : filter(db.getAsJsonArray("bookings"), b -> b.get("technicianId").equals(tech.get("id"))
                && OPEN.contains(str(b, "statusBooking")) == open)) out.add(render(b));
        return out;
    }

    private JsonObject booking(JsonObject tech, JsonElement id) {
        JsonObject b = find("bookings", id, "đơn hàng");
        if (!b.get("technicianId").equals(tech.get("id"))) throw new Fail(404, "Không tìm thấy đơn hàng #" + id.getAsString());
        return b;
    }

    /** The 1-based package line of a booking. */
    private static JsonObject line(JsonObject booking, JsonElement index) {
        JsonArray lines = booking.getAsJsonArray("packages");
        int i = index == null || index.isJsonNull() ? 0 : index.getAsInt();
        if (i < 1 || i > lines.size()) throw new Fail(400, "Gói dịch vụ không tồn tại trong đơn hàng");
        return lines.get(i - 1).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? Math.round(o.get(key).getAsDouble()) : 0;
    }

    // ---- booking view: prices, durations and the catalogue items filled in

    private JsonObject render(JsonObject b) {
        JsonObject r = b.deepCopy();
        r.remove("promotionCode");
        JsonArray lines = new JsonArray();
        long base = 0, duration = 0;
        boolean anyAddon = false;
        for (JsonElement e : b.getAsJsonArray("packages")) {
            JsonObject in = e.getAsJsonObject(), out = in.deepCopy();
            JsonObject pkg = named(find("packages", in.get("packageId"), "gói dịch vụ"));
            long qty = in.has("quantity") ? num(in, "quantity") : 1;
            long addonPrice = 0, addonDuration = 0;
            JsonArray addons = new JsonArray();
            for (JsonElement a : in.getAsJsonArray("addons")) {
                JsonObject item = named(find("addons", a.getAsJsonObject().get("addonId"), "dịch vụ thêm"));
                JsonObject addon = item.deepCopy();
                long n = num(a.getAsJsonObject(), "quantity");
                addon.add("addonId", item.get("id"));
                addon.addProperty("quantity", n);
                addon.add("bookingId", b.get("id"));
                addon.add("selectedBy", a.getAsJsonObject().get("selectedBy"));
                addon.addProperty("totalAddonPrice", num(item, "price") * n);
                addon.addProperty("totalAddonDuration", num(item, "duration") * n);
                addon.add("addon", item);
                addons.add(addon);
                addonPrice += num(item, "price") * n;
                addonDuration += num(item, "duration") * n;
            }
            long pkgPrice = num(pkg, "price") * qty, pkgDuration = num(pkg, "duration") * qty;
            out.add("package", pkg);
            out.add("vehicle", named(find("vehicles", pkg.get("vehicleId"), "loại xe")));
            out.add("addons", addons);
            out.add("bookingId", b.get("id"));
            out.addProperty("quantity", qty);
            out.addProperty("unitPrice", num(pkg, "price"));
            out.addProperty("totalPackagePrice", pkgPrice);
            out.addProperty("totalPackageDuration", pkgDuration);
            out.addProperty("totalPackageAddonPrice", addonPrice);
            out.addProperty("totalPackageAddonDuration", addonDuration);
            out.addProperty("priceBeforeDiscount", pkgPrice + addonPrice);
            out.addProperty("duration", pkgDuration + addonDuration);
            out.addProperty("isAddon", addons.size() > 0);
            if (!out.has("imageBefore")) out.add("imageBefore", new JsonArray());
            if (!out.has("imageAfter")) out.add("imageAfter", new JsonArray());
            lines.add(out);
            base += pkgPrice + addonPrice;
            duration += pkgDuration + addonDuration;
            anyAddon |= addons.size() > 0;
        }
        r.add("packages", lines);
        // The older half sees a booking as its first package.
        JsonObject first = lines.get(0).getAsJsonObject();
        r.add("package", first.get("package"));
        r.add("packageId", first.getAsJsonObject("package").get("id"));
        r.add("vehicle", first.get("vehicle"));
        r.add("vehicleId", first.getAsJsonObject("vehicle").get("id"));
        JsonArray bookingAddons = new JsonArray();
        for (JsonElement a : first.getAsJsonArray("addons")) {
            JsonObject ba = new JsonObject();
            ba.add("addonId", a.getAsJsonObject().get("addonId"));
            ba.add("quantity", a.getAsJsonObject().get("quantity"));
            ba.add("addon", a.getAsJsonObject().get("addon"));
            bookingAddons.add(ba);
        }
        r.add("bookingAddons", bookingAddons);
        for (String k : new String[]{"imageBefore", "imageAfter", "noteBefore", "noteAfter"}) r.add(k, first.get(k));
        r.add("user", find("customers", b.get("userId"), "khách hàng"));
        JsonObject tech = find("technicians", b.get("technicianId"), "kỹ thuật viên");
        JsonObject t = new JsonObject();
        for (String k : new String[]{"id", "fullname", "phone", "avatar"}) t.add(k, tech.get(k));
        r.add("technician", t);

        long fee = num(b, "distanceSurchargePrice"), discount = 0;
        JsonObject promo = str(b, "promotionCode") == null ? null : promotion(str(b, "promotionCode"));
        if (promo != null && base >= num(promo, "minBookingPrice")) {
            discount = discount(promo, base);
            JsonObject info = new JsonObject();
            info.add("promotionCode", promo.deepCopy());
            info.addProperty("priceDiscount", discount);
            r.add("promotionCodeInfo", info);
            r.addProperty("isPromotionCode", true);
            r.addProperty("priceDiscount", discount);
            r.addProperty("percentDiscount", promo.get("percent").getAsString());
        } else {
            r.addProperty("isPromotionCode", false);
        }
        long price = base - discount + fee;
        r.addProperty("distanceSurchargePrice", fee);
        r.addProperty("isDistanceSurcharge", fee > 0);
        r.addProperty("priceBeforeDiscount", base);
        r.addProperty("priceAfterDiscount", base - discount);
        r.addProperty("price", price);
        r.addProperty("actualBillingTotal", price);
        r.addProperty("paymentAmount", num(b, "paymentAmount"));
        r.addProperty("isPayment", flag(b, "isPayment"));
        r.addProperty("remaining", price - num(b, "paymentAmount"));
        r.addProperty("duration", duration);
        r.addProperty("isAddon", anyAddon);
        return r;
    }

    private JsonObject promotion(String code) {
        List<JsonObject> found = filter(db.getAsJsonArray("promotions"), p -> code.equalsIgnoreCase(str(p, "code")));
        if (found.isEmpty()) throw new Fail(404, "Mã khuyến mãi không hợp lệ");
        return found.get(0);
    }

    private static long discount(JsonObject promo, long base) {
        return Math.min(Math.round(base * promo.get("percent").getAsDouble() / 100), num(promo, "maxDiscount"));
    }

    // ---- booking state changes

    private void status(JsonObject b, String status, String stampKey) {
        String now = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
        b.addProperty("statusBooking", status);
        b.addProperty(stampKey, now);
        b.addProperty("updatedAt", now);
    }

    private JsonObject confirm(JsonObject b, JsonObject req) {
        if (!"Pending".equals(str(b, "statusBooking")) && !"Assign".equals(str(b, "statusBooking")))
            throw new Fail(400, "Đơn hàng #" + b.get("id") + " không còn chờ xác nhận");
        if (flag(req, "confirm")) {
            for (JsonElement l : b.getAsJsonArray("packages")) {
                l.getAsJsonObject().addProperty("isCustomerConfirm", false);
                l.getAsJsonObject().addProperty("isCompleted", false);
            }
            status(b, "TechnicianConfirm", "technicianConfirmAt");
        } else {
            b.add("reasonForRejection", req.get("reasonForRejection"));
            status(b, "Cancel", "cancelAt");
        }
        return ok(render(b));
    }

    private static void addAddon(JsonObject line, JsonObject addon, long quantity) {
        if (quantity < 1) throw new Fail(400, "Số lượng không hợp lệ");
        if (!addon.get("packageId").equals(line.get("packageId")))
            throw new Fail(400, "Dịch vụ thêm " + str(addon, "name") + " không áp dụng cho gói này");
        for (JsonElement e : line.getAsJsonArray("addons")) {
            JsonObject have = e.getAsJsonObject();
            if (have.get("addonId").getAsLong() == addon.get("id").getAsLong()) {
                have.addProperty("quantity", num(have, "quantity") + quantity);
                return;
            }
        }
        JsonObject add = new JsonObject();
        add.add("addonId", addon.get("id"));
        add.addProperty("quantity", quantity);
        add.addProperty("selectedBy", "Technician");
        line.getAsJsonArray("addons").add(add);
    }

    private JsonObject suggestAddon(JsonObject b, JsonObject req) {
        JsonObject line = line(b, req.get("index"));
        addAddon(line, find("addons", req.get("addonId"), "dịch vụ thêm"), req.has("quantity") ? num(req, "quantity") : 1);
        b.addProperty("updatedAt", Instant.now().truncatedTo(ChronoUnit.MILLIS).toString());
        return ok(render(b));
    }

    private static void requireSurvey(JsonObject b, JsonObject line) {
        if (!Arrays.asList("TechnicianConfirm", "Processing", "CustomerConfirm").contains(str(b, "statusBooking")))
            throw new Fail(400, "Đơn hàng #" + b.get("id") + " chưa được nhận hoặc đã kết thúc");
        if (flag(line, "isCompleted")) throw new Fail(400, "Gói dịch vụ đã hoàn thành");
    }

    private JsonObject sendBefore(JsonObject b, JsonObject line, JsonElement images, JsonElement note) {
        requireSurvey(b, line);
        line.add("imageBefore", images == null || images.isJsonNull() ? new JsonArray() : images);
        line.add("noteBefore", note);
        line.addProperty("isCustomerConfirm", false);
        line.addProperty("isProcessing", true);
        status(b, "Processing", "processingAt");
        return ok(render(b));
    }

    private JsonObject sendAfter(JsonObject b, JsonObject line, JsonElement images, JsonElement note) {
        if (!flag(line, "isCustomerConfirm")) throw new Fail(400, "Khách hàng chưa đồng ý dịch vụ");
        line.add("imageAfter", images == null || images.isJsonNull() ? new JsonArray() : images);
        line.add("noteAfter", note);
        line.addProperty("isProcessing", false);
        line.addProperty("isCompleted", true);
        boolean all = true;
        for (JsonElement l : b.getAsJsonArray("packages"))
            all &= flag(l.getAsJsonObject(), "isCompleted");
        if (all) status(b, "Completed", "completedAt");
        else b.addProperty("updatedAt", Instant.now().truncatedTo(ChronoUnit.MILLIS).toString());
        return ok(render(b));
    }

    /** The older half's single send: it works on the first package not yet completed. */
    private JsonObject sendToCustomer(JsonObject b, JsonObject req) {
        JsonObject line = null;
        for (JsonElement l : b.getAsJsonArray("packages"))
            if (line == null && !flag(l.getAsJsonObject(), "isCompleted")) line = l.getAsJsonObject();
        if (line == null) throw new Fail(400, "Đơn hàng #" + b.get("id") + " đã hoàn thành");
        if (!flag(req, "isBefore")) return sendAfter(b, line, req.get("imageAfter"), req.get("noteAfter"));
        requireSurvey(b, line);
        if (req.has("arrayAddon")) for (JsonElement a : req.getAsJsonArray("arrayAddon"))
            addAddon(line, find("addons", a.getAsJsonObject().get("addonId"), "dịch vụ thêm"), num(a.getAsJsonObject(), "quantity"));
        return sendBefore(b, line, req.get("imageBefore"), req.get("noteBefore"));
    }

    private JsonObject checkPrice(JsonObject req) {
        long base = num(find("packages", req.get("packageId"), "gói dịch vụ"), "price");
        if (req.has("arrayAddon")) for (JsonElement a : req.getAsJsonArray("arrayAddon"))
            base += num(find("addons", a.getAsJsonObject().get("addonId"), "dịch vụ thêm"), "price") * num(a.getAsJsonObject(), "quantity");
        long price = base + num(req, "distanceSurchargePrice");
        JsonObject data = new JsonObject();
        data.addProperty("price", price);
        data.addProperty("priceBeforeDiscount", base);
        JsonObject r = ok(data);
        r.addProperty("price", price);
        r.addProperty("priceBeforeDiscount", base);
        return r;
    }

    private JsonObject checkPromotion(JsonObject tech, JsonObject req) {
        booking(tech, req.get("bookingId"));
        JsonObject promo = promotion(String.valueOf(str(req, "promotionCode")));
        long fee = num(req, "distanceSurchargePrice"), base = num(req, "price") - fee;
        if (base < num(promo, "minBookingPrice")) throw new Fail(400, "Đơn hàng chưa đạt giá trị tối thiểu của mã " + str(promo, "code"));
        long discount = discount(promo, base);
        JsonObject d = new JsonObject();
        d.add("promotionCode", promo.get("code"));
        d.add("description", promo.get("description"));
        d.add("minBookingPrice", promo.get("minBookingPrice"));
        d.addProperty("priceBeforeDiscount", base);
        d.addProperty("discount", discount);
        d.addProperty("priceAfterDiscount", base - discount);
        d.addProperty("distanceSurchargePrice", fee);
        d.addProperty("totalPrice", base - discount + fee);
        return ok(d);
    }

    // ---- images

    private JsonObject upload(byte[] body) {
        JsonArray urls = new JsonArray();
        int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (eol > 2 && body[0] == '-' && body[1] == '-') {
            byte[] delimiter = Arrays.copyOf(body, eol);
            for (int at = 0, next; (next = indexOf(body, delimiter, at + delimiter.length)) > 0; at = next) {
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
                String head = new String(body, at, Math.max(headEnd - at, 0), StandardCharsets.ISO_8859_1);
                if (headEnd < 0 || headEnd > next || !head.contains("name=\"file\"")) continue;
                String name = "upload-" + (++nextId) + ".jpg";
                uploads.put(name, Arrays.copyOfRange(body, headEnd + 4, next - 2));
                urls.add(host() + "/uploads/" + name);
            }
        }
        if (urls.size() == 0) throw new Fail(400, "Không có tệp ảnh (phần \"file\")");
        JsonObject r = new JsonObject();
        r.add("images", urls);
        r.addProperty("status", true);
        r.addProperty("message", "Thành công");
        return r;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Names under /uploads/ that the data file refers to. */
    private static List<String> uploadNames(JsonElement e, List<String> names) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) uploadNames(x, names);
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) uploadNames(x.getValue(), names);
        if (e.isJsonPrimitive() && e.getAsString().startsWith("/uploads/")) names.add(e.getAsString().substring("/uploads/".length()));
        return names;
    }

    /** A plain coloured JPEG standing in for a photo the data file names. */
    private static byte[] samplePhoto(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 160; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    // ---- work time

    private static JsonObject day(JsonObject tech, JsonObject req) {
        String day = String.valueOf(str(req, "day")).toLowerCase();
        if (!DAYS.contains(day)) throw new Fail(400, "Ngày không hợp lệ: " + str(req, "day"));
        return tech.getAsJsonObject("workTime").getAsJsonObject(day);
    }

    private JsonObject addTime(JsonObject tech, JsonObject req) {
        JsonObject day = day(tech, req);
        String start = str(req, "startTime"), end = str(req, "endTime");
        if (start == null || end == null || start.equals(end)) throw new Fail(400, "Giờ bắt đầu và giờ kết thúc không hợp lệ");
        JsonObject item = new JsonObject();
        item.addProperty("id", ++nextId);
        item.add("day", req.get("day"));
        item.addProperty("startTime", start);
        item.addProperty("endTime", end);
        day.getAsJsonArray("data").add(item);
        return ok(item);
    }

    private JsonObject removeTime(JsonObject tech, JsonObject req) {
        for (String d : DAYS) {
            JsonArray items = tech.getAsJsonObject("workTime").getAsJsonObject(d).getAsJsonArray("data");
            for (int i = 0; i < items.size(); i++)
                if (req.has("id") && items.get(i).getAsJsonObject().get("id").getAsLong() == req.get("id").getAsLong())
                    return ok(items.remove(i));
        }
        throw new Fail(404, "Không tìm thấy giờ làm việc #" + str(req, "id"));
    }
}
