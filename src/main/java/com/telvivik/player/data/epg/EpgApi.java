package com.telvivik.player.data.epg;

import B3.Continuation;
import E4.GET;

/**
 * Calls GET /api/app/epg-config.
 */
public interface EpgApi {

    /**
     * Suspends until the response arrives, then yields the parsed EpgConfigResponse.
     */
    @GET("api/app/epg-config")
    Object fetchConfig(Continuation<? super EpgConfigResponse> continuation);

}
