package announcement;

import android.view.KeyEvent;

import app.announcements.Announcement;
import app.player.ui.KeyCodes;

import java.util.List;

/**
 * Always returns TRUE, so every key event is reported as handled. cursor moves by one within
 * 0..layout.a() - 1, and subCursor cycles over entries.
 */
public final class DpadKeyHandler implements K3.c_2 {
   public final z3.b_2 layout;
   public final List entries;
   public final boolean wrap;
   public final K3.c_2 onSelect;
   public final Announcement channelInfo;
   public final K3.a_2 onBack;
   public final J.c0_2 cursor;
   public final J.c0_2 subCursor;

   public DpadKeyHandler(z3.b_2 layout, List entries, boolean wrap, K3.c_2 onSelect, Announcement channelInfo, K3.a_2 onBack, J.c0_2 cursor, J.c0_2 subCursor) {
      this.layout = layout;
      this.entries = entries;
      this.wrap = wrap;
      this.onSelect = onSelect;
      this.channelInfo = channelInfo;
      this.onBack = onBack;
      this.cursor = cursor;
      this.subCursor = subCursor;
   }

   @Override
   public final Object invoke(Object o) {
      KeyEvent nativeEvent = ((m0.c_2) o).a;
      if (y3.B_2.l(m0.d_2.I(nativeEvent), 2)) {
         long key = KeyCodes.keyOf(nativeEvent.getKeyCode());
         if (m0.b_2.a(key, m0.b_2.c)) {
            int index = this.cursor.f() - 1;
            // Clamped at 0, so stepping back from the first row leaves the cursor there.
            this.cursor.i(index >= 0 ? index : 0);
         } else if (m0.b_2.a(key, m0.b_2.d)) {
            int index = this.cursor.f() + 1;
            int last = this.layout.a() - 1;
            this.cursor.i(index > last ? last : index);
         } else if (m0.b_2.a(key, m0.b_2.e)) {
            // Left and right cycle through the entries, wrapping around.
            int size = this.entries.size();
            // With 0 entries the modulo below would divide by zero, and with 1 entry there is
            // nothing to cycle, so both cases are skipped.
            if (size > 1) {
               // Adding size before the modulo keeps the result non-negative. For example, at 0
               // with 3 entries, (0 - 1 + 3) % 3 = 2.
               int index = this.subCursor.f() - 1 + size;
               this.subCursor.i(index % this.entries.size());
            }
         } else if (m0.b_2.a(key, m0.b_2.f) && this.entries.size() > 1) {
            int index = this.subCursor.f() + 1;
            this.subCursor.i(index % this.entries.size());
         }
      } else if (y3.B_2.l(m0.d_2.I(nativeEvent), 1)) {
         long key = KeyCodes.keyOf(nativeEvent.getKeyCode());
         if (!m0.b_2.a(key, m0.b_2.g) && !m0.b_2.a(key, m0.b_2.s)) {
            if (m0.b_2.a(key, m0.b_2.b)) {
               this.onBack.a();
            }
         } else if (this.wrap && this.cursor.f() == 0) {
            // Confirm opens the channel target only when wrap is set and cursor is on row 0. In
            // every other case it behaves like key b.
            this.onSelect.invoke(this.channelInfo.target);
         } else {
            this.onBack.a();
         }
      }

      return Boolean.TRUE;
   }
}
