/* Stand-in for the sign-in service that checks the token the password-reset page hands back
 * after a Google sign-in. The real service can't be reached here: this one knows only the tokens
 * issued through issueToken (the part the reset page plays) and refuses an empty or unknown token,
 * or one issued for another e-mail. */
package auth.sdk.core.oauth.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OAuthClient {
    private static OAuthClient instance;

    /** Issued and not yet used tokens, each with the e-mail it was issued for. */
    private final Map<String, String> issuedTokens = new HashMap<String, String>();

    public static synchronized OAuthClient getInstance() {
        if (instance == null) {
            instance = new OAuthClient();
        }
        return instance;
    }

    /**
     * Issues a one-time token for the given e-mail, as the reset page does after a sign-in.
     */
    public synchronized String issueToken(String email) {
        String token = UUID.randomUUID().toString();
        issuedTokens.put(token, email);
        return token;
    }

    /**
     * Checks the token on a worker thread and reports to the callback there: success only for a
     * token issued for this e-mail, which is then used up.
     */
    public void verifyToken(final String token, final String email, final OAuthCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (takeToken(token, email)) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        }, "OAuthClient").start();
    }

    private synchronized boolean takeToken(String token, String email) {
        if (token == null || token.length() == 0 || email == null || email.length() == 0) {
            return false;
        }
        if (!email.equals(issuedTokens.get(token))) {
            return false;
        }
        issuedTokens.remove(token);
        return true;
    }
}
