/*
 * Supplies a surface for an executor and a listener, or null when it has none.
 */
package core

import android.view.Surface
import preview.SurfaceListener
import java.util.concurrent.Executor

fun interface SurfaceProvider {
    fun createSurface(executor: Executor, listener: SurfaceListener): Surface?
}
