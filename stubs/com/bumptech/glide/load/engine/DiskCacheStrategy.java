// Stand-in for Glide 4's DiskCacheStrategy (com.bumptech.glide.load.engine.DiskCacheStrategy):
// only what the app calls. The stand-in keeps no disk cache: every load reads its source again.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
