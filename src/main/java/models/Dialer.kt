/*
 * Wraps the drawable resource id of one compass dialer image.
 */
package models

class Dialer(val image: Int)
