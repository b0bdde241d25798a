/*
 * Resume state for AnnouncementRepository.getAnnouncementStatuses. It holds one boolean slot and
 * five object slots, and this class writes none of them.
 */
package com.telvivik.player.data.announcement;

public final class AnnouncementContinuationU extends D3.c_2 {
    boolean Z$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object result;
    int label;
    final AnnouncementRepository this$0;

    public AnnouncementContinuationU(AnnouncementRepository announcementRepository, D3.c_2 continuation) {
        super(continuation);
        this.this$0 = announcementRepository;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Stores obj in result and sets the top bit of label, then re-enters
        // getAnnouncementStatuses with false, false and this.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAnnouncementStatuses(false, false, this);
    }
}
