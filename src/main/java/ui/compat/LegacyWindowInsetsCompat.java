/*
 * ConfigHolder subclass that passes the window, the second argument and the feature flags straight
 * to its parent and adds no behaviour of its own.
 */
package ui.compat;

import C.Y_2;

import android.view.Window;

public final class LegacyWindowInsetsCompat extends ConfigHolder {

    public LegacyWindowInsetsCompat(
            Window window,
            Y_2 activity,
            int features) {
        super(window, activity, features);
    }
}
