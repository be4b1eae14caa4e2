/*
 * Declares a callback that receives a surface request, which may be null.
 */
package core

class PreviewUseCase {
    fun interface RequestListener {
        fun accept(request: SurfaceRequest?)
    }
}
