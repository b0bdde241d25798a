package app.player.ui

/**
 * Static screen helpers the Java renderings name under `ScreenHelpers`. Only the member the
 * licence code calls stands here; `TextSupport.touchDefaults` (app.text.util) is its fuller twin,
 * which waits for the text part.
 */
object ScreenHelpers {
    /** Makes sure the shared UI defaults are initialised; it has no other effect. */
    @JvmStatic
    fun touchDefaults() {
    }
}
