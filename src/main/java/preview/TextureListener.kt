/*
 * Frees a preview texture and its surface once the surface request reports a result, then lowers
 * the pipeline's frame count.
 */
package preview

import android.graphics.SurfaceTexture
import android.view.Surface
import core.SurfaceRequest

class TextureListener(
    private val pipeline: PreviewPipeline,
    private val surfaceTexture: SurfaceTexture,
    private val surface: Surface
) : SurfaceRequest.ResultListener {
    override fun onResult(result: SurfaceRequest.Result?) {
        // Detaching the listener first stops frame callbacks from reaching a released texture.
        surfaceTexture.setOnFrameAvailableListener(null)
        surfaceTexture.release()
        surface.release()
        pipeline.frames--
    }
}
