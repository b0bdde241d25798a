/*
 * Menu entry type whose implementations report their own selection state.
 */
package announcement;

public interface MenuItem {
   boolean isSelected();
}
