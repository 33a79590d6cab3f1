/*
 * Stand-in for the sex-map server that ApiClient syncs the map's records with (ApiClient.BASE_URL). Loopback only.
 * It keeps the records each user uploads and answers from what it keeps (BASE = url("/index/")):
 *   POST BASE/report/   form field data={"aid":A,"uid":U,"res":[{"lat":f,"lng":f,"pos":1..9,"tick":seconds}]}
 *        -> {"id":[the server id given to each record, in the same order]}
 *   GET  BASE/del?aid=A&uid=U&rid=ID   removes U's record ID -> {"del":1}, or {"del":0} when U has no such record
 *   GET  BASE/query?aid=A&uid=U&lat1=&lng1=&lat2=&lng2=&max=N
 *        -> [{"id":i,"lat":f,"lng":f,"pos":p,"tick":s}]: other users' records inside the box the two corners span,
 *           newest first, at most N
 *   GET  BASE/recommend?aid=A&uid=U
 *        -> [{"pos":p,"num":n}]: each record type with n, the number of users who recorded it, most first
 * A request without uid or with a malformed upload gets 400.
 * Start: java -cp target/classes server.SexMapServer [port]; point the app with ApiClient.BASE_URL = url("/index/").
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SexMapServer extends LoopbackServer {

    /** One kept record. */
    public static final class Kept {
        public final int id;
        public final String uid;
        public final double lat;
        public final double lng;
        public final int pos;
        public final long tick;

        Kept(int id, String uid, double lat, double lng, int pos, long tick) {
            this.id = id;
            this.uid = uid;
            this.lat = lat;
            this.lng = lng;
            this.pos = pos;
            this.tick = tick;
        }
    }

    private final List<Kept> records = new ArrayList<Kept>();
    private int lastId;

    public SexMapServer(int port) throws IOException {
        super(port);
    }

    /** Keeps a record as an upload of user uid does; returns its server id. */
    public synchronized int add(String uid, double lat, double lng, int pos, long tick) {
        records.add(new Kept(++lastId, uid, lat, lng, pos, tick));
        return lastId;
    }

    /** The records kept for a user, oldest first. */
    public synchronized List<Kept> records(String uid) {
        List<Kept> list = new ArrayList<Kept>();
        for (Kept kept : records) {
            if (kept.uid.equals(uid)) {
                list.add(kept);
            }
        }
        return list;
    }

    private synchronized String report(String data) {
        Map<?, ?> root = (Map<?, ?>) Json.parse(data);
        String uid = String.valueOf(root.get("uid"));
        List<Kept> batch = new ArrayList<Kept>();
        for (Object item : (List<?>) root.get("res")) {
            Map<?, ?> res = (Map<?, ?>) item;
            batch.add(new Kept(0, uid, number(res, "lat"), number(res, "lng"), (int) number(res, "pos"),
                    (long) number(res, "tick")));
        }
        StringBuilder ids = new StringBuilder();
        for (Kept kept : batch) {
            ids.append(ids.length() == 0 ? "" : ",").append(add(uid, kept.lat, kept.lng, kept.pos, kept.tick));
        }
        return "{\"id\":[" + ids + "]}";
    }

    private synchronized String delete(String uid, int rid) {
        for (Iterator<Kept> it = records.iterator(); it.hasNext(); ) {
            Kept kept = it.next();
            if (kept.id == rid && kept.uid.equals(uid)) {
                it.remove();
                return "{\"del\":1}";
            }
        }
        return "{\"del\":0}";
    }

    private synchronized String query(String uid, double lat1, double lng1, double lat2, double lng2, int max) {
        List<Kept> found = new ArrayList<Kept>();
        for (Kept kept : records) {
            if (!kept.uid.equals(uid) && kept.lat >= Math.min(lat1, lat2) && kept.lat <= Math.max(lat1, lat2)
                    && kept.lng >= Math.min(lng1, lng2) && kept.lng <= Math.max(lng1, lng2)) {
                found.add(kept);
            }
        }
        Collections.sort(found, new Comparator<Kept>() {
            @Override
            public int compare(Kept a, Kept b) {
                return a.tick == b.tick ? b.id - a.id : (a.tick < b.tick ? 1 : -1);
            }
        });
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < found.size() && i < max; i++) {
            Kept kept = found.get(i);
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(kept.id).append(",\"lat\":").append(kept.lat)
                    .append(",\"lng\":").append(kept.lng).append(",\"pos\":").append(kept.pos)
                    .append(",\"tick\":").append(kept.tick).append('}');
        }
        return json.append(']').toString();
    }

    private synchronized String recommend() {
        final Map<Integer, Set<String>> users = new HashMap<Integer, Set<String>>();
        for (Kept kept : records) {
            if (!users.containsKey(kept.pos)) {
                users.put(kept.pos, new HashSet<String>());
            }
            users.get(kept.pos).add(kept.uid);
        }
        List<Integer> types = new ArrayList<Integer>(users.keySet());
        Collections.sort(types, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                int byUsers = users.get(b).size() - users.get(a).size();
                return byUsers != 0 ? byUsers : a - b;
            }
        });
        StringBuilder json = new StringBuilder("[");
        for (Integer type : types) {
            json.append(json.length() == 1 ? "" : ",").append("{\"pos\":").append(type)
                    .append(",\"num\":").append(users.get(type).size()).append('}');
        }
        return json.append(']').toString();
    }

    private static double number(Map<?, ?> object, String key) {
        return ((Number) object.get(key)).doubleValue();
    }

    @Override
    protected int serve(String method, String path, Map<String, String> query, byte[] body,
                        Map<String, String> headers, Reply reply) throws Exception {
        if ("POST".equals(method) && path.endsWith("/report/")) {
            String data = parseQuery(new String(body, "UTF-8")).get("data");
            if (data == null) {
                reply.text("no data");
                return 400;
            }
            reply.json(report(data));
            return 200;
        }
        if (!"GET".equals(method) || !path.endsWith("/del") && !path.endsWith("/query") && !path.endsWith("/recommend")) {
            reply.text("not found");
            return 404;
        }
        String uid = query.get("uid");
        if (uid == null || uid.length() == 0) {
            reply.text("no uid");
            return 400;
        }
        if (path.endsWith("/del")) {
            reply.json(delete(uid, Integer.parseInt(query.get("rid"))));
        } else if (path.endsWith("/query")) {
            reply.json(query(uid, Double.parseDouble(query.get("lat1")), Double.parseDouble(query.get("lng1")),
                    Double.parseDouble(query.get("lat2")), Double.parseDouble(query.get("lng2")),
                    Integer.parseInt(query.get("max"))));
        } else {
            reply.json(recommend());
        }
        return 200;
    }

    /** Reads one JSON text into Map, List, String, Double, Boolean or null. */
    static final class Json {
        private final String text;
        private int at;

        private Json(String text) {
            this.text = text;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            if (json.skip() != text.length()) {
                throw new IllegalArgumentException("text after the JSON value at " + json.at);
            }
            return value;
        }

        private int skip() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return at;
        }

        private char next() {
            skip();
            return text.charAt(at++);
        }

        private Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> object = new LinkedHashMap<String, Object>();
                if (skip() < text.length() && text.charAt(at) == '}') {
                    at++;
                    return object;
                }
                do {
                    if (next() != '"') {
                        throw new IllegalArgumentException("a key expected at " + (at - 1));
                    }
                    String key = string();
                    if (next() != ':') {
                        throw new IllegalArgumentException(": expected at " + (at - 1));
                    }
                    object.put(key, value());
                } while ((c = next()) == ',');
                return end(c, '}', object);
            }
            if (c == '[') {
                List<Object> array = new ArrayList<Object>();
                if (skip() < text.length() && text.charAt(at) == ']') {
                    at++;
                    return array;
                }
                do {
                    array.add(value());
                } while ((c = next()) == ',');
                return end(c, ']', array);
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[] {"true", "false", "null"}) {
                if (text.startsWith(word, at - 1)) {
                    at += word.length() - 1;
                    return "null".equals(word) ? null : Boolean.valueOf(word);
                }
            }
            int start = at - 1;
            while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
                at++;
            }
            return Double.valueOf(text.substring(start, at));
        }

        private Object end(char c, char expected, Object value) {
            if (c != expected) {
                throw new IllegalArgumentException(expected + " expected at " + (at - 1));
            }
            return value;
        }

        private String string() {
            StringBuilder sb = new StringBuilder();
            for (char c; (c = text.charAt(at++)) != '"'; ) {
                if (c == '\\') {
                    c = text.charAt(at++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(text.substring(at, at + 4), 16);
                        at += 4;
                    } else {
                        int escape = "bfnrt".indexOf(c);
                        c = escape < 0 ? c : "\b\f\n\r\t".charAt(escape);
                    }
                }
                sb.append(c);
            }
            return sb.toString();
        }
    }

    public static void main(String[] args) throws IOException {
        SexMapServer server = new SexMapServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("sex-map stand-in: " + server.url("/index/"));
    }
}
