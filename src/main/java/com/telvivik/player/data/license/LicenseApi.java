/*
 * Declares two Retrofit suspending calls: a POST that sends a LicenseCheckRequest body and
 * completes with a LicenseCheckResponse, and a GET that completes with an OfficialHostsResponse.
 */
package com.telvivik.player.data.license;

import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** POST /api/license/check and GET /api/app/official-hosts. */
public interface LicenseApi {

    @POST("api/license/check")
    Object checkLicense(@Body LicenseCheckRequest request, Continuation<? super LicenseCheckResponse> continuation);

    /**
     * GET /api/app/official-hosts.
     */
    @GET("api/app/official-hosts")
    Object fetchOfficialHosts(Continuation<? super OfficialHostsResponse> continuation);

}
