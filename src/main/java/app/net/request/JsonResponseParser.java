package app.net.request;

/**
 * Default parser for "ResultJsonString": the response body as text (a download for FILE
 * requests), as StringResponseParser reads it.
 */
public class JsonResponseParser extends StringResponseParser {
}
