/*
 * An abstract subclass of ComponentHost that declares nothing of its own.
 */
package app.ui4;

import activity.ComponentHost;

public abstract class BaseActivity extends ComponentHost {
}
