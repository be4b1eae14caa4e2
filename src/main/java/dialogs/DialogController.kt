/*
 * Keeps one immutable click state, which update replaces whole; it starts as not clicked.
 */
package dialogs

class DialogController {
    val stateHolder = StateHolder()

    class StateHolder {
        var state = State()
            private set

        fun update(state: State) {
            this.state = state
        }
    }

    data class State(val isClicked: Boolean = false)
}
