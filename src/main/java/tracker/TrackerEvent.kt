/*
 * Names which part of a SatTracker's state an update concerns.
 */
package tracker

object TrackerEvent {
    enum class Kind { MageticPosition, Satellite, Position, Accuracy }
}
