// Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.SwipeMenuBridge): only what the app
// calls. Says which menu (SwipeRecyclerView.LEFT_DIRECTION / RIGHT_DIRECTION) and which of its
// items (from 0, left to right) was tapped, and closes the open menu.
package com.yanzhenjie.recyclerview;

public class SwipeMenuBridge {
    private final SwipeRecyclerView recyclerView;
    private final int direction, position;

    SwipeMenuBridge(SwipeRecyclerView recyclerView, int direction, int position) {
        this.recyclerView = recyclerView;
        this.direction = direction;
        this.position = position;
    }

    public void closeMenu() {
        recyclerView.closeMenu();
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }
}
