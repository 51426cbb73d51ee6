/*
 * A ConstraintLayout that ignores clearFocus calls while it has no parent and otherwise behaves as
 * the base class.
 */
package com.zalvavex.iptv.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class FocusFixConstraintLayout extends ConstraintLayout{
    public FocusFixConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public FocusFixConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusFixConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    // Only clear focus while the layout is still attached to a parent
    @Override
    public void clearFocus() {
        // Once the layout is detached, the call returns without touching focus, so removal or
        // teardown code that clears focus does nothing here.
        if (getParent() != null) {
            super.clearFocus();
        }
    }
}
