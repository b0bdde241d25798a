package app.settings

import kotlinx.coroutines.CoroutineScope

/** Collects the view model's events for as long as the scope is active. */
internal fun settingsLoader2(viewModel: SettingsViewModel): suspend CoroutineScope.() -> Nothing = {
    viewModel.events.collect { event -> viewModel.onEvent(event, this) }
}
