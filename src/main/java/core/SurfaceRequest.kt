/*
 * Carries a requested size and, once provide is called, the surface, executor and result listener,
 * which are all set together.
 */
package core

import android.util.Size
import android.view.Surface
import java.util.concurrent.Executor

class SurfaceRequest(val size: Size) {
    var surface: Surface? = null
        private set
    var executor: Executor? = null
        private set
    var listener: ResultListener? = null
        private set

    /**
     * Until this runs, all three fields read null; code outside the class cannot change them.
     */
    fun provide(surface: Surface, executor: Executor, listener: ResultListener) {
        this.surface = surface
        this.executor = executor
        this.listener = listener
    }

    fun interface ResultListener {
        fun onResult(result: Result?)
    }

    class Result
}
