package com.telvivik.player.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendStub
import stubs.connectivity.ConnectivityCheckServer
import stubs.geo.GeoServer
import stubs.imdb.ImdbApiServer
import stubs.iptv.IptvProviderServer
import stubs.weather.OpenMeteoServer

/**
 * The start command (README): runs the real app under Robolectric as Android starts it (the Application and the
 * manifest's LAUNCHER activity), applies the steps of `-Dsteps=` one at a time, lets the app settle after each, and
 * prints what the screen shows and saves a screenshot (target/start/step-NN.png).
 * Steps, comma-separated: a key (UP, DOWN, LEFT, RIGHT, CENTER, ENTER, BACK, MENU, PLAY_PAUSE, CHANNEL_UP, ... any
 * KEYCODE_ name), `text:<typed text>`, `link:<uri>` (a deep link delivered as a new intent), `wait:<ms>`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : WithStandIns() {
    @Test
    fun run() {
        val steps = System.getProperty("steps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        println("stand-ins: iptv ${standIns.iptv.baseUrl} (M3U: ${standIns.m3uUrl()})")
        val controller = Screen.launch()
        val out = File("target/start").apply { mkdirs() }
        Screen.report(controller.get(), 0, "start", out)
        steps.forEachIndexed { i, step ->
            Screen.step(controller, step.replace("{m3u}", standIns.m3uUrl()))
            Screen.report(controller.get(), i + 1, step, out)
        }
    }
}

/**
 * A test class whose stand-ins run before Android creates the Application (whose start-up jobs, e.g. the licence check,
 * call them at once), as the servers are up before an app starts on a device; one set for the class.
 */
abstract class WithStandIns {
    companion object {
        lateinit var standIns: StandIns

        @BeforeClass @JvmStatic fun startStandIns() { standIns = StandIns() }

        @AfterClass @JvmStatic fun stopStandIns() = standIns.close()
    }
}

/**
 * The outside servers' stand-ins (stubs/servers), started on free loopback ports, with the app's
 * telvivik.*.url settings pointing at them; close() stops them.
 */
class StandIns : AutoCloseable {
    val iptv = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    val imdb = ImdbApiServer(File("stubs/servers/imdb/data/catalogue.json")).startServer()
    val backend = BackendStub(File("stubs/servers/backend/data"))
    val geo = GeoServer(File("stubs/servers/geo/data/locations.tsv")).apply { start() }
    val weather = OpenMeteoServer(File("stubs/servers/weather/data/stations.tsv")).apply { start() }
    val connectivity = ConnectivityCheckServer().apply { start() }

    init {
        System.setProperty("telvivik.backend.url", backend.baseUrl)
        System.setProperty("telvivik.imdb.url", imdb.baseUrl)
        System.setProperty("telvivik.ipapi.url", geo.baseUrl)
        System.setProperty("telvivik.ipwho.url", geo.baseUrl)
        System.setProperty("telvivik.openmeteo.url", weather.baseUrl)
        System.setProperty("telvivik.connectivity.url", connectivity.baseUrl)
        System.setProperty("telvivik.epgfallback.url", iptv.baseUrl + "/epg/public.xml.gz")
    }

    /** The M3U link of the stand-in provider's first account. */
    fun m3uUrl() = iptv.baseUrl + "/get.php?username=alice&password=secret&type=m3u_plus"

    override fun close() {
        iptv.stop(); imdb.stop(); backend.close(); geo.stop(); weather.stop(); connectivity.stop()
    }
}

/** Drives and reads a running activity: keys, typed text, settling, the text on screen, screenshots. */
object Screen {
    /**
     * Starts the app as Android does: the Application, then the manifest's LAUNCHER activity, or with [link] the
     * activity whose intent filter takes that link (a launcher card's tap); settles.
     */
    fun launch(link: Uri? = null): ActivityController<Activity> {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val launch = link?.let { Intent(Intent.ACTION_VIEW, it).setPackage(context.packageName) }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val component = launch.component ?: context.packageManager.queryIntentActivities(launch, 0)
            .first().activityInfo.let { android.content.ComponentName(it.packageName, it.name) }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, launch.setComponent(component)).setup()
        leaveTouchMode(controller.get())
        settle()
        return controller
    }

    /** Applies one step (a key, `text:`, `link:` or `wait:`) and settles. */
    fun step(controller: ActivityController<Activity>, step: String) {
        when {
            step.startsWith("text:") -> type(controller.get(), step.removePrefix("text:"))
            step.startsWith("link:") -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(step.removePrefix("link:"))))
            step.startsWith("wait:") -> settle(step.removePrefix("wait:").toLong())
            else -> press(controller.get(), step)
        }
        settle()
    }

    /** A TV has no touch screen: leave touch mode, so that focus moves with the D-pad as on the device. */
    fun leaveTouchMode(activity: Activity) = activity.window.decorView.requestFocusFromTouch()

    fun press(activity: Activity, key: String) {
        val name = key.uppercase().let { if (it.startsWith("KEYCODE_")) it else "KEYCODE_" + dpad(it) }
        val code = KeyEvent.keyCodeFromString(name)
        require(code != KeyEvent.KEYCODE_UNKNOWN) { "unknown key $key" }
        send(activity, KeyEvent(KeyEvent.ACTION_DOWN, code))
        send(activity, KeyEvent(KeyEvent.ACTION_UP, code))
    }

    private fun dpad(k: String) = if (k in setOf("UP", "DOWN", "LEFT", "RIGHT", "CENTER")) "DPAD_$k" else k

    fun type(activity: Activity, text: String) {
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())?.forEach { send(activity, it) }
    }

    private fun send(activity: Activity, event: KeyEvent) {
        val now = SystemClock.uptimeMillis()
        activity.dispatchKeyEvent(KeyEvent(now, now, event.action, event.keyCode, 0, event.metaState))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper and lets background work finish: a few rounds of real and looper time. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun report(activity: Activity, n: Int, step: String, dir: File) {
        val root = activity.window.decorView
        val file = File(dir, "step-%02d.png".format(n))
        screenshot(root, file)
        println("=== step $n: $step  (screenshot ${file.path})")
        text(root).forEach { println("  $it") }
    }

    /** The text the screen shows, in layout order; `>` marks what has the focus. */
    fun text(root: View): List<String> {
        val lines = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is RootForTest) semantics(v.semanticsOwner.unmergedRootSemanticsNode, 0, lines)
            else if (v is TextView && v.text.isNotEmpty()) lines += (if (v.isFocused) "> " else "") + v.text
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return lines
    }

    private fun semantics(node: SemanticsNode, depth: Int, lines: MutableList<String>, inFocus: Boolean = false) {
        val c = node.config
        var focused = inFocus || c.getOrNull(SemanticsProperties.Focused) == true
        val words = listOfNotNull(
            c.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            c.getOrNull(SemanticsProperties.EditableText)?.let { "[$it]" },
            c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" },
        ).filter { it.isNotBlank() }
        if (words.isNotEmpty()) {
            lines += "  ".repeat(minOf(depth, 8)) + (if (focused) "> " else "") + words.joinToString(" ")
            focused = false
        }
        node.children.forEach { semantics(it, depth + 1, lines, focused) }
    }

    fun screenshot(root: View, file: File) {
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
