/*
 * Reads a whole response body into a byte array, first unwrapping gzip or deflate data as the
 * Content-Encoding header indicates. Only parseFallback does this work, since parse always returns
 * null. A failure is printed and yields null instead of an exception.
 */
package app.net.request;

import android.text.TextUtils;

import app.net.parse.ResponseParser;

import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class ByteArrayResponseParser implements ResponseParser {

    public final static String RESULT_BYTE_ARRAY_KEY = "ResultByteArray";

    /**
     * Always returns null, so a caller that wants the bytes has to use parseFallback.
     */
    @Override
    public Object parse(RequestBuilder builder, Response response) {
        return null;
    }

    /**
     * True when the Content-Encoding value names gzip and is a substring of "gzip, deflate", e.g. "gzip".
     */
    private boolean isGzipEncoded(Response response) {
        String encode = response.header(HttpHeaders.contentEncoding);
        if (!TextUtils.isEmpty(encode)) {
            if (encode.contains("gzip") && HttpHeaders.gzipDeflate.contains(encode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public byte[] parseFallback(RequestBuilder builder, Response response) {
        byte[] buff = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            if (isGzipEncoded(response)) {
                inputStream = response.body().byteStream();
                inputStream = new GZIPInputStream(inputStream);
            } else if ("deflate".equalsIgnoreCase(response.header(HttpHeaders.contentEncoding))) {
                inputStream = new InflaterInputStream(response.body().byteStream());
            } else {
                inputStream = response.body().byteStream();
            }

            BufferedInputStream in = new BufferedInputStream(inputStream);
            outputStream = new ByteArrayOutputStream();

            // Copies chunk by chunk until read returns -1 at end of stream.
            int len = -1;
            byte[] buffer = new byte[1204];
            while ((len = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }

            buff = outputStream.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing inputStream also closes the decompressor and the body stream it wraps.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return buff;
    }

}
