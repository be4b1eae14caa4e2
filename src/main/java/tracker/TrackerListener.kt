/*
 * Callback that receives the tracker itself and the kind of change.
 */
package tracker

fun interface TrackerListener {
    fun onUpdate(tracker: SatTracker, kind: TrackerEvent.Kind)
}
