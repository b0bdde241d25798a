/*
 * Dispatches each value a flow hands to this collector by the integer kind, reading first and
 * second as different objects for each kind: most often a downstream collector plus a helper whose
 * data is forwarded, mapped or looked up. Kinds 7 and 8 run a first-match search by storing the
 * match in a Ref and throwing AbortFlowException to stop collection. Kinds 9 and 12 delegate to
 * startOnSubscription and onChannelChanged. The only mutable state is what the Ref objects held in
 * first or second carry between emissions.
 */
package app.paging

import android.os.Build
import android.os.StatFs
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import com.telvivik.player.data.repository.CatalogRepositoryImpl
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.repository.ItemMapper
import favorites.FavoriteChannels
import geometry.PackedPoint
import geometrychecks.PointChecks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import liststore.JsonListKeys
import liststore.JsonListStore
import app.model.Category
import app.model.Channel
import motion.MutatorRunner
import motion.PointAnimator
import app.guide.ui.PlayerViewModel
import presenter.DataPresenter
import recordings.RecordingStorageMonitor
import recordings.StorageUsage
import series.SeriesLoader
import series.SeriesState
import sorting.ItemComparator
import store.KeyedSetting
import java.util.Objects
import kotlin.jvm.internal.Ref

/**
 * Flow collector whose behaviour is selected by [kind]; [first] and [second]
 * hold the objects each kind works with.
 */
@Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
public class MultiCollector(
    @JvmField public val first: Any?,
    @JvmField public val second: Any?,
    @JvmField public val kind: Int
) : FlowCollector<Any?> {

    /**
     * Builds a kind 7 collector: the predicate goes in first and the slot for the matching value
     * in second.
     */
    public constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) :
        this(predicate, result, 7)

    // Sends START once, as soon as the subscriber count becomes positive.
    public suspend fun startOnSubscription(count: Int) {
        // The BooleanRef in first makes START go out at most once: for counts 1, 2, 0, 3 it is
        // sent only on the 1.
        if (count > 0) {
            val started = first as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (second as FlowCollector<SharingCommand>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Switches the view model to a newly observed channel, records it as last played and recent,
     * and starts loading its program guide.
     */
    public suspend fun onChannelChanged(channel: Channel?) {
        if (channel == null) {
            return
        }
        val viewModel = first as PlayerViewModel
        val currentUrl = viewModel.currentStreamUrl
        val streamUrl = channel.streamUrl
        // A repeat emission with the current stream URL changes nothing and launches no work.
        if (streamUrl == currentUrl) {
            return
        }
        val previous = viewModel.currentChannel
        val categoryId = channel.categoryId
        // onChannelLeft runs only when the previous channel differs by id or category, and it is
        // launched so this emit does not wait for it.
        if (previous != null && (previous.id != channel.id || previous.categoryId != categoryId)) {
            (second as CoroutineScope).launch { viewModel.onChannelLeft(previous) }
        }
        // The channel and URL are set and published before the category lookup, so they change
        // even when no category is found below.
        viewModel.currentChannel = channel
        viewModel.currentStreamUrl = streamUrl
        viewModel.streamUrlState.publish(streamUrl)

        // A channel without its own category falls back to the last stored one.
        var category: Long? = categoryId
        // A zero or negative id counts as missing, so categoryId 0 leads to the stored-category
        // lookup.
        if (category!! <= 0L) {
            category = null
        }
        if (category == null) {
            // Suspends until the repository emits its first value.
            category = (viewModel.channelRepository as ChannelRepositoryImpl)
                .observeLastCategory()
                .first()
                ?.id
        }
        // Without any category, nothing is saved and no guide is loaded.
        if (category == null) {
            return
        }
        // For category 5 and channel 42 this saves "live:5:42", and recents below gets "5:42".
        viewModel.settings.saveLastPlayed("live:" + category + ":" + channel.id)
        // Failures from recents are swallowed so the guide still loads.
        try {
            viewModel.recents.add(category.toString() + ":" + channel.id)
        } catch (_: Throwable) {
        }
        (second as CoroutineScope).launch { viewModel.loadProgramGuide(category, channel) }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> SnapshotLoader.collectHint(first as SnapshotLoader, second as LoadDirection, value as ViewportHint)
            1 -> {
                val event = value as PagingEvent
                if (Build.ID != null && Log.isLoggable("Paging", Log.VERBOSE)) {
                    Objects.toString(event)
                }
                val presenter = first as DataPresenter
                val receiver = second as UiReceiver
                // The dispatch runs in the presenter's mainContext, and emit suspends until it
                // returns.
                withContext(presenter.mainContext) { presenter.dispatch(event, receiver) }
            }
            2 -> {
                val downstream = first as FlowCollector<Any?>
                // Kind 2 forwards each paging event after mapping it with the ItemMapper.
                val mapped = (value as PagingEvent).map(second as ItemMapper)
                downstream.emit(mapped)
            }
            3 -> {
                val target = (value as PackedPoint).packedValue
                val animator = first as PointAnimator
                val specified = PointChecks.isSpecified((animator.current() as PackedPoint).packedValue)
                // Animates only when the current and target points are both specified and their
                // axis values differ. Otherwise it snaps under the animator's mutex. The launched
                // animation does not block emit.
                if (specified && PointChecks.isSpecified(target) &&
                    PackedPoint.axisValue((animator.current() as PackedPoint).packedValue) != PackedPoint.axisValue(target)
                ) {
                    (second as CoroutineScope).launch { animator.animateTo(target) }
                } else {
                    val point = PackedPoint(target)
                    MutatorRunner.mutate(animator.mutex) { animator.snapTo(point) }
                }
            }
            4 -> {
                val prefs = value as Preferences
                val store = second as JsonListStore
                // A missing key is decoded as "[]", and any decode failure yields an empty list,
                // so downstream always receives a list.
                val items = runCatching {
                    val json = store.json
                    val serializer = store.listSerializer
                    val stored = prefs[JsonListKeys.LIST]
                    json.decodeFromString(serializer, stored ?: "[]") as List<*>
                }.getOrDefault(emptyList<Any>())
                (first as FlowCollector<Any?>).emit(items)
            }
            5 -> {
                // The list only triggers a new reading; each emission yields a fresh StorageUsage
                // from the current time and byte counts.
                value as List<*>
                val monitor = second as RecordingStorageMonitor
                val now = monitor.storage.now()
                val storage = monitor.storage
                // If the recordings path cannot be read, the total is reported as 0.
                val totalBytes = runCatching {
                    val path = storage.recordingsDir().path
                    StatFs(path).totalBytes
                }.getOrDefault(0L)
                val free = storage.availableBytes()
                (first as FlowCollector<Any?>).emit(StorageUsage(now, totalBytes, free))
            }
            // Kind 6 stores the downstream exception in the Ref before rethrowing it, so the
            // caller can tell downstream failures from upstream ones.
            6 -> try {
                (first as FlowCollector<Any?>).emit(value)
            } catch (e: Throwable) {
                // Remember that the failure came from downstream before passing it on.
                (second as Ref.ObjectRef<Throwable?>).element = e
                throw e
            }
            // On the first match the value is stored and collection is aborted. The exception
            // carries this collector so its owner can recognise its own abort.
            7 -> if ((first as suspend (Any?) -> Boolean).invoke(value)) {
                (second as Ref.ObjectRef<Any?>).element = value
                throw AbortFlowException(this)
            }
            // Same first-match abort as kind 7, but with a non-suspending ItemPredicate.
            8 -> if ((first as ItemPredicate).invoke(value)) {
                (second as Ref.ObjectRef<Any?>).element = value
                throw AbortFlowException(this)
            }
            9 -> startOnSubscription((value as Number).toInt())
            10 -> {
                // Kind 10 passes each constraints state to the listener together with the
                // WorkSpec.
                val state = value as ConstraintsState
                val spec = second as WorkSpec
                (first as OnConstraintsStateChangedListener).onConstraintsStateChanged(spec, state)
            }
            11 -> {
                // Kind 11 takes one snapshot of the LIVE categories and keeps those whose id is in
                // the set. The result is then sorted with ItemComparator(1).
                val ids = value as Set<*>
                val categories = ((second as FavoriteChannels).repository as CatalogRepositoryImpl)
                    .observeCategories("LIVE")
                val downstream = first as FlowCollector<Any?>
                val all = categories.first() as List<*>
                val selected = ArrayList<Any?>()
                for (item in all) {
                    if (ids.contains((item as Category).id)) {
                        selected.add(item)
                    }
                }
                downstream.emit(selected.sortedWith(ItemComparator(1)))
            }
            12 -> onChannelChanged(value as Channel?)
            13 -> {
                // Kinds 13 and 14 emit the map entry for the setting's key, or null when the key
                // is absent.
                val selected = (value as Map<*, *>)[(second as KeyedSetting).key]
                (first as FlowCollector<Any?>).emit(selected)
            }
            14 -> {
                val selected = (value as Map<*, *>)[(second as SeriesState).filterKey]
                (first as FlowCollector<Any?>).emit(selected)
            }
            else -> {
                // The request is a Triple of ids, an optional category id and a hide-when-empty
                // flag.
                val request = value as Triple<*, *, *>
                val ids = request.first as List<*>
                val categoryId = request.second as Long?
                val hideWhenEmpty = request.third as Boolean
                val downstream = first as FlowCollector<Any?>
                var result: List<*>? = emptyList<Any>()
                // With no ids, an empty list is emitted and nothing is loaded.
                if (!ids.isEmpty()) {
                    val loader = second as SeriesLoader
                    // Loads from the given category, or the latest SERIES when no category is
                    // given, passing 20 as the limit. A failure counts as an empty result.
                    val items = runCatching {
                        if (categoryId != null) {
                            (loader.source as CatalogRepositoryImpl)
                                .loadByCategory(categoryId, "SERIES", 20) as List<*>
                        } else {
                            (loader.source as CatalogRepositoryImpl)
                                .loadLatest("SERIES", 20) as List<*>
                        }
                    }.getOrDefault(emptyList<Any>())
                    result = items
                    // An empty page is reported as null when the caller asked for it.
                    if (items.isEmpty() && hideWhenEmpty) {
                        // With ids present and an empty load, a true flag emits null and a false
                        // flag emits the empty list.
                        result = null
                    }
                }
                downstream.emit(result)
            }
        }
    }
}
