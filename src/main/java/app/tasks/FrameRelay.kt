/*
 * Wraps a single Target that receives frames, possibly null, through deliver.
 */
package app.tasks

class FrameRelay(val target: Target) {
    fun interface Target {
        fun deliver(frame: Frame?)
    }
}
