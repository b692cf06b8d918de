package com.solrotra.jtx.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.android.framework.util.ToastUtils;
import com.android.framework.utils.JsonData;
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.commonlibrary.domain.Entity;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.GlideImageLoadUtil;
import com.solrotra.commonlibrary.util.LogUtils;
import com.solrotra.commonlibrary.util.RxTimerUtil;
import com.solrotra.commonlibrary.util.SharedPreXML;
import com.solrotra.commonlibrary.util.StringUtil;
import com.solrotra.commonlibrary.util.UpdateUtil;
import com.solrotra.jtx.MainActivity;
import com.solrotra.jtx.R;
import com.solrotra.jtx.WebViewActivity;
import com.solrotra.jtx.update.BaiduUpdateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

@Metadata(mv = {1, 1, 10}, bv = {1, 0, 2}, k = 1, d1 = {"\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0006\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\b\u001a\u00020\tH\u0002J\b\u0010\u0003\u001a\u00020\tH\u0002J\b\u0010\n\u001a\u00020\tH\u0002J\u0006\u0010\u000b\u001a\u00020\tJ\b\u0010\f\u001a\u00020\tH\u0014J\b\u0010\r\u001a\u00020\tH\u0014J\u0010\u0010\u000e\u001a\u00020\t2\u0006\u0010\u000f\u001a\u00020\u0010H\u0016J\u0010\u0010\u0011\u001a\u00020\t2\u0006\u0010\u000f\u001a\u00020\u0010H\u0016J\b\u0010\u0012\u001a\u00020\tH\u0014J\u0012\u0010\u0013\u001a\u00020\t2\b\b\u0002\u0010\u0014\u001a\u00020\u0015H\u0003J\b\u0010\u0016\u001a\u00020\u0010H\u0016J\u001a\u0010\u0017\u001a\u00020\t2\u0006\u0010\u0018\u001a\u00020\u00192\b\u0010\u001a\u001a\u0004\u0018\u00010\u0019H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001b"}, d2 = {"Lcom/solrotra/jtx/guide/WelcomeActivity;", "Lcom/solrotra/commonlibrary/base/MyBaseActivity;", "()V", "isFirstLaunch", "", "isJump", "mAdvDispoable", "Lio/reactivex/disposables/Disposable;", "getAdvList", "", "jumpActivity", "onCreateImmersionBar", "onDestroy", "onInitView", "onPermissionFail", "requestCode", "", "onPermissionSuccess", "onStart", "postDelayed", "initTime", "", "setLayoutId", "showAdv", "imgUrl", "", "linkUrl", "app_meizuRelease"})
public final class WelcomeActivity extends MyBaseActivity {
    private Disposable mAdvDispoable;
    private boolean isFirstLaunch;
    private boolean isJump;
    private HashMap viewCache;

    @Override
    public int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onInitView() {
        Intent intent = getIntent();
        // Activity brought to the front of an already running task: close instead of starting again
        if ((intent.getFlags() & 4194304) != 0) {
            finish();
            return;
        }
        setTitleVisible(false);
        String string = new SharedPreXML(this).getString(Constants.CURR_SELECT_CITY_XML, Constants.CURR_SELECT_CITY);
        Constants.CURR_SELECT_CITY = string;
        Long l = new SharedPreXML(this).getLong(Constants.CURR_SELECT_CITY_CODE_XML, Long.valueOf(Constants.CURR_SELECT_CITY_CODE));
        Constants.CURR_SELECT_CITY_CODE = l.longValue();
        ((TextView) findCachedView(R.id.btnBreak)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxTimerUtil.cancel();
                jumpActivity();
            }
        });
    }

    public final void onCreateImmersionBar() {
        getImmersionBar().navigationBarColor(R.color.colorPrimary).statusBarDarkFont(true, 0.2f).navigationBarWithKitkatEnable(false).init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UpdateUtil.Companion.checkUpdate();
        BaiduUpdateUtil.Companion.checkUpdate(this);
        onCreateImmersionBar();
        getAdvList();
        if (Build.VERSION.SDK_INT >= 23) {
            LogUtils.Companion.d("zc", "需要请求权限");
            requestPermission(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"});
            return;
        }
        LogUtils.Companion.d("zc", "不需要请求权限");
        checkFirstLaunch();
        postDelayed$default(this, 0L, 1, null);
    }

    private final void getAdvList() {
        mAdvDispoable = RxExtensionsKt.mySubscribe(NetWorkUtil.Companion.create().getAdv().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), new Function1<Entity<Object>, Unit>() {
            @Override
            public Unit invoke(Entity<Object> entity) {
                if (StringUtil.isEmpty(String.valueOf(entity.getData()))) {
                    return Unit.INSTANCE;
                }
                JsonData data = JsonData.create(entity.getData());
                String imgUrl = data.optString("url");
                String linkUrl = data.optString("linkUrl");
                if (StringUtil.isEmpty(imgUrl)) {
                    return Unit.INSTANCE;
                }
                LogUtils.Companion.d("有广告，显示广告", new Object[0]);
                showAdv(imgUrl, linkUrl);
                return Unit.INSTANCE;
            }
        }, new Function1<ExceptionHandle.ResponeThrowable, Unit>() {
            @Override
            public Unit invoke(ExceptionHandle.ResponeThrowable it) {
                ToastUtils.showToast(WelcomeActivity.this, it.getMessage());
                return Unit.INSTANCE;
            }
        });
    }

    private final void showAdv(String imgUrl, final String linkUrl) {
        try {
            LogUtils.Companion.d("有广告，1111111111111", new Object[0]);
            GlideImageLoadUtil instance = GlideImageLoadUtil.Companion.getinstance();
            ImageView imageView = (ImageView) findCachedView(R.id.img);
            instance.loadBgImageFormUrl(imgUrl, (View) imageView, R.mipmap.bg_start_page_jtx);
            if (!StringUtil.isEmpty(linkUrl)) {
                ((ImageView) findCachedView(R.id.img)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("url", linkUrl);
                        ToastUtils.startActivity(WelcomeActivity.this, WebViewActivity.class, intent);
                    }
                });
            }
            RxTimerUtil.cancel();
        } catch (Exception e) {
            LogUtils.Companion.d("有广告，22222222222222", new Object[0]);
        } finally {
            LogUtils.Companion.d("有广告，33333333333333", new Object[0]);
            postDelayed(2000L);
        }
    }

    // Falls back to Constants.APP_LAUNCH_TIME when bit 0 of defaultMask is set
    @SuppressLint({"SetTextI18n"})
    static void postDelayed$default(WelcomeActivity activity, long initTime, int defaultMask, Object marker) {
        if ((defaultMask & 1) != 0) {
            initTime = Constants.APP_LAUNCH_TIME;
        }
        activity.postDelayed(initTime);
    }

    @SuppressLint({"SetTextI18n"})
    private final void postDelayed(long initTime) {
        RxTimerUtil.cancel();
        final Ref.LongRef remaining = new Ref.LongRef();
        remaining.element = initTime;
        RxTimerUtil.interval(1000L, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                remaining.element = remaining.element - 1000;
                if (remaining.element < 0L) {
                    RxTimerUtil.cancel();
                    LogUtils.Companion.d("postDelayed", new Object[0]);
                    jumpActivity();
                }
            }
        });
    }

    private final void jumpActivity() {
        Disposable disposable = this.mAdvDispoable;
        if (disposable != null) {
            disposable.dispose();
        }
        LogUtils.Companion.d("jumpActivity", new Object[0]);
        if (!this.isJump) {
            this.isJump = true;
            if (this.isFirstLaunch) {
                ToastUtils.startActivity(this, GuideActivity.class);
            } else {
                ToastUtils.startActivity(this, MainActivity.class);
            }
        }
    }

    private final void checkFirstLaunch() {
        try {
            String versionName = new SharedPreXML(this).getString(getPackageName(), "");
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (Intrinsics.areEqual(packageInfo.versionName, versionName)) {
                this.isFirstLaunch = false;
                return;
            }
            new SharedPreXML(this).setString(getPackageName(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            this.isFirstLaunch = true;
        } catch (Exception e) {
            this.isFirstLaunch = true;
            return;
        }
    }

    @Override
    public void onPermissionFail(int requestCode) {
        super.onPermissionFail(requestCode);
        checkFirstLaunch();
        postDelayed$default(this, 0L, 1, null);
    }

    @Override
    public void onPermissionSuccess(int requestCode) {
        super.onPermissionSuccess(requestCode);
        checkFirstLaunch();
        postDelayed$default(this, 0L, 1, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxTimerUtil.cancel();
        if (this.mAdvDispoable != null) {
            this.mAdvDispoable.dispose();
        }
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
