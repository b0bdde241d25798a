/*
 * Keeps per-announcement local state and the last fetched announcement list in a preferences
 * DataStore. Each announcement's state is an Entry, and all entries are stored together as one
 * JSON map under a single string key. Every write reads that map, changes it and encodes it again.
 * After most writes that change the store, revision is incremented so collectors know to reload.
 * The list is stored as raw JSON beside the epoch second it was saved.
 */
package com.telvivik.player.data.announcement

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.announcements.AnnouncementLocalState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

public class AnnouncementCache(private val context: Context) {

  /**
   * encodeDefaults is on so that default fields such as showCount 0 are written into the stored
   * JSON instead of being left out.
   */
  private val json: Json = Json { encodeDefaults = true }

  private val stateKey = stringPreferencesKey("states_json")
  private val listKey = stringPreferencesKey("last_list_json")
  private val listAtKey = longPreferencesKey("last_list_at")

  @Serializable
  public data class Entry(
    public val seenContentVersion: Int = 0,
    public val seenAtSec: Long? = null,
    public val readAtSec: Long? = null,
    public val dismissedAtSec: Long? = null,
    public val acknowledgedAtSec: Long? = null,
    public val actionClickedAtSec: Long? = null,
    public val lastShownAtSec: Long? = null,
    public val showCount: Int = 0,
  )

  private val mapSerializer: KSerializer<Map<String, Entry>> =
    MapSerializer(String.serializer(), Entry.serializer())

  /**
   * Only the change matters to collectors; the number itself carries no data.
   */
  private val _revision = MutableStateFlow(0L)
  public val revision: StateFlow<Long> = _revision

  public suspend fun getEntry(announcementId: String): AnnouncementLocalState {
    val all = loadStates()
    // An id with no stored entry reads as all defaults: version 0, zero shows and no timestamps.
    val e = all[announcementId] ?: Entry()
    return AnnouncementLocalState(
      announcementId = announcementId,
      seenContentVersion = e.seenContentVersion,
      seenAtSec = e.seenAtSec,
      readAtSec = e.readAtSec,
      dismissedAtSec = e.dismissedAtSec,
      acknowledgedAtSec = e.acknowledgedAtSec,
      actionClickedAtSec = e.actionClickedAtSec,
      lastShownAtSec = e.lastShownAtSec,
      showCount = e.showCount,
    )
  }

  public suspend fun setEntryTime(
    id: String,
    atSec: Long,
  ) {
    // Only seenAtSec changes; the entry's other fields are kept.
    updateEntry(id) { e -> e.copy(seenAtSec = atSec) }
  }

  public suspend fun updateEntry(id: String, mutate: (Entry) -> Entry) {
    context.announcementStore.edit { prefs ->
      val all = decodeStates(prefs[stateKey])
      // A missing id starts from defaults, so updateEntry also creates new entries.
      val cur = all[id] ?: Entry()
      val next = mutate(cur)
      all[id] = next
      prefs[stateKey] = json.encodeToString(mapSerializer, all)
    }
    _revision.value += 1
  }

  public suspend fun retainKeys(keysToKeep: Set<String>) {
    var dropped = false
    context.announcementStore.edit { prefs ->
      val all = decodeStates(prefs[stateKey])
      val filtered = all.filterKeys { keysToKeep.contains(it) }
      // Comparing sizes is enough because filtering can only remove keys. For example, stored {a,
      // b} with keysToKeep {a} gives 1 against 2, so the map is rewritten. Keeping both keys skips
      // the write and the revision bump.
      dropped = filtered.size != all.size
      if (dropped) prefs[stateKey] = json.encodeToString(mapSerializer, filtered)
    }
    if (dropped) _revision.value += 1
  }

  public suspend fun saveListAt(epochSec: Long, rawJson: String) {
    context.announcementStore.edit {
      it[listKey] = rawJson
      it[listAtKey] = epochSec
    }
    _revision.value += 1
  }

  /**
   * Clears the seen and read timestamps of every cached entry.
   */
  public suspend fun updateAllEntries() {
    var written = false
    context.announcementStore.edit { prefs ->
      val all = decodeStates(prefs[stateKey])
      // An empty map, or one that cannot be decoded, leaves both the store and revision untouched.
      if (all.isEmpty()) return@edit
      val reset = all.mapValues { (_, st) -> st.copy(seenAtSec = null, readAtSec = null) }
      prefs[stateKey] = json.encodeToString(mapSerializer, reset)
      written = true
    }
    if (written) _revision.value += 1
  }

  /**
   * A null value or JSON that fails to decode both give an empty map. The next update then
   * replaces the stored map with only the entry it adds.
   */
  private fun decodeStates(raw: String?): MutableMap<String, Entry> = raw?.let {
    try {
      json.decodeFromString(mapSerializer, it).toMutableMap()
    } catch (t: Throwable) {
      // Corrupt cache; reset to empty
      null
    }
  } ?: mutableMapOf()

  /**
   * The returned map is a new mutable copy, so changes to it are not saved until they are passed
   * to saveStates.
   */
  public suspend fun loadStates(): MutableMap<String, Entry> =
    decodeStates(context.announcementStore.data.first()[stateKey])

  public suspend fun saveStates(map: Map<String, Entry>) {
    // Replaces the whole stored map, which drops any ids that are not in map.
    context.announcementStore.edit { it[stateKey] = json.encodeToString(mapSerializer, map) }
    _revision.value += 1
  }

  public suspend fun readLastList(): String? {
    // Returns the raw JSON exactly as it was given to saveListAt; the time under listAtKey is not
    // read here.
    val prefs = context.announcementStore.data.first()
    return prefs[listKey]
  }
}
