/*
 * Retrofit interface for three announcement endpoints. Two are POSTs that send the request object
 * as the body, and one is a GET that puts the event id into the path. Each is a suspending call
 * whose response arrives through its Continuation parameter.
 */
package com.telvivik.player.data.announcement;

import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AnnouncementApi {
    @POST("api/app/announcements/acknowledge")
    Object acknowledgeAnnouncement(@Body AnnouncementAckRequest announcementAckRequest, Continuation<? super AnnouncementAckResponse> continuation);

    @POST("api/app/announcements/check")
    Object checkAnnouncement(@Body AnnouncementCheckRequest announcementCheckRequest, Continuation<? super AnnouncementCheckResponse> continuation);

    @GET("api/app/events/{eventId}")
    Object fetchEvent(@Path("eventId") String str, Continuation<? super AnnouncementDto> continuation);
}
