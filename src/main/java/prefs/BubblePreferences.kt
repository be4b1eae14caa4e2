package prefs

import android.content.Context

class BubblePreferences(context: Context) : PrefsHelper(context)
