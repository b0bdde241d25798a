/*
 * Produces a value from one Response: id 0 returns Check.validate of its headers, and any other id
 * parses the Content-Type header into a MediaType.
 */
package app.net;

import app.channelgrid.Check;

import common.Protocols;
import functions.Function0;
import http.MediaType;

public final class ResponseBodyLoader implements Function0 {
    public final int $r8$classId;
    public final Response f$0;

    public ResponseBodyLoader(Response response, int i) {
        this.$r8$classId = i;
        this.f$0 = response;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return Check.validate(this.f$0.headers);
            default:
                Response response = this.f$0;
                String header = response.headers.get("Content-Type");
                MediaType mediaType = null;
                // A missing header skips parsing, and null is returned.
                if (header != null) {
                    try {
                        mediaType = Protocols.get(header);
                    } catch (IllegalArgumentException e) {
                        // a malformed Content-Type yields no media type
                    }
                }
                return mediaType;
        }
    }
}
