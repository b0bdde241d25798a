/*
 * Immutable pair of a button label and an integer kind, with value equality over both fields and a
 * readable string form that names kinds 1 to 5.
 */
package announcement;


public final class ButtonSpec {
   public final String label;
   public final int kind;

   public ButtonSpec(String label, int kind) {
      this.label = label;
      this.kind = kind;
   }

   @Override
   public String toString() {
      // For example, a spec with label "OK" and kind 5 prints as "Btn(label=OK, kind=CLOSE)"; case
      // 5 needs no break because it is the last case.
      StringBuilder builder = new StringBuilder("Btn(label=").append(this.label).append(", kind=");
      // Kinds outside 1..5 print as "null".
      String kindName = null;
      switch(this.kind) {
         case 1:
            kindName = "WATCH";
            break;
         case 2:
            kindName = "CHANNELS";
            break;
         case 3:
            kindName = "REMINDER";
            break;
         case 4:
            kindName = "DETAILS";
            break;
         case 5:
            kindName = "CLOSE";
      }

      return builder.append(kindName).append(")").toString();
   }

   @Override
   public int hashCode() {
      // label must be non-null, because hashCode and equals call methods on it directly. kind is
      // mixed in through Integer.hashCode.
      return this.label.hashCode() * 31 + Integer.hashCode(this.kind);
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o instanceof ButtonSpec) {
         ButtonSpec other = (ButtonSpec)o;
         // Equality requires both String.equals on the labels and the same kind, which matches the
         // two fields that hashCode combines.
         if (this.label.equals(other.label)) {
            if (this.kind == other.kind) {
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }
}
