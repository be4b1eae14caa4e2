/*
 * Pairs a result code with an optional surface.
 */
package core

import android.view.Surface

class SurfaceResult(val code: Int, val surface: Surface?)
