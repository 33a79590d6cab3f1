/* Stand-in for the sign-in SDK's client that checks the one-time token the password-reset page hands back after a
 * Google sign-in. It asks the reset service (stand-in: stubs/passreset/PassResetServer) at the address in the system
 * property passreset.url whether it issued the token for this e-mail; with no address set there is no service to
 * ask, and it reports an error. */
package auth.sdk.core.oauth.client;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class OAuthClient {
    private static final String SERVICE_PROPERTY = "passreset.url";
    private static OAuthClient instance;

    public static synchronized OAuthClient getInstance() {
        if (instance == null) {
            instance = new OAuthClient();
        }
        return instance;
    }

    /**
     * Checks the token on a worker thread and reports to the callback there: success when the service accepts it,
     * failure when it refuses it, an error when the service can't be asked.
     */
    public void verifyToken(final String token, final String email, final OAuthCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                check(token, email, callback);
            }
        }, "OAuthClient").start();
    }

    private static void check(String token, String email, OAuthCallback callback) {
        String service = System.getProperty(SERVICE_PROPERTY);
        if (service == null) {
            callback.onError("No reset service is set", null);
            return;
        }
        String url = service + "/PassReset/verify?token=" + encode(token) + "&email=" + encode(email);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            callback.onError(e.getMessage(), url);
        }
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
