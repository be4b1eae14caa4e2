/*
 * Holds a deferred two-argument callback. The integer selector picks a branch in run(), which
 * casts the two stored values and forwards them to camera session, device, preview surface, image
 * processing, strict-mode, listener, dependency-holder, messaging or ad code. Apart from the three
 * fields the branches share no state. The image-processing branch does not return its outcome: it
 * posts success or failure to an executor as a separate runnable. The strict-mode branch ends
 * run() by rethrowing the violation.
 */
package app.tasks

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.util.Log
import android.view.Surface
import android.webkit.WebView
import androidx.camera.core.impl.l_2
import androidx.camera.core.impl.n_2
import androidx.camera.view.PreviewView
import capture.Processor
import capture.Session
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import components.Holder
import core.Capture
import core.PreviewUseCase
import core.ProcessingException
import core.SurfaceProvider
import core.SurfaceRequest
import display.ReleaseListener
import events.Event
import events.EventHandler
import hardware.CameraDeviceCompat
import hardware.CameraManagerCompat
import hardware.CaptureSessionCompat
import hardware.SessionNotifier
import inject.Provider
import listeners.Listener
import payload.SerializableReceiver
import preview.Buffers
import preview.PreviewPipeline
import preview.SurfaceListener
import state.Host
import strictmode.Violation
import java.io.Serializable
import java.util.Objects

/**
 * Runs one of several small two-argument callbacks, chosen by [kind].
 */
class CallbackRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {
    override fun run() {
        // Selector 13, and any value outside the listed ones including negatives, falls through to
        // the else branch.
        when (kind) {
            0 -> {
                val sesCallback = first as l_2
                val session = second as n_2?
                sesCallback.c(session)
            }
            1 -> {
                val processor = first as CaptureController
                val requestList = second as List<*>?
                val sessionHolder = processor.sessionHolder
                // The holder is read before processing and released in finally, so it is released
                // even when processList throws.
                try {
                    processor.processList(requestList)
                } finally {
                    sessionHolder.release()
                }
            }
            2 -> {
                val frameRelay = first as FrameRelay
                val frame = second as Frame?
                Objects.requireNonNull(frameRelay.target)
                frameRelay.target.deliver(frame)
            }
            3 -> {
                val sessionCallback = first as CaptureSessionCompat.SessionCallback
                val session = second as CameraCaptureSession?
                SessionNotifier.notifySession(sessionCallback.callback, session)
            }
            4 -> {
                val deviceCallback = first as CameraDeviceCompat.DeviceCallback
                val cameraDevice = second as CameraDevice?
                deviceCallback.callback.onClosed(cameraDevice)
            }
            5 -> {
                val availabilityCallbacks = first as CameraManagerCompat.AvailabilityCallback
                val cameraId = second as String?
                availabilityCallbacks.listener.onCameraUnavailable(cameraId)
            }
            6 -> {
                val requestListener = first as PreviewUseCase.RequestListener
                val params = second as SurfaceRequest?
                requestListener.accept(params)
            }
            7 -> {
                val processor = first as Processor
                val request = second as Processor.Request
                // callback is the product of build() and is the receiver of whatever outcome this
                // branch posts below.
                val callback = request.build()
                // On success or on a ProcessingException the branch posts and returns from inside
                // try. Only OutOfMemoryError and other RuntimeExceptions reach the line after the
                // try, already wrapped in a ProcessingException whose message names low memory or
                // general failure.
                val failure = try {
                    Objects.requireNonNull(request.build())
                    val processed = processor.process(request)
                    // The processed value is posted with callback to the executor from the same
                    // call used for every outcome here, so success and failure reach the callback
                    // on the same executor.
                    com.google.android.play.core.appupdate.d_2.A()
                        .execute(androidx.appcompat.app.v_2(9, callback, processed))
                    return
                } catch (exception: ProcessingException) {
                    // A ProcessingException thrown by process is forwarded unchanged, wrapped as a
                    // ResultRunnable of kind 8.
                    com.google.android.play.core.appupdate.d_2.A()
                        .execute(ResultRunnable(8, callback, exception))
                    return
                } catch (error: OutOfMemoryError) {
                    ProcessingException(
                        "Processing failed due to low memory.",
                        error
                    )
                } catch (exception: RuntimeException) {
                    ProcessingException(
                        "Processing failed.",
                        exception
                    )
                }
                // Wrapped low-memory and runtime failures are posted in the same ResultRunnable
                // form as a thrown ProcessingException.
                com.google.android.play.core.appupdate.d_2.A().execute(ResultRunnable(8, callback, failure))
            }
            8 -> {
                val session = first as Session
                val params = second as Capture.Params?
                val handler = session.obtainHandler()
                // Both the handler and params are checked for null before execute(); params is
                // only checked and is not passed to the handler.
                Objects.requireNonNull(handler)
                Objects.requireNonNull(params)
                handler.execute()
            }
            9 -> {
                val previewPipeline = first as PreviewPipeline
                val surfaceProvider = second as SurfaceProvider
                // The provider creates the surface first, with a SurfaceListener that knows both
                // the pipeline and the provider.
                val createSurface: Surface? = surfaceProvider.createSurface(
                    previewPipeline.executor,
                    SurfaceListener(previewPipeline, surfaceProvider)
                )
                val buffers = previewPipeline.buffers
                // The buffers are activated and prepared before their surface map is read or
                // changed.
                buffers.setActive(true)
                buffers.prepare()
                val surfaceMap = buffers.surfaces
                // A surface already in the map keeps its entry, and a new one is mapped to the
                // shared placeholder. The provider is then mapped to this surface, replacing any
                // earlier surface for the same provider.
                if (!surfaceMap.containsKey(createSurface)) {
                    surfaceMap.put(createSurface, Buffers.placeholder)
                }
                previewPipeline.providers[surfaceProvider] = createSurface
            }
            10 -> {
                (first as PreviewPipeline).pending.add(second as PreviewPipeline.PendingRequest?)
            }
            11 -> {
                val surfaceProviderImpl = first as PreviewView.a
                val surfaceRequest = second as SurfaceRequest?
                surfaceProviderImpl.`this$0`.m.accept(surfaceRequest)
            }
            12 -> {
                val implementation = first as androidx.camera.view.e_2
                val surfaceRequest = second as SurfaceRequest?
                val current = implementation.h
                // h and g are cleared only when the released request is the very same object as h;
                // releasing a different request leaves them as they are.
                if (current != null && current === surfaceRequest) {
                    implementation.h = null
                    implementation.g = null
                }
                val releaseListener = implementation.l
                // The release listener is notified and then cleared whatever request was released,
                // so one registration fires only once.
                if (releaseListener != null) {
                    (releaseListener as ReleaseListener).onRelease()
                    implementation.l = null
                }
            }
            14 -> {
                val fragmentName = first as String?
                val violation = second as Violation
                // The violation is logged with the fragment name and then rethrown, so run() ends
                // with that exception on the executing thread.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
                throw violation
            }
            15 -> {
                val list = first as List<*>
                val host = second as Host<*>
                // host.value is read again for each listener, so a listener that changes the host
                // affects what later listeners receive.
                for (listener in list) {
                    (listener as Listener<Any?>).onChanged(host.value)
                }
            }
            16 -> {
                com.applovin.exoplayer2.b.g_2.a_2.h(
                    first as com.applovin.exoplayer2.b.g_2.a_2?,
                    second as com.applovin.exoplayer2.c.e_2?
                )
            }
            17 -> {
                com.applovin.exoplayer2.b.g_2.a_2.j(
                    first as com.applovin.exoplayer2.b.g_2.a_2?,
                    second as Exception?
                )
            }
            18 -> {
                com.applovin.exoplayer2.l.w_2.a(
                    first as com.applovin.exoplayer2.l.w_2?,
                    second as com.applovin.exoplayer2.l.w_2.b_2?
                )
            }
            19 -> {
                com.applovin.exoplayer2.m.n_2.a_2.a(
                    first as com.applovin.exoplayer2.m.n_2.a_2?,
                    second as Exception?
                )
            }
            20 -> {
                val holder = first as Holder<*>
                val provider = second as Provider<*>?
                var item: Any? = provider
                // Before the holder is resolved, the provider itself is queued in pending. Once
                // resolved, the provider is invoked and its product goes into resolved. The check
                // and the add happen under the holder's monitor, so code that resolves the holder
                // while locking the same object cannot run between them.
                synchronized(holder) {
                    val items: MutableSet<Any?>
                    if (holder.resolved == null) {
                        items = holder.pending as MutableSet<Any?>
                    } else {
                        items = holder.resolved as MutableSet<Any?>
                        // provider is non-null only by assertion here; a null provider throws
                        // NullPointerException in this path, while in the pending path it is added
                        // as null.
                        item = provider!!.get()
                    }
                    items.add(item)
                }
            }
            21 -> {
                val entry = first as Map.Entry<*, *>
                val event = second as Event?
                (entry.key as EventHandler).handle(event)
            }
            22 -> {
                val firebaseMessaging = first as FirebaseMessaging
                val taskCompletionSource = second as TaskCompletionSource<Any?>
                try {
                    // a() runs on the calling thread; its result completes the source, and an
                    // Exception it throws completes it exceptionally instead.
                    taskCompletionSource.setResult(firebaseMessaging.a())
                } catch (exception: Exception) {
                    taskCompletionSource.setException(exception)
                }
            }
            23 -> {
                com.monetization.ads.exo.drm.f_2.a_2.b(
                    first as com.monetization.ads.exo.drm.f_2.a_2?,
                    second as com.monetization.ads.exo.drm.f_2?
                )
            }
            24 -> {
                SerializableReceiver.receive(
                    first as SerializableReceiver?,
                    second as Serializable?
                )
            }
            else -> {
                // Every selector not matched above ends here.
                com.vungle.ads.internal.ui.e_2.b(
                    first as com.vungle.ads.internal.ui.e_2?,
                    second as WebView?
                )
            }
        }
    }
}
