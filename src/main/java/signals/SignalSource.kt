/*
 * Declares an empty nested signal class inside an empty outer class.
 */
package signals

class SignalSource {
    class Signal
}
