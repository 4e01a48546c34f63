/*
 * Checks SwitchedOperator and TargetDispatcher against the library behaviour they are expected to
 * match. For SwitchedOperator, this covers the constraintlayout easing curves, corner-size
 * clamping and text length. For TargetDispatcher, it covers spline easing, passing input-method
 * content to a view's receive-content listener, clicking a bottom-sheet drag handle, and drawing a
 * view onto a canvas. Each test gets its own themed Activity, because JUnit builds a new test
 * instance per method.
 */
package com.unity3d.services.core.media

import android.app.Activity
import android.content.ClipDescription
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Transition
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.RelativeCornerSize
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaCallbacksTest {

    /**
     * Material views such as NavigationView and BottomSheetDragHandleView need a Material-based
     * theme to be constructed, so the app theme is applied here.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        .apply { setTheme(com.lorbenia.s123.R.style.Theme_VoicePack) }

    @Test
    fun switchedOperatorPicksEachKindsCurve() {
        val names = listOf("standard", "accelerate", "decelerate", "linear", "anticipate", "overshoot")
        // The kind number is the curve's position in names, and each curve is sampled at 0.3
        // within a tolerance of 1e-6.
        names.forEachIndexed { kind, name ->
            assertEquals(name, Easing.getInterpolator(name).get(0.3).toFloat(), SwitchedOperator(kind).getInterpolation(0.3f), 1e-6f)
        }
        val bounce = Transition.getInterpolator(4, null).getInterpolation(0.3f)
        // Kind 6 and the out-of-range kind -1 must both give the same curve as Transition's
        // interpolator type 4.
        assertEquals(bounce, SwitchedOperator(6).getInterpolation(0.3f), 1e-6f)
        assertEquals(bounce, SwitchedOperator(-1).getInterpolation(0.3f), 1e-6f)
    }

    @Test
    fun switchedOperatorClampsAbsoluteCornersAndCounts() {
        val op = SwitchedOperator(0)
        // An absolute size of 100 on a 40×60 rectangle is expected to come back as 20, which is
        // half the shorter side.
        assertEquals(20f, op.apply(AbsoluteCornerSize(100f)).getCornerSize(RectF(0f, 0f, 40f, 60f)), 0f)
        val relative = RelativeCornerSize(0.5f)
        // Relative sizes come back as the very same instance.
        assertSame(relative, op.apply(relative))
        assertEquals(3, op.countLength(SpannableStringBuilder("abc")))
        // A null text counts as length 0.
        assertEquals(0, op.countLength(null))
    }

    @Test
    fun targetDispatcherFollowsTheNamedSpline() {
        val spline = "cubic(0.2, 0.8, 0.6, 0.1)"
        assertEquals(Easing.getInterpolator(spline).get(0.4).toFloat(), TargetDispatcher(spline, 0).getInterpolation(0.4f), 1e-6f)
    }

    @Test
    fun targetDispatcherCommitsContentToTheView() {
        val view = View(activity)
        var received: ContentInfoCompat? = null
        var keep = false
        ViewCompat.setOnReceiveContentListener(view, arrayOf("image/*")) { _, payload ->
            received = payload
            if (keep) payload else null
        }
        val content = Uri.parse("content://pics/1")
        val link = Uri.parse("https://example.org/1")
        val info = InputContentInfoCompat(content, ClipDescription("pic", arrayOf("image/png")), link)
        val extras = Bundle().apply { putString("k", "v") }
        val dispatcher = TargetDispatcher(view, 0)

        assertTrue(dispatcher.onCommitContent(info, 0, extras))
        val payload = received!!
        // The payload is expected to carry the input-method source, the content URI as its first
        // clip item, the link URI and the extras.
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, payload.source)
        assertEquals(content, payload.clip.getItemAt(0).uri)
        assertEquals(link, payload.linkUri)
        assertEquals("v", payload.extras!!.getString("k"))

        keep = true
        assertFalse(dispatcher.onCommitContent(info, 0, extras))
    }

    @Test
    fun targetDispatcherClicksTheDragHandle() {
        val am = activity.getSystemService(AccessibilityManager::class.java)
        // Accessibility is enabled so that the drag handle acts on a click.
        shadowOf(am).setEnabled(true)
        val handle = BottomSheetDragHandleView(activity)
        val sheet = FrameLayout(activity).apply { addView(handle) }
        val behavior = BottomSheetBehavior<FrameLayout>().apply { state = BottomSheetBehavior.STATE_COLLAPSED }
        val root = CoordinatorLayout(activity)
        // -1 is MATCH_PARENT, and the sheet gets a fixed height of 400 px.
        root.addView(sheet, CoordinatorLayout.LayoutParams(-1, 400).apply { this.behavior = behavior })
        activity.setContentView(root)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(TargetDispatcher(handle, 0).perform(handle, null))
        // The state change animates, so the looper is idled long enough for the sheet to settle
        // from collapsed to expanded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
    }

    @Test
    fun targetDispatcherDrawsTheTargetByKind() {
        val canvas = Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
        // Kind 3 is paired with a MaskableFrameLayout and kind 0 with a NavigationView. Each must
        // draw its background exactly once, on the canvas it was given.
        for ((kind, target) in listOf(3 to MaskableFrameLayout(activity), 0 to NavigationView(activity))) {
            val drawnOn = mutableListOf<Canvas>()
            // The drawable records every canvas it is drawn on.
            target.background = object : ColorDrawable(0xFF00FF00.toInt()) {
                override fun draw(c: Canvas) {
                    drawnOn += c
                }
            }
            // Layout gives the view non-empty bounds, so its background is actually drawn.
            target.layout(0, 0, 10, 10)
            TargetDispatcher(target, kind).run(canvas)
            assertEquals(listOf(canvas), drawnOn)
        }
    }
}
