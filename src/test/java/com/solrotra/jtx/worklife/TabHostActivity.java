package com.solrotra.jtx.worklife;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Test-only host of a tab fragment (extra "fragment": its class), alone, as MainActivity adds it. */
public class TabHostActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // An unknown class name becomes an IllegalArgumentException; the class must be a
            // Fragment with a public no-argument constructor.
            Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra("fragment")).newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
