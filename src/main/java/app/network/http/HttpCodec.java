/*
 * Defines the codec steps ExchangeInterceptor drives in order: write headers, optionally flush and
 * stream a body sink, finish the request, then read the reported length and open the response
 * body.
 */
package app.network.http;

import app.net.io.BufferedSource;
import app.net.io.Sink;
import app.network.connection.RealConnection;
import app.network.model.Request;
import app.network.model.Response;
import app.network.model.ResponseBuilder;

public interface HttpCodec {
    long reportedContentLength(Response response);

    void finishRequest();

    void flushRequest();

    void cancel();

    Sink createRequestBody(Request request, long contentLength);

    void writeRequestHeaders(Request request);

    ResponseBuilder readResponseHeaders(boolean expectContinue);

    BufferedSource openResponseBody(Response response);

    RealConnection getConnection();
}
