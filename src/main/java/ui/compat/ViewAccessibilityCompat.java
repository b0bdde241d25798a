package ui.compat;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.util.WeakHashMap;

/**
 * Helper for accessing features in {@link View}.
 */
public abstract class ViewAccessibilityCompat {
    /**
     * Once set, every later lookup below API 29 returns null without trying reflection again.
     */
    public static boolean sAccessibilityDelegateCheckFailed = false;
    public static Field sAccessibilityDelegateField;

    /**
     * Sets the accessibility delegate of the view from the given wrapper.
     * A {@code null} wrapper resets the delegate, unless a default delegate is
     * currently set, in which case a new default wrapper is used.
     * @param delegate The wrapper whose platform delegate is set.
     */
    public static void setAccessibilityDelegate(View view, AccessibilityDelegateWrapper delegate) {
        if (delegate == null) {
            var existing = getAccessibilityDelegate(view);
            if (existing instanceof DefaultAccessibilityDelegate) {
                delegate = new AccessibilityDelegateWrapper();
            }
        }
        // A delegate is set or cleared on every call, and only the auto level is raised to yes;
        // explicit yes or no levels are left as they are.
        if (view.getImportantForAccessibility()
                == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            view.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        view.setAccessibilityDelegate(delegate != null ? delegate.platformDelegate : null);
    }

    /**
     * Returns the {@link View.AccessibilityDelegate}.
     *
     * @return The delegate, or null if none is set or it cannot be read.
     */
    public static View.AccessibilityDelegate getAccessibilityDelegate(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ViewAccessibilityApi29.getAccessibilityDelegate(view);
        } else {
            if (sAccessibilityDelegateCheckFailed) {
                return null;
            }
            // Before API 29 the delegate is read from the private field via reflection.
            try {
                // The field is looked up once and cached. Any failure here or in get marks the
                // check as failed for the rest of the process.
                if (sAccessibilityDelegateField == null) {
                    sAccessibilityDelegateField = View.class.getDeclaredField("mAccessibilityDelegate");
                    sAccessibilityDelegateField.setAccessible(true);
                }
                Object o = sAccessibilityDelegateField.get(view);
                // A null field value or one of another type gives null.
                if (o instanceof View.AccessibilityDelegate) {
                    return (View.AccessibilityDelegate) o;
                }
                return null;
            } catch (Throwable e) {
                sAccessibilityDelegateCheckFailed = true;
                return null;
            }
        }
    }

    static {
        new WeakHashMap<>();
    }
}
