/*
 * Checks that ActionRunnable dispatches on its first argument, a kind number, applying the second
 * argument to the third. Kind 18 completes a task source with a runner's value or error, 10 hands
 * a typeface to a callback, 1 drops a use case from the repeating set, and 14 forwards a worker's
 * info into a future. Kind 13 on a fresh QueryRunner is expected to throw.
 */
package tasks

import android.graphics.Typeface
import app.tasks.ActionRunnable
import app.tasks.CaptureController
import app.tasks.SessionHolder
import com.google.android.gms.tasks.TaskCompletionSource
import database.QueryRunner
import fonts.FontLoader
import futures.ResultFuture
import futures.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import work.ForegroundWorker

@RunWith(RobolectricTestRunner::class)
class ActionRunnableTest {
    @Test
    fun runsTheActionOfItsKind() {
        val done = TaskCompletionSource<Any?>()
        ActionRunnable(18, TaskRunner { 42 }, done).run()
        assertEquals(42, done.task.result)
        val error = IllegalStateException()
        val failed = TaskCompletionSource<Any?>()
        // The thrown error is expected in the source as the very same instance, not wrapped.
        ActionRunnable(18, TaskRunner<Any?> { throw error }, failed).run()
        assertSame(error, failed.task.exception)

        var typeface: Typeface? = null
        ActionRunnable(10, FontLoader.TypefaceCallback { typeface = it }, Typeface.MONOSPACE).run()
        assertSame(Typeface.MONOSPACE, typeface)

        val controller = CaptureController(SessionHolder())
        controller.useCases.active += listOf("preview", "capture")
        ActionRunnable(1, controller, "capture").run()
        assertEquals(setOf("preview"), controller.repeating)

        val worker = ForegroundWorker { "info" }
        val forwarded = ResultFuture<Any?>()
        ActionRunnable(14, worker, forwarded).run()
        assertEquals(State.Done("info"), forwarded.state)
        // Once the worker's own future is set, the same kind cancels the forwarded future instead
        // of filling it.
        worker.future.set("finished")
        val cancelled = ResultFuture<Any?>()
        ActionRunnable(14, worker, cancelled).run()
        assertSame(State.Cancelled, cancelled.state)

        assertThrows(NullPointerException::class.java) { ActionRunnable(13, QueryRunner(), "SELECT 1").run() }
    }
}
