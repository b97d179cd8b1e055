package com.nornemex.app.Tools.Utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Opens one fragment over another in the same container: the shown one is hidden, the new one
 * added, and the step goes on the back stack so popBackStack() returns to the first.
 */
public class FragTransaction {

    private Activity activity;
    private FragmentTransaction transaction;
    private Fragment fromFragment;
    private Fragment toFragment;
    private int containerId;

    public FragTransaction(Activity activity, FragmentTransaction transaction, Fragment fromFragment, Fragment toFragment, int containerId) {
        this.activity = activity;
        this.transaction = transaction;
        this.fromFragment = fromFragment;
        this.toFragment = toFragment;
        this.containerId = containerId;
    }

    /** Animates the change: 0 for none, any other value for the opening transition. */
    public void addTransition(int transition) {
        // transition is not passed on as it is: only zero versus non-zero counts.
        transaction.setTransition(transition == 0 ? FragmentTransaction.TRANSIT_NONE : FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    /**
     * Call once: a FragmentTransaction can be committed only once.
     */
    public void commit() {
        // Nothing is committed once the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // With no fromFragment, the new one is simply added on top.
        if (fromFragment != null) {
            transaction.hide(fromFragment);
        }
        transaction.add(containerId, toFragment);
        // The entry has no name, and popBackStack() undoes both the hide and the add.
        transaction.addToBackStack(null);
        // commit() is asynchronous: the change runs later on the main thread, not before this
        // returns.
        transaction.commit();
    }
}
