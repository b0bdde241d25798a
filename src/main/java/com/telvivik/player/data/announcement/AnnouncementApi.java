package com.telvivik.player.data.announcement;

public interface AnnouncementApi {
    @E4.o_2("api/app/announcements/acknowledge")
    Object acknowledgeAnnouncement(@E4.a_2 AnnouncementAckRequest announcementAckRequest, B3.e_2<? super AnnouncementAckResponse> continuation);

    @E4.o_2("api/app/announcements/check")
    Object checkAnnouncement(@E4.a_2 AnnouncementCheckRequest announcementCheckRequest, B3.e_2<? super AnnouncementCheckResponse> continuation);

    /**
     * The string passed as eventId fills the {eventId} segment of the path.
     */
    @E4.f_2("api/app/events/{eventId}")
    Object fetchEvent(@E4.s_2("eventId") String str, B3.e_2<? super AnnouncementDto> continuation);
}
