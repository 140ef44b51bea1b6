// Stand-in for the rss2json web service and the feed sites, which can't be reached here: a local
// HTTP server. A request for /<scheme>/<host>/<path> stands for that address. The rss2json address
// (api.rss2json.com/v1/api.json?rss_url=<feed>&count=<n>) reads the RSS document at <feed> and
// answers rss2json's JSON for it; any other address is a feed site, answered with the RSS document
// that the data folder's feeds.txt names for it ("<address> <file>" a line), or 404.
package com.rss2json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class Rss2JsonServer {
    private static final String API = "/https/api.rss2json.com/v1/api.json";
    private static final DateTimeFormatter PUB_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer server;
    private final String dataFolder;
    private final Map<String, String> feeds = new HashMap<>();

    /**
     * Serves the feeds listed in dataFolder/feeds.txt, a folder on the class path, on a free port
     * of this machine.
     */
    public Rss2JsonServer(String dataFolder) throws IOException {
        this.dataFolder = dataFolder;
        try (BufferedReader index = new BufferedReader(new InputStreamReader(resource("feeds.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = index.readLine()) != null; ) {
                int space = line.lastIndexOf(' ');
                if (space > 0) {
                    feeds.put(line.substring(0, space).trim(), line.substring(space + 1).trim());
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private InputStream resource(String name) throws IOException {
        InputStream in = Rss2JsonServer.class.getClassLoader().getResourceAsStream(dataFolder + "/" + name);
        if (in == null) {
            throw new IOException("no " + dataFolder + "/" + name + " on the class path");
        }
        return in;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (path.equals(API)) {
            convert(exchange, query == null ? "" : query);
            return;
        }
        String[] parts = path.substring(1).split("/", 2);
        String address = parts[0] + "://" + (parts.length > 1 ? parts[1] : "") + (query == null ? "" : "?" + query);
        String file = feeds.get(address);
        if (file == null) {
            answer(exchange, 404, "text/plain", "no such feed: " + address);
            return;
        }
        try (InputStream in = resource(file)) {
            answer(exchange, 200, "application/rss+xml; charset=utf-8", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Reads the RSS document at rss_url and answers it as rss2json does. */
    private void convert(HttpExchange exchange, String query) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                parameters.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String rssUrl = parameters.get("rss_url");
        int count = parameters.containsKey("count") ? Integer.parseInt(parameters.get("count")) : 10;
        JsonObject answer;
        try {
            answer = toJson(rssUrl, fetch(rssUrl), count);
        } catch (Exception e) {
            JsonObject error = new JsonObject();
            error.addProperty("status", "error");
            error.addProperty("message", "Cannot download this RSS feed, make sure the Rss URL is correct.");
            answer(exchange, 422, "application/json", error.toString());
            return;
        }
        answer(exchange, 200, "application/json; charset=utf-8", answer.toString());
    }

    private static byte[] fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(address + " answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static JsonObject toJson(String rssUrl, byte[] rss, int count) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element channel = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(rss))
                .getElementsByTagNameNS("*", "channel").item(0);
        JsonObject feed = new JsonObject();
        feed.addProperty("url", rssUrl);
        feed.addProperty("title", text(channel, "title"));
        feed.addProperty("link", text(channel, "link"));
        feed.addProperty("author", "");
        feed.addProperty("description", text(channel, "description"));
        Element image = child(channel, "image");
        feed.addProperty("image", image == null ? "" : text(image, "url"));

        JsonArray items = new JsonArray();
        NodeList entries = channel.getElementsByTagNameNS("*", "item");
        for (int i = 0; i < entries.getLength() && i < count; i++) {
            Element entry = (Element) entries.item(i);
            JsonObject item = new JsonObject();
            item.addProperty("title", text(entry, "title"));
            item.addProperty("pubDate", pubDate(text(entry, "pubDate")));
            item.addProperty("link", text(entry, "link"));
            item.addProperty("guid", text(entry, "guid"));
            item.addProperty("author", text(entry, "author").isEmpty() ? text(entry, "creator") : text(entry, "author"));
            item.addProperty("thumbnail", thumbnail(entry));
            item.addProperty("description", text(entry, "description"));
            item.addProperty("content", text(entry, "encoded").isEmpty() ? text(entry, "description") : text(entry, "encoded"));
            JsonObject enclosure = new JsonObject();
            Element attached = child(entry, "enclosure");
            if (attached != null) {
                enclosure.addProperty("link", attached.getAttribute("url"));
                enclosure.addProperty("type", attached.getAttribute("type"));
            }
            item.add("enclosure", enclosure);
            JsonArray categories = new JsonArray();
            for (Node node = entry.getFirstChild(); node != null; node = node.getNextSibling()) {
                if ("category".equals(node.getLocalName())) {
                    categories.add(node.getTextContent().trim());
                }
            }
            item.add("categories", categories);
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.add("feed", feed);
        answer.add("items", items);
        return answer;
    }

    private static Element child(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String text(Element parent, String localName) {
        Element element = child(parent, localName);
        return element == null ? "" : element.getTextContent().trim();
    }

    /** media:thumbnail, else media:content, else an image enclosure; empty when there is none. */
    private static String thumbnail(Element entry) {
        for (String name : new String[]{"thumbnail", "content", "enclosure"}) {
            Element element = child(entry, name);
            if (element != null && (!name.equals("enclosure") || element.getAttribute("type").startsWith("image"))) {
                return element.getAttribute("url");
            }
        }
        return "";
    }

    /** rss2json gives dates as UTC "yyyy-MM-dd HH:mm:ss"; a date it can't read stays as written. */
    private static String pubDate(String rfc822) {
        try {
            return ZonedDateTime.parse(rfc822, DateTimeFormatter.RFC_1123_DATE_TIME).withZoneSameInstant(ZoneOffset.UTC).format(PUB_DATE);
        } catch (RuntimeException e) {
            return rfc822;
        }
    }

    private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
