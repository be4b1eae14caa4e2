// Stand-in for the maps SDK's map handle.
package com.google.android.gms.maps;

public final class GoogleMap {
}
