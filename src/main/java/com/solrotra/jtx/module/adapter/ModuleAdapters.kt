package com.solrotra.jtx.module.adapter

import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.jtx.R

// The floors' adapters: a grid floor draws icon over name, a list floor a row with the description.

/** 便民服务 (grid of 3). */
class BmfwModuleAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_home_channel)

/** 城市生活 (vertical list). */
class CityLifeModuleAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_module_service)

/** 常用服务 (grid of 4). */
class CommonModuleAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_home_channel)

/** 部门办事 (grid of 3). */
class DepartWorkModuleAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_home_channel)

/** 热门服务 (horizontal row). */
class HotModuleAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_home_channel)

/** 主题办事 (grid of 2). */
class ThemeWorkModuleAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_module_service)

/** 交通出行 (grid of 2). */
class TrafficModuleAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_module_service)

/** 旅游服务 (grid of 3). */
class TravelModuleAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_home_channel)

/** 医疗健康 (staggered grid of 2). */
class YljkModuleAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_module_service)
