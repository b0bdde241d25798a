/*
 * Menu entry with no fields; every ReminderItem equals every other ReminderItem and shares one
 * fixed hash, and the selection check is handed to ConstraintMath.isSelected.
 */
package announcement;

import ui.compat.ConstraintMath;

public final class ReminderItem implements MenuItem {
   public static final ReminderItem INSTANCE = new ReminderItem();

   @Override
   public boolean isSelected() {
      return ConstraintMath.isSelected(this);
   }

   @Override
   public int hashCode() {
      // A constant hash stays consistent with equals, which treats all ReminderItem instances as
      // equal.
      return -605950722;
   }

   @Override
   public String toString() {
      return "Reminder";
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         return o instanceof ReminderItem ? true : false;
      } else {
         return true;
      }
   }
}
