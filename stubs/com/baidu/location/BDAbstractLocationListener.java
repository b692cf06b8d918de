// Stand-in for Baidu location (com.baidu.location.BDAbstractLocationListener): only what the app
// calls.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
