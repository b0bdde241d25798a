/*
 * Reminder option identified only by an integer index; equality and hash use just that index, and
 * the selection check is handed to ConstraintMath.isSelected.
 */
package announcement;

import compose.ComposeHelper;
import ui.compat.ConstraintMath;

public final class ReminderOptItem implements MenuItem {
   /**
    * The only identity of an option: two options with the same index are equal.
    */
   public final int index;

   public ReminderOptItem(int index) {
      this.index = index;
   }

   @Override
   public boolean isSelected() {
      return ConstraintMath.isSelected(this);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("ReminderOpt(index=");
      return ComposeHelper.appendAndBuild(builder, this.index, ")");
   }

   @Override
   public int hashCode() {
      // Returning the index keeps the hash consistent with equals; for example, ReminderOptItem(2)
      // hashes to 2.
      return this.index;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o instanceof ReminderOptItem) {
         if (this.index != ((ReminderOptItem)o).index) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }
}
