// Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.OnItemMenuClickListener): only what
// the app calls. Told of a tap on a menu item of the item at adapterPosition.
package com.yanzhenjie.recyclerview;

public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
