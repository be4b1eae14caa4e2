/*
 * Checks DispatchRunnable's kinds: 0 registers a callback with its executor in a SessionHolder,
 * and 1 runs one of two runnables depending on whether a PreviewPipeline is enabled. Kind 4
 * executes a query through a QueryRunner. The executor runs tasks inline, so every effect is
 * visible as soon as run returns.
 */
package tasks

import android.os.Handler
import android.os.Looper
import androidx.camera.core.impl.l_2
import app.tasks.DispatchRunnable
import app.tasks.SessionHolder
import database.QueryInterceptor
import database.QueryRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preview.Buffers
import preview.PreviewPipeline
import sql.Query
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    @Test
    fun runsTheDispatchOfItsKind() {
        val holder = SessionHolder()
        val executor = Executor { it.run() }
        val callback = l_2()
        DispatchRunnable(0, holder, executor, callback).run()
        assertEquals(listOf(callback), holder.listeners.callbacks)
        assertSame(executor, holder.listeners.executors[callback])

        val pipeline = PreviewPipeline(executor, Handler(Looper.getMainLooper()), Buffers(1))
        val ran = ArrayList<String>()
        val gate = DispatchRunnable(1, pipeline, Runnable { ran += "success" }, Runnable { ran += "fail" })
        // The same runnable runs twice, once disabled, giving "fail", then enabled, giving
        // "success", so the pipeline's flag is read on each run.
        gate.run()
        pipeline.enabled = true
        gate.run()
        assertEquals(listOf("fail", "success"), ran)

        var executed = false
        DispatchRunnable(4, QueryRunner(), Query { executed = true }, QueryInterceptor()).run()
        assertTrue(executed)
    }
}
