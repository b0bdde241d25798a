package com.telvivik.player.data.epg

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.telvivik.player.data.license.AppAccessManager
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Config de fuentes EPG servida por el API. Este cliente resuelve qué fuentes XMLTV sincroniza,
 * según el plan del usuario.
 *
 * La respuesta se cachea en el DataStore de config para reutilizarla aun sin red.
 */
class EpgSourceManager(
    private val context: Context,
    private val api: EpgApi?,
    private val appAccessManager: dagger.Lazy<AppAccessManager>,
) {

    /**
     * Extra fields from the API are ignored instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val listSerializer = ListSerializer(EpgSourceDto.serializer())
    private val sourcesKey = stringPreferencesKey("sources_json")

    /**
     * Claves únicas (trimmed) de las fuentes XMLTV que el cliente debe sincronizar, filtradas por el plan
     * del usuario y ordenadas. Lee la config fresca del API (con fallback al último caché).
     */
    suspend fun loadXmltvSourceIds(): List<String> {
        val sources = loadSourcesFromApi()
        // Si no se puede leer el plan, se trata como no-premium.
        val premiumUnlocked = runCatching { appAccessManager.get().access.value.isPremium }.getOrDefault(false)
        // Blank keys are dropped before trimming. After sorting by priority, distinct keeps the
        // first copy, so " a" and "a" reduce to the one with the lowest priority value.
        return sources
            .filter { !it.url.isBlank() && it.format.equals("XMLTV", ignoreCase = true) }
            .filter { it.audience.equals("ALL", ignoreCase = true) || premiumUnlocked }
            .sortedBy { it.priority }
            .map { it.url.trim() }
            .distinct()
    }

    /**
     * Fuentes desde el API (y se cachean); si falla, las cacheadas del último fetch; si tampoco hay caché, vacío.
     */
    suspend fun loadSourcesFromApi(): List<EpgSourceDto> {
        val fetched = api?.let {
            runCatching { it.fetchConfig().sources }
                .onFailure { e -> Log.w(TAG, "epg-config fetch failed, using cache", e) }
                .getOrNull()
        }
        // A missing api or a failed fetch falls back to the cache. A successful but empty list is
        // returned and cached, so it replaces the earlier cache.
        if (fetched == null) return readCachedSources()
        cacheSources(fetched)
        return fetched
    }

    /** Lista cacheada leída del DataStore (sin red). */
    suspend fun readCachedSources(): List<EpgSourceDto> {
        val raw = runCatching {
            context.epgConfigStore.data.first()[sourcesKey]
        }.getOrNull()
        // Unreadable or undecodable JSON gives an empty list instead of throwing.
        return raw?.let { runCatching { json.decodeFromString(listSerializer, it) }.getOrDefault(emptyList()) }
            ?: emptyList()
    }

    /**
     * Write errors are swallowed, so a failed cache write never hides a list that was fetched.
     */
    suspend fun cacheSources(sources: List<EpgSourceDto>) {
        runCatching {
            context.epgConfigStore.edit { it[sourcesKey] = json.encodeToString(listSerializer, sources) }
        }
    }

    private companion object {
        const val TAG = "EpgSourceManager"
    }
}
