/*
 * Tracks whether a session was released and keeps listener callbacks alongside the executor for
 * each; release only sets the flag.
 */
package app.tasks

import androidx.camera.core.impl.l_2
import java.util.concurrent.Executor

class SessionHolder {
    val listeners = Listeners()
    var released = false
        private set

    fun release() {
        released = true
    }

    class Listeners {
        val callbacks = ArrayList<l_2?>()
        val executors = HashMap<l_2?, Executor?>()
    }
}
