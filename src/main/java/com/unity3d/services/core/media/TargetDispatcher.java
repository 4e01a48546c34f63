package com.unity3d.services.core.media;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;

/**
 * One object implements four callback interfaces; target must be of the type that the interface in
 * use casts it to, or that call throws ClassCastException.
 */
public final class TargetDispatcher implements Interpolator, InputConnectionCompat.OnCommitContentListener, AccessibilityViewCommand, CanvasCompat.CanvasOperation {

    public final int kind;

    public final Object target;

    public TargetDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        // Here target must be a String; a target of any other type throws ClassCastException.
        return Transition.O00ooťO00ooӂť((String) this.target, f);
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        return InputConnectionCompat.oOooOęoOooOၑę((View) this.target, inputContentInfoCompat, i, bundle);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return BottomSheetDragHandleView.oOooOęoOooOၑę((BottomSheetDragHandleView) this.target, view, commandArguments);
    }

    /**
     * Only this method reads kind: 3 forwards to a MaskableFrameLayout, and any other value
     * forwards to a NavigationView.
     */
    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void run(Canvas canvas) {
        int i = this.kind;
        Object obj = this.target;
        // The kind decides which view the canvas operation is forwarded to.
        switch (i) {
            case 3:
                MaskableFrameLayout.oOooOęoOooOၑę((MaskableFrameLayout) obj, canvas);
                return;
            default:
                NavigationView.oOooOęoOooOၑę((NavigationView) obj, canvas);
                return;
        }
    }
}
