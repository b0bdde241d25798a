package app.ui.channel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.injection.ApplicationComponent
import app.navigation.LicenseGuardJob
import com.telvivik.player.data.license.AppAccessManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The single activity's content: the NavHost from "splash" over the route table, and the licence
 * guard, which runs again on each change of the access state or of the current route.
 */
@Composable
fun AppRoot() {
    val navController = rememberNavController()
    val context = LocalContext.current
    val access = remember {
        val component = (context.applicationContext as GeneratedComponentManagerHolder).generatedComponent()
        (component as ApplicationComponent).licenseDetailsProvider.get() as AppAccessManager
    }
    val licenseState = access.access.collectAsState()
    val routeState = navController.currentBackStackEntryAsState()
    NavHost(navController, startDestination = "splash") {
        appRoutes(navController)
    }
    AnnouncementOverlay(androidx.hilt.navigation.compose.hiltViewModel())
    LaunchedEffect(licenseState.value, routeState.value) {
        LicenseGuardJob(navController, licenseState, routeState).run()
    }
}
