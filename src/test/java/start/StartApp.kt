/*
 * Builds the launcher activity without a device, lets asynchronous image loads settle, lays the
 * window out at a fixed 720×1280, then walks and draws the view tree. The bdir system property,
 * when set, replaces the relative target folder as the output directory.
 */
package start

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.languagemodule.LanguageChangerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: launches the manifest's launcher activity as the host would, prints the texts the
 * screen shows and saves its picture to target/start.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(LanguageChangerActivity::class.java).setup().get()
        // Twenty rounds of 50 ms give background loaders about a second; each idle then runs what
        // they posted back to the main thread.
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } // Glide loads the flags
        val root = activity.window.decorView
        // Without this explicit measure and layout, the views keep zero size and the picture comes
        // out blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        printTexts(root)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val file = File(System.getProperty("bdir", "target"), "start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // Depth-first, parents before children; isShown skips views hidden themselves or through
        // any ancestor.
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
