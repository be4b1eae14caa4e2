/*
 * Packs a deferred two-argument call into a Runnable. The constructor stores an integer selector
 * and two untyped values. run() picks a branch by the selector, casts the values to what that
 * branch expects and hands them to a camera, preview, font, fragment, profile, job, task or ad
 * callback. Branches share nothing but the three fields, so a given instance performs the same
 * branch every time it runs. A value of the wrong type fails with ClassCastException inside run(),
 * on whatever thread executes it, while casts to nullable types let null through to the callee.
 */
package app.tasks

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.camera.core.impl.l_2
import androidx.camera.core.impl.t_2
import androidx.fragment.app.m0_2
import androidx.profileinstaller.ProfileInstallerInitializer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.vungle.ads.internal.c_2
import com.vungle.ads.j1_2
import core.StateSource
import core.SurfaceRequest
import core.SurfaceResult
import database.QueryRunner
import fonts.FontLoader
import function.Consumer
import futures.ResultFuture
import futures.State
import hardware.CameraDeviceCompat
import observers.Observer
import preview.PreviewPipeline
import preview.TextureListener
import signals.SignalSource
import tasks.TaskRunner
import text.StringReceiver
import work.ForegroundWorker
import java.util.Random

/**
 * Runs one of several small two-argument actions, chosen by [kind].
 */
class ActionRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {
    override fun run() {
        // Selectors 7 and 9, and any value outside the listed ones including negatives, fall
        // through to the else branch.
        when (kind) {
            0 -> {
                val callback = first as l_2
                val state = second as t_2?
                callback.b(state)
            }
            1 -> {
                val processor = first as CaptureController
                // The tag is logged first and then marked inactive, and only then is the repeating
                // request refreshed, so the refresh already sees the use case as inactive.
                val useCaseTag = second as String?
                processor.logState("Use case $useCaseTag INACTIVE", null)
                processor.useCases.setInactive(useCaseTag)
                processor.updateRepeating()
            }
            2 -> {
                val deviceCallback = first as CameraDeviceCompat.DeviceCallback
                // The opened device is forwarded to the wrapped callback as is; a null device is
                // not filtered out here.
                val cameraDevice = second as CameraDevice?
                deviceCallback.callback.onOpened(cameraDevice)
            }
            3 -> {
                val observer = first as Observer
                val signal = second as SignalSource.Signal?
                observer.onEvent(signal)
            }
            4 -> {
                val stateSource = first as StateSource
                val stateObserver = second as androidx.camera.core.impl.v0_2.a_2
                stateObserver.a(stateSource)
            }
            5 -> {
                val listener = first as SurfaceRequest.ResultListener
                val result = second as SurfaceRequest.Result?
                listener.onResult(result)
            }
            6 -> {
                val consumer = first as Consumer<Any?>
                // The consumer does not get the raw surface: it receives a SurfaceResult built
                // from the fixed code 4 and this surface.
                val surface = second as Surface?
                consumer.accept(SurfaceResult(4, surface))
            }
            8 -> {
                val pipeline = first as PreviewPipeline
                val surfaceRequest = second as SurfaceRequest
                // Counts every surface request this pipeline serves.
                pipeline.frames++
                val buffers = pipeline.buffers
                // The buffers are activated and prepared before textureId is read, so the texture
                // name used below comes from prepared buffers.
                buffers.setActive(true)
                buffers.prepare()
                val i = buffers.textureId
                val surfaceTexture = SurfaceTexture(i)
                // Sizing the texture's default buffers to the request makes the producer write
                // frames of that size, e.g. a 1920x1080 request yields 1920x1080 buffers.
                surfaceTexture.setDefaultBufferSize(surfaceRequest.size.getWidth(), surfaceRequest.size.getHeight())
                val surface = Surface(surfaceTexture)
                // The surface is provided with the pipeline's executor and a TextureListener that
                // holds both the texture and the surface, so the listener can act on both when the
                // request reports back.
                surfaceRequest.provide(
                    surface,
                    pipeline.executor,
                    TextureListener(pipeline, surfaceTexture, surface)
                )
                // Frame-available callbacks are registered only after provide(), and they go to
                // the pipeline on its own handler.
                surfaceTexture.setOnFrameAvailableListener(pipeline, pipeline.handler)
            }
            10 -> {
                (first as FontLoader.TypefaceCallback).onTypefaceRetrieved(second as Typeface?)
            }
            11 -> {
                m0_2.a(
                    first as m0_2?,
                    second as m0_2.a_2?
                )
            }
            12 -> {
                val initializer = first as ProfileInstallerInitializer
                val context = second as Context?
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // The delay is 5000 ms plus Random.nextInt(1000), so 5000 to 5999 ms;
                // Math.max(1000, 1) always evaluates to 1000.
                handler.postDelayed(
                    androidx.activity.m_2(
                        context,
                        12
                    ), Random().nextInt(
                        Math.max(
                            1000,
                            1
                        )
                    ).toLong() + 5000
                )
            }
            13 -> {
                val run = first as QueryRunner
                val sql = second as String
                throw NullPointerException()
            }
            14 -> {
                val worker = first as ForegroundWorker
                val resultFuture = second as ResultFuture<Any?>
                // The delegate's foreground info is forwarded only while the worker's future is
                // Running. Otherwise resultFuture is cancelled with interruption allowed.
                if (worker.future.state is State.Running) {
                    resultFuture.set(worker.delegate.getForegroundInfoAsync())
                } else {
                    resultFuture.cancel(true)
                }
            }
            15 -> {
                com.applovin.exoplayer2.b.g_2.a_2.b(
                    first as com.applovin.exoplayer2.b.g_2.a_2?,
                    second as com.applovin.exoplayer2.c.e_2?
                )
            }
            16 -> {
                com.applovin.exoplayer2.b.g_2.a_2.d(
                    first as com.applovin.exoplayer2.b.g_2.a_2?,
                    second as Exception?
                )
            }
            17 -> {
                // jobFinished is called with wantsReschedule false, so the job is reported
                // complete and is not rescheduled.
                val service: JobService = first as JobInfoSchedulerService
                val jobParameters = second as JobParameters?
                service.jobFinished(jobParameters, false)
            }
            18 -> {
                val taskRunner = first as TaskRunner<*>
                val taskCompletionSource = second as TaskCompletionSource<Any?>
                try {
                    // compute() runs on the calling thread; its value completes the source, an
                    // Exception it throws completes the source exceptionally instead, and Errors
                    // are not caught here.
                    taskCompletionSource.setResult(taskRunner.compute())
                } catch (exception: Exception) {
                    taskCompletionSource.setException(exception)
                }
            }
            19 -> {
                c_2.a.e(
                    first as c_2?,
                    second as j1_2?
                )
            }
            20 -> {
                com.vungle.ads.internal.platform.a_2.b(
                    first as com.vungle.ads.internal.platform.a_2?,
                    second as Consumer<*>?
                )
            }
            else -> {
                // Every selector not matched above ends here, so a mistyped selector surfaces as a
                // ClassCastException on these casts.
                StringReceiver.receive(
                    first as StringReceiver?,
                    second as String?
                )
            }
        }
    }
}
