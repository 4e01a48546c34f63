/*
 * Wraps the inflated main screen layout and holds direct references to its root FrameLayout and
 * seven child views. An instance comes from inflate, which inflates R.layout.activity_main and
 * passes the result to bind, or from bind called directly on a view that is already inflated. bind
 * resolves each child by id and throws if any is absent, so every child field of a constructed
 * binding is non-null. The fields are final and set once in the private constructor.
 */
package com.lorbenia.s123.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorbenia.s123.R;

public final class ActivityMainBinding implements ViewBinding {

    /**
     * The same view that bind received, handed out by getRoot and typed as FrameLayout because
     * bind casts it.
     */
    private final FrameLayout rootView;

    public final ImageView bgImage;

    public final TextView countText;

    public final TextView emptyView;

    public final RecyclerView recyclerView;

    public final TextInputEditText searchEdit;

    public final TextInputLayout searchLayout;

    public final TextView titleText;

    /**
     * Private so that instances come only from bind, which has already checked every child for
     * null.
     */
    private ActivityMainBinding(FrameLayout frameLayout, ImageView imageView, TextView textView, TextView textView2, RecyclerView recyclerView, TextInputEditText textInputEditText, TextInputLayout textInputLayout, TextView textView3) {
        this.rootView = frameLayout;
        this.bgImage = imageView;
        this.countText = textView;
        this.emptyView = textView2;
        this.recyclerView = recyclerView;
        this.searchEdit = textInputEditText;
        this.searchLayout = textInputLayout;
        this.titleText = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the inflater has no container from which to build layout params
     * for the root.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching and adds the view afterwards only when attachToParent is true, so
     * viewGroup may be null only when attachToParent is false.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup while attach is false lets the inflater build the root's layout params
        // from it, and leaves attachment to the explicit addView below.
        View inflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up each required child in a fixed order and keeps its id in id first, so a failed
     * lookup reports the first missing view by resource name.
     */
    public static ActivityMainBinding bind(View view) {
        int id = R.id.bgImage;
        // A view found under this id but of another class makes the cast throw ClassCastException
        // instead of reaching the missing-view message.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.bgImage);
        if (imageView != null) {
            id = R.id.countText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.countText);
            if (textView != null) {
                id = R.id.emptyView;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.emptyView);
                if (textView2 != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                    if (recyclerView != null) {
                        id = R.id.searchEdit;
                        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.searchEdit);
                        if (textInputEditText != null) {
                            id = R.id.searchLayout;
                            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.searchLayout);
                            if (textInputLayout != null) {
                                id = R.id.titleText;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.titleText);
                                if (textView3 != null) {
                                    // The root itself is cast rather than looked up, so bind needs
                                    // the passed view to be a FrameLayout.
                                    return new ActivityMainBinding((FrameLayout) view, imageView, textView, textView2, recyclerView, textInputEditText, textInputLayout, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; id then still holds that view's id, which is
        // turned into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
