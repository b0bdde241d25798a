package app.login

/** What the recording player's keys act on: the playback controls, the menu, or the rename field. */
enum class MenuMode { CONTROLS, MENU, RENAME }
