/*
 * Declares an empty parameter class nested inside an empty outer class.
 */
package core

class Capture {
    class Params
}
