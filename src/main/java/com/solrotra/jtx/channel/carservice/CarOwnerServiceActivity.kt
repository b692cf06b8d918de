/*
 * Hosts CarInfoFragment in layoutCarInfo above a two-tab bar, and both tabs share recyclerViewCar,
 * whose layout manager and adapter are replaced on every switch. showTab shows or hides the
 * fragment, then calls load, which requests rows on the io scheduler and builds that tab's adapter
 * on the main thread. loadSeq numbers each request so that a late answer for a tab the user has
 * left is dropped instead of replacing the current list. Tapping a service app opens
 * DsBridgeWebViewActivity with the app's url and name.
 */
package com.solrotra.jtx.channel.carservice

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.framework.extensions.showErrorToast
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.CarInfo
import com.solrotra.commonlibrary.domain.CarOwnerService
import com.solrotra.commonlibrary.domain.EntityRows
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.jtx.R
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_car_owner_service.*

/**
 * 车主服务 (opened for a logged-in user): two tabs, the user's cars under the car header
 * (CarInfoFragment) and the car-service apps; a tapped app opens its page.
 */
class CarOwnerServiceActivity : MyBaseActivity() {

    // Created with the activity and added once in onInitView; after that it is only shown or
    // hidden, so its state survives tab switches.
    private val carInfoFragment = CarInfoFragment()

    // Raised by every load call; only the answer whose number still matches is applied.
    private var loadSeq = 0

    override fun setLayoutId(): Int = R.layout.activity_car_owner_service

    override fun onInitView() {
        toolbar.title = ""
        textCenterTitle.text = "车主服务"
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        supportFragmentManager.beginTransaction().add(R.id.layoutCarInfo, carInfoFragment).commit()
        tabLayoutCar.setTabData(arrayListOf<CustomTabEntity>(TabEntity("我的车辆", 0, 0), TabEntity("车主服务", 0, 0)))
        tabLayoutCar.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                showTab(position)
            }

            // Reselecting the current tab does nothing, so it triggers no reload.
            override fun onTabReselect(position: Int) {
            }
        })
        showTab(0)
    }

    /** Tab 0: the car header and the user's cars; tab 1: the car-service apps. */
    private fun showTab(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Tab 1 hides the car header, so only the app grid is visible.
        if (position == 0) transaction.show(carInfoFragment) else transaction.hide(carInfoFragment)
        transaction.commit()
        if (position == 0) {
            // Each switch sets a fresh layout manager: a vertical list for cars, or a four-column
            // grid for apps.
            recyclerViewCar.layoutManager = LinearLayoutManager(this)
            load(NetWorkUtil.create().getMyCar()) { CarAdapter(it) }
        } else {
            recyclerViewCar.layoutManager = GridLayoutManager(this, 4)
            load(NetWorkUtil.create().getCarServiceApp()) { CarAppAdapter(it) }
        }
    }

    private fun <T> load(request: Observable<EntityRows<T>>, adapterOf: (List<T>) -> RecyclerView.Adapter<*>) {
        // For example, tab 0 gets seq 1; if the user switches to tab 1 first, that request gets
        // seq 2. When the car answer arrives with 1, not 2, it is ignored, the grid keeps the
        // apps, and the loading state is left to the newer request.
        val seq = ++loadSeq
        showLoading()
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .mySubscribe({
                if (seq != loadSeq) return@mySubscribe
                hideLoading()
                // Null data or null rows become an empty list, which builds an empty adapter and
                // shows the empty view with NET_NO_DATA.
                val rows = it.data?.rows ?: listOf()
                recyclerViewCar.adapter = adapterOf(rows)
                if (rows.isEmpty()) showEmptyView(layoutContent, Constants.NET_NO_DATA) else showContentView()
            }, {
                // The error path applies the same guard, then shows a toast and the empty view
                // keyed by the error's code.
                if (seq != loadSeq) return@mySubscribe
                hideLoading()
                showErrorToast(it.code, it.message)
                showEmptyView(layoutContent, it.code)
            })
    }

    // Shows each car's number and type on item_car rows, reading them from the list on every bind.
    private class CarAdapter(private val cars: List<CarInfo>) : RecyclerView.Adapter<Holder>() {
        override fun getItemCount(): Int = cars.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_car, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.textCarNumber).text = cars[position].carNumber
            holder.itemView.findViewById<TextView>(R.id.textCarType).text = cars[position].carType
        }
    }

    // Reuses the icon-and-text tile with its delete badge hidden and opens each app's web page
    // when its tile is tapped.
    private class CarAppAdapter(private val apps: List<CarOwnerService>) : RecyclerView.Adapter<Holder>() {
        override fun getItemCount(): Int = apps.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple_icon_text, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val app = apps[position]
            holder.itemView.findViewById<TextView>(R.id.textName).text = app.appName
            holder.itemView.findViewById<ImageView>(R.id.imgDel).visibility = View.GONE
            GlideImageLoadUtil.getinstance().loadImageFromUrl(app.iconUrl, holder.itemView.findViewById(R.id.imgIcon))
            holder.itemView.setOnClickListener {
                // Starts the page from the tapped view's context, passing the app's url and
                // appName as the "url" and "title" extras.
                val intent = Intent(it.context, DsBridgeWebViewActivity::class.java)
                intent.putExtra("url", app.url)
                intent.putExtra("title", app.appName)
                it.context.startActivity(intent)
            }
        }
    }

    // Shared by both adapters; it holds no view references, so each bind looks its views up again.
    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
