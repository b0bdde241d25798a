package navigation

import android.net.Uri
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Takes the `telvivik://` link of the launch intent and of each later intent and keeps the last
 * one for the start-up routing to open.
 */
@Singleton
class DeepLinkRouter @Inject constructor() {
    val link: MutableStateFlow<Uri?> = MutableStateFlow(null)

    fun handle(uri: Uri?) {
        if (uri == null || uri.scheme != "telvivik") return
        link.value = uri
    }
}
