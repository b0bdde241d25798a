/*
 * Menu entry with no fields; every FavoriteItem equals every other FavoriteItem and shares one
 * fixed hash, and the selection check is handed to ConstraintMath.isSelected.
 */
package announcement;

import ui.compat.ConstraintMath;

public final class FavoriteItem implements MenuItem {
   public static final FavoriteItem INSTANCE = new FavoriteItem();

   @Override
   public boolean isSelected() {
      return ConstraintMath.isSelected(this);
   }

   @Override
   public int hashCode() {
      // A constant hash stays consistent with equals, which treats all FavoriteItem instances as
      // equal.
      return 963442216;
   }

   @Override
   public String toString() {
      return "Favorite";
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         return o instanceof FavoriteItem ? true : false;
      } else {
         return true;
      }
   }
}
