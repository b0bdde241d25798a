package app.login

import androidx.compose.ui.focus.FocusRequester

/** FocusRequester.requestFocus() for Java callers (ActionRunner 7), whose JVM name javac can't write. */
fun requestFocus(requester: FocusRequester) {
    requester.requestFocus()
}
