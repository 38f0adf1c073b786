/*
 * Stand-in for the app's back end (tvserver.example, streams.example and media-server.example on
 * port 812, which can't be had here): a small HTTP server on 127.0.0.1:812 that serves the streams
 * and the APK version of stubs/server-data.json, the files of stubs/files/, and keeps the Start and
 * Channel reports and the file requests it receives. stubs/hosts points the three names at it.
 */
package com.pelnotra.fengyuntv.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    /** The key that AESUtils.afterCode opens the stream URLs with. */
    private static final String KEY = "pelnotra-fyt-key";
    private static StubServer running;

    /** The bodies of the Start and Channel reports, and the paths asked for under /Files/, oldest first. */
    public final List<JsonObject> starts = new CopyOnWriteArrayList<>();
    public final List<JsonObject> channels = new CopyOnWriteArrayList<>();
    public final List<String> files = new CopyOnWriteArrayList<>();
    private final JsonObject data;
    private final HttpServer server;

    /** Starts the server once; later calls give the running one. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    private StubServer() throws IOException {
        data = JsonParser.parseString(Files.readString(new File("stubs/server-data.json").toPath())).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 812), 0);
        server.createContext("/api/Member/GetTVStreamByType", new Handler() {
            @Override
            Object answer(JsonObject req) throws Exception {
                JsonArray streams = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("OnLineStreamList")) {
                    JsonObject stream = element.getAsJsonObject().deepCopy();
                    if (stream.get("TypeID").getAsInt() == req.get("Type").getAsInt()) {
                        stream.addProperty("URL", encrypt(stream.get("URL").getAsString()));
                        streams.add(stream);
                    }
                }
                JsonObject res = new JsonObject();
                res.add("OnLineStreamList", streams);
                return res;
            }
        });
        server.createContext("/api/Member/GetAPKVersion", new Handler() {
            @Override
            Object answer(JsonObject req) {
                return data.getAsJsonObject("APKVersion");
            }
        });
        server.createContext("/api/Member/Start", new Handler() {
            @Override
            Object answer(JsonObject req) {
                starts.add(req);
                return new JsonObject();
            }
        });
        server.createContext("/api/Member/Channel", new Handler() {
            @Override
            Object answer(JsonObject req) {
                channels.add(req);
                return new JsonObject();
            }
        });
        server.createContext("/Files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring("/Files/".length());
                files.add(path);
                File folder = new File("stubs/files").getCanonicalFile();
                File file = new File(folder, path).getCanonicalFile();
                if (file.isFile() && folder.equals(file.getParentFile())) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, new byte[0]);
                }
            }
        });
        server.start();
    }

    private static String encrypt(String url) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(url.getBytes(StandardCharsets.UTF_8)));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An API call: a JSON request (none counts as {}) and a JSON answer. */
    private abstract static class Handler implements HttpHandler {
        abstract Object answer(JsonObject req) throws Exception;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                JsonElement req = JsonParser.parseReader(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                Object res = answer(req.isJsonObject() ? req.getAsJsonObject() : new JsonObject());
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(exchange, 200, new Gson().toJson(res).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                send(exchange, 500, new byte[0]);
            }
        }
    }
}
