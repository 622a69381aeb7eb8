/*
 * FrameLayout that inflates native_ad_layout into itself and returns that child from getView. It
 * can only be built with a Context and an AttributeSet, as XML inflation provides.
 */
package com.my.ie.muslim.ad.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.my.ie.muslim.app.R;

public final class NativeAdLayout extends FrameLayout {
	public final View getView() {
		return view;
	}

	public NativeAdLayout(@NonNull Context context, @NonNull AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		// The parent is given so the layout params resolve, but attaching is left to the explicit
		// addView.
		view = LayoutInflater.from(context).inflate(R.layout.native_ad_layout, this, false);
		addView(view);
	}

	private View view;
	private final AttributeSet attrs;
}
