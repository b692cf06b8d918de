// Stand-in for AndroidX FragmentManager (androidx.fragment.app.FragmentManager): only what the app
// calls.
// Design: a manager belongs to a host activity (getSupportFragmentManager) or to a parent fragment
// (getChildFragmentManager) and has a state that follows its host: FragmentActivity moves it on
// onCreate (CREATED), onStart (ACTIVITY_CREATED, then STARTED), onPostResume (RESUMED), onPause,
// onStop and onDestroy; a child manager follows its parent fragment's state. Each added fragment is
// brought to the manager's state step by step:
//   up:   onAttach | onCreateView (the view is added to the container found by id in
//         the activity, or in the parent fragment's view; a hidden fragment's view is GONE),
//         onViewCreated, onActivityCreated | onStart | onResume
//   down: (none) | onStop | onDestroyView (the view leaves its container) | onDestroy
// A removed fragment goes all the way down. Transactions run synchronously: commit(),
// commitAllowingStateLoss() and commitNow() all execute the operations before they return, in
// order, so a fragment added after the activity started has its view created and is started
// (and resumed) when commit returns. There is no back stack and no state saving.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity mHost;
    final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    int mState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : mAdded) {
            if (tag != null && tag.equals(f.mTag)) return f;
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    void add(Fragment f, int containerId, String tag) {
        f.mFragmentManager = this;
        f.mContainerId = containerId;
        f.mTag = tag;
        f.mAdded = true;
        // Adding a fragment twice lists it twice here; AndroidX throws IllegalStateException.
        mAdded.add(f);
        moveToState(f);
    }

    void remove(Fragment f) {
        f.mAdded = false;
        mAdded.remove(f);
        moveToState(f);
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) return;
        f.mHidden = hidden;
        // AndroidX also calls onHiddenChanged here; this stub does not.
        if (f.mView != null) f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    void dispatchState(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) moveToState(f);
    }

    private void moveToState(Fragment f) {
        int target = f.mAdded ? mState : Fragment.INITIALIZING;
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mActivity = mHost;
                    f.onAttach(mHost);
                    break;
                case Fragment.CREATED:
                    createView(f);
                    f.onActivityCreated(null);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStart();
                    break;
                default:
                    f.onResume();
            }
            setState(f, f.mState + 1);
        }
        while (f.mState > target) {
            setState(f, f.mState - 1);
            switch (f.mState) {
                // Leaving RESUMED calls nothing in this stub; AndroidX calls onPause here.
                case Fragment.STARTED:
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStop();
                    break;
                case Fragment.CREATED:
                    f.onDestroyView();
                    if (f.mView != null && f.mView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.mView.getParent()).removeView(f.mView);
                    }
                    f.mView = null;
                    break;
                default:
                    // No onDetach follows here, unlike AndroidX.
                    f.onDestroy();
                    f.mActivity = null;
                    f.mChildFragmentManager = null;
                    f.mFragmentManager = null;
            }
        }
    }

    /** Sets the fragment's state; its children follow, after it going up and before it going down. */
    private static void setState(Fragment f, int state) {
        f.mState = state;
        if (f.mChildFragmentManager != null) f.mChildFragmentManager.dispatchState(state);
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.mContainerId != 0) {
            if (mParent == null) container = mHost.findViewById(f.mContainerId);
            else if (mParent.mView != null) container = mParent.mView.findViewById(f.mContainerId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId) + " for fragment " + f);
            }
        }
        View view = f.onCreateView(f.performGetLayoutInflater(), container, null);
        if (view == null) return;
        f.mView = view;
        if (container != null) container.addView(view);
        if (f.mHidden) view.setVisibility(View.GONE);
        f.onViewCreated(view, null);
    }
}
