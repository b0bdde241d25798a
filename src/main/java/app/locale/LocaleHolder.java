/*
 * Holds one LocaleProvider shared app-wide, chosen once by the device's API level.
 */
package app.locale;

import app.common.BufferProfile;

import android.os.Build;

import app.text.util.Layer;

public abstract class LocaleHolder {
    public static final LocaleProvider localeProvider = Build.VERSION.SDK_INT >= 24 ? new Layer(6) : new BufferProfile(14);
}
