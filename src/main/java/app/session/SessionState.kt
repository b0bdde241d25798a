package app.session

// The session state that the DI provides (IndexedProvider 63); nothing in the app reads it yet.
class SessionState
