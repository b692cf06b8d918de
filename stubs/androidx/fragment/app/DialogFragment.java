// Stand-in for AndroidX DialogFragment (androidx.fragment.app.DialogFragment): only what the app
// calls. show() adds the fragment without a container; before onCreateView a platform Dialog is
// made (so getDialog() works there), onActivityCreated makes the view from onCreateView its content,
// onStart shows it, onStop hides it, onDestroyView dismisses it. dismiss(), or the user closing
// the dialog, removes the fragment on the next main-looper turn.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

public class DialogFragment extends Fragment {
    private Dialog mDialog;
    private boolean mCancelable = true;
    private boolean mDismissed = true;

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (mDismissed) return;
        mDismissed = true;
        if (mDialog != null) mDialog.dismiss();
        // The removal is committed on the next main-looper turn, as a commit() is, so the fragment
        // still has its activity right after dismiss().
        FragmentManager manager = mFragmentManager;
        if (manager != null) new Handler(Looper.getMainLooper()).post(() -> manager.beginTransaction().remove(this).commitAllowingStateLoss());
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) mDialog.setCancelable(cancelable);
    }

    @Override
    LayoutInflater performGetLayoutInflater() {
        // Always a plain Dialog; AndroidX gets it from onCreateDialog, which subclasses may
        // override.
        mDialog = new Dialog(requireContext());
        return LayoutInflater.from(mDialog.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) mDialog.setContentView(getView());
        mDialog.setOwnerActivity(requireActivity());
        mDialog.setCancelable(mCancelable);
        mDialog.setOnDismissListener(d -> {
            if (d == mDialog) dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null) mDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDialog != null) mDialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null) {
            Dialog dialog = mDialog;
            mDialog = null;
            dialog.dismiss();
        }
    }
}
