/*
 * Hosts the app's UI in one activity and wires Hilt injection by hand. Injection runs once, when a
 * context first becomes available. It uses a component manager that is created lazily under a
 * lock. On create it calls the framework `onCreate`, sets up saved-state holders, routes any deep
 * link, switches to edge-to-edge with hidden system bars, and sets the Compose content. New
 * intents are routed the same way, and each resume launches integrity checks.
 */
package com.telvivik.player

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.security.IntegrityChecker
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import injection.MainActivityComponent
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.DeepLinkRouter
import util.ActivityHelper

/**
 * Single-activity host.
 */
@AndroidEntryPoint
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked creation in `componentManager` publishes a fully built
     * manager to other threads.
     */
    @Volatile
    private var activityComponentManager: ActivityComponentManager? = null

    private val componentLock: Any = Any()

    private var injected: Boolean = false

    init {
        // Fires once a context is available, which comes before `onCreate`. The injected fields
        // are therefore set by the time `onCreate` reads `deepLinkRouter`; a `lateinit` read
        // before that would throw.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as MainActivityComponent).injectMainActivity(this)
            }
        }
    }

    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    @Inject
    lateinit var deepLinkRouter: DeepLinkRouter

    @Inject
    lateinit var activityHelper: ActivityHelper

    @Inject
    lateinit var integrityChecker: IntegrityChecker

    /**
     * Wraps the default factory so view models requested from this activity are created through
     * Hilt.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    /**
     * The first check skips the lock once the manager exists. The second check inside the lock
     * stops two threads from each creating one.
     */
    override fun componentManager(): ActivityComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ActivityComponentManager(this)
                }
            }
        }
        return activityComponentManager!!
    }

    fun injectOnCreate(savedInstanceState: Bundle?) {
        // Must call the framework's `onCreate` first. The saved-state holders are only set up when
        // the application itself owns a generated component.
        super.onCreate(savedInstanceState)
        if (getApplication() is GeneratedComponentManager<*>) {
            componentManager().initSavedStateHandleHolders()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?): Unit {
        injectOnCreate(savedInstanceState)
        deepLinkRouter.handle(getIntent()?.getData())
        // Content draws behind the system bars. The bars stay hidden until a swipe shows them for
        // a moment.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false)
        val insetsController = WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView())
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        setContent {
            app.tv.theme.ThemedContentLambda().invoke(currentComposer, 0)
        }
    }

    override fun onDestroy(): Unit {
        super.onDestroy()
        // Pairs with the setup in `injectOnCreate` and uses the same application check.
        if (getApplication() is GeneratedComponentManager<*>) componentManager().clearSavedStateHandleHolders()
    }

    override fun onNewIntent(intent: Intent): Unit {
        super.onNewIntent(intent)
        // Replaces the stored intent so later `getIntent` calls return this one rather than the
        // launch intent.
        setIntent(intent)
        deepLinkRouter.handle(intent.getData())
    }

    override fun onResume(): Unit {
        super.onResume()
        if (!"http://203.0.113.10/licensing/".isBlank()) {
            // Tied to the activity's lifecycle scope, so a check still running is cancelled when
            // the activity is destroyed.
            lifecycleScope.launch { integrityChecker.runChecks() }
        }
    }
}
