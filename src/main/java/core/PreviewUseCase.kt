package core

import android.util.Size

class PreviewUseCase {
    fun interface RequestListener {
        fun accept(request: SurfaceRequest?)
    }

    companion object {
        val defaults = Size(640, 480)
    }
}
