/*
 * Runs the final stage of an HTTP exchange: it writes the request through the chain's HttpCodec,
 * streams any body, then reads the response headers and attaches a body that reads through a
 * progress source tied to the chain. A send failure the chain may retry is held back so a response
 * can still be read; if that read also fails, the read failure is attached to the send failure.
 * IOExceptions from codec steps go to the chain's exchangeFailed before being rethrown, and
 * Connection: close on either side stops new exchanges on the connection.
 */
package app.network.http;

import app.channelgrid.Check;
import app.net.io.BufferedSource;
import app.net.io.ForwardingSource;
import app.net.io.RealBufferedSink;
import app.net.io.Sink;
import app.network.chain.RealChain;
import app.network.connection.Exchange;
import app.network.connection.ProgressSink;
import app.network.connection.ProgressSource;
import app.network.connection.RealConnection;
import app.network.errors.RouteException;
import app.network.model.Interceptor;
import app.network.model.Request;
import app.network.model.RequestBody;
import app.network.model.Response;
import app.network.model.ResponseBody;
import app.network.model.ResponseBodyImpl;
import app.network.model.ResponseBuilder;
import app.player.ui.KeyCodes;

import java.io.IOException;
import java.net.ProtocolException;

public final class ExchangeInterceptor implements Interceptor {
    @Override
    public final Response intercept(MigrationRange migrationRange) {
        try {
            RealChain realChain = (RealChain) migrationRange.realChain;
            HttpCodec codec = (HttpCodec) realChain.codec;
            RealConnection connection = (RealConnection) realChain.connection;
            Request request = (Request) migrationRange.request;
            RequestBody requestBody = request.body;
            // Taken before the headers are written and used as the sent time for every response
            // built below, including a second one after an informational code.
            long currentTimeMillis = System.currentTimeMillis();
            ResponseBuilder responseBuilder = null;
            IOException sendRequestException = null;
            try {
                try {
                    codec.writeRequestHeaders(request);
                } catch (Exception e) {
                    if (e instanceof IOException) {
                        realChain.exchangeFailed((IOException) e);
                    }
                    throw e;
                }
                boolean permitsBody = Check.permitsBody(request.method);
                Exchange exchange = (Exchange) realChain.exchange;
                if (permitsBody && requestBody != null) {
                    // With Expect: 100-continue the headers are flushed before any body is
                    // written; a non-null builder from newExchange(true) makes the code skip
                    // writing the body.
                    if ("100-continue".equalsIgnoreCase(request.headers.get("Expect"))) {
                        try {
                            codec.flushRequest();
                        } catch (Exception e) {
                            if (e instanceof IOException) {
                                realChain.exchangeFailed((IOException) e);
                            }
                            throw e;
                        }
                        responseBuilder = realChain.newExchange(true);
                    }
                    if (responseBuilder == null) {
                        long contentLength = requestBody.contentLength();
                        Sink createRequestBody = codec.createRequestBody(request, contentLength);
                        // The codec sink is wrapped in a ProgressSink tied to the chain and the
                        // content length, then buffered; close runs before finishRequest so the
                        // body stream is ended first.
                        RealBufferedSink bufferedSink = new RealBufferedSink(new ProgressSink(realChain, createRequestBody, contentLength));
                        requestBody.writeTo(bufferedSink);
                        bufferedSink.close();
                    } else {
                        exchange.detach(realChain, true, false, null);
                        // When an early response arrives and the connection's route is null, the
                        // connection is told to take no new exchanges.
                        if (connection.route == null) {
                            codec.getConnection().noNewExchanges();
                        }
                    }
                } else {
                    exchange.detach(realChain, true, false, null);
                }
                try {
                    codec.finishRequest();
                } catch (Exception e) {
                    if (e instanceof IOException) {
                        realChain.exchangeFailed((IOException) e);
                    }
                    throw e;
                }
            } catch (Exception e) {
                // Of send failures, only an IOException that is not a RouteException, on a chain
                // whose canRetry is true, is kept; anything else propagates at once.
                if (!(e instanceof IOException)) {
                    throw e;
                }
                if (e instanceof RouteException) {
                    throw e;
                }
                if (!realChain.canRetry) {
                    throw e;
                }
                // Keep the send failure and still try to read a response.
                sendRequestException = (IOException) e;
            }
            try {
                if (responseBuilder == null) {
                    responseBuilder = realChain.newExchange(false);
                }
                responseBuilder.request = request;
                responseBuilder.protocol = connection.protocol;
                responseBuilder.sentRequestAtMillis = currentTimeMillis;
                responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
                Response build = responseBuilder.build();
                int i = build.code;
                // An informational response is followed by the actual one.
                if (i == 100 || (102 <= i && i < 200)) {
                    ResponseBuilder nextBuilder = realChain.newExchange(false);
                    nextBuilder.request = request;
                    nextBuilder.protocol = connection.protocol;
                    nextBuilder.sentRequestAtMillis = currentTimeMillis;
                    nextBuilder.receivedResponseAtMillis = System.currentTimeMillis();
                    build = nextBuilder.build();
                    i = build.code;
                }
                ResponseBuilder newBuilder = build.newBuilder();
                ResponseBodyImpl body;
                try {
                    String str = build.headers.get("Content-Type");
                    long reportedContentLength = codec.reportedContentLength(build);
                    BufferedSource bufferedSource = codec.openResponseBody(build);
                    body = new ResponseBodyImpl(str, reportedContentLength, new ForwardingSource(new ProgressSource(realChain, bufferedSource, reportedContentLength)), 1);
                } catch (Exception e) {
                    if (e instanceof IOException) {
                        realChain.exchangeFailed((IOException) e);
                    }
                    throw e;
                }
                newBuilder.body = body;
                Response build2 = newBuilder.build();
                // The request header is checked before the response header; either one saying
                // close, in any letter case, ends new exchanges on this connection.
                if ("close".equalsIgnoreCase(build2.request.headers.get("Connection"))) {
                    codec.getConnection().noNewExchanges();
                } else {
                    String str2 = build2.headers.get("Connection");
                    if ("close".equalsIgnoreCase(str2)) {
                        codec.getConnection().noNewExchanges();
                    }
                }
                // 204 and 205 must carry no body: a length of 0 or -1, or a null body, passes,
                // while a 204 with length 10 throws ProtocolException with the message HTTP 204
                // had non-zero Content-Length: 10.
                if (i == 204 || i == 205) {
                    ResponseBody responseBody = build2.body;
                    long contentLength2 = responseBody != null ? responseBody.contentLength() : -1L;
                    if (contentLength2 > 0) {
                        throw new ProtocolException("HTTP " + i + " had non-zero Content-Length: " + (responseBody != null ? Long.valueOf(responseBody.contentLength()) : null));
                    }
                }
                return build2;
            } catch (Exception e) {
                if (!(e instanceof IOException)) {
                    throw e;
                }
                // The send failure is the one thrown, with the read failure added to it as
                // suppressed, so the earlier error stays the primary one.
                if (sendRequestException != null) {
                    KeyCodes.addSuppressed(sendRequestException, e);
                    throw sendRequestException;
                }
                throw e;
            }
        } catch (Throwable th) {
            // rethrow lets checked exceptions leave intercept, which declares none, without
            // wrapping them.
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
