package com.solrotra.jtx;

/** A screen on the session-guard base, as the app's JtxBaseActivity screens are. */
public class GuardedScreen extends JtxBaseActivity {
    /**
     * Any layout will do; only the JtxBaseActivity base matters to the tests.
     */
    @Override
    protected int setLayoutId() {
        return android.R.layout.simple_list_item_1;
    }
}
