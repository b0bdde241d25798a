package com.telvivik.player.data.settings

import coil.Coil

// Clears the image loader's memory and disk caches; the result is null when there is no disk cache.
public suspend fun SettingsRepository2.refreshSettingsCache(): Result<Unit?> {
    // The first throw ends the block, so a memory-cache failure skips the disk clear.
    return runCatching {
        Coil.imageLoader(this.context).memoryCache?.clear()
        Coil.imageLoader(this.context).diskCache?.clear()
    }
}
