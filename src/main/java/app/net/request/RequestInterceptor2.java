package app.net.request;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Asks the server for a compressed body ("Accept-Encoding: gzip, deflate"). With the header set by
 * the caller OkHttp hands the body on still compressed, and the response parsers unpack it by its
 * Content-Encoding.
 */
public class RequestInterceptor2 implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header(HttpHeaders.acceptEncoding) == null) {
            request = request.newBuilder()
                    .header(HttpHeaders.acceptEncoding, HttpHeaders.gzipDeflate)
                    .build();
        }
        return chain.proceed(request);
    }
}
