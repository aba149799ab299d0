// Stand-in for the app's servers (main, custom-bus with its sign-in, and the iServer map data service),
// on 127.0.0.1. Every answer is computed from the request and the data files in stubs/data.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
	public static final int PORT = 18080;
	private static final Path DATA = Paths.get("stubs", "data");
	/** Feedback messages received, in order. */
	public static final List<String> messages = new ArrayList<String>();
	/** How many times each path was asked for. */
	public static final Map<String, Integer> hits = new HashMap<String, Integer>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			server.createContext("/", StandInServer::handle);
			server.start();
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> params = form(body);
		params.putAll(form(query));
		synchronized (hits) {
			hits.merge(path, 1, Integer::sum);
		}
		String text = answer(path, params, body, exchange.getRequestHeaders().getFirst("Host"));
		byte[] answer = path.endsWith("/WifiMobileLbs/index/downloadApp/") ? Files.readAllBytes(DATA.resolve("app.apk"))
				: text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer.length == 0 && text == null ? 404 : 200, answer.length == 0 ? -1 : answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private static String answer(String path, Map<String, String> params, String body, String host) throws IOException {
		String action = path.substring(path.lastIndexOf('/') + 1);
		switch (action) {
		case "line!getAllLines.action": {
			JsonArray lines = new JsonArray();
			for (JsonElement line : json("lines.json").getAsJsonArray()) {
				JsonObject name = new JsonObject();
				name.add("line_name", line.getAsJsonObject().get("line_name"));
				lines.add(name);
			}
			return lines.toString();
		}
		case "line!getAway.action":
			for (JsonElement line : json("lines.json").getAsJsonArray()) {
				JsonObject object = line.getAsJsonObject();
				if (object.get("line_name").getAsString().equals(params.get("lineName"))) {
					return object.get("1".equals(params.get("isUpDown")) ? "down" : "up").toString();
				}
			}
			return "[]";
		case "portal!getApp.action": {
			JsonObject app = json("app.json").getAsJsonObject();
			app.addProperty("link", "http://" + host + "/WifiMobileLbs/index/downloadApp/");
			return app.toString();
		}
		case "portal!toNewsList.action":
			return json("news.json").toString();
		case "guest!sendMsg.action":
			synchronized (messages) {
				messages.add(params.get("content"));
			}
			return "success";
		case "featureResults.json":
			return features(body);
		case "login!login.action":
			for (String user : Files.readAllLines(DATA.resolve("users.txt"))) {
				String[] fields = user.trim().split("\\s+");
				if (fields.length == 3 && fields[0].equals(params.get("phone")) && fields[1].equals(params.get("password"))) {
					return fields[2];
				}
			}
			return "";
		case "shuttleBus!queryYkOpenLine.action":
			return customLines("");
		case "shuttleBus!search.action":
			return customLines(params.getOrDefault("keyword", ""));
		default:
			return null;
		}
	}

	/** An iServer SQL feature query: the places whose name holds the text of "NAME like '%text%'". */
	private static String features(String body) throws IOException {
		JsonObject query = JsonParser.parseString(body).getAsJsonObject();
		JsonArray features = new JsonArray();
		Matcher like = Pattern.compile("like '%(.*)%'").matcher(
				query.getAsJsonObject("queryParameter").get("attributeFilter").getAsString());
		if ("SQL".equals(query.get("getFeatureMode").getAsString())
				&& query.getAsJsonArray("datasetNames").toString().contains("TrafficAnalystPOI:TM370481") && like.find()) {
			String text = like.group(1).replace("''", "'");
			for (JsonElement place : json("pois.json").getAsJsonArray()) {
				if (place.getAsJsonArray().get(0).getAsString().contains(text)) {
					JsonObject feature = new JsonObject();
					feature.add("fieldValues", place);
					features.add(feature);
				}
			}
		}
		// iServer leaves "features" out when nothing matches
		JsonObject result = new JsonObject();
		result.addProperty("featureCount", features.size());
		if (features.size() > 0) {
			result.add("features", features);
		}
		return result.toString();
	}

	private static String customLines(String keyword) throws IOException {
		JsonArray lines = new JsonArray();
		for (JsonElement line : json("custombus.json").getAsJsonArray()) {
			JsonObject object = line.getAsJsonObject();
			if (object.get("open").getAsBoolean() && object.get("name").getAsString().contains(keyword)) {
				lines.add(object);
			}
		}
		return lines.toString();
	}

	private static JsonElement json(String file) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(DATA.resolve(file)), StandardCharsets.UTF_8));
	}

	private static Map<String, String> form(String text) {
		Map<String, String> params = new HashMap<String, String>();
		if (text != null && !text.isEmpty() && !text.startsWith("{")) {
			for (String pair : text.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}
}
