/*
 * Marks the selected satellite relative to the view's centre by converting degrees into pixels.
 * The view keeps the tracker from the first event of any kind and redraws on every event.
 */
package com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.ViewClasses

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import tracker.SatTracker
import tracker.TrackerEvent
import tracker.TrackerListener

/** Marks where the tracker's satellite lies in the camera's field of view (about 60° wide). */
class SateAzimuthView(context: Context, attrs: AttributeSet?) : View(context, attrs), TrackerListener {
    private var tracker: SatTracker? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 16 * resources.displayMetrics.scaledDensity
    }

    override fun onUpdate(tracker: SatTracker, kind: TrackerEvent.Kind) {
        this.tracker = tracker
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val t = tracker ?: return
        // Nothing is drawn until the tracker has a selected satellite.
        val sat = t.selectedSatellite ?: return
        val perDegree = width / 60f
        // A 600 px wide view gives perDegree 10, so a turn angle of 15° puts the marker at x = 300
        // − 150 = 150. Clamping pins a satellite far off to the edge.
        val x = (width / 2f - t.getTurnAngle() * perDegree).coerceIn(0f, width.toFloat())
        val y = (height / 2f - (t.getElevation() - t.pitch).toFloat() * perDegree).coerceIn(0f, height.toFloat())
        // Green above the horizon, red at or below it.
        paint.color = if (t.getElevation() > 0) Color.GREEN else Color.RED
        canvas.drawCircle(x, y, perDegree * 2, paint)
        canvas.drawText(
            "${sat.name}  %.1f° / %.1f°".format(t.getAzimuth(), t.getElevation()),
            width / 2f, height - paint.textSize, paint
        )
    }
}
