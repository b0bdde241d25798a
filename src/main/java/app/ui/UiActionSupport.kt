package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.LifecycleObserver
import app.model.Channel
import app.settings.SettingsRoute
import app.settings.iconLabelButton
import kotlin.enums.EnumEntries

/** UiActionHandler 0: the focus moves down (FocusDirection 6), a call javac can't make. */
fun moveFocusDown(focusManager: FocusManager): Boolean = focusManager.moveFocus(FocusDirection.Down)

/**
 * UiActionHandler 14's row of the settings section list: focusing or clicking a section selects it.
 * Kind 14 wraps the row in its own ComposableLambdaImpl, so this hands it the bare item function
 * (scope, index, composer, changed) the Compose compiler would put inside one.
 */
fun settingsMenuItem(options: EnumEntries<*>, selected: SettingsRoute, state: MutableState<SettingsRoute>): (LazyItemScope, Int, Composer, Int) -> Unit {
    val row: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val section = options[index] as SettingsRoute
        iconLabelButton(Icons.Filled.Settings, section.label, section == selected, { state.value = section }, { state.value = section })
    }
    return { scope, index, composer, changed -> (row as ComposableLambda).invoke(scope, index, composer, changed) }
}

/** UiActionHandler 18: a channel shows unless its id is in [hiddenIds] or its category in [hiddenCategories]. */
fun isVisible(channel: Channel, hiddenIds: Set<*>, hiddenCategories: Set<*>): Boolean =
    channel.id !in hiddenIds && channel.categoryName !in hiddenCategories

/** The lifecycle observer UiActionHandler 4, 8 and 21 add for a view model while their screen shows. */
class EventObserver(val kind: Int, val target: Any) : LifecycleObserver
