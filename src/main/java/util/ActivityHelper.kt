package util

import javax.inject.Inject

/**
 * Injected into TelviVikApp and MainActivity; neither calls a member of it at start.
 */
class ActivityHelper @Inject constructor()
