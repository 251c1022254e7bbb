/*
 * Stand-in for the ad service's placements, part of the AdHelper stand-in: where a screen asks
 * for its ad.
 */
package com.mivorio.dev554305.app755665.ads;

public enum AdLayoutType {
	CONTENT,
	BANNER_BOTTOM
}
