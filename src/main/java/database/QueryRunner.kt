/*
 * An empty class with no state and no behaviour.
 */
package database

class QueryRunner
