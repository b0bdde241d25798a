package app.guide.ui

import java.security.MessageDigest

/**
 * The browser's PIN check for a locked category (PinFlowHandler kind 2, which waits with the rest of
 * PinFlowHandler): the PIN's SHA-256 as hex must equal the stored hash, case ignored; then the
 * category counts as unlocked while this view model lives and opens. With no stored hash every PIN
 * is refused. False when refused.
 */
internal fun EpgViewModel.unlockCategory(category: CategoryUi, pin: String): Boolean {
    val hash = secondaryFlow.value.second ?: return false
    val digest = MessageDigest.getInstance("SHA-256").digest(pin.toByteArray(Charsets.UTF_8))
    if (!hash.equals(digest.joinToString("") { "%02x".format(it) }, ignoreCase = true)) return false
    val id = category.id
    // The query is updated even for a null id, but only a non-null id is remembered as unlocked.
    if (id != null) unlockedIds.add(id)
    if (id == null) searchQuery.value = null else updateSearchQuery(id)
    return true
}
