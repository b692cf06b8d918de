// Stand-in for AndroidX FragmentActivity (androidx.fragment.app.FragmentActivity): only what the
// app calls. A platform Activity that owns the support FragmentManager and moves it with its own
// lifecycle (see FragmentManager). A fragment's startActivityForResult / requestPermissions go out
// with the request code in the low 16 bits and a per-request index above them; onActivityResult and
// onRequestPermissionsResult hand such answers back to that fragment with its own code.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this, null);
    private final SparseArray<Fragment> mRequests = new SparseArray<>();
    private int mNextRequest = 1;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.dispatchState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.dispatchState(Fragment.ACTIVITY_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatchState(Fragment.INITIALIZING);
    }

    private int requestCodeFor(Fragment fragment, int requestCode) {
        int index = mNextRequest++;
        mRequests.put(index, fragment);
        // A request code wider than 16 bits loses its high bits in this stub; AndroidX throws
        // IllegalArgumentException for it.
        return (index << 16) + (requestCode & 0xffff);
    }

    /** The fragment that made this request, if a fragment made it; forgets the request. */
    private Fragment takeRequest(int requestCode) {
        int index = (requestCode >> 16) & 0xffff;
        Fragment fragment = mRequests.get(index);
        mRequests.remove(index);
        return fragment;
    }

    void startActivityForFragment(Fragment fragment, Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode == -1 ? -1 : requestCodeFor(fragment, requestCode));
    }

    void requestPermissionsForFragment(Fragment fragment, String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCodeFor(fragment, requestCode));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = takeRequest(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = takeRequest(requestCode);
        if (fragment != null) fragment.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
    }
}
