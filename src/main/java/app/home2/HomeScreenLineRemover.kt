package app.home2

import androidx.datastore.preferences.core.MutablePreferences

// Moves a line to the top of the DataStore-backed multiline string, keeping at most 10 lines
class HomeScreenLineRemover(
  private val lineToRemove: String,
) : Function1<MutablePreferences, Unit> {
  override operator fun invoke(data: MutablePreferences) =
    with(receiver = data) { remove() }

  /**
   * Blank lines are dropped. A missing line is still added at the front. "a\nb" with "b" becomes
   * "b\na".
   */
  private fun MutablePreferences.remove() {
    val lines = (this[HomeScreenKeys.lines]?.split("\n")?.filter { it.isNotBlank() } ?: emptyList()).toMutableList()
    lines.removeAll { it == lineToRemove }
    this[HomeScreenKeys.lines] =
      (listOf(lineToRemove) + lines)
        .take(10)
        .joinToString(separator = "\n")
  }
}
