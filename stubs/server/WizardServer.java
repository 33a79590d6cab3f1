/*
 * Stand-in for the wizard content server that WizardConfigUpdater pulls the home cards from (system property
 * "wizard.url"), and for the card images and web pages those cards name. Loopback only. It keeps what is
 * posted to it and answers from that:
 *   POST /api/cards?lang=en_US   body: the JSON array of card items published for that locale
 *   POST /files/NAME             body: an image or page, kept with its Content-Type
 *   GET  /api/GetCloudWizard?cmlanguage=en_US&dataversion=2&...
 *        -> {"version":2,"lang":"en_US","wizarddata":[the items kept for that locale],"surveydata":[]}
 *   GET  /files/NAME             -> the kept bytes, or 404
 * Start: java -cp target/classes server.WizardServer [port]; point the app with
 * System.setProperty("wizard.url", url("/api/GetCloudWizard")); cards name images and pages as url("/files/NAME").
 */
package server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WizardServer extends LoopbackServer {
    /** locale (lower case) -> JSON array of items. */
    private final Map<String, String> cards = new HashMap<String, String>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, String> fileTypes = new HashMap<String, String>();

    public WizardServer(int port) throws IOException {
        super(port);
    }

    /** Publishes the cards of a locale, replacing the ones kept before. */
    public synchronized void putCards(String lang, String jsonArray) {
        String items = jsonArray.trim();
        if (!items.startsWith("[") || !items.endsWith("]")) {
            throw new IllegalArgumentException("cards must be a JSON array");
        }
        cards.put(lang.toLowerCase(), items);
    }

    public synchronized void putFile(String name, String type, byte[] data) {
        files.put(name, data);
        fileTypes.put(name, type);
    }

    @Override
    protected synchronized int serve(String method, String path, Map<String, String> query, byte[] body,
                                     Map<String, String> headers, Reply reply) throws Exception {
        if ("POST".equals(method) && path.equals("/api/cards") && query.get("lang") != null) {
            putCards(query.get("lang"), new String(body, "UTF-8"));
            reply.text("ok");
            return 200;
        }
        if (path.startsWith("/files/") && path.length() > "/files/".length()) {
            String name = path.substring("/files/".length());
            if ("POST".equals(method)) {
                String type = headers.get("content-type");
                putFile(name, type == null ? "application/octet-stream" : type, body);
                reply.text("ok");
                return 200;
            }
            if (files.containsKey(name)) {
                reply.type = fileTypes.get(name);
                reply.body = files.get(name);
                return 200;
            }
        } else if ("GET".equals(method) && path.endsWith("/GetCloudWizard") && query.get("cmlanguage") != null) {
            String lang = query.get("cmlanguage");
            String version = query.get("dataversion");
            String items = cards.get(lang.toLowerCase());
            reply.json("{\"version\":" + (version == null ? 2 : Integer.parseInt(version)) + ",\"lang\":" + quote(lang)
                    + ",\"wizarddata\":" + (items == null ? "[]" : items) + ",\"surveydata\":[]}");
            return 200;
        }
        reply.text("not found");
        return 404;
    }

    public static void main(String[] args) throws IOException {
        WizardServer server = new WizardServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("wizard stand-in: " + server.url("/api/GetCloudWizard"));
    }
}
