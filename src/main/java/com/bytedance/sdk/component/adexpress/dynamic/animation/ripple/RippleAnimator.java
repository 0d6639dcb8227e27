/*
 * Builds a ripple animation for a view, with one ObjectAnimator driving its "rippleValue" property
 * from 0 to 1. Child clipping is turned off on three ancestor levels so drawing can extend past
 * the view's bounds.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.ripple;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationModel;

import java.util.ArrayList;
import java.util.List;

public class RippleAnimator extends BaseAnimator {

    public RippleAnimator(View view, AnimationModel dynamicAnimation) {
        super(view, dynamicAnimation);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // Duration is given in seconds and converted to milliseconds, so 0.5 becomes 500.
        ObjectAnimator rippleAnimator = ObjectAnimator.ofFloat(view, "rippleValue",0,1)
                .setDuration((int) (animationModel.getDuration() * 1000.0));
        //view的直接父view
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.setClipChildren(false);
        // These casts require three ViewGroup ancestors, so a shallower hierarchy throws here.
        ViewGroup parent2 = (ViewGroup) view.getParent().getParent();
        parent2.setClipChildren(false);
        ViewGroup parent3 = (ViewGroup) view.getParent().getParent().getParent();
        parent3.setClipChildren(false);
        // Stores the model's ripple tag on the view under a fixed key.
        view.setTag(2097610712, animationModel.getRippleTag());
        List<ObjectAnimator> objectAnimators = new ArrayList<>();
        objectAnimators.add(configureAnimator(rippleAnimator));
        return objectAnimators;
    }
}
