// Stand-in for the premium helper SDK's relaunch offer screen.
package com.zipoapps.premiumhelper.ui.relaunch;

import android.app.Activity;

public class RelaunchPremiumActivity extends Activity {
}
