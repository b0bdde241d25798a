/*
 * Provides one function object whose behaviour is chosen by the integer kind stored at
 * construction. Depending on the kind, it fills a LazyListScope with keyed rows, checks an entered
 * PIN and updates dialog and error states, applies a chosen proxy type, or reacts to a focus
 * change. Each constructor stores its arguments in the four item fields in its own order, so what
 * a field holds depends on the kind. invoke casts the fields back to the types its branch expects.
 * The argument is likewise a list scope, a PIN string, a category, a tab index or a focus state,
 * depending on the kind.
 */
package app.pin

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.ViewModel
import app.guide.ui.CategoryUi
import app.guide.ui.EpgViewModel
import app.guide.ui.ListContentBuilder
import app.guide.ui.RecordingItem
import app.guide.ui.RecordingItemsList
import app.home.HomeViewModel
import app.lambdas.KeySelectors
import app.library.LibraryViewModel
import app.channel.TilesViewModel
import app.login.ItemKeyFactory
import app.model.AppSettings
import app.model.Category
import app.model.ProxyConfig
import app.model.ProxyType
import announcement.ScreenContent
import app.settings.PinConfirmNew
import app.settings.PinSetNew
import app.settings.PinVerify
import app.settings.SearchAction
import app.settings.firstPin
import app.settings.onVerified
import app.settings.ProxyEditor
import app.settings.SettingsCallback
import app.settings.SettingsViewModel
import app.shared.SharedLambdas
import java.security.MessageDigest

// item19 selects which list, PIN or focus handler runs; the other fields hold its captured values.
class PinFlowHandler : (Any?) -> Any? {
    val item19: Int
    val item21: Any?
    val item22: Any?
    val item20: Any?
    val item23: Any?

    constructor(listState: MutableState<Any?>, onItem: (Any?) -> Any?, viewModel: ListViewModel, extraState: MutableState<Any?>) {
        item19 = 0
        item21 = listState
        item22 = onItem
        item20 = viewModel
        item23 = extraState
    }

    /**
     * The caller supplies the kind. The field layout is the same as the first constructor's, and
     * list branches 4 and 7 read the fields this way.
     */
    constructor(listState: MutableState<Any?>, viewModel: ViewModel, onItem: (Any?) -> Any?, extraState: MutableState<Any?>, kind: Int) {
        item19 = kind
        item21 = listState
        item20 = viewModel
        item22 = onItem
        item23 = extraState
    }

    /**
     * Fixes kind 9. The requester is kept in item20 so it can be passed to onFocused.
     */
    constructor(onFocusChanged: (Any?) -> Any?, onFocused: (Any?) -> Any?, focusRequester: FocusRequester, focusedState: MutableState<Any?>) {
        item19 = 9
        item22 = onFocusChanged
        item23 = onFocused
        item20 = focusRequester
        item21 = focusedState
    }

    /**
     * PIN branches 2 and 5 read this layout: view model in item22, category in item20, dialog
     * state in item21 and error message state in item23.
     */
    constructor(viewModel: ViewModel, target: Any?, dialogState: MutableState<Any?>, errorState: MutableState<Any?>, kind: Int) {
        item19 = kind
        item22 = viewModel
        item20 = target
        item21 = dialogState
        item23 = errorState
    }

    /**
     * Fixes kind 3. pinState holds the triple whose first flag gates the prompt, and pendingState
     * receives the category waiting for a PIN.
     */
    internal constructor(viewModel: EpgViewModel, pinState: MutableState<Any?>, errorState: MutableState<Any?>, pendingState: MutableState<Any?>) {
        item19 = 3
        item22 = viewModel
        item21 = pinState
        item23 = errorState
        item20 = pendingState
    }

    /**
     * Branch 10 and the fallback branch read this layout. owner is the settings view model or the
     * PinConfirmNew step, and target is the PinVerify step or the view model.
     */
    constructor(owner: Any?, onResult: (Any?) -> Any?, target: Any?, state: MutableState<Any?>, kind: Int) {
        item19 = kind
        item23 = owner
        item22 = onResult
        item20 = target
        item21 = state
    }

    /**
     * Fixes kind 8; types is indexed by the selected tab position.
     */
    constructor(types: List<*>, settings: SettingsViewModel, config: ProxyConfig, onEdit: (Any?) -> Any?) {
        item19 = 8
        item21 = types
        item23 = settings
        item20 = config
        item22 = onEdit
    }

    /**
     * Holds a fixed list for branches 1 and 6, which take it directly rather than through a state.
     */
    constructor(list: List<*>, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        item19 = kind
        item21 = list
        item23 = second
        item22 = third
        item20 = fourth
    }

    /**
     * Every branch returns Unit. An argument of the wrong type for the stored kind fails at the
     * cast.
     */
    override fun invoke(item: Any?): Any? {
        when (item19) {
            0 -> {
                val h = item as LazyListScope
                // The list is read from the state once per call. The size, keys and content types
                // below all come from this one snapshot, so they stay consistent with each other.
                val keys = (item21 as MutableState<Any?>).value as List<*>
                val keySelector = KeySelectors(7)
                val size = keys.size
                val keyOf = ListContentBuilder(keySelector, keys, 24)
                val contentType = ItemKeyFactory(2, keys)
                val viewModel = item20 as ListViewModel
                val extraState = item23 as MutableState<Any?>
                val onItem = item22 as (Any?) -> Any?
                val row = ItemRowContent(keys, onItem, viewModel, extraState, 0)
                h.items(size, keyOf, contentType) { row(this, it) }
                return Unit
            }
            1 -> {
                val h = item as LazyListScope
                val focusRequester = item20 as FocusRequester
                val selectedId = item23 as Long?
                val onItem = item22 as (Any?) -> Any?
                val allContent = ScreenContent(selectedId, onItem, focusRequester, 3)
                // The leading entry is added before the recording rows, under its own fixed key.
                h.item("__all__") { allContent(this) }
                val keySelector = SharedLambdas(27)
                val keys = item21 as List<*>
                val size = keys.size
                val keyOf = ListContentBuilder(keySelector, keys, 3)
                val contentType = ItemKeyFactory(11, keys)
                val row = RecordingItemsList(0, keys as List<RecordingItem>, selectedId, onItem as (Long) -> Unit)
                h.items(size, keyOf, contentType) { row(this, it) }
                return Unit
            }
            2 -> {
                val password = item as String
                val vm = item22 as EpgViewModel
                // The second element of the pair holds the stored PIN hash. If it is null, every
                // entry counts as wrong.
                val status = vm.secondaryFlow.value.second
                if (status != null) {
                    val md = MessageDigest.getInstance("SHA-256")
                    val bytes = password.toByteArray(Charsets.UTF_8)
                    // The SHA-256 digest of the UTF-8 PIN becomes text: SharedLambdas(3) is
                    // applied to each byte and the results are joined with no separator. That text
                    // is compared with the stored value, ignoring case.
                    if (status.equals(md.digest(bytes).joinToString("", transform = SharedLambdas(3)), true)) {
                        val id = (item20 as CategoryUi).id
                        if (id != null) {
                            // Recording the id means branch 3 will not prompt again for this
                            // category. The filter is then applied, a null id clears the query
                            // instead, and nulling the dialog state closes the prompt.
                            vm.unlockedIds.add(id)
                        }
                        if (id == null) vm.searchQuery.value = null else vm.updateSearchQuery(id)
                        (item21 as MutableState<Any?>).value = null
                        return Unit
                    }
                }
                (item23 as MutableState<Any?>).value = "Wrong PIN — try again"
                return Unit
            }
            3 -> {
                val category = item as CategoryUi?
                val vm = item22 as EpgViewModel
                // Only a locked category, with the triple's first flag (parental control) true, and not yet
                // unlocked, opens the PIN prompt.
                if (category != null && category.isLocked && ((item21 as MutableState<Any?>).value as Triple<*, *, *>).first as Boolean) {
                    val id = category.id
                    // A category that is already unlocked skips the prompt, and so does a null id;
                    // both fall through to plain selection.
                    if (id != null && !vm.unlockedIds.contains(id)) {
                        (item23 as MutableState<Any?>).value = null
                        (item20 as MutableState<Any?>).value = category
                        return Unit
                    }
                }
                // Unrestricted or already unlocked selections go straight to the filter. A null
                // category clears the query.
                val id = category?.id
                if (id == null) vm.searchQuery.value = null else vm.updateSearchQuery(id)
                return Unit
            }
            4 -> {
                val h = item as LazyListScope
                val keys = (item21 as MutableState<Any?>).value as List<*>
                val keySelector = KeySelectors(17)
                val size = keys.size
                val keyOf = ListContentBuilder(keySelector, keys, 6)
                val contentType = ItemKeyFactory(14, keys)
                val viewModel = item20 as HomeViewModel
                val onItem = item22 as (Any?) -> Any?
                val extraState = item23 as MutableState<Any?>
                // Here ItemRowContent gets the view model before the callback, unlike branch 0,
                // and the trailing number differs per branch.
                val row = ItemRowContent(keys, viewModel, onItem, extraState, 2)
                h.items(size, keyOf, contentType) { row(this, it) }
                return Unit
            }
            5 -> {
                val enteredPin = item as String
                val vm = item22 as TilesViewModel
                // The stored hash comes from the current settings value. Null settings or a
                // missing hash count as a wrong PIN.
                val config = vm.settingsFlow.value as AppSettings?
                val hashedPinNullable = config?.parentalPinHash
                if (hashedPinNullable != null) {
                    val md = MessageDigest.getInstance("SHA-256")
                    val bytes = enteredPin.toByteArray(Charsets.UTF_8)
                    if (hashedPinNullable.equals(md.digest(bytes).joinToString("", transform = SharedLambdas(3)), true)) {
                        val category = item20 as Category
                        val adjusted = vm.pending
                        // The id is appended to the pending value and written back through the
                        // state's setter, so the change goes through the state. The dialog state
                        // is then cleared.
                        adjusted.value = adjusted.value + category.id
                        (item21 as MutableState<Any?>).value = null
                        return Unit
                    }
                }
                (item23 as MutableState<Any?>).value = "Wrong PIN — try again"
                return Unit
            }
            6 -> {
                val h = item as LazyListScope
                val keySelector = KeySelectors(23)
                // The two int states are handed to the row content along with the tiles view
                // model.
                val keys = item21 as List<*>
                val size = keys.size
                val keyOf = ListContentBuilder(keySelector, keys, 13)
                val contentType = ItemKeyFactory(20, keys)
                val viewModel = item23 as TilesViewModel
                val firstState = item22 as MutableIntState
                val secondState = item20 as MutableIntState
                val row = ItemRowContent(keys, viewModel, firstState, secondState, 3)
                h.items(size, keyOf, contentType) { row(this, it) }
                return Unit
            }
            7 -> {
                val h = item as LazyListScope
                val keys = (item21 as MutableState<Any?>).value as List<*>
                val keySelector = KeySelectors(29)
                val size = keys.size
                val keyOf = ListContentBuilder(keySelector, keys, 18)
                val contentType = ItemKeyFactory(25, keys)
                val viewModel = item20 as LibraryViewModel
                val onItem = item22 as (Any?) -> Any?
                val extraState = item23 as MutableState<Any?>
                val row = ItemRowContent(keys, viewModel, onItem, extraState, 4)
                h.items(size, keyOf, contentType) { row(this, it) }
                return Unit
            }
            8 -> {
                // item is the tab position; an index outside types throws.
                val tab = (item21 as List<*>)[item as Int] as ProxyType
                val disabled = ProxyType.DISABLED
                val settings = item23 as SettingsViewModel
                val config = item20 as ProxyConfig
                // Choosing DISABLED saves at once and keeps the rest of the config. Any other type
                // opens an editor preloaded with the config switched to that type, with a
                // SettingsCallback on the settings view model as its callback.
                if (tab == disabled) {
                    settings.setProxy(config.copy(type = disabled))
                } else {
                    val isLast = config.copy(type = tab)
                    val onSaved = SettingsCallback(settings, 2)
                    val editor = ProxyEditor(isLast, onSaved)
                    (item22 as (Any?) -> Any?).invoke(editor)
                }
                return Unit
            }
            9 -> {
                val focusState = item as FocusState
                // The state always receives the latest focus flag, and onFocusChanged runs on
                // every change, whether focused or not.
                val currentFocusProperties = focusState.isFocused
                (item21 as MutableState<Any?>).value = currentFocusProperties
                val currentFocusProperties2 = focusState.isFocused
                (item22 as (Any?) -> Any?).invoke(currentFocusProperties2)
                // The focused callback runs only when isFocused is true, and receives the focus
                // requester.
                if (focusState.isFocused) {
                    (item23 as (Any?) -> Any?).invoke(item20 as FocusRequester)
                }
                return Unit
            }
            10 -> {
                val pinEntered = item as String
                val matches = (item23 as SettingsViewModel).checkPin(pinEntered)
                val pinVerify = item20 as PinVerify
                // On a match, the verified step is forwarded inside SearchAction(11, ...). On a
                // miss, the dialog is rebuilt with the same title and onVerified plus an error
                // line, which keeps the prompt open.
                if (matches) {
                    (item22 as (Any?) -> Any?).invoke(SearchAction(11, pinVerify))
                } else {
                    val message = pinVerify.title
                    val pin = pinVerify.onVerified
                    (item21 as MutableState<Any?>).value = PinVerify(message, "Wrong PIN — try again", pin)
                }
                return Unit
            }
            else -> {
                val enteredPin = item as String
                // This is the second entry of a new PIN and must equal the first one held by
                // PinConfirmNew. A match passes the view model and PIN on through SearchAction; a
                // mismatch restarts at PinSetNew with a message.
                if (enteredPin == (item23 as PinConfirmNew).firstPin) {
                    val vm = item20 as SettingsViewModel
                    (item22 as (Any?) -> Any?).invoke(SearchAction(vm, enteredPin, 1))
                } else {
                    (item21 as MutableState<Any?>).value = PinSetNew("PINs didn't match — start over")
                }
                return Unit
            }
        }
    }
}
