/*
 * Stand-in for the remote feature-switch ("net control") server that NetControlConfig asks every 4 h
 * (NetControlConfig.API_URL). Loopback only. It keeps the switches posted to it, per package and section,
 * and answers the app's request from what it keeps:
 *   POST /api/switch?pkg=P&section=S[&func_type=1]  body: the switch value, e.g. {"show":1} or {"sort":"1234"}
 *   GET  /api/GetCloudMsgAdv?pkg=P&...               -> {"error":0,"data":[{"func_type":1,"section":S,"key_value":"..."}]}
 * A request without pkg gets {"error":1}.
 * Start: java -cp target/classes server.ConfigServer [port]; point the app with NetControlConfig.API_URL = url("/api/GetCloudMsgAdv").
 */
package server;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigServer extends LoopbackServer {
    /** pkg -> section -> the switch item as JSON. */
    private final Map<String, Map<String, String>> switches = new HashMap<String, Map<String, String>>();

    public ConfigServer(int port) throws IOException {
        super(port);
    }

    /** Sets one switch of a package; the app parses keyValue as a JSON object. */
    public synchronized void putSwitch(String pkg, String section, int funcType, String keyValue) {
        Map<String, String> sections = switches.get(pkg);
        if (sections == null) {
            sections = new LinkedHashMap<String, String>();
            switches.put(pkg, sections);
        }
        sections.put(section, "{\"func_type\":" + funcType + ",\"section\":" + quote(section)
                + ",\"key_value\":" + quote(keyValue) + "}");
    }

    private synchronized String answer(String pkg) {
        if (pkg == null || pkg.length() == 0) {
            return "{\"error\":1}";
        }
        Map<String, String> sections = switches.get(pkg);
        StringBuilder data = new StringBuilder();
        if (sections != null) {
            for (String item : sections.values()) {
                data.append(data.length() == 0 ? "" : ",").append(item);
            }
        }
        return "{\"error\":0,\"data\":[" + data + "]}";
    }

    @Override
    protected int serve(String method, String path, Map<String, String> query, byte[] body,
                        Map<String, String> headers, Reply reply) throws Exception {
        if ("POST".equals(method) && path.equals("/api/switch") && query.get("pkg") != null && query.get("section") != null) {
            String funcType = query.get("func_type");
            putSwitch(query.get("pkg"), query.get("section"), funcType == null ? 1 : Integer.parseInt(funcType),
                    new String(body, "UTF-8"));
            reply.text("ok");
            return 200;
        }
        if ("GET".equals(method) && path.endsWith("/GetCloudMsgAdv")) {
            reply.json(answer(query.get("pkg")));
            return 200;
        }
        reply.text("not found");
        return 404;
    }

    public static void main(String[] args) throws IOException {
        ConfigServer server = new ConfigServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("config stand-in: " + server.url("/api/GetCloudMsgAdv"));
    }
}
