/*
 * Stand-in for a TV device on the network (not the project's code): it stands in for the TVs that
 * the cast library (tv.belsario) finds and commands. It listens on 127.0.0.1 only and answers the
 * UPnP description, DIAL, Roku ECP, Samsung MSF (REST and WebSocket channels), LG SSAP (WebSocket,
 * and its pointer input socket), LG UDAP and Sony ScalarWebAPI/IRCC requests, computing each
 * answer from the request and its own state: an app that it launched is then running, a store that was opened shows the
 * app installable until the user installs it, a wrong PIN or key is refused. The receiver app's
 * sync channel answers each playback command with the player status it leads to. It is found as a
 * TV is: it answers the SSDP searches sent on loopback for the services its maker's TVs offer (those
 * of its own process, the run that started it, unless run alone), and a Cast TV (made by Google)
 * advertises its _googlecast._tcp service by mDNS on loopback, at an address of its own there
 * (127.x.y.z: a Cast TV is known by its address).
 *
 * Run alone:  java -cp target/classes:<Java-WebSocket and slf4j-api jars> standin.tv.StandInTv [fixed]
 * ("fixed" also listens on the ports that the code fixes: 8080 for UDAP, 80 for Sony).
 */
package standin.tv;

import android.net.nsd.NsdServiceInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketAdapter;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves every maker's protocol on one loopback HTTP port, while real TVs use their maker's own
 * fixed ports (Roku ECP on 8060, LG SSAP on 3000, Samsung MSF on 8001). Each accepted connection
 * gets its own thread. A WebSocket upgrade is copied byte for byte to a Java-WebSocket server on a
 * second loopback port, so that server must be listening before the HTTP port opens. Both the HTTP
 * handler and the socket handlers lock the TV object, so its state changes one request at a time.
 */
public class StandInTv {
    public static final String INSTALLED = "stopped", RUNNING = "running", IN_STORE = "installable";
    static final String LOOPBACK = "127.0.0.1";

    public final String friendlyName, modelName, manufacturer, udn;
    /** App name → "stopped", "running" or "installable" (in the store, not installed). */
    final Map<String, String> apps = new LinkedHashMap<>();
    /** What reached the TV, one line each ("launch X", "key Home", "store X", "sync pause" …). */
    public final List<String> log = new ArrayList<>();
    String webApp, foregroundApp = "com.webos.app.home", udapKey, sonyPin, sonyCookie;
    boolean udapPaired, wolEnabled;
    final String mac = "02:00:00:00:00:01";
    /** The receiver app's player: state, position and duration (ms), volume (0–100), tracks. */
    String playerState = "LOADING", videoId = "";
    long position, duration, audioTrack = 1, textTrack = -1;
    int volume = 50;
    boolean muted;
    final Random random = new Random();

    final List<ServerSocket> listeners = new ArrayList<>();
    Sockets sockets;
    int port;

    public StandInTv(String friendlyName, String modelName, String manufacturer) {
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.manufacturer = manufacturer;
        this.udn = "uuid:" + UUID.randomUUID();
    }

    /** An app the TV knows: installed (stopped) or only in its store. */
    public synchronized StandInTv app(String name, boolean installed) {
        apps.put(name, installed ? INSTALLED : IN_STORE);
        return this;
    }

    /** The user installs an app from the store on the TV. */
    public synchronized void install(String name) {
        if (IN_STORE.equals(apps.get(name))) apps.put(name, INSTALLED);
    }

    public synchronized String appState(String name) { return apps.get(name); }
    public synchronized String shownUdapKey() { return udapKey; }
    public synchronized String shownSonyPin() { return sonyPin; }
    public synchronized String playerState() { return playerState; }
    public synchronized long position() { return position; }
    public synchronized int volume() { return volume; }
    public synchronized List<String> log() { return new ArrayList<>(log); }
    /** How many sync channels of the receiver app are open now. */
    public long openSyncChannels() { return sockets.getConnections().stream().filter(c -> c.getAttachment() != null && sockets.isSyncChannel(c)).count(); }

    public StandInTv start() throws IOException { return start(false); }

    /** The sender test page on the TV asks the phone for a video's info; the answer goes to the log. */
    public void askVideoInfo(String guid) throws JSONException {
        String ask = syncMessage("get_video_info", "req", new JSONObject().put("param", guid));
        for (WebSocket conn : sockets.getConnections()) {
            if (((String) conn.getAttachment()).startsWith("/api/v2/channels/tv.belsario.sendertest")) conn.send(ask);
        }
    }

    /** Listens on a free port of 127.0.0.1 (started again, on the one it had); with fixedPorts also on 8080 (UDAP) and 80 (Sony). */
    public StandInTv start(boolean fixedPorts) throws IOException {
        sockets = new Sockets();
        sockets.setReuseAddr(true);
        sockets.start();
        try {
            sockets.listening.await(10, TimeUnit.SECONDS);  // it binds on its own thread; a relay before finds no port
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        port = listen(port);
        if (fixedPorts) {
            listen(8080);
            listen(80);
        }
        beFound();
        return this;
    }

    public void stop() {
        for (ServerSocket s : listeners) {
            try { s.close(); } catch (IOException ignored) { }
        }
        stopBeingFound();
        try { sockets.stop(1000); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
    }

    public int port() { return port; }
    public String baseUrl() { return "http://" + LOOPBACK + ":" + port + "/"; }
    /** The UPnP description's URL, as an SSDP answer gives it (LOCATION). */
    public String descriptionUrl() { return baseUrl() + "dd.xml"; }
    public String dialUrl() { return baseUrl() + "apps/"; }
    public String msfUri() { return baseUrl() + "api/v2/"; }
    public String ssapUrl() { return "ws://" + LOOPBACK + ":" + port + "/"; }

    /** The TV's mDNS service of the given type, resolved, with its TXT record. */
    public NsdServiceInfo mdnsService(String serviceType) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(friendlyName);
        info.setServiceType(serviceType);
        info.setHost(InetAddress.getLoopbackAddress());
        info.setPort(port);
        info.setAttribute("deviceid", udn.substring(5));
        info.setAttribute("model", modelName);
        info.setAttribute("osvers", "1.0");
        info.setAttribute("fn", friendlyName);
        return info;
    }

    // ---------------------------------------------------------------- HTTP

    /** A fixed port that another stand-in TV on this machine holds is waited for (a minute at most). */
    int listen(int wanted) throws IOException {
        return listen(InetAddress.getByName(LOOPBACK), wanted);
    }

    int listen(InetAddress address, int wanted) throws IOException {
        ServerSocket server;
        for (long end = System.currentTimeMillis() + 60000; ; ) {
            server = new ServerSocket();
            server.setReuseAddress(true);
            try {
                server.bind(new InetSocketAddress(address, wanted));
                break;
            } catch (BindException e) {
                server.close();
                if (wanted == 0 || System.currentTimeMillis() > end) throw e;
                try { Thread.sleep(100); } catch (InterruptedException i) { Thread.currentThread().interrupt(); throw e; }
            }
        }
        ServerSocket bound = server;
        listeners.add(server);
        Thread accept = new Thread(() -> {
            while (!bound.isClosed()) {
                try {
                    Socket s = bound.accept();
                    new Thread(() -> serve(s), "standin-tv-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-tv-" + wanted);
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
            }
            String[] lines = head.toString("ISO-8859-1").split("\r\n");
            String[] request = lines[0].split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.US), lines[i].substring(colon + 1).trim());
            }
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                relay(socket, head.toByteArray());
                return;
            }
            // Only a Content-Length body is read. A chunked body, which an HTTP/1.1 server must
            // accept, is not decoded: its bytes stay unread and the request is handled as if its
            // body were empty.
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            Reply reply = handle(request[0], request[1], headers, new String(body, StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder("HTTP/1.1 " + reply.status + " " + (reply.status < 400 ? "OK" : "Error") + "\r\n");
            reply.headers.put("Content-Type", reply.type);
            reply.headers.put("Content-Length", String.valueOf(reply.body.length));
            reply.headers.put("Connection", "close");
            for (Map.Entry<String, String> h : reply.headers.entrySet()) out.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            OutputStream os = socket.getOutputStream();
            os.write(out.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            os.write(reply.body);
            os.flush();
        } catch (IOException | RuntimeException e) {
            // a dropped connection ends only that connection
        }
    }

    /** A WebSocket upgrade goes on to the WebSocket side, which shares this port's address. */
    void relay(Socket client, byte[] head) throws IOException {
        try (Socket ws = new Socket(LOOPBACK, sockets.getPort())) {
            ws.getOutputStream().write(head);
            Thread back = new Thread(() -> pump(ws, client), "standin-tv-ws");
            back.start();
            pump(client, ws);
            try { back.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // the other side closed
        }
        try { to.shutdownOutput(); } catch (IOException ignored) { }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    static Reply xml(int status, String body) { return new Reply(status, "text/xml; charset=utf-8", body); }
    static Reply json(int status, Object body) { return new Reply(status, "application/json", body.toString()); }
    static Reply status(int status) { return new Reply(status, "text/plain", ""); }

    synchronized Reply handle(String method, String target, Map<String, String> headers, String body) {
        int q = target.indexOf('?');
        String path = (q < 0) ? target : target.substring(0, q), query = (q < 0) ? "" : target.substring(q + 1);
        try {
            if (path.startsWith("/udap/") || path.startsWith("/roap/")) return udap(path, headers, body);
            if (path.startsWith("/sony/")) return sony(path.substring(6), headers, body);
            if (path.equals("/dd.xml") || path.equals("/")) return description();
            if (path.startsWith("/apps/")) return dial(method, path.substring(6), body);
            if (path.startsWith("/store/")) return openStore(path.substring(7)) ? new Reply(200, "text/html", "<html>Install</html>") : status(404);
            if (path.startsWith("/query/") || path.startsWith("/keypress/") || path.startsWith("/launch/")) return ecp(path, query);
            if (path.startsWith("/api/v2/")) return msf(method, path.substring(8));
            return status(404);
        } catch (JSONException e) {
            return status(400);
        }
    }

    /** Lists what the TV's maker offers: DIAL on every TV, ECP on a Roku, the web API and IRCC on a Sony. */
    Reply description() {
        boolean sony = manufacturer.toLowerCase(Locale.US).contains("sony");
        String services = service("urn:dial-multiscreen-org:service:dial:1", "/apps/")
                + (manufacturer.toLowerCase(Locale.US).contains("roku") ? service("urn:roku-com:service:ecp:1", "/") : "")
                + (sony ? service("urn:schemas-sony-com:service:ScalarWebAPI:1", "/sony/")
                        + service("urn:schemas-sony-com:service:IRCC:1", "/sony/IRCC") : "");
        String body = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                + "<deviceType>urn:schemas-upnp-org:device:tvdevice:1</deviceType>"
                + "<friendlyName>" + friendlyName + "</friendlyName><manufacturer>" + manufacturer + "</manufacturer>"
                + "<modelName>" + modelName + "</modelName><UDN>" + udn + "</UDN>"
                + "<serviceList>" + services + "</serviceList>"
                + (sony ? "<av:X_ScalarWebAPI_DeviceInfo xmlns:av=\"urn:schemas-sony-com:av\"><av:X_ScalarWebAPI_BaseURL>http://"
                        + LOOPBACK + "/sony</av:X_ScalarWebAPI_BaseURL></av:X_ScalarWebAPI_DeviceInfo>" : "") + "</device></root>";
        return xml(200, body).header("Application-URL", dialUrl());
    }

    static String service(String type, String control) {
        return "<service><serviceType>" + type + "</serviceType><controlURL>" + control + "</controlURL></service>";
    }

    // ---------------------------------------------------------------- DIAL

    Reply dial(String method, String rest, String body) {
        boolean run = rest.endsWith("/run");
        String app = run ? rest.substring(0, rest.length() - 4) : rest;
        String state = apps.get(app);
        if (state == null) return status(404);
        switch (method) {
            case "GET":
                String shown = IN_STORE.equals(state) ? IN_STORE + "=" + baseUrl() + "store/" + app : state;
                return xml(200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><service xmlns=\"urn:dial-multiscreen-org:schemas:dial\">"
                        + "<name>" + app + "</name><options allowStop=\"true\"/><state>" + shown + "</state></service>");
            case "POST":
                if (!launch(app, body)) return status(404);
                return new Reply(201, "text/plain", "").header("Location", dialUrl() + app + "/run");
            case "DELETE":
                if (!run || !RUNNING.equals(state)) return status(404);
                apps.put(app, INSTALLED);
                log.add("close " + app);
                return status(200);
            default:
                return status(405);
        }
    }

    /** Launches an installed app with its params (k=v&…), which go to the log. */
    boolean launch(String app, String params) {
        String state = apps.get(app);
        if (state == null || IN_STORE.equals(state)) return false;
        apps.put(app, RUNNING);
        foregroundApp = app;
        log.add("launch " + app);
        log.add("params " + params);
        return true;
    }

    /** A launch's params as k=v&…, from their JSON object. */
    static String query(JSONObject params) {
        StringBuilder query = new StringBuilder();
        for (java.util.Iterator<String> keys = (params == null) ? null : params.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            query.append(query.length() == 0 ? "" : "&").append(key).append('=').append(params.optString(key));
        }
        return query.toString();
    }

    boolean openStore(String app) {
        if (!IN_STORE.equals(apps.get(app))) return false;
        log.add("store " + app);
        return true;
    }

    // ---------------------------------------------------------------- Roku ECP

    Reply ecp(String path, String query) {
        if (path.equals("/query/apps")) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><apps>");
            for (Map.Entry<String, String> a : apps.entrySet()) {
                if (!IN_STORE.equals(a.getValue())) sb.append("<app id=\"").append(a.getKey()).append("\" type=\"appl\" version=\"1.0\">").append(a.getKey()).append("</app>");
            }
            return xml(200, sb.append("</apps>").toString());
        }
        if (path.equals("/query/device-info")) {
            return xml(200, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><device-info><udn>" + udn.substring(5) + "</udn>"
                    + "<vendor-name>" + manufacturer + "</vendor-name><model-name>" + modelName + "</model-name>"
                    + "<friendly-device-name>" + friendlyName + "</friendly-device-name><power-mode>PowerOn</power-mode></device-info>");
        }
        if (path.startsWith("/keypress/")) {
            log.add("key " + path.substring(10));
            return status(200);
        }
        // Keypresses and launches are taken with any HTTP method here, while Roku ECP defines them
        // as POST commands. A launch also needs the app to be installed.
        if (path.startsWith("/launch/")) return status(launch(path.substring(8), query) ? 200 : 404);
        return status(404);
    }

    // ---------------------------------------------------------------- Samsung MSF (REST)

    Reply msf(String method, String rest) throws JSONException {
        if (rest.isEmpty()) {
            JSONObject device = new JSONObject().put("name", friendlyName).put("modelName", modelName)
                    .put("id", udn).put("ip", LOOPBACK).put("type", "Samsung SmartTV").put("wifiMac", mac);
            return json(200, new JSONObject().put("id", udn).put("name", friendlyName).put("type", "Samsung SmartTV")
                    .put("uri", msfUri()).put("version", "2.0.25").put("device", device));
        }
        if (rest.equals("webapplication/")) {
            return json(200, new JSONObject().put("running", webApp != null).put("visible", webApp != null));
        }
        if (!rest.startsWith("applications/")) return status(404);
        String app = rest.substring(13).replace("/", "");
        String state = apps.get(app);
        if (state == null || ("GET".equals(method) && IN_STORE.equals(state))) return status(404);
        if ("PUT".equals(method)) {
            return openStore(app) ? json(200, new JSONObject().put("ok", "true")) : json(200, new JSONObject().put("ok", "false"));
        }
        if ("POST".equals(method)) return status(launch(app, "") ? 200 : 404);
        boolean running = RUNNING.equals(state);
        return json(200, new JSONObject().put("id", app).put("name", app).put("running", running).put("visible", running).put("version", "1.0"));
    }

    // ---------------------------------------------------------------- LG UDAP (port 8080)

    Reply udap(String path, Map<String, String> headers, String body) {
        if (!"UDAP/2.0".equals(headers.get("user-agent"))) return status(400);
        String name = element(body, "name"), value = element(body, "value");
        if (path.equals("/udap/api/pairing")) {
            if ("showKey".equals(name)) {
                udapKey = String.format(Locale.US, "%06d", random.nextInt(1000000));
                return status(200);
            }
            if ("hello".equals(name)) {
                udapPaired = udapKey != null && udapKey.equals(value);
                return status(udapPaired ? 200 : 401);
            }
            if ("byebye".equals(name)) {
                udapPaired = false;
                return status(200);
            }
            return status(400);
        }
        if (!udapPaired) return status(401);
        if (path.equals("/udap/api/event") && "CursorVisible".equals(name)) {
            log.add("cursor " + value);
            return status(200);
        }
        if (path.equals("/udap/api/command") && "HandleKeyInput".equals(name)) {
            log.add("key " + value);
            return status(200);
        }
        if (path.startsWith("/roap/api/command") && "SearchCMDPlaySDPContent".equals(name)) {
            String item = element(body, "item_id");
            return status(item != null && openStore(java.net.URLDecoder.decode(item, StandardCharsets.UTF_8)) ? 200 : 404);
        }
        return status(400);
    }

    static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- Sony (port 80, /sony)

    Reply sony(String service, Map<String, String> headers, String body) throws JSONException {
        String cookie = headers.get("cookie");
        boolean authorized = sonyCookie != null && cookie != null && cookie.contains(sonyCookie);
        if (service.equals("IRCC")) {
            if (!authorized) return status(403);
            log.add("key " + element(body, "IRCCCode"));
            return xml(200, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<s:Body><u:X_SendIRCCResponse xmlns:u=\"urn:schemas-sony-com:service:IRCC:1\"/></s:Body></s:Envelope>");
        }
        JSONObject rpc = new JSONObject(body);
        int id = rpc.optInt("id");
        if (service.equals("accessControl") && "actRegister".equals(rpc.optString("method"))) {
            String auth = headers.get("authorization");
            if (auth != null && auth.startsWith("Basic ")) {
                String pin = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8);
                authorized = sonyPin != null && pin.equals(":" + sonyPin);
            }
            if (!authorized) {
                if (auth == null) sonyPin = String.format(Locale.US, "%04d", random.nextInt(10000));
                return json(401, new JSONObject().put("id", id).put("error", new JSONArray().put(401).put("Unauthorized")));
            }
            sonyCookie = "auth=" + Long.toHexString(random.nextLong());
            return json(200, new JSONObject().put("id", id).put("result", new JSONArray()))
                    .header("Set-Cookie", sonyCookie + "; Path=/sony; Max-Age=1209600");
        }
        if (!authorized) return json(403, new JSONObject().put("id", id).put("error", new JSONArray().put(403).put("Forbidden")));
        String method = rpc.optString("method");
        JSONArray result = new JSONArray();
        if (service.equals("system") && method.equals("setWolMode")) {
            wolEnabled = rpc.getJSONArray("params").getJSONObject(0).optBoolean("enabled");
        } else if (service.equals("system") && method.equals("getSystemSupportedFunction")) {
            result.put(new JSONArray().put(new JSONObject().put("option", "WOL").put("value", mac)));
        } else if (service.equals("appControl") && method.equals("terminateApps")) {
            for (String app : apps.keySet()) {
                if (RUNNING.equals(apps.get(app))) apps.put(app, INSTALLED);
            }
            log.add("terminate apps");
        } else if (service.equals("appControl") && method.equals("getApplicationList")) {
            JSONArray list = new JSONArray();
            for (String app : apps.keySet()) list.put(new JSONObject().put("title", app).put("uri", "localapp://" + app));
            result.put(list);
        } else if (service.equals("avContent") && method.equals("getPlayingContentInfo")) {
            result.put(new JSONObject().put("source", "app").put("title", foregroundApp));
        } else {
            return json(200, new JSONObject().put("id", id).put("error", new JSONArray().put(12).put("No Such Method")));
        }
        return json(200, new JSONObject().put("id", id).put("result", result));
    }

    // ---------------------------------------------------------------- WebSocket side

    final class Sockets extends WebSocketServer {
        final CountDownLatch listening = new CountDownLatch(1);

        Sockets() {
            super(new InetSocketAddress(LOOPBACK, 0));
            setWebSocketFactory(new DefaultWebSocketServerFactory() {
                @Override
                public WebSocketImpl createWebSocket(WebSocketAdapter listener, List<Draft> drafts) { return new Conn(listener, drafts); }
            });
        }

        /** Counts the buffers that the selector reads for a connection and hands to a worker to decode. */
        @Override
        protected void queue(WebSocketImpl conn) throws InterruptedException {
            ((Conn) conn).read++;
            super.queue(conn);
        }

        /**
         * A connection that takes the end of its stream, which the selector reads, once the worker has
         * decoded the buffers read before it: taken at once, the end closed the connection and the
         * worker then dropped a message and close frame that came just before it.
         */
        final class Conn extends WebSocketImpl {
            final Semaphore decoded = new Semaphore(0);
            int read;

            Conn(WebSocketAdapter listener, List<Draft> drafts) { super(listener, drafts); }

            @Override
            public void decode(ByteBuffer buffer) {
                try { super.decode(buffer); } finally { decoded.release(); }
            }

            @Override
            public void eot() {
                decoded.acquireUninterruptibly(read);
                read = 0;
                super.eot();
            }
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            conn.setAttachment(handshake.getResourceDescriptor());
            if (isSyncChannel(conn)) {
                synchronized (StandInTv.this) {
                    if (!apps.containsValue(RUNNING) && webApp == null) {
                        conn.close(1011, "receiver app not running");
                        return;
                    }
                    log.add("sync open");
                }
                conn.send(syncMessage("hello", "req", new JSONObject()));
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            String path = conn.getAttachment();
            if (path.startsWith("/resources/")) {  // an SSAP pointer input socket: "type:button\nname:KEY\n\n"
                Matcher button = Pattern.compile("(?m)^name:(.+)$").matcher(message);
                synchronized (StandInTv.this) {
                    if (message.startsWith("type:button") && button.find()) log.add("key " + button.group(1));
                }
                return;
            }
            try {
                JSONObject in = new JSONObject(message);
                String answer;
                synchronized (StandInTv.this) {
                    if (path.startsWith("/api/v2/channels/tv.belsario.control")) answer = control(in);
                    else if (isSyncChannel(conn)) answer = sync(in);
                    else answer = ssap(in);
                }
                if (answer != null) conn.send(answer);
            } catch (JSONException e) {
                conn.send("{\"type\":\"error\",\"error\":\"400 bad json\"}");
            }
        }

        boolean isSyncChannel(WebSocket conn) {
            String path = conn.getAttachment();
            return path.startsWith("/api/v2/channels/") && !path.startsWith("/api/v2/channels/tv.belsario.control");
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) { }

        @Override
        public void onError(WebSocket conn, Exception ex) { }

        @Override
        public void onStart() { listening.countDown(); }
    }

    /** MSF control channel: ms.application.start and ms.webapplication.start; other events are only logged. */
    String control(JSONObject in) throws JSONException {
        String method = in.optString("method");
        JSONObject params = in.optJSONObject("params");
        JSONObject out = new JSONObject().put("id", in.opt("id"));
        if ("ms.webapplication.start".equals(method) && params != null) {
            webApp = params.optString("videoURL");
            log.add("webapp " + webApp);
            log.add("params " + query(params.optJSONObject("args")));
            return out.put("result", "true").toString();
        }
        if ("ms.application.start".equals(method) && params != null) {
            return launch(params.optString("id"), params.optString("metaTag"))
                    ? out.put("result", "true").toString()
                    : out.put("error", new JSONObject().put("code", 404).put("message", "app not installed")).toString();
        }
        log.add("event " + in);
        return null;
    }

    /** LG SSAP: hello, then requests by URI. */
    String ssap(JSONObject in) throws JSONException {
        String type = in.optString("type");
        JSONObject out = new JSONObject().put("id", in.opt("id"));
        if ("hello".equals(type)) {
            return out.put("type", "hello").put("payload", new JSONObject().put("protocolVersion", 1)
                    .put("deviceType", "tv").put("deviceOS", "webOS").put("deviceOSVersion", "4.1.0")).toString();
        }
        JSONObject payload = in.optJSONObject("payload");
        JSONObject result = new JSONObject().put("returnValue", true);
        // A type other than "request" falls through to the error reply, "register" included. A
        // webOS TV answers a register message with a pairing prompt and a client key and refuses
        // requests until then. Here no registration is needed, and a register message gets the 404
        // error.
        switch ("request".equals(type) ? in.optString("uri") : "") {
            case "ssap://system.launcher/launch":
                String app = payload == null ? "" : payload.optString("id");
                if (!launch(app, query(payload.optJSONObject("params")))) return out.put("type", "error").put("error", "404 no such app").put("payload", new JSONObject()).toString();
                result.put("id", app).put("sessionId", Integer.toHexString(random.nextInt()));
                break;
            case "ssap://webapp/launchWebApp":
                webApp = payload == null ? "" : payload.optString("webAppId");
                foregroundApp = webApp;
                log.add("webapp " + webApp);
                log.add("params " + query(payload == null ? null : payload.optJSONObject("urlParams")));
                result.put("webAppId", webApp);
                break;
            case "ssap://com.webos.applicationManager/getForegroundAppInfo":
                result.put("appId", foregroundApp).put("windowId", "").put("processId", "");
                break;
            case "ssap://com.webos.service.networkinput/getPointerInputSocket":
                result.put("socketPath", ssapUrl() + "resources/" + Integer.toHexString(random.nextInt()) + "/netinput.pointer.sock");
                break;
            default:
                return out.put("type", "error").put("error", "404 no such service or method").put("payload", new JSONObject()).toString();
        }
        return out.put("type", "response").put("payload", result).toString();
    }

    // ---------------------------------------------------------------- the receiver app's sync channel

    /**
     * One message in ({"name", "type", "header", "data"}), the answer out: a hello request is
     * answered, an event echoed, and each playback command answered with the video status it
     * leads to.
     */
    String sync(JSONObject in) throws JSONException {
        String name = in.optString("name");
        JSONObject data = in.optJSONObject("data");
        if (data == null) data = new JSONObject();
        if ("hello".equals(name)) {
            return "req".equals(in.optString("type")) ? syncMessage("hello", "rsp", new JSONObject()) : null;
        }
        if ("event".equals(name)) {
            log.add("sync event " + data.optString("eventName"));
            return syncMessage("event", "req", data);
        }
        if ("get_video_info".equals(name)) {
            log.add("video info " + data);
            return null;
        }
        if (!"command".equals(name)) return null;
        String command = data.optString("command");
        log.add("sync " + command);
        switch (command) {
            case "start":
                JSONObject vinfo = data.optJSONObject("vinfo");
                videoId = vinfo == null ? "" : vinfo.optString("id");
                duration = 600000;
                position = data.optLong("position");
                playerState = "PLAYING";
                break;
            case "play":
                playerState = "PLAYING";
                break;
            case "pause":
                playerState = "PAUSED_BY_USER";
                break;
            case "seek":
                position = Math.max(0, Math.min(duration, data.optLong("position")));
                break;
            case "stop":
                playerState = "STOPPED_ON_DISCONNECT";
                break;
            case "volume":
                volume = (int) Math.round(data.optDouble("volume") * 100);
                muted = data.optBoolean("mute");
                break;
            case "tracks":
                JSONArray ids = data.optJSONArray("tracks");
                long id = (ids == null || ids.length() == 0) ? -1 : ids.optLong(0);
                if (data.optInt("trackType") == 1) textTrack = id; else audioTrack = id;
                break;
            default:
                return null;
        }
        return syncMessage("video_status", "req", new JSONObject().put("status", playerState).put("guid", videoId)
                .put("position", position).put("duration", duration).put("volume", volume / 100.0).put("mute", muted)
                .put("audioTracks", tracks("currentAudioTrack", audioTrack, track(1, "en", "English"), track(2, "fr", "Français")))
                .put("closedCaptions", tracks("currentTextTrack", textTrack, track(10, "en", "English CC"))));
    }

    static JSONObject track(long id, String language, String name) throws JSONException {
        return new JSONObject().put("screenTrackId", id).put("languageCode", language).put("displayName", name);
    }

    static JSONObject tracks(String currentKey, long current, JSONObject... available) throws JSONException {
        JSONObject status = new JSONObject().put("availableTracks", new JSONArray(java.util.Arrays.asList(available)));
        for (JSONObject t : available) {
            if (t.optLong("screenTrackId") == current) status.put(currentKey, t);
        }
        return status;
    }

    static String syncMessage(String name, String type, JSONObject data) {
        try {
            return new JSONObject().put("name", name).put("type", type)
                    .put("header", new JSONObject().put("senderID", "standin-tv")).put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- How it is found: SSDP, mDNS

    static final InetSocketAddress SSDP = new InetSocketAddress("239.255.255.250", 1900), MDNS = new InetSocketAddress("224.0.0.251", 5353);
    static final String CAST_SERVICE = "_googlecast._tcp.local";
    final List<MulticastSocket> multicast = new ArrayList<>();
    MulticastSocket castSocket;
    InetAddress castAddress;
    /** Answers the SSDP searches of any process on loopback, not only its own (when run alone). */
    boolean anyProcess;

    /** The SSDP search targets it answers: Roku ECP for a Roku, none for a Cast TV, else DIAL (and Sony's web API for a Sony). */
    public List<String> searchTargets() {
        String maker = manufacturer.toLowerCase(Locale.US);
        if (maker.contains("roku")) return List.of("roku:ecp");
        if (maker.contains("google")) return List.of();
        if (maker.contains("sony")) return List.of("urn:dial-multiscreen-org:service:dial:1", "urn:schemas-sony-com:service:ScalarWebAPI:1");
        return List.of("urn:dial-multiscreen-org:service:dial:1");
    }

    /** A Cast TV's address on loopback, as its mDNS service gives it (null for another TV). */
    public String castAddress() { return castAddress == null ? null : castAddress.getHostAddress(); }

    void beFound() throws IOException {
        if (!searchTargets().isEmpty()) joinOnLoopback(SSDP, this::answerSearch);
        if (manufacturer.toLowerCase(Locale.US).contains("google")) {
            castAddress = InetAddress.getByAddress(new byte[]{127, (byte) random.nextInt(256), (byte) random.nextInt(256), (byte) (2 + random.nextInt(253))});
            listen(castAddress, port);
            castSocket = joinOnLoopback(MDNS, (socket, packet) -> {
                String query = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.ISO_8859_1);
                boolean isQuery = packet.getLength() > 12 && (packet.getData()[2] & 0x80) == 0;
                // A query is matched by looking for the text in its raw bytes, not by parsing its
                // questions as an mDNS responder does. A question for any record that names this
                // host, or that contains "_googlecast", is answered with the whole service.
                if (isQuery && (query.contains("_googlecast") || query.contains(castHost()))) advertiseCast(120);
            });
            advertiseCast(120);
        }
    }

    void stopBeingFound() {
        if (castSocket != null) advertiseCast(0);
        for (MulticastSocket socket : multicast) socket.close();
    }

    /** Joins the multicast group on loopback only; hands each datagram sent there from loopback to the handler. */
    MulticastSocket joinOnLoopback(InetSocketAddress group, BiConsumer<MulticastSocket, DatagramPacket> handler) throws IOException {
        MulticastSocket socket = new MulticastSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(group.getPort()));
        NetworkInterface loopback = NetworkInterface.getByInetAddress(InetAddress.getByName(LOOPBACK));
        socket.setNetworkInterface(loopback);
        socket.joinGroup(group, loopback);
        multicast.add(socket);
        Thread receive = new Thread(() -> {
            byte[] buffer = new byte[9000];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    if (packet.getAddress().isLoopbackAddress()) handler.accept(socket, packet);
                } catch (IOException e) {
                    // closed, or a datagram lost
                }
            }
        }, "standin-tv-" + group.getPort());
        receive.setDaemon(true);
        receive.start();
        return socket;
    }

    /** Answers an M-SEARCH for a target it serves (or ssdp:all): LOCATION is its description (a Roku's ECP root, which gives it too). */
    void answerSearch(MulticastSocket socket, DatagramPacket packet) {
        String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.ISO_8859_1);
        Matcher st = Pattern.compile("(?im)^ST:\\s*(\\S+)").matcher(request);
        if (!request.startsWith("M-SEARCH") || !st.find() || !(anyProcess || fromThisProcess(packet.getPort()))) return;
        for (String target : searchTargets()) {
            if (!target.equals(st.group(1)) && !"ssdp:all".equals(st.group(1))) continue;
            byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: "
                    + (target.equals("roku:ecp") ? baseUrl() : descriptionUrl()) + "\r\nSERVER: Linux UPnP/1.0 StandInTv/1.0\r\nST: "
                    + target + "\r\nUSN: " + udn + "::" + target + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
            // The answer is sent at once, without the random wait of up to MX seconds that UPnP
            // asks a device to make before it answers a multicast search.
            try {
                socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Whether the UDP port is one of this process's sockets (Linux's /proc; without it, yes): the
     * TV answers the searches of the run that started it, not those of other runs on loopback.
     */
    public static boolean fromThisProcess(int port) {
        String inode = null;
        try {
            for (String table : new String[]{"/proc/net/udp", "/proc/net/udp6"}) {
                for (String line : Files.readAllLines(Paths.get(table))) {
                    String[] fields = line.trim().split("\\s+");
                    if (fields[1].endsWith(String.format(":%04X", port))) inode = "socket:[" + fields[9] + "]";
                }
            }
            try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
                for (Path fd : fds) {
                    try {
                        if (Files.readSymbolicLink(fd).toString().equals(inode)) return true;
                    } catch (IOException e) {
                        // closed meanwhile
                    }
                }
            }
            return false;
        } catch (IOException e) {
            return true;
        }
    }

    String castHost() { return "standin-" + castAddress.getHostAddress().replace('.', '-'); }

    /** Sends its whole Cast service by mDNS (PTR, SRV, TXT, A) for ttl seconds; 0 withdraws it. */
    void advertiseCast(int ttl) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int field : new int[]{0, 0x8400, 0, 4, 0, 0}) out.writeShort(field);
            byte[] type = dnsName(null, CAST_SERVICE), host = dnsName(castHost(), "local"),
                    instance = dnsName(modelName.replace(' ', '-') + "-" + udn.substring(5).replace("-", ""), CAST_SERVICE);
            ByteArrayOutputStream srv = new ByteArrayOutputStream(), txt = new ByteArrayOutputStream();
            DataOutputStream srvOut = new DataOutputStream(srv);
            srvOut.writeShort(0);
            srvOut.writeShort(0);
            srvOut.writeShort(port);
            srvOut.write(host);
            for (String entry : new String[]{"id=" + udn.substring(5), "md=" + modelName, "fn=" + friendlyName, "ve=05"}) {
                byte[] b = entry.getBytes(StandardCharsets.UTF_8);
                txt.write(b.length);
                txt.write(b);
            }
            dnsRecord(out, type, 12, 1, ttl, instance);
            dnsRecord(out, instance, 33, 0x8001, ttl, srv.toByteArray());
            dnsRecord(out, instance, 16, 0x8001, ttl, txt.toByteArray());
            dnsRecord(out, host, 1, 0x8001, ttl, castAddress.getAddress());
            castSocket.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), MDNS));
        } catch (IOException e) {
            // closed
        }
    }

    /** A name as DNS writes it: a first label (that may hold dots and spaces) if any, then the dotted rest. */
    static byte[] dnsName(String first, String rest) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<String> labels = new ArrayList<>(java.util.Arrays.asList(rest.split("\\.")));
        if (first != null) labels.add(0, first);
        for (String label : labels) {
            byte[] b = label.getBytes(StandardCharsets.UTF_8);
            out.write(b.length);
            out.write(b, 0, b.length);
        }
        out.write(0);
        return out.toByteArray();
    }

    static void dnsRecord(DataOutputStream out, byte[] name, int type, int dnsClass, int ttl, byte[] data) throws IOException {
        out.write(name);
        out.writeShort(type);
        out.writeShort(dnsClass);
        out.writeInt(ttl);
        out.writeShort(data.length);
        out.write(data);
    }

    public static void main(String[] args) throws Exception {
        StandInTv tv = new StandInTv("Stand-in TV", "ST-55", "Stand-in").app("belsario", false).app("YouTube", true);
        tv.anyProcess = true;
        tv.start(args.length > 0 && args[0].equals("fixed"));
        System.out.println("Stand-in TV on " + tv.baseUrl() + " (description " + tv.descriptionUrl() + ", DIAL " + tv.dialUrl()
                + ", MSF " + tv.msfUri() + ", SSAP " + tv.ssapUrl() + ")");
        Thread.currentThread().join();
    }
}
