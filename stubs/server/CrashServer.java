/*
 * Stand-in for the crash-dump server that CrashReporter uploads zipped crash files to (CrashReporter.UPLOAD_URL).
 * Loopback only. It takes the app's multipart POST, keeps the uploaded file under the file name the app
 * gives it, and answers "0" (accepted), or "1" when the request holds no file part. What it keeps can be read back:
 *   POST /common_dump.php?app_name=A&lang=L&type=dump   multipart/form-data, one part name="filename"; filename="F"
 *   GET  /dumps            -> the kept file names, one a line
 *   GET  /dumps/F          -> the kept bytes of F, or 404
 * Start: java -cp target/classes server.CrashServer [port]; point the app with
 * CrashReporter.UPLOAD_URL = url(<the path and query of the app's own upload address>).
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashServer extends LoopbackServer {
    private final Map<String, byte[]> dumps = new LinkedHashMap<String, byte[]>();

    public CrashServer(int port) throws IOException {
        super(port);
    }

    public synchronized List<String> names() {
        return new ArrayList<String>(dumps.keySet());
    }

    public synchronized byte[] dump(String name) {
        return dumps.get(name);
    }

    /** Keeps the part named "filename" of a multipart body; false when there is none. */
    private synchronized boolean keep(String contentType, byte[] body) throws IOException {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return false;
        }
        String delimiter = "--" + contentType.substring(b + "boundary=".length()).trim();
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the body.
        String text = new String(body, "ISO-8859-1");
        for (int start = text.indexOf(delimiter); start >= 0; ) {
            int headersStart = start + delimiter.length() + 2;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + delimiter, headersStart);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                return false;
            }
            String partHeaders = text.substring(headersStart, headersEnd);
            int f = partHeaders.indexOf("filename=\"");
            if (partHeaders.contains("name=\"filename\"") && f >= 0) {
                String name = partHeaders.substring(f + 10, partHeaders.indexOf('"', f + 10));
                byte[] data = new byte[next - headersEnd - 4];
                System.arraycopy(body, headersEnd + 4, data, 0, data.length);
                dumps.put(name, data);
                return true;
            }
            start = next + 2;
        }
        return false;
    }

    @Override
    protected synchronized int serve(String method, String path, Map<String, String> query, byte[] body,
                                     Map<String, String> headers, Reply reply) throws Exception {
        if ("POST".equals(method) && path.equals("/common_dump.php")) {
            reply.text(keep(headers.get("content-type"), body) ? "0\n" : "1\n");
            return 200;
        }
        if ("GET".equals(method) && path.equals("/dumps")) {
            StringBuilder list = new StringBuilder();
            for (String name : dumps.keySet()) {
                list.append(name).append('\n');
            }
            reply.text(list.toString());
            return 200;
        }
        if ("GET".equals(method) && path.startsWith("/dumps/") && dumps.containsKey(path.substring(7))) {
            reply.type = "application/zip";
            reply.body = dumps.get(path.substring(7));
            return 200;
        }
        reply.text("not found");
        return 404;
    }

    public static void main(String[] args) throws IOException {
        CrashServer server = new CrashServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("crash stand-in: " + server.url("/common_dump.php"));
    }
}
