/*
 * Adds one lazy-list row per guide entry, passing its title and whether it is the current or the
 * selected entry.
 */
package app.guide.ui

import androidx.compose.foundation.lazy.LazyListScope

internal fun LazyListScope.guideEntryItems(
  entries: List<GuideEntry>,
  currentNumber: Int,
  selectedId: Long?,
) {
  items(entries.size) { index ->
    val entry = entries[index]
    // currentNumber is 1-based, so index 0 is current when currentNumber is 1; a null selectedId
    // selects no row.
    GuideEntryRow(
      entry.title,
      currentNumber == index + 1,
      selectedId != null && selectedId == entry.id,
    )
  }
}
