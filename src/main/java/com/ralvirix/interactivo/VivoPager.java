/*
 * Lets a ViewPager tell an OnSwipeOutListener when the user drags right on the first page or left
 * on the last page. Failures while restoring saved state are logged instead of thrown.
 */
package com.ralvirix.interactivo;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class VivoPager extends ViewPager {
	public interface OnSwipeOutListener {
		public void onSwipeOutAtStart();
		public void onSwipeOutAtEnd();
	}
	
	public void setOnSwipeOutListener(OnSwipeOutListener listener) {
		mListener = listener;
	}

	// Used for intercepting swiping at the start and end of the list of items
	// so as to signal that perhaps
	// there are more such items to show
	

	OnSwipeOutListener mListener;
	/**
	 * X position of the last ACTION_DOWN, compared against each following move.
	 */
	float mStartDragX;

	public VivoPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d("VivoPager", "constructor2");
	}

	public VivoPager(Context context) {
		super(context);
		Log.d("VivoPager", "constructor1");
	}
	
	@Override
	public void onRestoreInstanceState(Parcelable state) {
	    // A restore that throws is only logged, so the pager keeps its default state instead of
	    // crashing.
	    try {
	        super.onRestoreInstanceState(state);
	    } catch (Exception ex) {
	        Log.e("VivoPager", "onRestoreInstanceState", ex);
	    }
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartDragX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			// Example: a touch down at x=100 and a move to x=140 on page 0 calls
			// onSwipeOutAtStart. This runs on every move that meets the condition, and mListener
			// must be set before any touch arrives.
			if (mStartDragX < x && getCurrentItem() == 0) {
				mListener.onSwipeOutAtStart();
			} else if (mStartDragX > x
					&& getCurrentItem() == getAdapter().getCount() - 1) {
				mListener.onSwipeOutAtEnd();
			}
			break;
		}

		// The event always goes on to the normal ViewPager handling, so paging still works.
		return super.onInterceptTouchEvent(ev);
	}
	
}
