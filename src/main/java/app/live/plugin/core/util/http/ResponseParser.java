package app.live.plugin.core.util.http;

import app.net.request.StringResponseParser;

/**
 * The "ResultJsonString" parser the host registers: the response body as text, as
 * StringResponseParser reads it.
 */
public class ResponseParser extends StringResponseParser {
}
