/*
 * Holds capture state for a SessionHolder: the tags of active use cases, a snapshot of them taken
 * by updateRepeating, and requests collected by processList.
 */
package app.tasks

import android.util.Log

class CaptureController(val sessionHolder: SessionHolder) {
    val useCases = UseCases()
    val requests = ArrayList<Any?>()
    var repeating: Set<String?> = emptySet()
        private set

    fun logState(message: String, error: Throwable?) {
        Log.d("CaptureController", message, error)
    }

    fun updateRepeating() {
        repeating = useCases.active.toSet()
    }

    fun processList(list: List<*>?) {
        // list!! throws on null, so callers must pass a list; duplicates are kept.
        requests.addAll(list!!)
    }

    class UseCases {
        val active = LinkedHashSet<String?>()

        fun setInactive(tag: String?) {
            active.remove(tag)
        }
    }
}
