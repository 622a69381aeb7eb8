package com.my.ie.muslim.ad.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Placeholder frame declared in layouts to hold an ad icon.
 */
public final class AdIconView extends FrameLayout {
	public final View getView() {
		return view;
	}

	/**
	 * Layout inflation calls this two-argument constructor.
	 */
	public AdIconView(@NonNull Context context, @NonNull AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
	}

	private View view;
	private final AttributeSet attrs;
}
