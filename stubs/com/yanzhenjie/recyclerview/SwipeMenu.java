// Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.SwipeMenu): only what the app calls.
// The items of one side's menu, shown left to right in the order added.
package com.yanzhenjie.recyclerview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
