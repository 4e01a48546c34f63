/*
 * Adapts one stored target to four unrelated callback interfaces, casting target to the type each
 * callback needs: a curve name for interpolation, a View for committed input content, a drag
 * handle for the accessibility command, and, chosen by kind, a carousel mask layout or a
 * navigation view for drawing. An instance works only through the callback that matches what
 * target holds, since the others would fail their cast. kind matters only to run.
 */
package com.unity3d.services.core.media;

import android.content.ClipData;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;

public final class TargetDispatcher implements Interpolator, InputConnectionCompat.OnCommitContentListener, AccessibilityViewCommand, CanvasCompat.CanvasOperation {

    public final int kind;

    public final Object target;

    public TargetDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        return (float) Easing.getInterpolator((String) this.target).get(f);
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        // When the input method grants read access, the permission is requested before the URI is
        // used; if that request throws, the content is refused with false.
        if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfoCompat.requestPermission();
            } catch (Exception e) {
                return false;
            }
        }
        ClipData clip = new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(inputContentInfoCompat.getContentUri()));
        ContentInfoCompat payload = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
                .setLinkUri(inputContentInfoCompat.getLinkUri()).setExtras(bundle).build();
        // performReceiveContent returns whatever the view did not consume, so null means all of it
        // was taken and the commit reports success.
        return ViewCompat.performReceiveContent((View) this.target, payload) == null;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // The command's own view and arguments are ignored; it always clicks the stored drag
        // handle through the accessibility click action.
        return ((BottomSheetDragHandleView) this.target).performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
    }

    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void run(Canvas canvas) {
        // The kind decides which view the canvas operation is forwarded to.
        switch (this.kind) {
            case 3:
                ((MaskableFrameLayout) this.target).draw(canvas);
                return;
            // Every kind other than 3, including 0 to 2, reaches here, so target must then be a
            // NavigationView.
            default:
                ((NavigationView) this.target).draw(canvas);
                return;
        }
    }
}
