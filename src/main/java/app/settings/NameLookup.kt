package app.settings

import kotlin.enums.EnumEntries

/**
 * Maps an index to an entry of the given enum entries. The index must be in range, or the lookup
 * throws.
 */
internal class NameLookup private constructor(
    private val kind: Int,
    private val entries: EnumEntries<*>
) : (Int) -> Any? {

    constructor(
        entries: EnumEntries<*>
    ) : this(kind = 1, entries = entries)

    /**
     * This form selects kind 0, the mode that returns entry names.
     */
    constructor(
        keySelector: Function1<*, *>,
        entries: EnumEntries<*>
    ) : this(kind = 0, entries = entries)

    override fun invoke(
        index: Int
    ): Any? =
        when (kind) {
            // Kind 0 yields the entry's name
            0 -> entries[index].name
            // Any other kind reads the entry and yields null
            else -> {
                // Indexing still runs, so an out-of-range index throws here too.
                entries[index]
                null
            }
        }
}
