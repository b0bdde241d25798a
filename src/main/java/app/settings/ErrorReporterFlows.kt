package app.settings

import app.error.IptvErrorReporter
import app.error.LoggedIptvError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The stored recent errors, newest first (the reporter's cache). */
@Suppress("UNCHECKED_CAST")
val IptvErrorReporter.entries: Flow<List<LoggedIptvError>>
    get() = cache as Flow<List<LoggedIptvError>>

/** The newest recent error of each playlist, by playlist id. */
val IptvErrorReporter.summary: Flow<Map<Long, LoggedIptvError>>
    get() = entries.map { list -> list.filter { it.playlistId != 0L }.groupBy { it.playlistId }.mapValues { it.value.first() } }
