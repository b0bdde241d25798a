/*
 * Maps each preferences snapshot to the value under SettingsKeysHolder.thirdFlowKey() and passes
 * it to thisUnsafeFlow.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.flow.FlowCollector

class ThirdFlowKeyCollector(private val thisUnsafeFlow: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prefs = value as MutablePreferences
        // Emits null when that key has never been set.
        val result = prefs[SettingsKeysHolder.thirdFlowKey()]
        thisUnsafeFlow.emit(result)
    }
}
