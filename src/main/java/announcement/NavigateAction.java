/*
 * A stored call of UiHelpers.handleDialogButton with a fixed button index, list and three
 * callbacks; each run of a() forwards them and returns x3.B_2.a.
 */
package announcement;

import app.license.ui.UiHelpers;

import java.util.List;

public final class NavigateAction implements K3.a_2 {
   public final int index;
   public final List items;
   public final K3.a_2 onPrev;
   public final K3.a_2 onNext;
   public final K3.a_2 onSelect;

   public NavigateAction(int index, K3.a_2 onPrev, K3.a_2 onNext, K3.a_2 onSelect, List items) {
      this.index = index;
      this.items = items;
      this.onPrev = onPrev;
      this.onNext = onNext;
      this.onSelect = onSelect;
   }

   @Override
   public final Object a() {
      // The callbacks go in constructor order (onPrev, onNext, onSelect), and the same index is
      // used on every run.
      UiHelpers.handleDialogButton(this.index, this.onPrev, this.onNext, this.onSelect, this.items);
      return x3.B_2.a;
   }
}
