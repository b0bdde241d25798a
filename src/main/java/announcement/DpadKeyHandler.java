/*
 * Turns D-pad key events into moves over a vertical list of rows (layout) and a horizontal set of
 * entries. Events of kind 2 move cursor up or down or cycle subCursor left or right. Events of
 * kind 1 act: OK or Enter on row 0 with wrap set calls onSelect with the announcement's action
 * URL, while other OK or Enter presses and Back call onBack. Both cursors are MutableIntState
 * objects passed in by the caller, so the caller sees every move.
 */
package announcement;

import android.view.KeyEvent;

import app.announcements.Announcement;
import androidx.compose.runtime.MutableIntState;
import app.common.AppHelpers;
import app.common.KeyMap;
import app.player.ui.KeyCodes;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Always returns TRUE, so every key event is reported as handled. cursor moves by one within
 * 0..layout.size() - 1, and subCursor cycles over entries.
 */
public final class DpadKeyHandler implements Function1 {
   public final List layout;
   public final List entries;
   /**
    * When true, OK or Enter on row 0 calls onSelect with the action URL instead of onBack.
    */
   public final boolean wrap;
   public final Function1 onSelect;
   public final Announcement channelInfo;
   public final Function0 onBack;
   public final MutableIntState cursor;
   public final MutableIntState subCursor;

   public DpadKeyHandler(List layout, List entries, boolean wrap, Function1 onSelect, Announcement channelInfo, Function0 onBack, MutableIntState cursor, MutableIntState subCursor) {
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
      KeyEvent nativeEvent = ((androidx.compose.ui.input.key.KeyEvent) o).getNativeKeyEvent();
      if (AppHelpers.getKeyEventKind(nativeEvent) == 2) {
         long key = KeyCodes.toKeyId(nativeEvent.getKeyCode());
         if (KeyMap.matches(key, KeyMap.UP)) {
            int index = this.cursor.getIntValue() - 1;
            // Clamped at 0, so UP on the first row leaves the cursor at 0.
            this.cursor.setIntValue(index >= 0 ? index : 0);
         } else if (KeyMap.matches(key, KeyMap.DOWN)) {
            int index = this.cursor.getIntValue() + 1;
            // With 3 rows and the cursor at 2, index becomes 3, which is above last (2), so the
            // cursor stays at 2; an empty layout makes last -1.
            int last = this.layout.size() - 1;
            this.cursor.setIntValue(index > last ? last : index);
         } else if (KeyMap.matches(key, KeyMap.LEFT)) {
            // Left and right cycle through the entries, wrapping around.
            int size = this.entries.size();
            if (size > 1) {
               // Adding size before the modulo keeps the value non-negative: with 4 entries and
               // subCursor 0, (0 - 1 + 4) % 4 = 3, the last entry.
               int index = this.subCursor.getIntValue() - 1 + size;
               this.subCursor.setIntValue(index % this.entries.size());
            }
         } else if (KeyMap.matches(key, KeyMap.RIGHT) && this.entries.size() > 1) {
            int index = this.subCursor.getIntValue() + 1;
            this.subCursor.setIntValue(index % this.entries.size());
         }
      } else if (AppHelpers.getKeyEventKind(nativeEvent) == 1) {
         long key = KeyCodes.toKeyId(nativeEvent.getKeyCode());
         // OK and Enter are treated alike; Back calls onBack, and any other key of this kind is
         // ignored but is still reported as handled.
         if (!KeyMap.matches(key, KeyMap.OK) && !KeyMap.matches(key, KeyMap.ENTER)) {
            if (KeyMap.matches(key, KeyMap.BACK)) {
               this.onBack.invoke();
            }
         } else if (this.wrap && this.cursor.getIntValue() == 0) {
            this.onSelect.invoke(this.channelInfo.getActionUrl());
         } else {
            this.onBack.invoke();
         }
      }

      return Boolean.TRUE;
   }
}
