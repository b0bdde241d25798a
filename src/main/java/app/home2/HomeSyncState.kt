package app.home2

// The home screen's sync state that the DI provides (IndexedProvider 44); nothing in the app reads it yet.
class HomeSyncState
