/*
 * Drops a provider from the pipeline and its surface from the buffers; an unknown provider removes
 * the null key instead.
 */
package preview

import core.SurfaceProvider

class SurfaceListener(private val pipeline: PreviewPipeline, private val provider: SurfaceProvider) : Runnable {
    override fun run() {
        pipeline.buffers.surfaces.remove(pipeline.providers.remove(provider))
    }
}
