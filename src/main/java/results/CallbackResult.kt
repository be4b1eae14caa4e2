/*
 * An empty result object that is passed to a ResultCallback.
 */
package results

class CallbackResult
