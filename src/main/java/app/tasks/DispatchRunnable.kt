/*
 * Defers a three-argument call: run() selects a branch by the integer selector, casts the three
 * stored values and forwards them. The targets are session listener registration, a gated choice
 * between two runnables, preview dispatch, a fragment transition helper, query execution or media
 * and DRM callbacks. No state is shared between branches beyond the stored fields.
 */
package app.tasks

import android.graphics.Rect
import android.view.View
import androidx.camera.core.impl.l_2
import androidx.fragment.app.j0_2
import database.QueryInterceptor
import database.QueryRunner
import preview.Dispatcher
import preview.PreviewPipeline
import preview.Target
import sql.Query
import java.util.concurrent.Executor

/**
 * Runs one of several small three-argument callbacks, chosen by [kind].
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Runnable {
    override fun run() {
        // Selectors from 7 upward, and negative values, fall through to the else branch.
        when (kind) {
            0 -> {
                val sessionHolder = first as SessionHolder
                val executor = second as Executor?
                val callback = third as l_2?
                val listeners = sessionHolder.listeners
                // The callback is added to the callback collection and mapped to its executor, so
                // each registered callback is paired with the executor it was registered with.
                listeners.callbacks.add(callback)
                listeners.executors.put(callback, executor)
            }
            1 -> {
                val gatedRunnable = first as PreviewPipeline
                // Exactly one runnable runs, chosen by the pipeline's enabled flag. The chosen one
                // must be non-null or !! throws NullPointerException, while the one not chosen may
                // be null.
                val success = second as Runnable?
                val fail = third as Runnable?
                if (gatedRunnable.enabled) success!!.run() else fail!!.run()
            }
            2 -> {
                val dispatcher = first as Dispatcher
                val target = second as Target?
                val entry = third as Map.Entry<*, *>?
                dispatcher.dispatch(target, entry)
            }
            3 -> {
                val impl = first as j0_2
                val rootView = second as View?
                val epicenterRect = third as Rect
                // The static g receives the root view and the epicenter rectangle; the rectangle's
                // cast is non-null, so a null rectangle fails here.
                j0_2.g(rootView, epicenterRect)
            }
            4 -> {
                val run = first as QueryRunner
                val start = second as Query
                val interceptorChain = third as QueryInterceptor
                // The query executes itself on the calling thread.
                start.execute()
            }
            5 -> {
                com.applovin.exoplayer2.b.g_2.a_2.f(
                    first as com.applovin.exoplayer2.b.g_2.a_2?,
                    second as com.applovin.exoplayer2.v_2?,
                    third as com.applovin.exoplayer2.c.h_2?
                )
            }
            6 -> {
                com.applovin.exoplayer2.d.g_2.a_2.a(
                    first as com.applovin.exoplayer2.d.g_2.a_2?,
                    second as com.applovin.exoplayer2.d.g_2?,
                    third as Exception?
                )
            }
            else -> {
                com.monetization.ads.exo.drm.f_2.a_2.e(
                    first as com.monetization.ads.exo.drm.f_2.a_2?,
                    second as com.monetization.ads.exo.drm.f_2?,
                    third as Exception?
                )
            }
        }
    }
}
