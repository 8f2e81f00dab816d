package net.brarelin.prana

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas

import java.io.File

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start: Robolectric is the app's host here. Starts the backend stand-in, launches the
 * launcher activity the manifest declares, follows it to the main screen, prints the screen's
 * text and writes target/start.png. Run by `mvn -B test -Dtest=PranaStart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PranaStart {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Reading backend here starts the stub before any app class reads the base URL.
            println("Backend stand-in at ${AppHost.backend.baseUrl}")
        }
    }

    @Test
    fun start() {
        val main: Activity = AppHost.launchApp()
        // Gives two seconds of looper time for the first data to land before the screen is read.
        AppHost.settle(2000)
        val screen = main.window.decorView
        println("${main.javaClass.simpleName}: " + AppHost.visibleText(screen).joinToString(" | "))
        // The screen must already be laid out: a zero width or height makes createBitmap throw.
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(shot))
        // The path is relative to the working directory, and the target folder must already exist.
        File("target/start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }
}
