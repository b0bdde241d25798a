/*
 * Pairs one request with its response in two final fields set once by the constructor.
 */
package app.net;

import http.Request;

public final class RequestHolder {
    public final Request request;
    public final Response response;

    public RequestHolder(Request request, Response response) {
        this.request = request;
        this.response = response;
    }
}
