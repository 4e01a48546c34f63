/*
 * Bundles three small callbacks in one class: a corner-size operator, a length counter for a text
 * input, and an easing interpolator. Only the interpolator reads kind, so the other two behave the
 * same for every instance.
 */
package com.unity3d.services.core.media;

import android.text.Editable;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;

public final class SwitchedOperator implements Interpolator, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter {

    public final int kind;

    public SwitchedOperator(int kind) {
        this.kind = kind;
    }

    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public final CornerSize apply(CornerSize cornerSize) {
        // Only absolute sizes are wrapped as clamped ones; relative or other sizes pass through
        // unchanged.
        return cornerSize instanceof AbsoluteCornerSize ? ClampedCornerSize.createFromCornerSize((AbsoluteCornerSize) cornerSize) : cornerSize;
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        // A null Editable counts as length 0 rather than throwing.
        return editable != null ? editable.length() : 0;
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        // The kind selects which easing curve is applied.
        switch (this.kind) {
            case 0:
                // Each call looks up the named curve again, evaluates it at f as a double and
                // narrows the result to float.
                return (float) Easing.getInterpolator("standard").get(f);
            case 1:
                return (float) Easing.getInterpolator("accelerate").get(f);
            case 2:
                return (float) Easing.getInterpolator("decelerate").get(f);
            case 3:
                return (float) Easing.getInterpolator("linear").get(f);
            case 4:
                return (float) Easing.getInterpolator("anticipate").get(f);
            case 5:
                return (float) Easing.getInterpolator("overshoot").get(f);
            default:
                // Any kind outside 0 to 5, negatives included, ends here and uses Transition's
                // interpolator for type 4 with no custom curve string.
                return Transition.getInterpolator(4, null).getInterpolation(f);
        }
    }
}
