// Stand-in for the game's own engine-based activity, which is not part of this project and is not rebuilt:
// an empty Activity, so that the intro and paywall screens have something to hand over to.
package com.spidermanrope.stickmanropehero2k20;

import android.app.Activity;

public class StickmanRope2k extends Activity {
}
