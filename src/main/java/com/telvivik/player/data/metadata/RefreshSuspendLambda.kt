/*
 * refresh suspends while drainQueue runs and returns its result.
 */
package com.telvivik.player.data.metadata

suspend fun MovieMetadataEnricher.refresh() = drainQueue()
