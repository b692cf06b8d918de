// Stand-in for Glide 4 (com.bumptech.glide): only what the app calls.
// Glide.with(...) hands out a RequestManager bound to a Context; the loading itself (sources, the
// mapping of network URLs to this machine's backend, threads) is described in RequestBuilder.
package com.bumptech.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        // A new RequestManager on every call, unlike Glide, which keeps one per Activity or
        // application.
        return new RequestManager(context);
    }

    /** The fragment must be attached (as with Glide, a detached fragment cannot start a load). */
    public static RequestManager with(Fragment fragment) {
        return new RequestManager(fragment.requireContext());
    }
}
