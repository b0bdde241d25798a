package app.network

import android.net.ConnectivityManager
import android.net.Network
import app.player.PlaybackController

/**
 * Default-network callback. Kind 1 (the only kind built) belongs to a PlaybackController: when a
 * network comes up while the controller shows a retriable error, the stream is played again.
 */
class NetworkCallback(val kind: Int, private val controller: PlaybackController) :
    ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        controller.mainHandler.post {
            val error = controller.state.value.error
            if (!controller.isReleased && error != null && error.retriable) controller.play()
        }
    }
}
