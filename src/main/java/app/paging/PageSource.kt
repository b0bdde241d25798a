package app.paging

import androidx.datastore.preferences.core.Preferences
import app.error.IptvErrorReporter
import app.error.IptvErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flows that map an upstream flow for their [owner], picked by [kind]. Kind 1 decodes the
 * reporter's recent errors from its preferences; a missing or unreadable entry is an empty list.
 */
class PageSource(
    private val upstream: Flow<*>,
    private val owner: Any,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            1 -> upstream.collect { prefs ->
                val reporter = owner as IptvErrorReporter
                val stored = (prefs as Preferences)[IptvErrors.recentErrorsKey]
                collector.emit(
                    runCatching { reporter.httpClient.decodeFromString(reporter.serializer, stored ?: "[]") }
                        .getOrElse { emptyList<Any?>() }
                )
            }
            else -> throw IllegalArgumentException("PageSource($kind)")
        }
    }
}
