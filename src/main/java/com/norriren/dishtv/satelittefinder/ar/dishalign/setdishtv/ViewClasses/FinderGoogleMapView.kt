/*
 * A map view with the constructor needed to inflate it from a layout.
 */
package com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.ViewClasses

import android.content.Context
import android.util.AttributeSet
import com.google.android.gms.maps.MapView

class FinderGoogleMapView(context: Context, attrs: AttributeSet?) : MapView(context, attrs)
