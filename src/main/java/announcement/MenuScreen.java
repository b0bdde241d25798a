/*
 * Identifies one of three menu screens; ordinals run 0 to 2 in the declared order.
 */
package announcement;

public enum MenuScreen {
   MAIN,
   CHANNELS,
   REMINDER
}
