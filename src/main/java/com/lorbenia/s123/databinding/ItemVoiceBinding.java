/*
 * Binds one list row layout, item_voice, whose root is a MaterialCardView, and exposes the card
 * and four child views. inflate inflates the layout, optionally attaches it to the given parent
 * and hands it to bind. bind looks up the duration, index, play icon and title views in that order
 * and throws NullPointerException naming the first one missing. Unlike the main binding, no lookup
 * is done for the card itself.
 */
package com.lorbenia.s123.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lorbenia.s123.R;

public final class ItemVoiceBinding implements ViewBinding {

    private final MaterialCardView rootView;

    /**
     * Refers to the same card as rootView, because bind passes the root for both.
     */
    public final MaterialCardView box;

    public final TextView durationText;

    public final TextView indexText;

    public final ImageView playIcon;

    public final TextView titleText;

    private ItemVoiceBinding(MaterialCardView materialCardView, MaterialCardView materialCardView2, TextView textView, TextView textView2, ImageView imageView, TextView textView3) {
        this.rootView = materialCardView;
        this.box = materialCardView2;
        this.durationText = textView;
        this.indexText = textView2;
        this.playIcon = imageView;
        this.titleText = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    public static ItemVoiceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemVoiceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup may be null only when attachToParent is false, since addView is then skipped.
        View inflate = layoutInflater.inflate(R.layout.item_voice, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemVoiceBinding bind(View view) {
        // The cast runs before any lookup, so a view that is not a MaterialCardView fails with
        // ClassCastException before any id check.
        MaterialCardView materialCardView = (MaterialCardView) view;
        int id = R.id.durationText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.durationText);
        if (textView != null) {
            id = R.id.indexText;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.indexText);
            if (textView2 != null) {
                id = R.id.playIcon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.playIcon);
                if (imageView != null) {
                    id = R.id.titleText;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.titleText);
                    if (textView3 != null) {
                        return new ItemVoiceBinding(materialCardView, materialCardView, textView, textView2, imageView, textView3);
                    }
                }
            }
        }
        // id holds the id of the first child that was not found, so the message names exactly that
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
