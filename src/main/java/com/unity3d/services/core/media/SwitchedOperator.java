package com.unity3d.services.core.media;

import android.text.Editable;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;

/**
 * kind only affects getInterpolation; apply and countLength behave the same whatever kind is.
 */
public final class SwitchedOperator implements Interpolator, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter {

    public final int kind;

    public SwitchedOperator(int i) {
        this.kind = i;
    }

    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public final CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.oOoooĚoOoooюĚ(cornerSize);
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        return TextInputLayout.oOoooĚoOoooюĚ(editable);
    }

    /**
     * kind values 0 to 5 each pick their own curve, and any other value, including negative ones,
     * falls through to the default curve.
     */
    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        // The kind selects which easing curve is applied.
        switch (this.kind) {
            case 0:
                return Transition.oOoOŞoOoO๓Ş(f);
            case 1:
                return Transition.oOOooşoOOooವş(f);
            case 2:
                return Transition.oOooOęoOooOၑę(f);
            case 3:
                return Transition.oOoooĚoOoooюĚ(f);
            case 4:
                return Transition.O0O0oŦO0O0oࢼŦ(f);
            case 5:
                return Transition.O0OOoŨO0OOoચŨ(f);
            default:
                return Transition.O000oŠO000o͗Š(f);
        }
    }
}
