package com.solrotra.jtx.home;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/** Test-only host of the home tab, alone, as MainActivity adds it. */
public class HomeHostActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added straight into android.R.id.content with no layout of its own, so the fragment
        // fills the window.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment3()).commit();
    }
}
