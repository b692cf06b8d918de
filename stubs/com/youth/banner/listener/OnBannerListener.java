// Stand-in for youth Banner 2.x (com.youth.banner.listener.OnBannerListener): only what the app
// calls. Told of a click on a page, with the page's data and position.
package com.youth.banner.listener;

public interface OnBannerListener<T> {
    void OnBannerClick(T data, int position);
}
