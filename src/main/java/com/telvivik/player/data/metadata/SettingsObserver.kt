/*
 * Copies imdbApiKey from each settings emission into the enricher, suspending for as long as the
 * flow keeps emitting.
 */
package com.telvivik.player.data.metadata

import com.telvivik.player.data.settings.SettingsRepository

suspend fun MovieMetadataEnricher.observeSettings(settingsRepository: SettingsRepository) = settingsRepository.settingsFlow.collect { settings ->
        imdbApiKey = settings.imdbApiKey
    }
