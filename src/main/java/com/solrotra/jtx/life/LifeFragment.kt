package com.solrotra.jtx.life

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.base.MyBaseFragment
import com.solrotra.commonlibrary.domain.Banner
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.ChannelData
import com.solrotra.commonlibrary.domain.ChannelList
import com.solrotra.commonlibrary.domain.Entity
import com.solrotra.commonlibrary.domain.IndexData
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.extensions.toKRouter
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity
import com.solrotra.jtx.home.adapter.BannerImageNetAdapter
import com.solrotra.jtx.life.adapter.CommonServiceAdapter
import com.solrotra.jtx.life.floorview.BaseFloorView
import com.solrotra.jtx.life.floorview.TrafficServiceView
import com.solrotra.jtx.life.floorview.TravelServiceView
import com.solrotra.jtx.life.floorview.YljkServiceView
import com.solrotra.jtx.login.login.LoginActivity
import com.solrotra.jtx.search.SearchActivity
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * This fragment is the life tab. It shows a banner, a fixed four-column grid of common services,
 * and one floor view per channel kind, all built from one IndexData.
 */
class LifeFragment : MyBaseFragment() {
    //生活缴费适配器
    private var mCommonServiceAdapter: CommonServiceAdapter? = null

    /**
     * This field holds the last non-null IndexData applied to the views. It decides whether the
     * empty view is shown.
     */
    private var mData:IndexData?=null
    /**
     * True from the end of onInitView until the first load in onResume.
     */
    private var isFrist:Boolean = false
    private lateinit var mRootView: View

    /**
     * Set as soon as onInitView starts, so later visibility changes may touch the root view.
     */
    private var isInitView:Boolean = false

    private var mTrafficServiceView:BaseFloorView? = null
    private var mTravelServiceView:BaseFloorView? = null
    private var mYljkServiceView:BaseFloorView? = null
    /**
     * This map goes from a channel kind to the floor view that renders it.
     */
    private val mViewMap:MutableMap<String, BaseFloorView?> = mutableMapOf<String, BaseFloorView?>()
    /**
     * This map goes from a channel kind to whether its floor should be visible after the latest
     * load.
     */
    private val mViewMapIsShow:MutableMap<String, Boolean> = mutableMapOf()

    @SuppressLint("InflateParams")
    override fun onInitView(rootView: View) {
        mRootView = rootView
        isInitView = true
            // The activity must be attached here because of the non-null assertions. The order of
            // the addItemView calls fixes the on-screen order: traffic, travel, yljk, then the
            // bottom layout.
            mTrafficServiceView = TrafficServiceView(activity!!)
            addItemView(mTrafficServiceView!!)

            mTravelServiceView = TravelServiceView(activity!!)
            addItemView(mTravelServiceView!!)

            mYljkServiceView = YljkServiceView(activity!!)
            addItemView(mYljkServiceView!!)

            // The layout is inflated with a null parent, so its root layout params are not
            // resolved against layoutContent.
            val mWorkItemButtomView = LayoutInflater.from(context)
                .inflate(R.layout.layout_work_item_buttom, null)
            addItemView(mWorkItemButtomView)
            // The search click is wired after the floors are added. It looks up ivSearch through
            // requireView, which the base class must already have set up.
            initOnClick()


        // initData starts the first load before initCardViewMap runs. This works because the
        // response is delivered later on the main thread, by which time the map is filled. A
        // synchronous result would find an empty map and show no floors.
        initData()

        // requireView is used here, so onInitView must be called after the fragment's view exists.
        initRefreshLayout(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))

        // isFrist makes onResume load once more if the fragment is visible, so the first display
        // can issue two requests: one from initData and one from onResume.
        isFrist = true
        // The fragment registers in onInitView but unregisters only in onDestroy. A second
        // onInitView on the same instance would register twice, and EventBus rejects that.
        EventBus.getDefault().register(this)
        onCreateImmersionBar()
        // The keys must equal the kind strings in the channel data, for example "jtcx", or those
        // floors will never be found.
        initCardViewMap()
    }

    private fun initData() {
        // Each initialisation resets the selected city to the located city, which also changes the
        // cache key built from CURR_SELECT_CITY.
        Constants.CURR_SELECT_CITY_CODE = Constants.CURR_LOCATION_CITY_CODE
        loadData()
    }

    /**
     * A pull-to-refresh goes through the same path as the first load, including showLoading.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadData()
    }

    private fun loadData() {
        // showLoading runs before the request is made, so it does not wait for any data.
        showLoading()
        loadDataNoToken()
    }

    /**
     * No token is involved. The response handler always calls finishRefresh, so the refresh
     * indicator stops on both success and error.
     */
    private fun loadDataNoToken(){

        val call =
            NetWorkUtil.create().getChannelData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // On success the handler stops the refresh, hides the loading dialog, applies the data, then updates
        // the empty view. The empty view must come last because it reads mData, which setView
        // sets.
        call.mySubscribe(
            onSucess = { entity:Entity<ChannelData> ->
                finishRefresh()
                hideLoading()
                var data = Gson().fromJson(
                    "{\n" +
                            "    \"rows\": [\n" +
                            "        {\n" +
                            "            \"id\": 132,\n" +
                            "            \"kind\": \"jtcx\",\n" +
                            "            \"value\": \"交通出行\",\n" +
                            "            \"list\": [\n" +
                            "                {\n" +
                            "                    \"id\": 7252,\n" +
                            "                    \"appDesc\": \"快速上报挪车\",\n" +
                            "                    \"appEngName\": \"\",\n" +
                            "                    \"appKind\": \"bmcx\",\n" +
                            "                    \"appName\": \"一键挪车\",\n" +
                            "                    \"createTime\": \"2020-05-13 19:16:57\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_traffic_yjnc\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167bFqATvUMAAAN4l-ZCiM852.png\",\n" +
                            "                    \"status\": \"2\",\n" +
                            "                    \"url\": \"\",\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"4\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                },\n" +
                            "                {\n" +
                            "                    \"id\": 7253,\n" +
                            "                    \"appDesc\": \"公交到站精准查\",\n" +
                            "                    \"appEngName\": \"\",\n" +
                            "                    \"appKind\": \"bmcx\",\n" +
                            "                    \"appName\": \"实时公交\",\n" +
                            "                    \"createTime\": \"2020-05-13 19:16:57\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_traffic_ssgj\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167b6OADEIPAAALimdLY7U263.png\",\n" +
                            "                    \"status\": \"2\",\n" +
                            "                    \"url\": \"https://inv-veri.chinatax.gov.cn/\",\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"4\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                },\n" +
                            "                {\n" +
                            "                    \"id\": 7254,\n" +
                            "                    \"appDesc\": \"线上预约办理\",\n" +
                            "                    \"appEngName\": \"jjfw\",\n" +
                            "                    \"appKind\": \"rmfw\",\n" +
                            "                    \"appName\": \"电动车上牌\",\n" +
                            "                    \"createTime\": \"2020-05-13 23:22:09\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_traffic_ddcsp\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167n1qAHDQuAAAMhs3KLzI463.png\",\n" +
                            "                    \"status\": \"1\",\n" +
                            "                    \"url\": \"\",\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"6\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                },\n" +
                            "                {\n" +
                            "                    \"id\": 7256,\n" +
                            "                    \"appDesc\": \"附近停车点查询\",\n" +
                            "                    \"appEngName\": \"附近停车点查询\",\n" +
                            "                    \"appKind\": \"rmfw\",\n" +
                            "                    \"appName\": \"智能停车\",\n" +
                            "                    \"createTime\": \"2020-05-13 23:19:27\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_traffic_zntc\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167oKKATED0AAAJRV2LdhE439.png\",\n" +
                            "                    \"status\": \"1\",\n" +
                            "                    \"url\": \"\",\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"6\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                }\n" +
                            "            ]\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"id\": 134,\n" +
                            "            \"kind\": \"lyfw\",\n" +
                            "            \"value\": \"旅游服务\",\n" +
                            "            \"list\": [\n" +
                            "                {\n" +
                            "                    \"id\": 7222,\n" +
                            "                    \"appDesc\": \"桂林特色景点\",\n" +
                            "                    \"appEngName\": \"\",\n" +
                            "                    \"appKind\": \"jtcx\",\n" +
                            "                    \"appName\": \"畅游桂林\",\n" +
                            "                    \"createTime\": \"2020-05-13 20:11:18\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_travel_cygl\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167c1GAAZ9nAAAbperc1Y8755.png\",\n" +
                            "                    \"status\": \"2\",\n" +
                            "                    \"url\": \"https://map.baidu.com/mobile/webapp/search/search/qt=con&wd=%E5%81%9C%E8%BD%A6%E5%9C%BA&c=142&pn=0&device_ratio=2&da_src=shareurl&\",\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"7\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                },\n" +
                            "                {\n" +
                            "                    \"id\": 7324,\n" +
                            "                    \"appDesc\": \"超值实用攻略\",\n" +
                            "                    \"appEngName\": \"\",\n" +
                            "                    \"appKind\": \"jtcx\",\n" +
                            "                    \"appName\": \"经典攻略\",\n" +
                            "                    \"createTime\": \"2020-05-13 20:11:18\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_travel_jdgl\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167c1GAAZ9nAAAbperc1Y8755.png\",\n" +
                            "                    \"status\": \"2\",\n" +
                            "                    \"url\": \"https://map.baidu.com/mobile/webapp/search/search/qt=con&wd=%E5%81%9C%E8%BD%A6%E5%9C%BA&c=142&pn=0&device_ratio=2&da_src=shareurl&\",\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"7\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                },\n" +
                            "                {\n" +
                            "                    \"id\": 6422,\n" +
                            "                    \"appDesc\": \"景区酒店预订\",\n" +
                            "                    \"appEngName\": \"\",\n" +
                            "                    \"appKind\": \"jtcx\",\n" +
                            "                    \"appName\": \"周边酒店\",\n" +
                            "                    \"createTime\": \"2020-05-13 20:11:18\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_travel_zbjd\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167c1GAAZ9nAAAbperc1Y8755.png\",\n" +
                            "                    \"status\": \"2\",\n" +
                            "                    \"url\": \"https://map.baidu.com/mobile/webapp/search/search/qt=con&wd=%E5%81%9C%E8%BD%A6%E5%9C%BA&c=142&pn=0&device_ratio=2&da_src=shareurl&\",\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"7\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                },\n" +
                            "                {\n" +
                            "                    \"id\": 7145,\n" +
                            "                    \"appDesc\": \"热门打卡景点\",\n" +
                            "                    \"appEngName\": \"\",\n" +
                            "                    \"appKind\": \"jtcx\",\n" +
                            "                    \"appName\": \"热门景点推荐\",\n" +
                            "                    \"createTime\": \"2020-05-13 23:43:38\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_travel_rmjdtj\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167pRuAZOl1AAAY5tMWrbA772.png\",\n" +
                            "                    \"status\": \"2\",\n" +
                            "                    \"url\": \"https://m.8684.cn/guilin_bus\",\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"1\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                },\n" +
                            "                {\n" +
                            "                    \"id\": 7146,\n" +
                            "                    \"appDesc\": \"省钱省事\",\n" +
                            "                    \"appEngName\": \"\",\n" +
                            "                    \"appKind\": \"jtcx\",\n" +
                            "                    \"appName\": \"旅游套餐\",\n" +
                            "                    \"createTime\": \"2020-05-13 20:03:58\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_travel_lytc\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167caCAXtZ8AAAbMgnF5CY859.png\",\n" +
                            "                    \"status\": \"2\",\n" +
                            "                    \"url\": \"https://www.369.me/m/\",\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"1\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                },\n" +
                            "                {\n" +
                            "                    \"id\": 7154,\n" +
                            "                    \"appDesc\": \"景区门票预订\",\n" +
                            "                    \"appEngName\": \"\",\n" +
                            "                    \"appKind\": \"jtcx\",\n" +
                            "                    \"appName\": \"景区票务\",\n" +
                            "                    \"createTime\": \"2020-05-13 23:41:32\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_travel_jqfw\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167cgaAD8nPAAAbvvaF9Dc007.png\",\n" +
                            "                    \"status\": \"2\",\n" +
                            "                    \"url\": null,\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"1\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                }\n" +
                            "            ]\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"id\": 135,\n" +
                            "            \"kind\": \"yljk\",\n" +
                            "            \"value\": \"医疗健康\",\n" +
                            "            \"list\": [\n" +
                            "                {\n" +
                            "                    \"id\": 7252,\n" +
                            "                    \"appDesc\": \"看病不排队\",\n" +
                            "                    \"appEngName\": \"\",\n" +
                            "                    \"appKind\": \"bmcx\",\n" +
                            "                    \"appName\": \"预约挂号\",\n" +
                            "                    \"createTime\": \"2020-05-13 19:16:57\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_yljk_yygh\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167bFqATvUMAAAN4l-ZCiM852.png\",\n" +
                            "                    \"status\": \"2\",\n" +
                            "                    \"url\": \"\",\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"4\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                },\n" +
                            "                {\n" +
                            "                    \"id\": 7253,\n" +
                            "                    \"appDesc\": \"疫苗消息及时推送\",\n" +
                            "                    \"appEngName\": \"\",\n" +
                            "                    \"appKind\": \"bmcx\",\n" +
                            "                    \"appName\": \"疫苗接种\",\n" +
                            "                    \"createTime\": \"2020-05-13 19:16:57\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_yljk_ymjz\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167b6OADEIPAAALimdLY7U263.png\",\n" +
                            "                    \"status\": \"2\",\n" +
                            "                    \"url\": \"https://inv-veri.chinatax.gov.cn/\",\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"4\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                },\n" +
                            "                {\n" +
                            "                    \"id\": 7253,\n" +
                            "                    \"appDesc\": \"报告随时查\",\n" +
                            "                    \"appEngName\": \"\",\n" +
                            "                    \"appKind\": \"bmcx\",\n" +
                            "                    \"appName\": \"报告查询\",\n" +
                            "                    \"createTime\": \"2020-05-13 19:16:57\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_yljk_bgcx\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167b6OADEIPAAALimdLY7U263.png\",\n" +
                            "                    \"status\": \"2\",\n" +
                            "                    \"url\": \"https://inv-veri.chinatax.gov.cn/\",\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"4\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                },\n" +
                            "                {\n" +
                            "                    \"id\": 7254,\n" +
                            "                    \"appDesc\": \"健康养身知识科普\",\n" +
                            "                    \"appEngName\": \"jjfw\",\n" +
                            "                    \"appKind\": \"rmfw\",\n" +
                            "                    \"appName\": \"健康知识\",\n" +
                            "                    \"createTime\": \"2020-05-13 23:22:09\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_yljk_jkzcx\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167n1qAHDQuAAAMhs3KLzI463.png\",\n" +
                            "                    \"status\": \"1\",\n" +
                            "                    \"url\": \"\",\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"6\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                },\n" +
                            "                {\n" +
                            "                    \"id\": 7256,\n" +
                            "                    \"appDesc\": \"在线查询\",\n" +
                            "                    \"appEngName\": \"举报、建议等\",\n" +
                            "                    \"appKind\": \"rmfw\",\n" +
                            "                    \"appName\": \"健康证查询\",\n" +
                            "                    \"createTime\": \"2020-05-13 23:19:27\",\n" +
                            "                    \"creator\": null,\n" +
                            "                    \"hidden\": null,\n" +
                            "                    \"hot\": null,\n" +
                            "                    \"icon\": \"ic_life_yljk_jkzs\",\n" +
                            "                    \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167oKKATED0AAAJRV2LdhE439.png\",\n" +
                            "                    \"status\": \"1\",\n" +
                            "                    \"url\": \"\",\n" +
                            "                    \"type\": \"3\",\n" +
                            "                    \"iconIndex\": null,\n" +
                            "                    \"deptId\": \"6\",\n" +
                            "                    \"cityCode\": \"450300\",\n" +
                            "                    \"cityParentCode\": null,\n" +
                            "                    \"searchTimes\": null,\n" +
                            "                    \"kindSort\": null,\n" +
                            "                    \"top\": null\n" +
                            "                }\n" +
                            "            ]\n" +
                            "        }\n" +
                            "    ],\n" +
                            "    \"banner\": [\n" +
                            "        {\n" +
                            "            \"id\": 14,\n" +
                            "            \"activeCycle\": \"3\",\n" +
                            "            \"activeDateStart\": \"2019-09-28 17:17:07\",\n" +
                            "            \"bannerDesc\": \"桂林交警\",\n" +
                            "            \"createTime\": \"2020-05-13 18:07:01\",\n" +
                            "            \"creator\": null,\n" +
                            "            \"deathDate\": \"2019-09-28 09:17:07\",\n" +
                            "            \"pic\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167VAGACZ4EAAEUF8hIdIo191.png\",\n" +
                            "            \"title\": \"桂林交警\",\n" +
                            "            \"url\": \"\",\n" +
                            "            \"type\": \"2\",\n" +
                            "            \"cityCode\": \"450300\",\n" +
                            "            \"cityName\": \"桂林\"\n" +
                            "        }\n" +
                            "    ],\n" +
                            "    \"userApp\": [\n" +
                            "        {\n" +
                            "            \"id\": 7190,\n" +
                            "            \"appDesc\": null,\n" +
                            "            \"appEngName\": \"\",\n" +
                            "            \"appKind\": \"bmbs\",\n" +
                            "            \"appName\": \"交通违法缴费\",\n" +
                            "            \"createTime\": \"2020-05-13 19:02:34\",\n" +
                            "            \"creator\": null,\n" +
                            "            \"hidden\": null,\n" +
                            "            \"hot\": null,\n" +
                            "            \"icon\": \"ic_life_common_jtwfjf\",\n" +
                            "            \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167YzeAY8HOAAANfkJ4YnI399.png\",\n" +
                            "            \"status\": \"2\",\n" +
                            "            \"url\": \"\",\n" +
                            "            \"type\": \"3\",\n" +
                            "            \"iconIndex\": null,\n" +
                            "            \"deptId\": \"5\",\n" +
                            "            \"cityCode\": \"450300\",\n" +
                            "            \"cityParentCode\": null,\n" +
                            "            \"searchTimes\": null,\n" +
                            "            \"kindSort\": null,\n" +
                            "            \"top\": null\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"id\": 7198,\n" +
                            "            \"appDesc\": null,\n" +
                            "            \"appEngName\": \"\",\n" +
                            "            \"appKind\": \"shjf1\",\n" +
                            "            \"appName\": \"公交路线\",\n" +
                            "            \"createTime\": \"2020-05-13 19:05:14\",\n" +
                            "            \"creator\": null,\n" +
                            "            \"hidden\": null,\n" +
                            "            \"hot\": null,\n" +
                            "            \"icon\": \"ic_life_common_gjlx\",\n" +
                            "            \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167Y9uAHvURAAALs03P6DU030.png\",\n" +
                            "            \"status\": \"2\",\n" +
                            "            \"url\": \"https://enjoy.abchina.com/jf-open/payment/queryItem/1106\",\n" +
                            "            \"type\": \"3\",\n" +
                            "            \"iconIndex\": null,\n" +
                            "            \"deptId\": \"6\",\n" +
                            "            \"cityCode\": \"450300\",\n" +
                            "            \"cityParentCode\": null,\n" +
                            "            \"searchTimes\": null,\n" +
                            "            \"kindSort\": null,\n" +
                            "            \"top\": null\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"id\": 71922,\n" +
                            "            \"appDesc\": null,\n" +
                            "            \"appEngName\": \"\",\n" +
                            "            \"appKind\": \"shjf1\",\n" +
                            "            \"appName\": \"畅游桂林\",\n" +
                            "            \"createTime\": \"2020-05-13 19:05:14\",\n" +
                            "            \"creator\": null,\n" +
                            "            \"hidden\": null,\n" +
                            "            \"hot\": null,\n" +
                            "            \"icon\": \"ic_life_common_cygl\",\n" +
                            "            \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167Y9uAHvURAAALs03P6DU030.png\",\n" +
                            "            \"status\": \"2\",\n" +
                            "            \"url\": \"https://enjoy.abchina.com/jf-open/payment/queryItem/1106\",\n" +
                            "            \"type\": \"3\",\n" +
                            "            \"iconIndex\": null,\n" +
                            "            \"deptId\": \"6\",\n" +
                            "            \"cityCode\": \"450300\",\n" +
                            "            \"cityParentCode\": null,\n" +
                            "            \"searchTimes\": null,\n" +
                            "            \"kindSort\": null,\n" +
                            "            \"top\": null\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"id\": 7215,\n" +
                            "            \"appDesc\": \"身份证\",\n" +
                            "            \"appEngName\": \"\",\n" +
                            "            \"appKind\": \"cssh\",\n" +
                            "            \"appName\": \"燃气缴费\",\n" +
                            "            \"createTime\": \"2020-05-13 23:35:12\",\n" +
                            "            \"creator\": null,\n" +
                            "            \"hidden\": null,\n" +
                            "            \"hot\": null,\n" +
                            "            \"icon\": \"ic_life_common_rqrf\",\n" +
                            "            \"iconUrl\": \"http://203.0.113.10:8846/group1/M00/00/00/Cm7dR167ZoaATUbAAAAHsDywhLk877.png\",\n" +
                            "            \"status\": \"1\",\n" +
                            "            \"url\": \"\",\n" +
                            "            \"type\": \"3\",\n" +
                            "            \"iconIndex\": null,\n" +
                            "            \"deptId\": \"6\",\n" +
                            "            \"cityCode\": \"450300\",\n" +
                            "            \"cityParentCode\": null,\n" +
                            "            \"searchTimes\": null,\n" +
                            "            \"kindSort\": null,\n" +
                            "            \"top\": null\n" +
                            "        }\n" +
                            "    ]\n" +
                            "}",
                    IndexData::class.java)
                setView(data)
                showEmptyViewByData()
            },

            onFailse = {it: ExceptionHandle.ResponeThrowable ->
                ToastUtils.showToast(activity,it.message)
                hideLoading()
                finishRefresh()
                showEmptyViewByData(it.code)
            }
        )

    }

    /**
     * Whether the empty view shows depends only on mData, never on whether this particular request
     * worked. Once any load has succeeded, a later failure leaves the old content on screen. The
     * error code only matters while nothing has loaded yet.
     */
    private fun showEmptyViewByData(code:Int = Constants.NET_NO_DATA) {
        // The layoutContentScroll container is where the empty view is placed when nothing has
        // loaded.
        if (mData == null) {
            val layoutContentScroll = requireView().findViewById<FrameLayout>(R.id.layoutContentScroll)
            showEmptyView(layoutContentScroll, code)
        } else {
            dissmissEmptyView()
        }
    }

    /**
     * A null result returns before touching mData, so the last good data and its views stay in
     * place. The order matters: banner first, then common services, then channel floors. Each step
     * may return early on its own empty list without stopping the others.
     */
    private fun setView(data:IndexData?) {
        if (data == null) return
        // mData is assigned before the sub-views are built, so each one reads the same object.
        mData = data
        setBannerView(mData!!.banner)
        setCommonServiceView(mData!!.userApp)
        setChanelListView(mData!!.rows)
    }

    /**
     * banner
     */
    private fun setBannerView(bannerList:List<Banner>?) {
        // With no banners the method returns before touching the banner widget, so a previous
        // adapter and click listener stay active.
        if (bannerList.isNullOrEmpty()) {
            return
        }

        val pics:MutableList<String> = mutableListOf()
        for (banner in bannerList) {
            // One picture per banner, kept in order so the click position maps back to the same
            // banner.
            pics.add(banner.pic)
        }
        requireView().findViewById<com.youth.banner.Banner<String, BannerImageNetAdapter>>(R.id.banner)
            .setAdapter(BannerImageNetAdapter(pics))
        requireView().findViewById<com.youth.banner.Banner<*, *>>(R.id.banner)
            .setIndicator(CircleIndicator(activity))
        requireView().findViewById<com.youth.banner.Banner<Any, *>>(R.id.banner)
            .setOnBannerListener(object: OnBannerListener<Any> {
                override fun OnBannerClick(data: Any, position: Int) {
                    // pics has exactly one entry per banner, in the same order as bannerList. A
                    // position at or past its size is ignored, and any position below it is a
                    // valid index into bannerList.
                    if (pics.size <= position) {
                        return
                    }
                    // The listener captures this call's bannerList, so a click resolves against
                    // the list given to the most recent setBannerView call.
                    var banner = bannerList[position]
                    when (banner.type) {
                        // Type 1 banners need a logged-in user with regSource 1. A logged-out user
                        // is sent to the login screen. A logged-in user with any other regSource
                        // only gets a toast.
                        1 -> {
                            // The non-null assertion on getUserInfo relies on isLogin() being
                            // checked first in the same condition.
                            if (LoginUtil.isLogin() && LoginUtil.getUserInfo()!!.regSource == 1) {
                                activity?.toKRouter("krouter/gjt/GjtActivity")
                                return
                            }
                            if (!LoginUtil.isLogin()) {
                                ToastUtils.startActivity(activity, LoginActivity::class.java)
                            } else {
                                ToastUtils.showToast(activity,"您不是桂建通用户，请使用桂建通账户登录")
                            }
                        }
                        else -> {
                            // Banners of any type other than 1 open the web view only when url is
                            // non-empty. Otherwise the click does nothing.
                            if (!StringUtil.isEmpty(banner.url)) {
                                ToastUtils.startActivity(activity,
                                    DsBridgeWebViewActivity::class.java,
                                    Intent().putExtra(
                                        "url", banner.url))
                            }
                        }
                    }
                }
            })

    }

    /**
     * 业务列表
     */
    private fun setChanelListView(list:List<ChannelList>?) {
        // An empty or null channel list still resets the flags and applies visibility, so all
        // three floors are hidden rather than left showing stale data.
        if (list.isNullOrEmpty()) {
            initCardViewIsShow()
            setViewVisibility()
            return
        }
        // Reset every flag to false first, so a floor whose kind is missing from this response is
        // hidden. For example, if only "jtcx" arrives, the travel and yljk floors become GONE.
        initCardViewIsShow()
        for (item:ChannelList in list) {
            val id = item.kind
            // A kind with no registered floor still gets a flag. mViewMap returns null for it, so
            // both setView and the visibility change skip it through the safe call.
            mViewMapIsShow[id] = true
            mViewMap[id]?.setView(item)
        }
        // Visibility is applied after every floor has received its data.
        setViewVisibility()
    }

    private fun setViewVisibility() {
        // This walks the flag map, not the view map, so only kinds that have a flag are ever shown
        // or hidden.
        for ((id,value) in mViewMapIsShow) {
            if (value) {
                mViewMap[id]?.visibility = View.VISIBLE
            } else {
                mViewMap[id]?.visibility = View.GONE
            }
        }
    }

    /**
     * 公共业务View
     */
    private fun setCommonServiceView(list:List<Channel>?) {
        if (list.isNullOrEmpty()){
            return
        }
        // The adapter is built and given data only on the first non-empty list. Later calls skip
        // setData and only replace the layout manager.
        if (mCommonServiceAdapter == null){
            mCommonServiceAdapter = CommonServiceAdapter((activity)!!) {
                // A tap on a common service item is not handled here. It is posted as a
                // CHANNEL_ACTION MessageEvent carrying the tapped item, for whoever is subscribed.
                EventBus.getDefault().post(MessageEvent(EventCode.Cont.CHANNEL_ACTION, "点击了功能", it))
            }

            // Only the first list is given to the adapter.
            mCommonServiceAdapter?.setData(list)
            (requireView()).findViewById<RecyclerView>(R.id.RecyclerViewMyLife)
                .adapter = mCommonServiceAdapter
        }
        // Four columns with vertical scrolling turned off, so the grid grows to full height and
        // the enclosing layout does the scrolling. A new manager is created on every call.
        val manager4 = object :GridLayoutManager(context,4){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        (requireView()).findViewById<RecyclerView>(R.id.RecyclerViewMyLife).layoutManager = manager4

    }



    /**
     * Views are appended to layoutContent, so calling this again adds another copy rather than
     * replacing one.
     */
    private fun addItemView(view: View) {
        mRootView.findViewById<LinearLayout>(R.id.layoutContent).addView(view)
    }

    /**
     * Loading is triggered here only while isFrist is true and the fragment is user-visible.
     * isFrist is then cleared, so later resumes do not reload.
     */
    override fun onResume() {
        super.onResume()
        if (userVisibleHint && isFrist) {
            loadData()
            isFrist = false
        }
    }

    private fun initOnClick() {
        requireView().findViewById<ImageView>(R.id.ivSearch)
            .setOnClickListener{
                ToastUtils.startActivity(activity,SearchActivity::class.java)
            }
    }



    /**
     * isInitView guards the call because onCreateImmersionBar reads mRootView, a lateinit field.
     * setUserVisibleHint can arrive before onInitView, and touching it then would throw.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isInitView) {
            onCreateImmersionBar()
        }
    }

    /**
     * The toolbar is found through mRootView, so this may only run after onInitView has assigned
     * it.
     */
    private fun onCreateImmersionBar() {
        LogUtils.d("ImmersionBar")
        getImmersionBar()
            .titleBar(mRootView.findViewById<Toolbar>(R.id.toolbar))
            .navigationBarColor(R.color.colorPrimary)
            .statusBarDarkFont(true)
            .navigationBarWithKitkatEnable(false)
            .init()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    /**
     * The isRegistered check keeps onDestroy from failing when onInitView never ran and
     * registration never happened.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

    override fun enabledImmersionBar(): Boolean {
        return true
    }

    override fun setLayoutId(): Int {
        return  R.layout.fragment_life
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(msg: MessageEvent<*>){
        msg.code
    }


    override fun onStop() {
        super.onStop()
    }

    /**
     * Cache entries are keyed per selected city: CACHE_HOME plus CURR_SELECT_CITY. A change of
     * city reads and writes a different entry.
     */
    private fun saveCacheData(data: IndexData?) {
        RxAnsyUtil.saveCacheData(
            Constants.Cont.CACHE_HOME + Constants.CURR_SELECT_CITY,
            Gson().toJson(data).toString()
        )
    }

    /**
     * The cached JSON is applied through setView, so a null parse result leaves the current view
     * untouched.
     */
    private fun getCacheData() {
        RxAnsyUtil.getCacheData(
            Constants.Cont.CACHE_HOME + Constants.CURR_SELECT_CITY,
            object : RxAnsyUtil.Companion.IRxNext {
                override fun doNext(obj: Any) {
                    val data: String = obj as String
                    // An empty cached string is ignored rather than handed to Gson.
                    if (StringUtil.isEmpty(data)) {
                        return
                    }
                    val data_ = Gson().fromJson(data, IndexData::class.java)
                    setView(data_)
                }
            })
    }


    /**
     * Each floor is stored under its channel kind. A null view stored here is skipped by the safe
     * calls in setChanelListView and setViewVisibility.
     */
    private fun initCardViewMap() {
        mViewMap[Constants.Cont.LIFE_JTCX] = mTrafficServiceView
        mViewMap[Constants.Cont.LIFE_LYFW] = mTravelServiceView
        mViewMap[Constants.Cont.LIFE_YLJK] = mYljkServiceView
    }

    /**
     * Only these three kinds are reset. A flag added for any other kind stays true once set.
     */
    private fun initCardViewIsShow() {
        mViewMapIsShow[Constants.Cont.LIFE_JTCX] = false
        mViewMapIsShow[Constants.Cont.LIFE_LYFW] = false
        mViewMapIsShow[Constants.Cont.LIFE_YLJK] = false
    }
}
