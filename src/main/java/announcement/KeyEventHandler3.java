/*
 * Key-event handler with three behaviours selected by mode, which each constructor fixes. Mode 0
 * moves an int cursor over a list and then confirms or cancels, mode 1 picks between two choices
 * with left and right, and mode 2 moves an Integer cursor over an ArrayList and reports the chosen
 * index. The fields are typed loosely so one class can serve all three modes, and invoke casts
 * them back according to mode. Every path returns TRUE, so each key event counts as handled.
 */
package announcement;

import android.view.KeyEvent;

import app.player.ui.KeyCodes;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import app.common.AppHelpers;
import app.common.KeyMap;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class KeyEventHandler3 implements Function1 {
   public final int mode;
   public final Function0 onBack;
   /**
    * A Function0 in modes 0 and 1, and a Function1 that receives the selected Integer in mode 2;
    * invoke casts it to match.
    */
   public final kotlin.Function onSelect;
   /**
    * A List in mode 0, a MutableState holding the 0 or 1 choice in mode 1, and an ArrayList in
    * mode 2.
    */
   public final Object items;
   /**
    * A MutableIntState in mode 0, a MutableState holding a Boolean gate in mode 1, and a
    * MutableState holding an Integer index in mode 2.
    */
   public final MutableState cursor;

   /**
    * Mode 1 constructor: items must hold an Integer choice and cursor a Boolean, or the casts in
    * invoke fail.
    */
   public KeyEventHandler3(Function0 onBack, Function0 onSelect, MutableState items, MutableState cursor) {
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
            KeyEvent nativeEvent = ((androidx.compose.ui.input.key.KeyEvent) o).getNativeKeyEvent();
            MutableIntState index = (MutableIntState) this.cursor;
            if (AppHelpers.getKeyEventKind(nativeEvent) == 2) {
               long key = KeyCodes.toKeyId(nativeEvent.getKeyCode());
               if (KeyMap.matches(key, KeyMap.UP)) {
                  int previous = index.getIntValue() - 1;
                  // Clamped at 0, so UP on the first row keeps the index at 0.
                  index.setIntValue(previous >= 0 ? previous : 0);
               } else if (KeyMap.matches(key, KeyMap.DOWN)) {
                  int next = index.getIntValue() + 1;
                  List list = (List) this.items;
                  // With 3 items and the index at 2, next is 3 and Math.min keeps it at 2; an
                  // empty list sets the index to -1.
                  index.setIntValue(Math.min(next, list.size() - 1));
               }
            } else if (AppHelpers.getKeyEventKind(nativeEvent) == 1) {
               long key = KeyCodes.toKeyId(nativeEvent.getKeyCode());
               if (!KeyMap.matches(key, KeyMap.OK) && !KeyMap.matches(key, KeyMap.ENTER)) {
                  if (KeyMap.matches(key, KeyMap.BACK)) {
                     ((Function0) this.onSelect).invoke();
                  }
               } else if (index.getIntValue() == 0) {
                  this.onBack.invoke();
               } else {
                  ((Function0) this.onSelect).invoke();
               }
            }

            return Boolean.TRUE;
         }
         case 1: {
            KeyEvent nativeEvent = ((androidx.compose.ui.input.key.KeyEvent) o).getNativeKeyEvent();
            MutableState choice = (MutableState) this.items;
            if (AppHelpers.getKeyEventKind(nativeEvent) == 2) {
               long key = KeyCodes.toKeyId(nativeEvent.getKeyCode());
               // Left sets the choice to 0 and right sets it to 1, with no wrapping; up and down
               // are ignored in this mode.
               if (KeyMap.matches(key, KeyMap.LEFT)) {
                  choice.setValue(0);
               } else if (KeyMap.matches(key, KeyMap.RIGHT)) {
                  choice.setValue(1);
               }
            } else if (AppHelpers.getKeyEventKind(nativeEvent) == 1) {
               long key = KeyCodes.toKeyId(nativeEvent.getKeyCode());
               // OK or Enter with choice 1 runs onSelect, and with choice 0 runs onBack only while
               // cursor holds TRUE; Back runs onSelect.
               if (!KeyMap.matches(key, KeyMap.OK) && !KeyMap.matches(key, KeyMap.ENTER)) {
                  if (KeyMap.matches(key, KeyMap.BACK)) {
                     ((Function0) this.onSelect).invoke();
                  }
               } else if (((Number) choice.getValue()).intValue() == 0) {
                  if ((Boolean) this.cursor.getValue()) {
                     this.onBack.invoke();
                  }
               } else {
                  ((Function0) this.onSelect).invoke();
               }
            }

            return Boolean.TRUE;
         }
         default: {
            KeyEvent nativeEvent = ((androidx.compose.ui.input.key.KeyEvent) o).getNativeKeyEvent();
            MutableState index = this.cursor;
            if (AppHelpers.getKeyEventKind(nativeEvent) == 2) {
               long key = KeyCodes.toKeyId(nativeEvent.getKeyCode());
               if (KeyMap.matches(key, KeyMap.UP)) {
                  int previous = ((Integer) index.getValue()) - 1;
                  index.setValue(previous >= 0 ? previous : 0);
               } else if (KeyMap.matches(key, KeyMap.DOWN)) {
                  int next = ((Integer) index.getValue()) + 1;
                  // CollectionsKt.getLastIndex is size - 1, so this gives the same upper clamp as
                  // mode 0.
                  next = Math.min(next, CollectionsKt.getLastIndex((ArrayList) this.items));
                  index.setValue(next);
               }
            } else if (AppHelpers.getKeyEventKind(nativeEvent) == 1) {
               long key = KeyCodes.toKeyId(nativeEvent.getKeyCode());
               if (!KeyMap.matches(key, KeyMap.OK) && !KeyMap.matches(key, KeyMap.ENTER)) {
                  if (KeyMap.matches(key, KeyMap.BACK)) {
                     this.onBack.invoke();
                  }
               } else {
                  // The current Integer index is handed to the one-argument onSelect; in this mode
                  // Back runs onBack, unlike modes 0 and 1.
                  Integer selected = ((Integer) index.getValue());
                  ((Function1) this.onSelect).invoke(selected);
               }
            }

            return Boolean.TRUE;
         }
      }
   }

   /**
    * Mode 2 constructor: onSelect must accept the selected Integer index, and cursor must hold an
    * Integer.
    */
   public KeyEventHandler3(ArrayList items, Function1 onSelect, Function0 onBack, MutableState cursor) {
      this.mode = 2;
      this.items = items;
      this.onSelect = onSelect;
      this.onBack = onBack;
      this.cursor = cursor;
   }

   /**
    * Mode 0 constructor: cursor is read and written as a plain int.
    */
   public KeyEventHandler3(List items, Function0 onBack, Function0 onSelect, MutableIntState cursor) {
      this.mode = 0;
      this.items = items;
      this.onBack = onBack;
      this.onSelect = onSelect;
      this.cursor = cursor;
   }
}
