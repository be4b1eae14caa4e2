/*
 * Draws a fixed compass rose framed by a circle or a square. Once setMap has attached a tracker
 * and drawEnabled is set, it also draws a blue pointer at the satellite's azimuth. The view
 * registers itself as a tracker listener and redraws on every event except magnetic-position and
 * accuracy updates. Each onDraw reads the azimuth and elevation from the tracker afresh.
 */
package com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.ViewClasses

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.maps.GoogleMap
import tracker.SatTracker
import tracker.TrackerEvent
import tracker.TrackerListener
import kotlin.math.min

/** A compass rose with north up and a line toward the tracker's satellite; its owner turns it. */
class CompassViewClass(context: Context, attrs: AttributeSet?) : View(context, attrs), TrackerListener {
    @JvmField var drawEnabled = false
    var layShapeCircle = false
    /**
     * Border width in dp; onDraw multiplies it by the screen density.
     */
    var borderLayWidth = 1
    /**
     * Null until setMap runs; until then only the rose is drawn.
     */
    private var tracker: SatTracker? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    fun setMap(map: GoogleMap, tracker: SatTracker) {
        this.tracker = tracker
        // The membership check stops repeated calls from adding this view twice, which would
        // double the redraws per event.
        if (this !in tracker.listeners) tracker.listeners.add(this)
        invalidate()
    }

    override fun onUpdate(tracker: SatTracker, kind: TrackerEvent.Kind) {
        if (kind != TrackerEvent.Kind.MageticPosition && kind != TrackerEvent.Kind.Accuracy) invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val border = borderLayWidth * resources.displayMetrics.density
        // The radius is reduced by the border so the stroke stays inside the view: a 200×300 px
        // view at density 2 with borderLayWidth 1 gives r = 100 − 2 = 98.
        val r = min(cx, cy) - border
        paint.color = Color.DKGRAY
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = border
        if (layShapeCircle) canvas.drawCircle(cx, cy, r, paint) else canvas.drawRect(cx - r, cy - r, cx + r, cy + r, paint)
        paint.style = Paint.Style.FILL
        paint.textSize = r / 6
        listOf("N", "E", "S", "W").forEachIndexed { i, label ->
            canvas.save()
            // Each label is drawn at the top, then rotated by i·90° about the centre, giving N at
            // the top, E at the right, S at the bottom and W at the left.
            canvas.rotate(i * 90f, cx, cy)
            paint.color = if (i == 0) Color.RED else Color.DKGRAY
            canvas.drawText(label, cx, cy - r + paint.textSize * 1.2f, paint)
            canvas.restore()
        }
        val t = tracker ?: return
        // `!(x > 0)` also stops on a NaN elevation, so a satellite at or below the horizon gets no
        // pointer.
        if (!drawEnabled || !(t.getElevation() > 0)) return
        canvas.save()
        // Canvas rotation is clockwise in degrees, so an azimuth of 90 points the pointer east of
        // the drawn north.
        canvas.rotate(t.getAzimuth().toFloat(), cx, cy)
        paint.color = Color.BLUE
        paint.strokeWidth = border * 2
        canvas.drawLine(cx, cy, cx, cy - r * 0.8f, paint)
        canvas.drawCircle(cx, cy - r * 0.8f, r / 12, paint)
        canvas.restore()
    }
}
