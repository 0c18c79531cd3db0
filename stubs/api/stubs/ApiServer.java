/*
 * Stand-in for the app's API server, on 127.0.0.1 at a free port. It answers
 * /testapi1/v1/Api.php?apicall=... with {"error":false,"heroes":[...]}: the rows of its data file
 * that belong to that apicall and match every other query parameter that the row also has. An
 * apicall that the file has no rows for gets {"error":true,...}.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

    private final JSONArray rows;
    private final HttpServer server;

    /** Serves stubs/api/api.json, the project's data file. */
    public ApiServer() throws IOException, JSONException {
        this("stubs/api/api.json");
    }

    public ApiServer(String dataFile) throws IOException, JSONException {
        rows = new JSONArray(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/testapi1/v1/Api.php", this::answer);
        server.start();
    }

    /** The value for the app's api.base setting that points it at this server. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        JSONArray heroes = new JSONArray();
        boolean knownApicall = false;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row.optString("apicall").equals(query.get("apicall"))) {
                knownApicall = true;
                boolean matches = true;
                for (Map.Entry<String, String> parameter : query.entrySet()) {
                    matches &= !row.has(parameter.getKey()) || row.optString(parameter.getKey()).equals(parameter.getValue());
                }
                if (matches) {
                    heroes.put(row);
                }
            }
        }
        byte[] body = (knownApicall ? "{\"error\":false,\"heroes\":" + heroes + "}"
                : "{\"error\":true,\"message\":\"Invalid API call\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
