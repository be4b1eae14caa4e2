/*
 * Pairs an optional set of resolved values with a set of pending providers.
 */
package components

import inject.Provider

class Holder<T> {
    var resolved: MutableSet<T>? = null
    val pending = HashSet<Provider<T>?>()
}
