/*
 * Converts each emitted list of RecordingEntity rows to Recording models, then emits that new list
 * downstream.
 */
package com.telvivik.player.data.repository

import com.telvivik.player.data.local.entity.RecordingEntity
import kotlinx.coroutines.flow.FlowCollector
import app.common.toRecording

class RecordingMappingCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        downstream.emit((value as List<RecordingEntity>).map { it.toRecording() })
    }
}
