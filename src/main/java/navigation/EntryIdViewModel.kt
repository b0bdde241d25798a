package navigation

import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * The per-entry key of a back-stack entry's saved UI state, kept in its SavedStateHandle (as
 * navigation-compose's internal BackStackEntryIdViewModel keeps it). When the entry goes, its state
 * is dropped from the holder.
 */
class EntryIdViewModel(handle: SavedStateHandle) : ViewModel() {
    private val idKey = "SaveableStateHolder_BackStackEntryKey"

    val id: String = handle.get<String>(idKey) ?: UUID.randomUUID().toString().also { handle[idKey] = it }

    var holder: WeakReference<SaveableStateHolder>? = null

    override fun onCleared() {
        holder?.get()?.removeState(id)
        holder?.clear()
    }
}
