// Stand-in for the translation service (API v1.5, JSON) and its key page, on 127.0.0.1; it translates
// word by word from a short list. Alone: java stubs/standin/TranslationServer.java [port]
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.UUID;

public final class TranslationServer {
    public static final String TRANSLATE_PATH = "/api/v1.5/tr.json/translate";
    private static final String[] WORDS = {"hello", "ciao", "good", "buono", "night", "notte", "friend", "amico",
        "house", "casa", "cat", "gatto", "dog", "cane", "water", "acqua", "thanks", "grazie", "book", "libro",
        "love", "amore", "yes", "sì"};

    public final String key = UUID.randomUUID().toString();
    public final String url;

    public TranslationServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> reply(ex, 200, "Stand-in server"));
        server.createContext("/key.html", ex -> reply(ex, 200, "API key\nvkaa" + key));
        server.createContext(TRANSLATE_PATH, this::translate);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void translate(HttpExchange ex) throws IOException {
        var query = new HashMap<String, String>();
        for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue[nameValue.length - 1], UTF_8));
        }
        if (!key.equals(query.get("key"))) {
            reply(ex, 401, "{\"code\":401,\"message\":\"API key is invalid\"}");
            return;
        }
        // Any lang other than "it-en" is treated as en-it, where the real service honours every
        // pair it supports.
        int from = "it-en".equals(query.get("lang")) ? 1 : 0;
        String[] words = query.get("text").trim().split("\\s+");
        for (int w = 0; w < words.length; w++) {
            for (int i = from; i < WORDS.length; i += 2) {
                // Words missing from the list come back unchanged, where the real service would
                // translate them.
                words[w] = WORDS[i].equalsIgnoreCase(words[w]) ? WORDS[i + 1 - 2 * from] : words[w];
            }
        }
        String text = String.join(" ", words).replaceAll("[\"\\\\]", "\\\\$0");
        reply(ex, 200, "{\"code\":200,\"lang\":\"" + query.get("lang") + "\",\"text\":[\"" + text + "\"]}");
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        String url = new TranslationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url;
        System.out.println("keyUrl: " + url + "/key.html\ntranslateUrl: " + url + TRANSLATE_PATH + "?key=");
    }
}
