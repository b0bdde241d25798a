package com.telvivik.player.data.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Whether movie and series metadata may be fetched: the metadata setting is on and neither low-RAM
 * mode nor the network's prefetch or low-RAM switches hold it back (the rule of StateCollector).
 */
val SettingsRepository.enrichmentEnabledFlow: Flow<Boolean>
    get() = settingsFlow.map { s ->
        s.metadataEnrichment && !s.lowRamMode && !s.network.disableMetadataPrefetch && !s.network.lowRamNetwork
    }.distinctUntilChanged()
