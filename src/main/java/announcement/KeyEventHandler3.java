package announcement;

import android.view.KeyEvent;

import app.player.ui.KeyCodes;
import util.StateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One key handler with three behaviours, fixed by which constructor is used. Mode 0 uses a List
 * and an int cursor, mode 1 a two-way choice, and mode 2 an ArrayList whose index goes to
 * onSelect. Every path returns TRUE.
 */
public final class KeyEventHandler3 implements K3.c_2 {
   public final int mode;
   public final K3.a_2 onBack;
   /**
    * Declared loosely. Each mode casts it back to the type its own constructor accepted, so a
    * mismatch fails with ClassCastException.
    */
   public final x3.c_2 onSelect;
   public final Object items;
   public final J.Y_2 cursor;

   /**
    * Mode 1: items holds the current choice (0 or 1) and cursor holds a Boolean.
    */
   public KeyEventHandler3(K3.a_2 onBack, K3.a_2 onSelect, J.Y_2 items, J.Y_2 cursor) {
      this.mode = 1;
      this.onBack = onBack;
      this.onSelect = onSelect;
      this.items = items;
      this.cursor = cursor;
   }

   @Override
   public final Object invoke(Object o) {
      switch (this.mode) {
         case 0: {
            KeyEvent nativeEvent = ((m0.c_2) o).a;
            J.c0_2 index = (J.c0_2) this.cursor;
            if (y3.B_2.l(m0.d_2.I(nativeEvent), 2)) {
               long key = KeyCodes.keyOf(nativeEvent.getKeyCode());
               if (m0.b_2.a(key, m0.b_2.c)) {
                  int previous = index.f() - 1;
                  // Clamped at 0 on the first row.
                  index.i(previous >= 0 ? previous : 0);
               } else if (m0.b_2.a(key, m0.b_2.d)) {
                  int next = index.f() + 1;
                  List list = (List) this.items;
                  index.i(Math.min(next, list.size() - 1));
               }
            } else if (y3.B_2.l(m0.d_2.I(nativeEvent), 1)) {
               long key = KeyCodes.keyOf(nativeEvent.getKeyCode());
               if (!m0.b_2.a(key, m0.b_2.g) && !m0.b_2.a(key, m0.b_2.s)) {
                  // In mode 0, key b runs onSelect, not onBack.
                  if (m0.b_2.a(key, m0.b_2.b)) {
                     ((K3.a_2) this.onSelect).a();
                  }
               } else if (index.f() == 0) {
                  // Confirm on row 0 runs onBack, and confirm on any other row runs onSelect.
                  this.onBack.a();
               } else {
                  ((K3.a_2) this.onSelect).a();
               }
            }

            return Boolean.TRUE;
         }
         case 1: {
            KeyEvent nativeEvent = ((m0.c_2) o).a;
            J.Y_2 choice = (J.Y_2) this.items;
            if (y3.B_2.l(m0.d_2.I(nativeEvent), 2)) {
               long key = KeyCodes.keyOf(nativeEvent.getKeyCode());
               if (m0.b_2.a(key, m0.b_2.e)) {
                  // Only two choices exist, so the two keys set 0 or 1 directly with no wrapping.
                  choice.setValue(0);
               } else if (m0.b_2.a(key, m0.b_2.f)) {
                  choice.setValue(1);
               }
            } else if (y3.B_2.l(m0.d_2.I(nativeEvent), 1)) {
               long key = KeyCodes.keyOf(nativeEvent.getKeyCode());
               if (!m0.b_2.a(key, m0.b_2.g) && !m0.b_2.a(key, m0.b_2.s)) {
                  if (m0.b_2.a(key, m0.b_2.b)) {
                     ((K3.a_2) this.onSelect).a();
                  }
               } else if (((Number) choice.getValue()).intValue() == 0) {
                  // With choice 0, confirm runs onBack only if the Boolean in cursor is true.
                  // Otherwise it does nothing.
                  if ((Boolean) this.cursor.getValue()) {
                     this.onBack.a();
                  }
               } else {
                  ((K3.a_2) this.onSelect).a();
               }
            }

            return Boolean.TRUE;
         }
         default: {
            KeyEvent nativeEvent = ((m0.c_2) o).a;
            J.Y_2 index = this.cursor;
            if (y3.B_2.l(m0.d_2.I(nativeEvent), 2)) {
               long key = KeyCodes.keyOf(nativeEvent.getKeyCode());
               if (m0.b_2.a(key, m0.b_2.c)) {
                  int previous = StateUtils.intValue(index) - 1;
                  // Clamped at 0, matching mode 0.
                  index.setValue(previous >= 0 ? previous : 0);
               } else if (m0.b_2.a(key, m0.b_2.d)) {
                  int next = StateUtils.intValue(index) + 1;
                  next = Math.min(next, y3.m_2.u((ArrayList) this.items));
                  index.setValue(next);
               }
            } else if (y3.B_2.l(m0.d_2.I(nativeEvent), 1)) {
               long key = KeyCodes.keyOf(nativeEvent.getKeyCode());
               if (!m0.b_2.a(key, m0.b_2.g) && !m0.b_2.a(key, m0.b_2.s)) {
                  if (m0.b_2.a(key, m0.b_2.b)) {
                     this.onBack.a();
                  }
               } else {
                  // The index is read at key time and passed to onSelect as a boxed Integer.
                  Integer selected = StateUtils.intValue(index);
                  ((K3.c_2) this.onSelect).invoke(selected);
               }
            }

            return Boolean.TRUE;
         }
      }
   }

   /**
    * Mode 2 constructor.
    */
   public KeyEventHandler3(ArrayList items, K3.c_2 onSelect, K3.a_2 onBack, J.Y_2 cursor) {
      this.mode = 2;
      this.items = items;
      this.onSelect = onSelect;
      this.onBack = onBack;
      this.cursor = cursor;
   }

   /**
    * Mode 0 constructor.
    */
   public KeyEventHandler3(List items, K3.a_2 onBack, K3.a_2 onSelect, J.c0_2 cursor) {
      this.mode = 0;
      this.items = items;
      this.onBack = onBack;
      this.onSelect = onSelect;
      this.cursor = cursor;
   }
}
