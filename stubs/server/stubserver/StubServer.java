/*
 * Stand-in for the app's backend (HttpConstants.BASEURL), which can't be had.
 * A small HTTP server on a free loopback port (the JDK's com.sun.net.httpserver and Gson) that
 * keeps users, stores, room types, rooms, orders with their customers, room rows, consumptions
 * and payments, customers, notes, special prices and stock, uploaded pictures and distribution
 * applications in memory, and answers the app's routes from that data in the {status, msg, data}
 * envelope. No SMS service exists: it keeps and prints each code it issues (lastSmsCode). No
 * distribution reviewer exists: it decides on an application when it is submitted.
 * Run by hand: java stubserver.StubServer [port]; it prints the base URL to give the app in the
 * system property eltenex.baseurl. api/getVersion answers the system properties
 * stubserver.version (default 1.0) and stubserver.build (default 1); with stubserver.autoreview=false
 * a submitted distribution application stays pending.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** The stand-in backend: start(), baseUrl(), lastSmsCode(mobile), stop(). */
public final class StubServer {

    private final HttpServer http;
    private final Routes routes = new Routes();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        routes.base = baseUrl();
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static StubServer start() {
        return start(0);
    }

    private static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stubserver: cannot listen", e);
        }
    }

    /** The base URL to give the app, http://127.0.0.1:PORT/; the routes stand at its root. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last issued to the mobile (registering or resetting the password), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (routes) {
            return routes.db.lastCodes.get(mobile);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    // ---- HTTP ----------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("banner/") || path.startsWith("upload/")) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> params = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            Routes.Req req = new Routes.Req(params);
            if (type.startsWith("multipart/")) {
                req.file = part(body, type, "file");
            }
            Map<String, Object> reply;
            synchronized (routes) {
                reply = routes.call(path, req, sessionId(ex.getRequestHeaders().getFirst("Cookie")));
            }
            if (req.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", req.setCookie);
            }
            if (reply == null) {
                send(ex, 404, "application/json; charset=utf-8", json(Data.map("status", 1, "msg", "接口不存在：" + path)));
            } else {
                send(ex, 200, "application/json; charset=utf-8", json(reply));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(Data.map("status", 1, "msg", "服务器错误")));
        }
    }

    private byte[] json(Object o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String sessionId(String cookies) {
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                if (c.trim().startsWith("JSESSIONID=")) {
                    return c.trim().substring("JSESSIONID=".length());
                }
            }
        }
        return null;
    }

    private static void form(String encoded, Map<String, String> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** The bytes of the multipart part with the given name, or null. */
    private static byte[] part(byte[] body, String type, String name) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] delim = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delim, 0);
        while (start >= 0) {
            int headEnd = indexOf(body, blank, start);
            int next = indexOf(body, delim, start + delim.length);
            if (headEnd < 0 || next < 0) {
                return null;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, headEnd + blank.length, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The pictures: banner/N.png and banner/N.html for the home banners, upload/N for uploads. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] f = path.split("[/.]");
        byte[] bytes = null;
        String type = "image/png";
        synchronized (routes) {
            if (f.length == 3 && f[0].equals("banner") && f[1].matches("[1-9]") && Integer.parseInt(f[1]) <= Data.BANNERS.length) {
                String[] banner = Data.BANNERS[Integer.parseInt(f[1]) - 1];
                if (f[2].equals("png")) {
                    bytes = png(320, 120, Integer.parseInt(banner[2], 16));
                } else if (f[2].equals("html")) {
                    type = "text/html; charset=utf-8";
                    bytes = ("<html><head><meta charset=\"utf-8\"><title>" + banner[0] + "</title></head><body><h1>"
                            + banner[0] + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            } else if (f.length == 2 && f[0].equals("upload") && f[1].matches("\\d{1,9}")) {
                bytes = routes.db.images.get(Integer.parseInt(f[1]));
                type = bytes != null && bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8
                        ? "image/jpeg" : "image/png";
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    /** A PNG of one solid colour. */
    private static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] raw = new byte[height * (1 + 3 * width)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + 3 * width);
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(d, "IDAT", zipped.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
