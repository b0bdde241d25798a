package app.model

/** Outcome of a playlist login or import: [SuccessResult], [AccountProblemResult] or [ErrorResult]. */
sealed interface LoginResult
