/*
 * Menu entry identified only by an integer index; equality and hash use just that index, and the
 * selection check is handed to ConstraintMath.isSelected.
 */
package announcement;

import compose.ComposeHelper;
import ui.compat.ConstraintMath;

public final class ChannelItem implements MenuItem {
   public final int index;

   public ChannelItem(int index) {
      this.index = index;
   }

   @Override
   public boolean isSelected() {
      return ConstraintMath.isSelected(this);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("Channel(index=");
      return ComposeHelper.appendAndBuild(builder, this.index, ")");
   }

   @Override
   public int hashCode() {
      // The index itself is the hash, so two items with the same index, which equals treats as
      // equal, always hash alike.
      return this.index;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o instanceof ChannelItem) {
         if (this.index != ((ChannelItem)o).index) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }
}
