/*
 * Stores the state of AnnouncementCenterViewModel.fetchAnnouncements between resumptions; q
 * records the incoming result and re-enters that method with this object.
 */
package announcement;

import app.announcements.AnnouncementStatus;

import java.util.Collection;
import java.util.Iterator;

// Continuation state of AnnouncementCenterViewModel.fetchAnnouncements; the sign bit of label marks a resumed call.
public final class ResumeState extends D3.c_2 {
   public AnnouncementCenterViewModel viewModel;
   public Collection collected;
   public Iterator iterator;
   public AnnouncementStatus status;
   public Collection results;
   public Object result;
   public int label;
   public final AnnouncementCenterViewModel outer;

   public ResumeState(AnnouncementCenterViewModel outer, D3.c_2 completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object q(Object result) {
      // Setting the sign bit with OR keeps the lower 31 bits of label; for example, label 2
      // becomes Integer.MIN_VALUE | 2.
      this.label |= Integer.MIN_VALUE;
      this.result = result;
      // Passes null for the second argument and this object as the third, so the method gets its
      // state from the fields here.
      return AnnouncementCenterViewModel.fetchAnnouncements(this.outer, null, this);
   }
}
