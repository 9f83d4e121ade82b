/*
 * Stand-in for the MiniTMS app's real server, which cannot be had. It answers every request the
 * app makes and does the real work on data it keeps in memory
 * (Store): nothing is a canned answer.
 *
 * Usage
 *   In a test:   StubServer server = StubServer.start(0, "13800000000", "123456");
 *                System.setProperty("minitms.url", "http://127.0.0.1:" + server.port() + "/");
 *                ...  server.stop();
 *   Standalone:  java -cp <test classes>:jackson-core-asl.jar:jackson-mapper-asl.jar
 *                     -Dstub.port=13040 -Dstub.user=13800000000 -Dstub.password=123456 minitms.stub.StubServer
 *                (defaults: port 13040, user 13800000000, password 123456; runs until killed)
 *
 * It listens on 127.0.0.1 only. Each request is a POST of one raw JSON body {Data: "<json text>",
 * Token, Page, Limit, ...}; each answer is {"Success":bool,"DataValue":"<json text>","ErrorText":"..."}.
 * LogOn hands out a token that every later call must carry (GetVerifyCode, ResetPassword and the
 * picture GETs at /Files/<name> excepted). Stored pictures are served back at the URLs handed out.
 */
package minitms.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.codehaus.jackson.map.ObjectMapper;

public final class StubServer {

    /** One endpoint: the request's Data, the session's user and paging in, the DataValue object out. */
    private interface Route {
        Object run(Map<String, Object> data, String user, int page, int limit);
    }

    private static final Set<String> OPEN = new HashSet<String>(Arrays.asList(
            "BaseService/LogOn", "BaseService/GetVerifyCode", "BaseService/ResetPassword"));

    private final ObjectMapper mapper = new ObjectMapper();
    private final Random random = new Random();
    private final Map<String, String> accounts = new LinkedHashMap<String, String>();   // phone -> password
    private final Map<String, String> tokens = new HashMap<String, String>();           // token -> phone
    private final Map<String, String[]> codes = new HashMap<String, String[]>();        // phone -> {code, UUID}
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private volatile String unreachable = "";   // a path a test takes off the network

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "minitms-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        routes();
    }

    /** Starts the stand-in on 127.0.0.1 (port 0: any free port) with one account. */
    public static StubServer start(int port, String user, String password) {
        try {
            StubServer stub = new StubServer(port);
            stub.addAccount(user, password);
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the MiniTMS stand-in on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Adds (or resets) an account the app can log on with. */
    public synchronized void addAccount(String user, String password) {
        accounts.put(user, password);
    }

    /** The verify code last sent to this phone (the stand-in's text message), or null. */
    public synchronized String sentCode(String user) {
        return codes.containsKey(user) ? codes.get(user)[0] : null;
    }

    /** For a test: requests to this path (e.g. "BaseService/GetCars") answer 503 until it is set to "". */
    public void failPath(String name) {
        unreachable = name;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer stub = start(Integer.getInteger("stub.port", 13040),
                System.getProperty("stub.user", "13800000000"), System.getProperty("stub.password", "123456"));
        System.out.println("MiniTMS stand-in at http://127.0.0.1:" + stub.port() + "/ (user "
                + System.getProperty("stub.user", "13800000000") + ")");
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        routes.put("BaseService/LogOn", (d, u, p, l) -> logOn(d));
        routes.put("BaseService/GetVerifyCode", (d, u, p, l) -> verifyCode(d));
        routes.put("BaseService/ResetPassword", (d, u, p, l) -> resetPassword(d));
        routes.put("BaseService/UpdatePassword", (d, u, p, l) -> updatePassword(d, u));
        routes.put("OrderService/GetGoodsBreed", (d, u, p, l) -> store.goodsBreeds());

        routes.put("BaseService/GetContacts", (d, u, p, l) -> store.contacts.list(p, l));
        routes.put("BaseService/AddContact", (d, u, p, l) -> store.contacts.add(d, u));
        routes.put("BaseService/UpdateContact", (d, u, p, l) -> store.contacts.update(d));
        routes.put("BaseService/DeleteContact", (d, u, p, l) -> store.contacts.delete(d));
        routes.put("BaseService/GetCars", (d, u, p, l) -> store.cars.list(p, l));
        routes.put("BaseService/AddCar", (d, u, p, l) -> store.cars.add(d, u));
        routes.put("BaseService/UpdateCar", (d, u, p, l) -> store.cars.update(d));
        routes.put("BaseService/DeleteCar", (d, u, p, l) -> store.cars.delete(d));
        routes.put("BaseService/GetLogisticsCompanies", (d, u, p, l) -> store.companies.list(p, l));
        routes.put("BaseService/AddLogisticsCompany", (d, u, p, l) -> store.companies.add(d, u));
        routes.put("BaseService/UpdateLogisticsCompany", (d, u, p, l) -> store.companies.update(d));
        routes.put("BaseService/DeleteLogisticsCompany", (d, u, p, l) -> store.companies.delete(d));

        routes.put("OrderService/NewOrder", (d, u, p, l) -> store.newOrder(d, u));
        routes.put("OrderService/GetOrder", (d, u, p, l) -> store.getOrder(d, p, l));
        routes.put("OrderService/UpdateOrder", (d, u, p, l) -> store.updateOrder(d));
        routes.put("OrderService/DeleteOrder", (d, u, p, l) -> store.deleteOrder(d));
        routes.put("OrderService/DeliverOrder", (d, u, p, l) -> store.deliverOrder(d));
        routes.put("OrderService/GetOrderReport", (d, u, p, l) -> store.orderReport(d));

        routes.put("TransportService/CreateTransport", (d, u, p, l) -> store.createTransport(d, u));
        routes.put("TransportService/GetTransport", (d, u, p, l) -> store.getTransport(d, p, l));
        routes.put("TransportService/ArriveCar", (d, u, p, l) -> store.arriveCar(d));
        routes.put("StatisticsService/GetCapacity", (d, u, p, l) -> store.capacity(d));

        routes.put("BaseService/UploadQRCode", (d, u, p, l) -> store.uploadQR(d));
        routes.put("BaseService/DownloadQRCode", (d, u, p, l) -> store.downloadQR());
    }

    private String account(Map<String, Object> d) {
        String user = Store.s(d, "User_Tel");
        if (!accounts.containsKey(user)) throw new Store.Fail("该手机号未注册");
        return user;
    }

    private Object logOn(Map<String, Object> d) {
        String user = account(d);
        if (!accounts.get(user).equals(Store.s(d, "User_Pwd"))) throw new Store.Fail("密码错误，请重新输入");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return Store.map("Token", token, "User_Key", "U" + user, "User_Tel", user, "Company_Oid", "000000",
                "UserType_Oid", "1", "IsAutoNo", "是", "IsZip", false);
    }

    private Object verifyCode(Map<String, Object> d) {
        String user = account(d);
        String[] code = {String.format("%06d", random.nextInt(1000000)), UUID.randomUUID().toString()};
        codes.put(user, code);
        System.out.println("SMS to " + user + ": " + code[0]);   // the code reaches the phone, not the answer
        return Store.map("UUID", code[1]);
    }

    private Object resetPassword(Map<String, Object> d) {
        String user = account(d);
        String[] code = codes.get(user);
        if (code == null || !code[0].equals(Store.s(d, "VerifyCode")) || !code[1].equals(Store.s(d, "UUID"))) {
            throw new Store.Fail("验证码错误，请重新获取");
        }
        if (Store.s(d, "User_New_Pwd").isEmpty()) throw new Store.Fail("请输入密码");
        codes.remove(user);
        accounts.put(user, Store.s(d, "User_New_Pwd"));
        tokens.values().removeAll(Arrays.asList(user));
        return Store.map("User_Tel", user);
    }

    private Object updatePassword(Map<String, Object> d, String session) {
        String user = Store.s(d, "User_Tel").isEmpty() ? session : Store.s(d, "User_Tel");
        if (!user.equals(session)) throw new Store.Fail("只能修改当前登录用户的密码");
        if (!accounts.get(user).equals(Store.s(d, "User_Pwd"))) throw new Store.Fail("原密码错误");
        if (Store.s(d, "User_New_Pwd").isEmpty()) throw new Store.Fail("请输入新密码");
        accounts.put(user, Store.s(d, "User_New_Pwd"));
        return Store.map("User_Tel", user);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.contains("/Files/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = store.file(path.substring(path.lastIndexOf('/') + 1));
                }
                String type = path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "image/" + path.substring(path.lastIndexOf('.') + 1);
                send(ex, bytes == null ? 404 : 200, type, bytes == null ? new byte[0] : bytes);
                return;
            }
            String[] parts = path.replaceAll("^/+|/+$", "").split("/");
            String name = parts.length < 2 ? path : parts[parts.length - 2] + "/" + parts[parts.length - 1];
            if (name.equals(unreachable)) {
                send(ex, 503, "text/plain;charset=UTF-8", new byte[0]);
                return;
            }
            String body = new String(read(ex.getRequestBody()), "UTF-8");
            Map<String, Object> answer;
            synchronized (this) {
                answer = answer(name, body);
            }
            send(ex, 200, "application/json;charset=UTF-8", mapper.writeValueAsBytes(answer));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> answer(String name, String body) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        try {
            Route route = routes.get(name);
            if (route == null) throw new Store.Fail("没有这个接口: " + name);
            body = body.trim();
            if (!body.startsWith("{")) body = URLDecoder.decode(body.substring(body.indexOf('=') + 1), "UTF-8");
            Map<String, Object> request = body.isEmpty() ? new HashMap<String, Object>() : mapper.readValue(body, Map.class);
            Object data = request.get("Data");
            if (data instanceof String && !((String) data).trim().isEmpty()) data = mapper.readValue((String) data, Map.class);
            if (!(data instanceof Map)) data = new HashMap<String, Object>();
            String user = tokens.get(Store.s(request, "Token"));
            if (user == null && !OPEN.contains(name)) throw new Store.Fail("登录已失效，请重新登录");
            int page = (int) Store.d(request.get("Page")), limit = (int) Store.d(request.get("Limit"));
            Object value = route.run((Map<String, Object>) data, user, Math.max(page, 1), limit);
            answer.put("Success", true);
            answer.put("DataValue", mapper.writeValueAsString(value));
            answer.put("ErrorText", "");
        } catch (Store.Fail e) {
            answer.put("Success", false);
            answer.put("DataValue", "");
            answer.put("ErrorText", e.getMessage());
        } catch (IOException | RuntimeException e) {
            answer.put("Success", false);
            answer.put("DataValue", "");
            answer.put("ErrorText", "请求数据有误: " + e.getMessage());
        }
        return answer;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
