/*
 * FrameLayout that holds an inflated ad_media_view child reachable through getView. Its sole
 * constructor needs attributes, as when the view is declared in XML.
 */
package com.my.ie.muslim.ad.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.my.ie.muslim.app.R;

public final class AdMediaView extends FrameLayout {
	public final View getView() {
		return view;
	}

	public AdMediaView(@NonNull Context context, @NonNull AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		// Inflating against this parent without attaching keeps the XML root's layout params for
		// the following addView.
		view = LayoutInflater.from(context).inflate(R.layout.ad_media_view, this, false);
		addView(view);
	}

	private View view;
	private final AttributeSet attrs;
}
