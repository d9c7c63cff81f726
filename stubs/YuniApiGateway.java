// API 网关的替身（stand-in）：按 SignUtil 的方式校验签名，回答 SDK 调用的三个接口。
// 启动：java stubs/YuniApiGateway.java <accessKey> <secretKey>
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.concurrent.ThreadLocalRandom;

import static java.nio.charset.StandardCharsets.UTF_8;

public class YuniApiGateway {
    private static final String[] QUOTES = {"努力不一定成功，但不努力一定很轻松。", "今天能做的事，为什么要今天做？", "条条大路通罗马，可我就住在罗马。"};

    public static void main(String[] args) throws Exception {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8090), 0);
        server.createContext("/api/name/", exchange -> {
            var headers = exchange.getRequestHeaders();
            // 与 SignUtil 相同的方式重新生成签名
            HashMap<String, String> authMap = new HashMap<>();
            authMap.put("accessKey", headers.getFirst("accessKey"));
            authMap.put("secretKey", args[1]);
            authMap.put("body", URLDecoder.decode(String.valueOf(headers.getFirst("body")), UTF_8));
            authMap.put("nonce", headers.getFirst("nonce"));
            authMap.put("timestamp", headers.getFirst("timestamp"));
            String sign = HexFormat.of().formatHex(sha256.digest(authMap.toString().getBytes(UTF_8)));
            String path = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            int status = 200;
            String answer;
            if (!args[0].equals(headers.getFirst("accessKey")) || !sign.equals(headers.getFirst("sign"))) {
                status = 403;
                answer = "无权限：签名校验失败";
            } else if (path.equals("POST /api/name/postTest2")) {
                String userJson = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
                answer = "POST 你的名字是：" + userJson.replaceAll(".*\"username\":\"([^\"]*)\".*", "$1");
            } else if (path.equals("GET /api/name/getSnarkyQuotes")) {
                answer = QUOTES[ThreadLocalRandom.current().nextInt(QUOTES.length)];
            } else if (path.equals("GET /api/name/getWallPaper")) {
                String lx = query != null && query.startsWith("lx=") ? query.substring(3) : "fengjing";
                answer = "{\"lx\":\"" + lx + "\",\"imgurl\":\"/wallpaper/" + lx + "/" + ThreadLocalRandom.current().nextInt(100) + ".jpg\"}";
            } else {
                status = 404;
                answer = "接口不存在";
            }
            byte[] bytes = answer.getBytes(UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("网关替身已启动：http://localhost:8090");
    }
}
