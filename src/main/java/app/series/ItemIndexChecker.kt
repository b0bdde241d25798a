package app.series

import app.model.Channel

// Lazy list content type lookup: every item uses the default (null) type.
private class ItemIndexChecker(
    private val items: List<Channel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here before null is returned.
        items[index]
        return null
    }
}
