/*
 * Resume state for AnnouncementRepository.fetchRemoteAnnouncements. This class does not set the
 * object slots L$0 and L$1.
 */
package com.telvivik.player.data.announcement;

public final class AnnouncementContinuationV extends D3.c_2 {
    Object L$0;
    Object L$1;
    Object result;
    int label;
    final AnnouncementRepository this$0;

    public AnnouncementContinuationV(AnnouncementRepository announcementRepository, D3.c_2 continuation) {
        super(continuation);
        this.this$0 = announcementRepository;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Saves obj in result and sets label's sign bit, then calls fetchRemoteAnnouncements again
        // with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchRemoteAnnouncements(this);
    }
}
