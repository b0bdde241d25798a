package app.ui.channel

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

/**
 * The single activity's content: the NavHost from "splash" over the route table.
 */
@Composable
fun AppRoot() {
    val navController = rememberNavController()
    NavHost(navController, startDestination = "splash") {
        appRoutes(navController)
    }
}
