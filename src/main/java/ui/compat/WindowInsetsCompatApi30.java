/*
 * ConfigHolder subclass that hides the system bars by casting the inherited insetsController to
 * WindowInsetsController and passing it to BufferProfile.hideSystemBars.
 */
package ui.compat;

import C.Y_2;

import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsCompatApi30 extends ConfigHolder {

    public WindowInsetsCompatApi30(
            Window window,
            Y_2 activity,
            int features) {
        super(window, activity, features);
    }

    @Override
    public final void hideSystemBars() {
        BufferProfile.hideSystemBars((WindowInsetsController) insetsController);
    }
}
