/*
 * Converts lock patterns between cell lists and digit strings, scrambles those strings for
 * storage, and checks entered patterns and short codes against what PatternPrefs holds. A pattern
 * flows through patternToString, then encodePattern (xorEncode), into the PatternPrefs encoded
 * password. Checks re-encode the candidate the same way and compare encoded strings, so a stored
 * value is never decoded to match it. The short-code check takes four characters from the tail of
 * an encoded hex string, first from the encoded password and then from the synced one.
 */
package com.garbenia.moon.lock;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class LockPatternUtils
{
	public static final String TAG = "LockPattern";
	/**
	 * xorEncode and xorDecode parse this as a decimal BigInteger, and any change makes every
	 * stored encoded password unmatched and unreadable.
	 */
	private static final String SCRAMBLE_KEY = "011100100010101001110101110110";
	private static final int PATTERN_SIZE = 16;

	/**
	 * These are the positions picked from the normalised tail in extractShortPassword.
	 * SHORT_PASSWORD_LENGTH comes from the largest index, 6 + 1 = 7, and the number of indexes (4)
	 * is the short code length.
	 */
	private static final int[] SHORT_INDEXES = { 0, 2, 4, 6 };
	private static int SHORT_PASSWORD_LENGTH = 0;
	static
	{
		int max = 0;
		for (int i : SHORT_INDEXES)
			max = max > i ? max : i;
		SHORT_PASSWORD_LENGTH = max + 1;
	}

	public static String patternToString (List pattern)
	{
		if (pattern == null)
			return "";
		String patternString = "";

		int patternSize = pattern.size();
		for (int i = 0; i < patternSize; i++)
		{
			LockPatternView.Cell cell = (LockPatternView.Cell)pattern.get(i);
			
			int row = cell.getRow();
			// This gives a row-major digit for a grid three cells wide. Row 1, column 2 gives 5,
			// so the cells (0,0), (1,1), (2,2) produce "048".
			int offset = row * 3;
			patternString = patternString + String.valueOf(cell.getColumn() + offset);
		}

		return patternString;
	}

	public static List stringToPattern (String pattern)
	{
		List patternList = new ArrayList();
		if (pattern == null)
			return patternList;
		for (int i = 0; i < pattern.length(); i++)
		{
			// Each character must be a decimal digit, or valueOf throws NumberFormatException. "5"
			// gives row 1, column 2, which reverses patternToString.
			int digit = Integer.valueOf(pattern.substring(i, i + 1)).intValue();
			int row = digit / 3;
			int col = digit % 3;

			patternList.add(LockPatternView.Cell.of(row, col));
		}

		return patternList;
	}

	private static String encodePattern (String pattern)
	{
		if (TextUtils.isEmpty(pattern))
			return "";

		return xorEncode(pattern);
	}

	private static String decodePattern (String encodedPattern)
	{
		if (TextUtils.isEmpty(encodedPattern))
			return "";

		return xorDecode(encodedPattern);
	}

	private static String extractShortPassword (String encodedPattern)
	{
		if (TextUtils.isEmpty(encodedPattern))
			return "";
		// Normalises the string to exactly seven characters: shorter input is left-padded with
		// '0', and longer input keeps only its tail. For "1a2b3c4d5e" the tail is "b3c4d5e", and
		// indexes 0, 2, 4, 6 give "bcde". "ab" becomes "00000ab" and gives "000b".
		if (encodedPattern.length() < SHORT_PASSWORD_LENGTH) {
			while (encodedPattern.length() < SHORT_PASSWORD_LENGTH) {
				encodedPattern = "0" + encodedPattern;
			}
		} else {
			encodedPattern = encodedPattern.substring(encodedPattern.length() - SHORT_PASSWORD_LENGTH);
		}
		if (encodedPattern.length() != SHORT_PASSWORD_LENGTH)
			return "";

		String shortPwd = "";
		try {
			for (int i : SHORT_INDEXES) {
				shortPwd += encodedPattern.charAt(i);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			shortPwd = "";
		}
		
		return shortPwd;
	}

	public static void savePattern (List pattern)
	{
		// An empty or null pattern is ignored, so this never clears a stored password;
		// clearPattern does that.
		if ((pattern == null) || (pattern.size() == 0))
			return;
		String encodedPattern = encodePattern(patternToString(pattern));
		PatternPrefs.getInstance().setEncodedPassword(encodedPattern);
	}

	public static String patternToEncoded (List pattern)
	{
		// Returns null rather than "" for an empty pattern, so callers must handle null.
		if ((pattern == null) || (pattern.size() == 0))
			return null;
		return encodePattern(patternToString(pattern));
	}

	public static void clearPattern ()
	{
		PatternPrefs.getInstance().setEncodedPassword("");
	}

	public static void resetState ()
	{
	}

	public static int getSavedPatternLength ()
	{
		if (!LockPatternUtils.hasSavedPassword())
			return 0;

		// Returns the length of the decoded digit string, which is one digit per cell as
		// patternToString wrote it.
		return decodePattern(PatternPrefs.getInstance().getEncodedPassword()).length();
	}

	public static boolean hasSavedPassword ()
	{
		return !TextUtils.isEmpty(PatternPrefs.getInstance().getEncodedPassword());
	}

	public static boolean isPasswordSynced ()
	{
		// As a side effect, null entries are replaced by "" in PatternPrefs so the equals below
		// cannot throw. Two empty values count as synced.
		if (PatternPrefs.getInstance().getEncodedPassword() == null) {
			PatternPrefs.getInstance().setEncodedPassword("");
		}
		
		if (PatternPrefs.getInstance().getSyncedPassword() == null) {
			PatternPrefs.getInstance().setSyncedPassword("");
		}

		return PatternPrefs.getInstance().getEncodedPassword().equals(PatternPrefs.getInstance().getSyncedPassword());
	}
	
	public static boolean checkPattern(List pattern) {
		AppLog.logInfo("LockPattern", "check pattern, has pattern: " + (pattern != null));
		if ((pattern == null) || (pattern.size() == 0))
			return false;

		boolean result = false;
		String savedEncodedPatternPassword = PatternPrefs.getInstance().getEncodedPassword();
		// With no saved password, no pattern can match.
		if (TextUtils.isEmpty(savedEncodedPatternPassword)) {
			result = false;
		} else {
			AppLog.logInfo("LockPattern", "check pattern against the saved pattern");
			String pattern_str = patternToString(pattern);
			String encodePtn = encodePattern(pattern_str);
			AppLog.logInfo("LockPattern", "check pattern");
			// Compares encodings, so matching depends on xorEncode giving the same output for the
			// same digit string.
			result = savedEncodedPatternPassword.equals(encodePtn);
		}

		return result;
	}

	/**
	 * Compares against an encoded string supplied by the caller, such as one from
	 * patternToEncoded, not against the stored password.
	 */
	public static boolean checkPatternAgainst(List pattern, String patternString) {
		AppLog.logInfo("LockPattern", "check pattern, has pattern: " + (pattern != null));
		if ((pattern == null) || (pattern.size() == 0) || (patternString == null) || (TextUtils.isEmpty(patternString)))
			return false;

		boolean result = false;
		String pattern_str = patternToString(pattern);
		String encodePtn = encodePattern(pattern_str);
		AppLog.logInfo("LockPattern", "check pattern");
		result = patternString.equals(encodePtn);
		return result;
	}

	public static int getShortPasswordLength () {
		return SHORT_INDEXES.length;
	}
	
	public static boolean isShortPasswordMatched (String shortPwd, boolean base64) {
		AppLog.logInfo(TAG, "isShortEncodedPatternPasswordMatched()");
		
		if (TextUtils.isEmpty(shortPwd))
			return false;
		if (shortPwd.length() != getShortPasswordLength())
			return false;

		String shortEncodedPwd = extractShortPassword(PatternPrefs.getInstance().getEncodedPassword());
		if (!TextUtils.isEmpty(shortEncodedPwd)) {
			// xorEncode writes lowercase hex, so the base64 flag only switches to a
			// case-insensitive comparison, which lets upper-case input match.
			boolean matched = base64 ? shortEncodedPwd.equalsIgnoreCase(shortPwd) : shortEncodedPwd.equals(shortPwd);
			AppLog.logInfo(TAG, "short encoded P-Pwd matched? " + matched);
			if (matched) {
				return true;
			}
		}
		
		// When the synced password equals the encoded one, its short code was already compared
		// above, so the second lookup is skipped.
		if (isPasswordSynced()) {
			AppLog.logInfo(TAG, "short encoded P-Pwd was synced, skip compare it");
			return false;
		}

		// Falls back to the synced password's tail, normalised and sampled in the same way.
		shortEncodedPwd = extractShortPassword(PatternPrefs.getInstance().getSyncedPassword());
		if (!TextUtils.isEmpty(shortEncodedPwd)) {
			boolean matched = base64 ? shortEncodedPwd.equalsIgnoreCase(shortPwd) : shortEncodedPwd.equals(shortPwd);
			AppLog.logInfo(TAG, "short synced encoded P-Pwd matched? " + matched);
			if (matched) {
				return true;
			}
		}
		return false;
	}

	public static String getSavedPassword()
	{
		return PatternPrefs.getInstance().getEncodedPassword();
	}

	public final static String xorEncode(String pwd) {
		if (pwd == null) return "";
		if (pwd.length() == 0) return "";
		// getBytes uses the platform default charset, and the bytes are read as a big-endian
		// two's-complement integer, which is non-negative for digit strings. The XOR result is
		// written as lowercase hex without leading zeros.
		BigInteger value1 = new BigInteger(pwd.getBytes());
		BigInteger value2 = new BigInteger(SCRAMBLE_KEY);
		return value2.xor(value1).toString(16);
	}
	
	public final static String xorDecode(String pwdEncoded) {
		if (pwdEncoded == null) return "";
		if (pwdEncoded.length() == 0) return "";
		BigInteger value2 = new BigInteger(SCRAMBLE_KEY);
		String ret = "";
		try {
			// Malformed hex throws inside the try and yields "". Otherwise the bytes of the XORed
			// value become a string in the default charset.
			BigInteger value1 = new BigInteger(pwdEncoded, 16);
			value1 = value1.xor(value2);
			ret = new String(value1.toByteArray());
		} catch (Exception ex) {
			ret = "";
		}
		return ret;
	}
}
