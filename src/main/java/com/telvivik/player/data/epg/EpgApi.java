/*
 * Declares a Retrofit suspending GET that completes with an EpgConfigResponse.
 */
package com.telvivik.player.data.epg;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;

/**
 * Calls GET /api/app/epg-config.
 */
public interface EpgApi {

    @GET("api/app/epg-config")
    Object fetchConfig(Continuation<? super EpgConfigResponse> continuation);

}
