/*
 * Passes exactly one value downstream for each preferences snapshot it collects, and that value is
 * null when the uid key is absent.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored uid of each preferences snapshot. */
class UidFlowMapper(
    private val unsafeFlow: FlowCollector<String?>
) : FlowCollector<MutablePreferences> {
    override suspend fun emit(value: MutablePreferences) {
        unsafeFlow.emit(value[SettingsKeysHolder.getUidKey()])
    }
}
