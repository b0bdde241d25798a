/*
 * Resume state for AnnouncementRepository.acknowledge. It holds one long slot and two object slots
 * that this class never writes.
 */
package com.telvivik.player.data.announcement;

public final class AnnouncementContinuationY extends D3.c_2 {
    long J$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;
    final AnnouncementRepository this$0;

    public AnnouncementContinuationY(AnnouncementRepository announcementRepository, D3.c_2 continuation) {
        super(continuation);
        this.this$0 = announcementRepository;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Saves obj in result and sets the top bit of label, then re-enters acknowledge with a
        // null argument and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.acknowledge(null, this);
    }
}
