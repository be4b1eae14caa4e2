/*
 * Defers a callback: kind 8 passes second to first's onError, and any other kind runs as a no-op.
 */
package app.tasks

import capture.Processor
import core.ProcessingException

class ResultRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            8 -> (first as Processor.Callback).onError(second as ProcessingException)
        }
    }
}
