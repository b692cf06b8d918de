// Stand-in for AndroidX FragmentTransaction (androidx.fragment.app.FragmentTransaction): only what
// the app calls. The operations are recorded and run in order, synchronously, by each commit
// form (see FragmentManager).
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int ADD = 0, REMOVE = 2, SHOW = 3, HIDE = 4;

    private final FragmentManager mManager;
    private final ArrayList<Object[]> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    private FragmentTransaction op(int cmd, int containerId, Fragment f, String tag) {
        mOps.add(new Object[]{cmd, containerId, f, tag});
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, containerViewId, fragment, tag);
    }

    /** Adds a fragment without a container (DialogFragment.show). */
    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, 0, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, 0, fragment, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, 0, fragment, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, 0, fragment, null);
    }

    /** Runs the operations now; returns -1 as there is no back stack entry. */
    public int commit() {
        commitNow();
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        for (Object[] op : mOps) {
            int containerId = (Integer) op[1];
            Fragment f = (Fragment) op[2];
            switch ((Integer) op[0]) {
                case ADD:
                    mManager.add(f, containerId, (String) op[3]);
                    break;
                case REMOVE:
                    mManager.remove(f);
                    break;
                default:
                    mManager.setHidden(f, (Integer) op[0] == HIDE);
            }
        }
        // A second commit then does nothing; AndroidX throws IllegalStateException for it.
        mOps.clear();
    }
}
