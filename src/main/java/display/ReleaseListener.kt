/*
 * A single-method callback that is invoked on release.
 */
package display

fun interface ReleaseListener {
    fun onRelease()
}
