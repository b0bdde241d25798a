/*
 * Packs a target, an argument and an integer kind into one no-argument function. invoke picks a
 * branch by kind and casts target and arg to the types that branch expects. It then returns a
 * result (a channel query, an enum descriptor or a name map), or returns Unit after acting on a
 * view model, a state or a callback. Any kind outside 0 to 13, negatives included, reaches the
 * last branch, and a target or arg of the wrong type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.telvivik.player.data.repository

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.live.SearchViewModel as LiveSearchViewModel
import app.model.Channel
import app.model.Option
import app.model.Playlist
import app.channel.Tile
import app.search.SearchViewModel
import app.settings.ConfirmRequest
import app.settings.OptionPicker
import app.settings.ProxyEditor
import app.settings.SettingsViewModel
import app.vod.SearchViewModel as VodSearchViewModel
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames

/**
 * A parameterless callback that dispatches on [kind] over a captured target and argument.
 */
class ActionThunk(
    val target: Any?,
    val arg: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> { @Suppress("UNCHECKED_CAST") run { val r = arg as Pair<Long, String>; (target as ChannelRepositoryImpl).queryChannelByKey(r) } }
            1 -> (target as ChannelRepositoryImpl).queryChannelsByName(arg as String)
            // Appends arg to the current query, so a query of "ne" with arg "w" becomes "new";
            // kinds 4 and 6 do the same on the live and VOD view models.
            2 -> { val vm = target as SearchViewModel; vm.query.value = vm.query.value + (arg as String); Unit }
            3 -> { @Suppress("UNCHECKED_CAST") run { val cb = target as (Channel) -> Unit; cb(arg as Channel) }; Unit }
            4 -> { val vm = target as LiveSearchViewModel; vm.query.value = vm.query.value + (arg as String); Unit }
            5 -> { @Suppress("UNCHECKED_CAST") (arg as MutableState<Any?>).value = null; (target as Tile).controller.refresh(); Unit }
            6 -> { val vm = target as VodSearchViewModel; vm.query.value = vm.query.value + (arg as String); Unit }
            7 -> run {
                val serializer = target as EnumSerializer<*>
                val values = serializer.values
                // The descriptor takes arg as its serial name and gets one element per enum
                // constant, added in the order values lists them, so each element index matches
                // its constant's position.
                val descriptor = EnumDescriptor(arg as String, values.size)
                for (value in values) {
                    descriptor.addElement(value.name, false)
                }
                descriptor
            }
            // The state's value must be a String; surrounding blanks are trimmed, so " 42 " is
            // passed on as "42".
            8 -> { @Suppress("UNCHECKED_CAST") run { val onPinned = target as (String) -> Unit; onPinned(((arg as MutableState<*>).value as String).trim()) }; Unit }
            9 -> { val s = target as SettingsViewModel
                        val p = arg as Playlist
                        val playlistId = p.id
                        // The id is read before launch, so the coroutine holds only the id;
                        // deletion runs later in viewModelScope, and this branch returns before it
                        // completes.
                        s.viewModelScope.launch { s.deletePlaylist(playlistId) }
                        Unit }
            10 -> { val s = target as SettingsViewModel
                        val active = s.playlistsFlow.value.filter { it.isActive }
                        // With no active playlist no coroutine is started; close still runs below,
                        // and it runs at once, not after the refresh finishes.
                        if (active.isNotEmpty()) {
                            s.viewModelScope.launch { s.refreshPlaylists(active) }
                        }
                        @Suppress("UNCHECKED_CAST") run { val close = arg as () -> Unit; close() }
                        Unit }
            11 -> { (target as ProxyEditor).onChange(arg as String); Unit }
            12 -> { (target as OptionPicker).onSelect(arg as Option); Unit }
            13 -> { val request = arg as ConfirmRequest
                        @Suppress("UNCHECKED_CAST") (target as (() -> Unit) -> Unit)({ request.confirm() })
                        Unit }
            else -> { val map = LinkedHashMap<String, Int>()
                        val json = arg as Json
                        val cls = target as SerialDescriptor
                        val lowercase = json.configuration.decodeEnumsCaseInsensitive && cls.kind == SerialKind.ENUM
                        k4.r_2.k(json, cls)
                        for (index in 0 until cls.elementsCount) {
                            // singleOrNull yields null when an element carries zero or several
                            // @JsonNames annotations, so in both cases none of that element's
                            // aliases are used.
                            val jsonNames = cls.getElementAnnotations(index).filterIsInstance<JsonNames>().singleOrNull()
                            jsonNames?.names?.forEach { name ->
                                k4.r_2.c(map, cls, if (lowercase) name.lowercase() else name, index)
                            }
                            // elementName is non-null only in case-insensitive enum mode; there,
                            // an element "Red" at index 0 with alias "Crimson" has "crimson" and
                            // then "red" passed along with index 0.
                            val elementName = if (lowercase) cls.getElementName(index).lowercase() else null
                            if (elementName != null) {
                                k4.r_2.c(map, cls, elementName, index)
                            }
                        }
                        if (map.isEmpty()) emptyMap() else map }
        }
    }
}
