/*
 * A HorizontalScrollView whose three constructors only pass their arguments to the superclass.
 */
package com.quanovik.cczx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 实现此方法的主要目的就是:由父类protect方法computeHorizontalScrollRange()改成public
 */
public class TotalHorizontalScrollView extends HorizontalScrollView 
{
	public TotalHorizontalScrollView(Context context) {
		super(context);
	}

	public TotalHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TotalHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public  int getTotalHorizontalScrollRange()
	{
		// HorizontalScrollView computes this range from its child's width and falls back to its
		// own padded content width when it has no child.
		return super.computeHorizontalScrollRange();
	}
}
