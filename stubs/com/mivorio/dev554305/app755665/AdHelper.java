/*
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and leaves the screen's
 * ad layout empty.
 */
package com.mivorio.dev554305.app755665;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mivorio.dev554305.app755665.ads.AdLayoutType;

public class AdHelper {
	public static void loadAd(final Activity activity, final LinearLayout layout, final AdLayoutType type) {
	}
}
