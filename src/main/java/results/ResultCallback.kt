/*
 * A single-method callback that receives one CallbackResult when invoked.
 */
package results

interface ResultCallback {
    fun onResult(result: CallbackResult)
}
