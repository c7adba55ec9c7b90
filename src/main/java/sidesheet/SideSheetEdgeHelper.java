/*
 * Answers edge-specific geometry and gesture questions for a side sheet, switching in every method
 * on the stored edge: value 0 takes the first branch and any other value the default branch.
 * Offsets are computed from fields of the wrapped SideSheetBehavior and from each other, so
 * getExpandedOffset and getHiddenOffset feed computeSlideOffset, isPastHalfway and getOuterBound.
 * Both fields are final and set only in the constructor, so one helper serves one edge for its
 * lifetime.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

import sheet.SheetEdgeDelegate;

// Edge 0 handles a sheet on the left side, any other value a sheet on the right side.
public final class SideSheetEdgeHelper extends SheetEdgeDelegate {
    public final int edge;
    public final SideSheetBehavior sheet;

    /**
     * The gravity value is stored unchanged; no check restricts it.
     */
    public SideSheetEdgeHelper(SideSheetBehavior behavior, int gravity) {
        edge = gravity;
        sheet = behavior;
    }

    @Override
    public final boolean isFlingOutward(float xVelocity) {
        // Zero velocity is never outward for either edge; edge 0 needs a positive value, the other
        // edge a negative one.
        return switch (edge) {
            case 0 -> xVelocity > 0;
            default -> xVelocity < 0;
        };
    }

    @Override
    public final boolean isPastHalfway(View child) {
        return switch (edge) {
            case 0 -> child.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
            default -> child.getLeft() > (getExpandedOffset() + sheet.m) / 2;
        };
    }

    @Override
    public final boolean isFlingHorizontal(float yVelocity, float xVelocity) {
        // Both branches apply one test: y -600 with x 100 gives true, while y 400 with x 100 fails
        // the 500 threshold.
        return switch (edge) {
            case 0 -> Math.abs(yVelocity) > Math.abs(xVelocity) && Math.abs(yVelocity) > 500;
            default -> Math.abs(yVelocity) > Math.abs(xVelocity) && Math.abs(yVelocity) > 500;
        };
    }

    @Override
    public final boolean isReleasedPastThreshold(View child, float xPositionDifference) {
        return switch (edge) {
            // Example for edge 0: left 0, difference -100 and sheet.k 0.01 give |0 - 1| = 1, which
            // is above 0.5.
            case 0 -> Math.abs(child.getLeft() + xPositionDifference * sheet.k) > 0.5f;
            default -> Math.abs(child.getRight() + xPositionDifference * sheet.k) > 0.5f;
        };
    }

    @Override
    public final void applyEdgeMargin(ViewGroup.MarginLayoutParams params, int left, int right) {
        switch (edge) {
            case 0 -> {
                // Margins change only when left is at most sheet.m; otherwise params keep their
                // old value. Example for the default edge: left 900 and sheet.m 1080 set
                // rightMargin to 180.
                if (left <= sheet.m) {
                    params.leftMargin = right;
                }
            }
            default -> {
                if (left <= sheet.m) {
                    params.rightMargin = sheet.m - left;
                }
            }
        }
    }

    @Override
    public final int getEdgeMargin(ViewGroup.MarginLayoutParams params) {
        return switch (edge) {
            case 0 -> params.leftMargin;
            default -> params.rightMargin;
        };
    }

    @Override
    public final float computeSlideOffset(int left) {
        return switch (edge) {
            case 0 -> {
                float hiddenOffset = getHiddenOffset();
                // Example: hidden -300, expanded 0 and left -150 give 150 / 300 = 0.5; equal
                // offsets make the float division return infinity or NaN.
                yield (left - hiddenOffset) / (getExpandedOffset() - hiddenOffset);
            }
            default -> {
                float parentWidth = sheet.m;
                // Example: sheet.m 1080, expanded offset 780 and left 930 give 150 / 300 = 0.5.
                yield (parentWidth - left) / (parentWidth - getExpandedOffset());
            }
        };
    }

    @Override
    public final int getExpandedOffset() {
        return switch (edge) {
            // Math.max keeps the offset from going below 0.
            case 0 -> Math.max(0, sheet.n + sheet.o);
            default -> Math.max(0, sheet.m - sheet.l - sheet.o);
        };
    }

    @Override
    public final int getHiddenOffset() {
        return switch (edge) {
            // Example: sheet.l 300 and sheet.o 16 give -316.
            case 0 -> (-sheet.l) - sheet.o;
            default -> sheet.m;
        };
    }

    @Override
    public final int getOuterOffset() {
        return switch (edge) {
            case 0 -> sheet.o;
            default -> sheet.m;
        };
    }

    @Override
    public final int getOuterBound() {
        return switch (edge) {
            case 0 -> -sheet.l;
            default -> getExpandedOffset();
        };
    }

    @Override
    public final int getInnerEdge(View child) {
        return switch (edge) {
            case 0 -> child.getRight() + sheet.o;
            default -> child.getLeft() - sheet.o;
        };
    }

    @Override
    public final int getParentEdge(CoordinatorLayout parent) {
        return switch (edge) {
            case 0 -> parent.getLeft();
            default -> parent.getRight();
        };
    }

    @Override
    public final int getDirection() {
        return switch (edge) {
            case 0 -> 1;
            default -> 0;
        };
    }
}
