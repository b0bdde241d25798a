package app.shared

import app.guide.ui.RecordingItem

/** Kind 3: one byte as two lowercase hex digits (a PIN's SHA-256); kind 27: a filter chip's key. */
class SharedLambdas(private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(item: Any?): CharSequence = when (kind) {
        3 -> "%02x".format(item as Byte)
        else -> (item as RecordingItem).id.toString()
    }
}
