/*
 * Holds the preview state that SurfaceListener and TextureListener change: a frame count, a map
 * from providers to surfaces, and pending requests.
 */
package preview

import android.graphics.SurfaceTexture
import android.os.Handler
import android.view.Surface
import core.SurfaceProvider
import java.util.concurrent.Executor

class PreviewPipeline(val executor: Executor, val handler: Handler, val buffers: Buffers) :
    SurfaceTexture.OnFrameAvailableListener {
    var frames = 0
    var enabled = false
    val providers = HashMap<SurfaceProvider, Surface?>()
    val pending = ArrayList<PendingRequest?>()

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        // Latches the newest frame into the texture; this must run on the thread that owns the
        // texture's GL context.
        surfaceTexture.updateTexImage()
    }

    class PendingRequest
}
