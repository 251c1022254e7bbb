/*
 * A ViewPager with both inflation constructors and one package-visible field that the viewer code
 * sets and reads while a page is being selected; the pager itself never touches it.
 */
package com.mivorio.dev554305.app755665;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager of photos.
 */
public class PhotoViewPager extends ViewPager {
	/**
	 * State kept for a page selection in progress; the viewer clears it once a page is selected.
	 */
	Object pageSelectionState;

	public PhotoViewPager(final Context context) {
		super(context);
	}

	public PhotoViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
}
