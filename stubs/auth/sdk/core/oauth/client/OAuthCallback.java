/* Stand-in for the sign-in SDK's callback (part of the OAuthClient stand-in beside it). */
package auth.sdk.core.oauth.client;

/**
 * Result of a token check. It is called on a worker thread, not on the UI thread.
 */
public interface OAuthCallback {
    void onSuccess();

    void onFailure();

    void onError(String message, String url);
}
