/*
 * Stand-in for the analytics server that the kinfoc core posts its cached rows to (com.cm.kinfoc.InfocClient.INFOC_URL).
 * Loopback only. It keeps every row posted to it, in arrival order, and answers from what it keeps:
 *   POST /c/                 form body table=T&ctime=S&<public and per-upload params>&<the row's fields>
 *                            -> 200 "ok"; 400 when the body names no table
 *   GET  /c/events[?table=T] -> the kept rows (of table T), one a line, as the form body they came in
 * Any other path gets 404.
 * Start: java -cp target/classes server.InfocServer [port]; point the app with InfocClient.INFOC_URL = url("/c/").
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InfocServer extends LoopbackServer {
    /** Each kept row: its form fields, and the form body as it came. */
    private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    private final List<String> bodies = new ArrayList<String>();

    public InfocServer(int port) throws IOException {
        super(port);
    }

    /** The kept rows of a table (all rows for null), oldest first, as field maps. */
    public synchronized List<Map<String, String>> events(String table) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : rows) {
            if (table == null || table.equals(row.get("table"))) {
                found.add(row);
            }
        }
        return found;
    }

    @Override
    protected synchronized int serve(String method, String path, Map<String, String> query, byte[] body,
                                     Map<String, String> headers, Reply reply) throws Exception {
        if ("POST".equals(method) && path.equals("/c/")) {
            String form = new String(body, "UTF-8");
            Map<String, String> row = parseQuery(form);
            if (row.get("table") == null || row.get("table").length() == 0) {
                reply.text("no table");
                return 400;
            }
            rows.add(row);
            bodies.add(form);
            reply.text("ok");
            return 200;
        }
        if ("GET".equals(method) && path.equals("/c/events")) {
            StringBuilder list = new StringBuilder();
            for (int i = 0; i < rows.size(); i++) {
                if (query.get("table") == null || query.get("table").equals(rows.get(i).get("table"))) {
                    list.append(bodies.get(i)).append('\n');
                }
            }
            reply.text(list.toString());
            return 200;
        }
        reply.text("not found");
        return 404;
    }

    public static void main(String[] args) throws IOException {
        InfocServer server = new InfocServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("analytics stand-in: " + server.url("/c/"));
    }
}
