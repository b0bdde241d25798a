/*
 * Retrofit endpoints for the playlist config service: one suspending GET keyed by a deviceId query
 * parameter, and one suspending POST that sends an acknowledgment body.
 */
package com.telvivik.player.data.playlist.remote;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PlaylistConfigApi {
    // This interface handles playlist configuration fetch and acknowledgment operations

    @GET("api/app/playlist-config")
    Object fetchOverrides(@Query("deviceId") String deviceId, Continuation<? super PlaylistOverrideResponse> continuation);

    /**
     * Sends the acknowledgment object as the request body and yields Unit, so callers get no
     * response content.
     */
    @POST("api/app/playlist-config/ack")
    Object postOverrideAck(@Body PlaylistOverrideAck playlistOverrideAck, Continuation<? super Unit> continuation);
}
