/*
 * Resume state for AnnouncementManager.showNext. This class does not set the object slots L$0 and
 * L$1.
 */
package com.telvivik.player.data.announcement;

public final class AnnouncementContinuationA extends D3.c_2 {
    Object L$0;
    Object L$1;
    Object result;
    int label;
    final AnnouncementManager this$0;

    public AnnouncementContinuationA(AnnouncementManager announcementManager, D3.c_2 continuation) {
        super(continuation);
        this.this$0 = announcementManager;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Keeps obj in result and sets only label's sign bit, then calls showNext again with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.showNext(this);
    }
}
