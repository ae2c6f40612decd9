package com.torlavio.sdk.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MARGgUtils {

    /**
     * A full-width container laid over the activity's content, at the top for pos 1 and at the
     * bottom otherwise.
     */
    public static FrameLayout generateBannerViewContainer(Activity activity, int pos) {
        FrameLayout container = new FrameLayout(activity);
        int gravity = pos == 1 ? Gravity.TOP : Gravity.BOTTOM;
        // Each call adds a new container on top of the content; nothing here removes an earlier
        // one.
        activity.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return container;
    }

    public static void destroySelf(View view) {
        // A null view, or one whose parent is not a ViewGroup, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
