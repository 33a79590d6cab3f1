/*
 * Rebuilds an a=b&c=d string, URL-encoding each value and leaving keys as they are. For example,
 * "q=a b&x" becomes "q=a+b" because pairs without a value are dropped. Empty input gives null.
 */
package com.cm.kinfoc.report;

import android.text.TextUtils;

import java.net.URLEncoder;

public class UrlEncoder {

	public static String encodeParams(String params) {
		String result = null;
		if (TextUtils.isEmpty(params)) {
			result = null;
		} else {
			result = "";
			String[] ps = params.split("&");
			boolean firstPs = true;
			for (String p : ps) {
				String[] psub = p.split("=");
				if (psub.length >= 2) {
					if (!firstPs) {
						result += "&";
					}
					result += psub[0] + "=";
					result += URLEncoder.encode(psub[1]);
					firstPs = false;
				}
			}
		}
		return result;
	}
}
