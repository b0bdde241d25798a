/*
 * Menu entry with no fields whose note text is fixed in toString; all NoteItem instances are equal
 * and share one constant hash.
 */
package announcement;

import ui.compat.ConstraintMath;

public final class NoteItem implements MenuItem {
   @Override
   public boolean isSelected() {
      return ConstraintMath.isSelected(this);
   }

   @Override
   public int hashCode() {
      return 725761290;
   }

   @Override
   public String toString() {
      return "Note(text=This event may not be available in your current playlists.)";
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         return o instanceof NoteItem;
      }

      return true;
   }
}
