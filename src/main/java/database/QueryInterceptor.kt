/*
 * An empty class with no state or behaviour.
 */
package database

class QueryInterceptor
