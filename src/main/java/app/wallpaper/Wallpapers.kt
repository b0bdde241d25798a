package app.wallpaper

/** A Home wallpaper preset: its name and the photo's address, to which the picker adds the size. */
data class Wallpaper(val name: String, val url: String)

/**
 * The Home wallpaper presets: the twelve the picker's five-column grid is laid out for. The first
 * commit holds none of their photos, so each is a plain solid placeholder among the app's drawables
 * (Coil reads the resource and leaves the picker's size query aside).
 */
object Wallpapers {
    @JvmField val all: List<Wallpaper> = listOf(
        "Midnight", "Ocean", "Forest", "Dusk", "Ember", "Slate", "Sand", "Aurora", "Plum", "Steel", "Cocoa", "Graphite",
    ).map { Wallpaper(it, "android.resource://com.telvivik.player/drawable/wallpaper_" + it.lowercase()) }
}
