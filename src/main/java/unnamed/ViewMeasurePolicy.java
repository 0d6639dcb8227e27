/*
 * Measures a hosted Android view against layout constraints and returns its measured size with a
 * placement step. Non-zero minimum constraints are first applied to the view's first child as its
 * minimum width and height. Then child measure specs are built from the constraint range and the
 * view's layout params, and the view is measured.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewMeasurePolicy implements NodeMeasurePolicy {
    public final ViewHolderLayout view;
    public final LayoutElement updateCallback;

    public ViewMeasurePolicy(LayoutElement updateCallback, ViewHolderLayout view) {
        this.view = view;
        this.updateCallback = updateCallback;
    }

    @Override
    public final MeasureOutcome measure(MeasureContext scope, MeasurableList measurables, long constraints) {
        Intrinsics.checkNotNullParameter(scope, "$this$measure");
        // A zero minimum leaves the child's existing minimum in place instead of resetting it.
        if (ConstraintValues.minWidth(constraints) != 0) {
            this.view.getChildAt(0).setMinimumWidth(ConstraintValues.minWidth(constraints));
        }
        if (ConstraintValues.minHeight(constraints) != 0) {
            this.view.getChildAt(0).setMinimumHeight(ConstraintValues.minHeight(constraints));
        }
        int minWidth = ConstraintValues.minWidth(constraints);
        int maxWidth = ConstraintValues.maxWidth(constraints);
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        // The view must already have layout params; without them this check throws before
        // measuring.
        Intrinsics.checkNotNull(layoutParams);
        int widthSpec = ViewMeasureSpecs.childMeasureSpec(this.view, minWidth, maxWidth, layoutParams.width);
        int minHeight = ConstraintValues.minHeight(constraints);
        int maxHeight = ConstraintValues.maxHeight(constraints);
        ViewGroup.LayoutParams layoutParams2 = this.view.getLayoutParams();
        Intrinsics.checkNotNull(layoutParams2);
        this.view.measure(widthSpec, ViewMeasureSpecs.childMeasureSpec(this.view, minHeight, maxHeight, layoutParams2.height));
        // Reports the view's measured size, and the ViewPlacement receives the view and the update
        // callback for placement.
        return MeasureContext.layout(scope, this.view.getMeasuredWidth(), this.view.getMeasuredHeight(), new ViewPlacement(this.view, this.updateCallback, 0));
    }
}
