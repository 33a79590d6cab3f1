/*
 * Talks to the sync server over HTTP. Each blocking call builds its URL from BASE_URL, the app id
 * and the user id, then makes one request on a new DefaultHttpClient with a 60-second connect
 * timeout and shuts that client down in finally. Only an HTTP 200 reply yields a body; any other
 * status, exception or Error gives null or false. The async methods run RecommendTask or
 * RegionTask on a new thread, and those tasks call back into fetchRecommend or queryRegion and
 * then the caller's callback on that same thread. The saved daily recommendation is read from
 * AppPrefs through SyncState.
 */
package com.garbenia.moon.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.garbenia.moon.crash.CrashFileManager;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.ui.calendar.DateUtils;

public class ApiClient {
    /** The server's address; each request's URL is built from it when sent, so it can be set at any time. */
    public static String BASE_URL = "https://server.example/index/";

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * True only when a recommendation is saved and its timestamp falls on today's date as judged
     * by DateUtils.isSameDay. Malformed saved text parses to a state with timestamp 0, which is
     * 1970, so it counts as not synced.
     */
    public boolean isSyncedToday() {
        SyncState state = SyncState.parse(AppPrefs.getInstance().getSexMapRecInfo());
        if (state == null) {
            return false;
        }
        return DateUtils.isSameDay(new Date(), new Date(state.timestamp));
    }

    /**
     * Returns null when nothing is saved in AppPrefs; otherwise a state whose fields stay 0 where
     * the stored text did not parse.
     */
    public SyncState loadSyncState() {
        return SyncState.parse(AppPrefs.getInstance().getSexMapRecInfo());
    }

    /**
     * Returns at once; the callback runs on the new worker thread, not the main thread, so UI work
     * inside it has to be posted back to the main looper.
     */
    public void fetchRecommendAsync(RecommendCallback callback) {
        new Thread(new RecommendTask(this, callback)).start();
    }

    public void queryRegionAsync(QueryCallback callback, Region region) {
        new Thread(new RegionTask(this, region, callback)).start();
    }

    /**
     * Builds the upload body {"aid","uid","res":[...]} with one object per Record. Timestamps are
     * sent in whole seconds by integer division, e.g. 90061500 ms becomes 90061. Any JSON failure
     * is printed and null is returned.
     */
    private String buildReportJson(List list) {
        String json = null;

        try {
            JSONObject root = new JSONObject();
            root.put("aid", this.getAppId());
            root.put("uid", this.getUserId());

            JSONArray array = new JSONArray();

            // The raw list must hold only Record objects; any other element throws
            // ClassCastException inside the try, which makes the method return null.
            for (Record record : (List<Record>) list) {
                JSONObject item = new JSONObject();
                item.put("lat", record.latitude);
                item.put("lng", record.longitude);
                item.put("pos", record.position);
                item.put("tick", record.timestamp / 1000L);
                array.put(item);
            }

            root.put("res", array);
            json = root.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    public String getAppId() {
        return CrashFileManager.getAppId(context);
    }

    public String getUserId() {
        return RecordRepository.getInstance(context).getOrCreateUserId();
    }

    /**
     * Asks the server to delete one record by its server id through GET del?aid=..&uid=..&rid=cid.
     * Returns true on any HTTP 200, whatever the body says, and runSync takes that as leave to
     * drop the local row.
     */
    public boolean deleteRecord(Record record) {
        StringBuilder builder = new StringBuilder();
        builder.append("aid=").append(this.getAppId()).append("&");
        builder.append("uid=").append(this.getUserId()).append("&");
        builder.append("rid=").append(record.cid);

        BasicHttpParams params = new BasicHttpParams();
        // 60000 ms, which is a 60-second limit for opening the connection. The client is built for
        // this one call.
        HttpConnectionParams.setConnectionTimeout(params, 60000);
        HttpClient client = new DefaultHttpClient(params);
        String url = BASE_URL + "del?" + builder.toString();

        HttpGet get = new HttpGet(url);
        HttpResponse response = null;

        try {
            response = client.execute(get);
            int code = response.getStatusLine().getStatusCode();

            if (code == 200) {
                byte[] bytes = EntityUtils.toByteArray(response.getEntity());
                String result = new String(bytes, "utf-8");
                Log.e("TEST", result);
                return true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        catch (Error error) {
            error.printStackTrace();
        }
        finally {
            // Runs on every path, including the early return of true, and releases this one-shot
            // client's connections.
            client.getConnectionManager().shutdown();
        }

        return false;
    }

    /**
     * Returns the raw recommendation reply. RecommendTask expects a JSON array whose first object
     * has pos and num. Returns null on a non-200 status or on failure.
     */
    public String fetchRecommend() {
        StringBuilder builder = new StringBuilder();
        builder.append("aid=").append(this.getAppId()).append("&");
        builder.append("uid=").append(this.getUserId()).append("&");

        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 60000);
        HttpClient client = new DefaultHttpClient(params);
        String url = BASE_URL + "recommend?" + builder.toString();

        HttpGet get = new HttpGet(url);
        HttpResponse response = null;

        try {
            response = client.execute(get);
            int code = response.getStatusLine().getStatusCode();

            if (code == 200) {
                byte[] bytes = EntityUtils.toByteArray(response.getEntity());
                String result = new String(bytes, "utf-8");
                Log.e("TEST", result);
                return result;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        catch (Error error) {
            error.printStackTrace();
        }
        finally {
            client.getConnectionManager().shutdown();
        }

        return null;
    }

    /**
     * POSTs the records form-encoded as a single field, data, that holds buildReportJson's output.
     * Returns the body on 200 and null otherwise. SyncScheduler expects a JSON object whose id
     * array lists server ids in the same order as the list.
     */
    public String uploadRecords(List list) {
        String result = null;

        HttpPost post = new HttpPost(BASE_URL + "report/");
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 60000);
        HttpClient client = new DefaultHttpClient(params);
        HttpResponse response = null;

        try {
            List<NameValuePair> pairs = new ArrayList<>();
            pairs.add(new BasicNameValuePair("data", buildReportJson(list)));

            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs);
            post.setEntity(entity);
            response = client.execute(post);
            int code = response.getStatusLine().getStatusCode();

            if (code == 200) {
                byte[] bytes = EntityUtils.toByteArray(response.getEntity());
                result = new String(bytes, "utf-8");
                Log.e("TEST", result);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        catch (Error error) {
            error.printStackTrace();
        }
        finally {
            client.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * Asks for up to region.maxCount records inside the box with corners (startLat,startLng) and
     * (endLat,endLng). The floats are written in Java's default float-to-string form, and
     * RegionTask parses the reply.
     */
    public String queryRegion(Region region) {
        StringBuilder builder = new StringBuilder();
        builder.append("aid=").append(this.getAppId()).append("&");
        builder.append("uid=").append(this.getUserId()).append("&");
        builder.append("lat1=").append(region.startLat).append("&");
        builder.append("lng1=").append(region.startLng).append("&");
        builder.append("lat2=").append(region.endLat).append("&");
        builder.append("lng2=").append(region.endLng).append("&");
        builder.append("max=").append(region.maxCount).append("&");

        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 60000);
        HttpClient client = new DefaultHttpClient(params);
        String url = BASE_URL + "query?" + builder.toString();

        HttpGet get = new HttpGet(url);
        HttpResponse response = null;

        try {
            response = client.execute(get);
            int code = response.getStatusLine().getStatusCode();

            if (code == 200) {
                byte[] bytes = EntityUtils.toByteArray(response.getEntity());
                String result = new String(bytes, "utf-8");
                Log.e("TEST", result);
                return result;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        catch (Error error) {
            error.printStackTrace();
        }
        finally {
            client.getConnectionManager().shutdown();
        }

        return null;
    }
}
