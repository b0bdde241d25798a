/*
 * Moves through a vertical list of dialog buttons with key events. One event kind moves the
 * position on cursor up or down within the list. The other kind either confirms through
 * UiHelpers.handleDialogButton or runs onBack. The position is read with f() and written with i()
 * on the cursor object passed in.
 */
package announcement;

import android.view.KeyEvent;

import app.license.ui.UiHelpers;
import app.player.ui.KeyCodes;

import java.util.List;

public final class KeyNavHandler implements K3.c_2 {
   public final List items;
   /**
    * When true, the back key does nothing.
    */
   public final boolean isLast;
   public final K3.a_2 onBack;
   public final J.c0_2 cursor;
   public final K3.a_2 onNext;
   public final K3.a_2 onPrev;

   public KeyNavHandler(List items, boolean isLast, K3.a_2 onBack, J.c0_2 cursor, K3.a_2 onNext, K3.a_2 onPrev) {
      this.items = items;
      this.isLast = isLast;
      this.onBack = onBack;
      this.cursor = cursor;
      this.onNext = onNext;
      this.onPrev = onPrev;
   }

   @Override
   public final Object invoke(Object o) {
      KeyEvent nativeEvent = ((m0.c_2) o).a;
      List list = this.items;
      J.c0_2 index = this.cursor;
      int position;
      long key;
      if (y3.B_2.l(m0.d_2.I(nativeEvent), 2)) {
         key = KeyCodes.keyOf(nativeEvent.getKeyCode());
         if (m0.b_2.a(key, m0.b_2.c)) {
            position = index.f() - 1;
            // Clamped at 0, so moving up from the first button stays on it.
            index.i(position >= 0 ? position : 0);
         } else if (m0.b_2.a(key, m0.b_2.d)) {
            position = index.f() + 1;
            // Clamped to list.size() - 1; for example, 2 buttons keep the position at 1 or below,
            // and an empty list gives -1.
            index.i(Math.min(position, list.size() - 1));
         }
      } else if (y3.B_2.l(m0.d_2.I(nativeEvent), 1)) {
         key = KeyCodes.keyOf(nativeEvent.getKeyCode());
         if (!m0.b_2.a(key, m0.b_2.g) && !m0.b_2.a(key, m0.b_2.s)) {
            if (m0.b_2.a(key, m0.b_2.b) && !this.isLast) {
               this.onBack.a();
            }
         } else {
            // Confirming passes the current position, the list and the callbacks in the order
            // onNext, onPrev, onBack to the same helper that NavigateAction calls.
            UiHelpers.handleDialogButton(index.f(), this.onNext, this.onPrev, this.onBack, list);
         }
      }

      return Boolean.TRUE;
   }
}
