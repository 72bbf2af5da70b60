/*
 * Stand-in for the web services that the app calls and that can't be reached here: the market API
 * (api.coinmarketcap.com/v2), the chart host (graphs2.coinmarketcap.com), the coin pages
 * (coinmarketcap.com), the icon host (s2.coinmarketcap.com) and the app's own account server
 * (R.string.apiBaseUrl, https://localhost/). One HTTPS server on 127.0.0.1:443 answers them all,
 * each answer computed from the request, the data in stubs/data.tsv and the accounts made while it
 * runs. Uses the JDK alone; from the project folder, as root: java stubs/webservices/WebServices.java
 */
package webservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebServices {

    static final char[] PASSWORD = "stubpass".toCharArray();
    static final int MIN_LIMIT = 20;
    static final long CLAIM_WAIT_MS = 60 * 60 * 1000;
    static final int[] PRIZES = {0, 30, 40, 60};

    /** The rows of data.tsv by section, each a map from column name to value. */
    public static final Map<String, List<Map<String, String>>> data = new HashMap<>();
    /** Each request's host and path with query, in order. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    static final Map<String, Account> accounts = new HashMap<>();
    static final Map<String, Account> tokens = new HashMap<>();
    static HttpsServer server;

    static class Account {
        String email, password;
        double balance;
        long lastClaim;
        List<String> checkouts = new ArrayList<>();
    }

    static class Reply {
        int code;
        String type;
        byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        Reply(int code, String text) {
            this(code, text.startsWith("{") || text.startsWith("[") ? "application/json" : "text/plain",
                    text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Answering on https://127.0.0.1:443 for the names in stubs/hosts");
    }

    /** Starts the server once; the data is read at the first start. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        if (data.isEmpty()) load();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/keystore.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // No executor: the server's one dispatcher thread answers the requests one at a time.
        server.createContext("/", WebServices::handle);
        server.start();
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    static void load() throws IOException {
        List<Map<String, String>> rows = null;
        String[] columns = null;
        for (String line : Files.readAllLines(Paths.get("stubs/data.tsv"))) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                rows = new ArrayList<>();
                data.put(line.substring(1, line.length() - 1), rows);
                columns = null;
            } else if (columns == null) {
                columns = line.split("\t");
            } else {
                String[] values = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) row.put(columns[i], values[i]);
                rows.add(row);
            }
        }
    }

    static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(host + exchange.getRequestURI());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        Reply reply;
        try {
            reply = answer(host, path, query == null ? "" : query, body, authorization);
        } catch (RuntimeException e) {
            reply = new Reply(400, "Bad request: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static Reply answer(String host, String path, String query, String body, String authorization) throws IOException {
        String[] parts = path.split("/");
        long now = new Date().getTime();
        switch (host) {
            case "api.coinmarketcap.com":
                if (path.equals("/v2/ticker")) {
                    int start = Math.max(Integer.parseInt(param(query, "start", "1")) - 1, 0);
                    int limit = Integer.parseInt(param(query, "limit", "100"));
                    List<Map<String, String>> coins = new ArrayList<>(data.get("coins"));
                    coins.sort(Comparator.comparingInt(coin -> Integer.parseInt(coin.get("rank"))));
                    StringBuilder json = new StringBuilder();
                    for (Map<String, String> coin : coins.subList(Math.min(start, coins.size()), Math.min(start + limit, coins.size())))
                        json.append(json.length() == 0 ? "" : ",").append(coinJson(coin, now));
                    // Every field comes from fixed rows of data.tsv, so prices, volumes and ranks
                    // never change between calls, unlike the live market API; num_cryptocurrencies
                    // counts all rows, whatever start and limit pick.
                    return new Reply(200, "{\"data\":{" + json + "},\"metadata\":{\"num_cryptocurrencies\":" + coins.size() + "}}");
                }
                if (parts.length == 4 && path.startsWith("/v2/ticker/")) {
                    Map<String, String> coin = find("coins", "id", parts[3]);
                    if (coin != null) return new Reply(200, "{\"data\":{" + coinJson(coin, now) + "}}");
                }
                break;
            case "graphs2.coinmarketcap.com":
                if (parts.length == 5 && parts[1].equals("currencies") && find("coins", "website_slug", parts[2]) != null)
                    return history(parts[2], Long.parseLong(parts[3]), Long.parseLong(parts[4]), now);
                break;
            case "coinmarketcap.com":
                if (parts.length == 3 && parts[1].equals("currencies") && find("coins", "website_slug", parts[2]) != null)
                    return markets(parts[2]);
                break;
            case "s2.coinmarketcap.com":
                // Any path ending in .png gets the one image stubs/icon.png, where the real icon
                // host serves a different picture for each coin or exchange.
                if (path.endsWith(".png")) return new Reply(200, "image/png", Files.readAllBytes(Paths.get("stubs/icon.png")));
                break;
            case "localhost":
                return account(path, body, authorization, now);
        }
        return new Reply(404, "Not found");
    }

    static Reply history(String slug, long startMs, long endMs, long now) {
        String[] series = {"market_cap_by_available_supply", "market_cap", "price_btc", "price_btc",
                "price_usd", "price_usd", "volume_usd", "volume_usd"};
        StringBuilder json = new StringBuilder("{");
        for (int s = 0; s < series.length; s += 2) {
            StringBuilder points = new StringBuilder();
            for (Map<String, String> point : data.get("history")) {
                // Each point's time is now minus minutes_ago, so the same series slides forward to
                // end near the present on every call, unlike recorded history; with minutes_ago 90
                // a point sits 5,400,000 ms before now and is kept only if the requested range
                // covers that time.
                long time = now - Long.parseLong(point.get("minutes_ago")) * 60000;
                if (point.get("website_slug").equals(slug) && time >= startMs && time <= endMs)
                    points.append(points.length() == 0 ? "" : ",").append("[").append(time).append(",").append(point.get(series[s + 1])).append("]");
            }
            json.append(s == 0 ? "" : ",").append("\"").append(series[s]).append("\":[").append(points).append("]");
        }
        return new Reply(200, json + "}");
    }

    static Reply markets(String slug) {
        // A bare table of this slug's rows, far smaller than the real coin page; exchange links
        // and icons are numbered by the row's place among them, not by exchange name as on the
        // real site.
        StringBuilder html = new StringBuilder("<html><body><table><thead><tr><th>#</th><th>Exchange</th><th>Pair</th>"
                + "<th>Volume (24h)</th><th>Price</th><th>Change</th></tr></thead><tbody>");
        int rank = 0;
        for (Map<String, String> market : data.get("markets")) {
            if (!market.get("website_slug").equals(slug)) continue;
            rank++;
            html.append("<tr><td>").append(rank).append("</td><td><img src=\"https://s2.coinmarketcap.com/static/img/exchanges/16x16/")
                    .append(rank).append(".png\"><a href=\"/exchanges/").append(rank).append("/\">").append(market.get("exchange"))
                    .append("</a></td><td>").append(market.get("pair")).append("</td><td>").append(market.get("volume"))
                    .append("</td><td><span>").append(market.get("price")).append("</span></td><td><span>")
                    .append(market.get("change")).append("</span></td></tr>");
        }
        return new Reply(200, "text/html", (html + "</tbody></table></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static Reply account(String path, String body, String authorization, long now) {
        if (path.equals("/api/News/GetNews")) {
            StringBuilder json = new StringBuilder();
            for (Map<String, String> news : data.get("news"))
                json.append(json.length() == 0 ? "" : ",").append(object(news, news.keySet().toArray(new String[0])));
            return new Reply(200, "[" + json + "]");
        }
        if (path.equals("/api/Account/Register")) {
            String email = field(body, "Email"), password = field(body, "Password");
            if (email.isEmpty() || password.isEmpty()) return new Reply(400, "The Email and Password fields are required.");
            if (!password.equals(field(body, "ConfirmPassword")))
                return new Reply(400, "The password and confirmation password do not match.");
            if (accounts.containsKey(email)) return new Reply(400, "Email '" + email + "' is already taken.");
            Account account = new Account();
            account.email = email;
            account.password = password;
            accounts.put(email, account);
            return new Reply(200, "");
        }
        if (path.equals("/api/Account/Login")) {
            Account account = accounts.get(field(body, "Email"));
            if (account == null || !account.password.equals(field(body, "Password")))
                return new Reply(400, "The user name or password is incorrect.");
            String token = UUID.randomUUID().toString();
            tokens.put(token, account);
            return new Reply(200, "{\"access_token\":\"" + token + "\",\"token_type\":\"bearer\"}");
        }
        Account account = tokens.get(authorization.replaceFirst("^Bearer ", ""));
        if (account == null) return new Reply(401, "{\"Message\":\"Authorization has been denied for this request.\"}");
        switch (path) {
            case "/api/Account/GetAppUserInfo":
                return new Reply(200, "{\"Email\":" + quote(account.email) + ",\"AccountBalance\":" + account.balance
                        + ",\"Checkouts\":[" + String.join(",", account.checkouts) + "],\"ClosedCheckouts\":[],\"MinLimit\":" + MIN_LIMIT + "}");
            case "/api/Claim/ClaimAmount":
                int prize = Integer.parseInt(body.trim());
                if (prize < 1 || prize >= PRIZES.length) return new Reply(400, "Unknown prize " + prize + ".");
                long wait = account.lastClaim + CLAIM_WAIT_MS - now;
                if (account.lastClaim > 0 && wait > 0)
                    return new Reply(406, wait >= 60000
                            ? String.format(Locale.ROOT, "You can claim again in '%.1f' minutes.", wait / 60000.0)
                            : String.format(Locale.ROOT, "You can claim again in '%.1f' seconds.", wait / 1000.0));
                account.lastClaim = now;
                account.balance += PRIZES[prize];
                return new Reply(200, "");
            case "/api/Checkout/Checkout":
                double amount = Double.parseDouble(field(body, "CashoutAmount"));
                String wallet = field(body, "WalletAddress");
                if (wallet.isEmpty() || amount < MIN_LIMIT || amount > account.balance)
                    return new Reply(400, "The amount must be between " + MIN_LIMIT + " and the balance, to a wallet.");
                account.balance -= amount;
                account.checkouts.add("{\"Timestamp\":" + quote(new Date(now).toString()) + ",\"WalletAddress\":" + quote(wallet)
                        + ",\"CashoutAmount\":" + amount + "}");
                return new Reply(200, "");
        }
        return new Reply(404, "Not found");
    }

    static String coinJson(Map<String, String> coin, long now) {
        return quote(coin.get("id")) + ":" + object(coin, "id", "name", "symbol", "website_slug", "rank",
                "circulating_supply", "total_supply", "max_supply").replaceFirst("}$", "")
                + ",\"quotes\":{\"USD\":" + object(coin, "price", "volume_24h", "market_cap", "percent_change_1h",
                "percent_change_24h", "percent_change_7d") + "},\"last_updated\":" + now / 1000 + "}";
    }

    /** The named columns of a row as a JSON object: numbers and null as they are, the rest quoted. */
    static String object(Map<String, String> row, String... columns) {
        StringBuilder json = new StringBuilder();
        for (String column : columns) {
            String value = row.get(column);
            json.append(json.length() == 0 ? "{" : ",").append(quote(column)).append(":")
                    .append(value.matches("-?\\d+(\\.\\d+)?|null") ? value : quote(value));
        }
        return json + "}";
    }

    static Map<String, String> find(String section, String column, String value) {
        for (Map<String, String> row : data.get(section))
            if (row.get(column).equals(value)) return row;
        return null;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A top-level field of a flat JSON object, as text; "" when absent. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))").matcher(json);
        return !m.find() ? "" : m.group(1) != null ? m.group(1) : m.group(2);
    }

    static String param(String query, String name, String fallback) {
        for (String pair : query.split("&"))
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        return fallback;
    }
}
