/*
 * Contract for views that fill themselves from a ChannelList.
 */
package com.solrotra.jtx.life.floorview;

import com.solrotra.commonlibrary.domain.ChannelList;

/**
 * 功能: 用频道数据设置楼层视图的接口
 */

public interface UpdateViewInterFace {
    void setView(ChannelList it);
}
