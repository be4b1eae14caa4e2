/*
 * One language row: a flag drawable, names, a code, and a selection flag that starts false.
 */
package common

class LanguageModel(val flagIcon: Int, val name: String, val code: String, val localName: String) {
    var isSelected = false
}
