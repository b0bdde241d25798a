/*
 * An abstract type that declares no members but joins six interfaces, so each concrete subclass
 * must supply all of their abstract methods.
 */
package app.ui4;

import state.MigrationRange;

import android.content.ComponentCallbacks;
import android.view.View;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class BaseComponent implements ComponentCallbacks, View.OnCreateContextMenuListener, LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory, MigrationRange {
}
