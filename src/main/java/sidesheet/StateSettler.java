/*
 * Carries out a requested sheet state change as a ViewCommand. States 1 and 2 are refused with an
 * IllegalArgumentException. Any other value goes straight to behavior.r when behavior.p holds no
 * view; otherwise it is wrapped in a StateRunnable that runs at once or is posted to that view.
 * performStateChange returns true whenever it does not throw.
 */
package sidesheet;

import actions.StateRunnable;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import command.ViewCommand;

import java.lang.ref.Reference;

import text.StringBuilders;

public final class StateSettler implements ViewCommand {
    public final SideSheetBehavior behavior;
    public final int state;

    public StateSettler(SideSheetBehavior behavior, int targetState) {
        this.behavior = behavior;
        this.state = targetState;
    }

    @Override
    public final boolean performStateChange(View child) {
        int state = this.state;
        if (state == 1 || state == 2) {
            // Example: state 2 produces "STATE_SETTLING should not be set externally."
            throw new IllegalArgumentException(
                    StringBuilders.concat(
                            new StringBuilder("STATE_"),
                            state == 1 ? "DRAGGING" : "SETTLING",
                            " should not be set externally."));
        }
        Reference reference = behavior.p;
        if (reference == null || reference.get() == null) {
            behavior.r(state);
        } else {
            View innerSheet = (View) behavior.p.get();
            StateRunnable settleTask = new StateRunnable(state, 1, behavior);
            ViewParent parent = innerSheet.getParent();
            // Wait for a pending layout pass before settling an attached sheet.
            if (parent == null || !parent.isLayoutRequested() || !innerSheet.isAttachedToWindow()) {
                settleTask.run();
            } else {
                // Posting runs the task later from the view's message queue instead of inline.
                innerSheet.post(settleTask);
            }
        }
        return true;
    }
}
