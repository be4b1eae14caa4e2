/*
 * Holds a texture id and a map of surfaces; prepare throws IllegalStateException unless
 * setActive(true) was called first.
 */
package preview

import android.view.Surface

class Buffers(val textureId: Int) {
    private var active = false
    val surfaces = HashMap<Surface?, Any>()

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun prepare() {
        check(active) { "Buffers are not active" }
    }

    companion object {
        val placeholder = Any()
    }
}
