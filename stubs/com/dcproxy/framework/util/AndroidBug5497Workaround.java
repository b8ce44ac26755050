/* Stand-in for the game SDK (com.dcproxy), which is not to be had: see README. */
package com.dcproxy.framework.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In full screen, adjustResize does not shrink the content for the soft keyboard, so the content's
 * height is made to follow the visible frame instead.
 */
public class AndroidBug5497Workaround {
    private final View child;
    private int usableHeight;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private void resize() {
        Rect visible = new Rect();
        child.getWindowVisibleDisplayFrame(visible);
        int height = visible.bottom;
        if (height != usableHeight) {
            usableHeight = height;
            child.getLayoutParams().height = height;
            child.requestLayout();
        }
    }
}
