package com.solrotra.jtx.channel.epidemicReport;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.android.framework.util.ToastUtils;
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.commonlibrary.domain.Entity;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;
import com.solrotra.commonlibrary.util.LogUtils;
import com.solrotra.jtx.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@Metadata(
   k = 1,
   mv = {1, 1, 10},
   bv = {1, 0, 2},
   d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0002J\b\u0010\u0005\u001a\u00020\u0004H\u0002J\b\u0010\u0006\u001a\u00020\u0004H\u0014J\b\u0010\u0007\u001a\u00020\bH\u0016\u00a8\u0006\t",
   d2 = {"Lcom/solrotra/jtx/channel/epidemicReport/EpidemicReportActivity;", "Lcom/solrotra/commonlibrary/base/MyBaseActivity;", "()V", "addListener", "", "initTitle", "onInitView", "setLayoutId", "", "app_meizuRelease"}
)
public final class EpidemicReportActivity extends MyBaseActivity {
   private HashMap viewCache;

   @Override
   protected void onInitView() {
      this.getWindow().setSoftInputMode(32);
      this.initTitle();
      this.addListener();
   }

   private final void initTitle() {
      Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
      Intrinsics.checkExpressionValueIsNotNull(toolbar, "this.toolbar");
      toolbar.setTitle("");
      TextView titleView = (TextView)this.findCachedView(R.id.textCenterTitle);
      Intrinsics.checkExpressionValueIsNotNull(titleView, "textCenterTitle");
      titleView.setText("疫情举报");
      ((Toolbar)this.findCachedView(R.id.toolbar)).setNavigationIcon(R.mipmap.ico_freeback);
      this.setSupportActionBar((Toolbar)this.findCachedView(R.id.toolbar));
      this.immersionBar().titleBar((Toolbar)this.findCachedView(R.id.toolbar)).statusBarDarkFont(true, 0.2F).init();
   }

   private final void addListener() {
      ((TextView)this.findCachedView(R.id.btnSubmit)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            EditText communityEdit = (EditText)EpidemicReportActivity.this.findCachedView(R.id.communityEdit);
            Intrinsics.checkExpressionValueIsNotNull(communityEdit, "communityEdit");
            Editable communityText = communityEdit.getText();
            Intrinsics.checkExpressionValueIsNotNull(communityText, "communityEdit.text");
            // trim the input and remove all inner spaces
            String community = StringsKt.replace(StringsKt.trim(communityText).toString(), " ", "", false);
            EditText addressEdit = (EditText)EpidemicReportActivity.this.findCachedView(R.id.addressEdit);
            Intrinsics.checkExpressionValueIsNotNull(addressEdit, "addressEdit");
            Editable addressText = addressEdit.getText();
            Intrinsics.checkExpressionValueIsNotNull(addressText, "addressEdit.text");
            String address = StringsKt.replace(StringsKt.trim(addressText).toString(), " ", "", false);
            EditText reportEdit = (EditText)EpidemicReportActivity.this.findCachedView(R.id.reportEdit);
            Intrinsics.checkExpressionValueIsNotNull(reportEdit, "reportEdit");
            Editable reportText = reportEdit.getText();
            Intrinsics.checkExpressionValueIsNotNull(reportText, "reportEdit.text");
            String report = StringsKt.replace(StringsKt.trim(reportText).toString(), " ", "", false);
            EditText reporterNameEdit = (EditText)EpidemicReportActivity.this.findCachedView(R.id.reporterNameEdit);
            Intrinsics.checkExpressionValueIsNotNull(reporterNameEdit, "reporterNameEdit");
            Editable reporterNameText = reporterNameEdit.getText();
            Intrinsics.checkExpressionValueIsNotNull(reporterNameText, "reporterNameEdit.text");
            String reporterName = StringsKt.replace(StringsKt.trim(reporterNameText).toString(), " ", "", false);
            EditText reporterPhoneEdit = (EditText)EpidemicReportActivity.this.findCachedView(R.id.reporterPhoneEdit);
            Intrinsics.checkExpressionValueIsNotNull(reporterPhoneEdit, "reporterPhoneEdit");
            Editable reporterPhoneText = reporterPhoneEdit.getText();
            Intrinsics.checkExpressionValueIsNotNull(reporterPhoneText, "reporterPhoneEdit.text");
            String reporterPhone = StringsKt.replace(StringsKt.trim(reporterPhoneText).toString(), " ", "", false);
            HashMap param = new HashMap();
            Map paramMap = (Map)param;
            paramMap.put("epidemicArea", community);
            paramMap.put("epidemicAdress", address);
            paramMap.put("epidemicReportContent", report);
            paramMap.put("reporterName", reporterName);
            paramMap.put("reporterPhone", reporterPhone);
            LogUtils.Companion.i(param);
            EpidemicReportActivity.this.showLoading();
            Observable request = NetWorkUtil.Companion.create().postEpidemicReport(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Intrinsics.checkExpressionValueIsNotNull(request, "NetWorkUtil.create().pos\u2026dSchedulers.mainThread())");
            RxExtensionsKt.mySubscribe(request, (Function1)(new Function1() {
               @Override
               public Object invoke(Object entity) {
                  this.handleSuccess((Entity)entity);
                  return Unit.INSTANCE;
               }

               public final void handleSuccess(Entity<Object> it) {
                  EpidemicReportActivity.this.hideLoading();
                  LogUtils.Companion companion = LogUtils.Companion;
                  Intrinsics.checkExpressionValueIsNotNull(it, "it");
                  companion.i(it);
                  ToastUtils.showToast(EpidemicReportActivity.this, "举报信息已录入");
                  EpidemicReportActivity.this.finish();
               }
            }), (Function1)(new Function1() {
               @Override
               public Object invoke(Object error) {
                  this.handleError((ExceptionHandle.ResponeThrowable)error);
                  return Unit.INSTANCE;
               }

               public final void handleError(@NotNull ExceptionHandle.ResponeThrowable it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  ToastUtils.showToast(EpidemicReportActivity.this, it.getMessage());
                  EpidemicReportActivity.this.hideLoading();
               }
            }));
         }
      }));
   }

   @Override
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public int setLayoutId() {
      return R.layout.activity_epidemic_report;
   }
}
