// Stand-in for flyco tablayout (com.flyco.tablayout.listener.CustomTabEntity): only what the app
// calls. One tab's title and its selected and unselected icons.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
