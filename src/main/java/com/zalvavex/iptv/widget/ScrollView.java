package com.zalvavex.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

/**
 * The thumb of MBarListView's scrollbar (R.layout.scrollbar, id sview): a plain coloured view.
 * startMove slides it by scrolling its parent, the bar, with a Scroller; a negative scroll y moves
 * the thumb down.
 */
public class ScrollView extends View {
    private Scroller mScroller;

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Starts a move from the parent's scroll position (startX, startY) by (dx, dy).
     */
    public void startMove(int startX, int startY, int dx, int dy) {
        mScroller.startScroll(startX, startY, dx, dy);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            ((View) getParent()).scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
