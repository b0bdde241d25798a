package app.wallpaper

/** A Home wallpaper preset: its name and the photo's address, to which the picker adds the size. */
data class Wallpaper(val name: String, val url: String)

/**
 * The Home wallpaper presets. The first commit holds none of their addresses (Unsplash photos), so the
 * list is empty and the picker offers "No wallpaper" only.
 */
object Wallpapers {
    @JvmField val all: List<Wallpaper> = emptyList()
}
