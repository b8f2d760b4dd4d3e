/*
 * Parses int or long text, returning the default when StringUtils2.isEmpty holds; other
 * non-numeric text still throws NumberFormatException.
 */
package app.live.core;

import app.util.StringUtils2;

public class SafeParser {
	public static int parseIntOr(String v, int defaultValue) {
		if (StringUtils2.isEmpty(v))
			return defaultValue;
		return Integer.parseInt(v);
	}

	public static long parseLongOr(String v, long defaultValue) {
		if (StringUtils2.isEmpty(v))
			return defaultValue;
		return Long.parseLong(v);
	}
}
