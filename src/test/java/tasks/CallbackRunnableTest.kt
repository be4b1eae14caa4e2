/*
 * Checks CallbackRunnable's kinds against test doubles: 7 runs a Processor and reports to a
 * request's callback, 1 releases a SessionHolder through a CaptureController, and 15 notifies
 * listeners with a Host's value. One request and its outcomes list serve both kind-7 runs, so
 * outcomes keep their order.
 */
package tasks

import android.os.Looper
import app.tasks.CallbackRunnable
import app.tasks.CaptureController
import app.tasks.SessionHolder
import capture.Processor
import core.ProcessingException
import listeners.Listener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.Host

@RunWith(RobolectricTestRunner::class)
class CallbackRunnableTest {
    @Test
    fun runsTheCallbackOfItsKind() {
        val outcomes = ArrayList<Any?>()
        val request = Processor.Request(object : Processor.Callback {
            override fun onSuccess(result: Any?) {
                outcomes += result
            }

            override fun onError(error: ProcessingException) {
                outcomes += error
            }
        })
        CallbackRunnable(7, Processor { "image" }, request).run()
        // The result is delivered through the main looper, so nothing arrives until the looper is
        // drained.
        assertTrue(outcomes.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any?>("image"), outcomes)
        val cause = IllegalStateException()
        CallbackRunnable(7, Processor { throw cause }, request).run()
        shadowOf(Looper.getMainLooper()).idle()
        // Index 1, because the success from the first run sits at index 0.
        val failure = outcomes[1] as ProcessingException
        assertEquals("Processing failed.", failure.message)
        assertSame(cause, failure.cause)

        val holder = SessionHolder()
        assertThrows(NullPointerException::class.java) { CallbackRunnable(1, CaptureController(holder), null).run() }
        // The holder is expected to be released even though the run throws.
        assertTrue(holder.released)

        val host = Host<Any?>("first")
        val seen = ArrayList<Any?>()
        val listeners = listOf(Listener<Any?> { seen += it; host.value = "second" }, Listener<Any?> { seen += it })
        CallbackRunnable(15, listeners, host).run()
        // The second listener sees "second", so the value is read from the host afresh for each
        // listener rather than once.
        assertEquals(listOf<Any?>("first", "second"), seen)
    }
}
