// Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.SwipeMenuCreator): only what the app
// calls. Fills an item's left and right menus; called each time the item's menu opens.
package com.yanzhenjie.recyclerview;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
