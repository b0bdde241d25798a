package app.login2

/** State of a playlist import started from a setup form: idle, loading, done, or [Error]. */
sealed interface PlaylistResult

data object IdleState : PlaylistResult

data object LoadingState : PlaylistResult

data object SuccessState : PlaylistResult
