/*
 * Asks AccountManager for accounts of type com.google and returns the first one's name. A null
 * result, an empty result or a SecurityException all end in null.
 */
package common.util.account.google.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Reads the device's Google account, the address a forgotten app lock is reset through.
 */
public class AccountHelper {
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    /**
     * @return the name of the first Google account on the device, or null when there is none or
     *         the accounts may not be read
     */
    public static String getAccountName(Context context) {
        try {
            // The order is whatever AccountManager returns, so with several Google accounts the
            // pick is simply the first one it returns.
            Account[] accounts = AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
            if (accounts != null && accounts.length > 0) {
                return accounts[0].name;
            }
        } catch (SecurityException e) {
        }
        return null;
    }
}
