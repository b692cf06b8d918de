// Stand-in for AndroidX FragmentPagerAdapter (androidx.fragment.app.FragmentPagerAdapter): only what
// the app calls. Each page is the fragment from getItem, added to the FragmentManager with the
// ViewPager as its container (tag "android:switcher:<pager id>:<position>", reused while it is
// added); the primary page gets setUserVisibleHint(true), the others false. A page dropped by the pager is removed from the FragmentManager.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    private Fragment mCurrentPrimaryItem;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            if (fragment != mCurrentPrimaryItem) fragment.setUserVisibleHint(false);
            mFragmentManager.beginTransaction().add(container.getId(), fragment, tag).commitNow();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // AndroidX detaches the page instead, keeping the fragment and its tag in the manager;
        // here getItem runs again when the page comes back.
        mFragmentManager.beginTransaction().remove((Fragment) object).commitNow();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == mCurrentPrimaryItem) return;
        if (mCurrentPrimaryItem != null) mCurrentPrimaryItem.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        mCurrentPrimaryItem = fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
