/*
 * Second step of real-name certification: it reads a name and an ID number, checks their form
 * locally, then asks the server through checkIdMatch whether they match. A tap on nextTV cleans
 * both values, tests them with two regexes, and either shows the wrong-input warning or calls
 * submit through submitOn. On the main thread, submit routes the reply: code 200 with null data
 * opens CertificationThirdActivity, code 200 with data shows the multi-account dialog, and code
 * 10005 toasts the server message. All view lookups go through findCachedView, which remembers
 * findViewById results in viewCache.
 */
package com.solrotra.jtx.certification;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.android.framework.util.ToastUtils;
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.commonlibrary.domain.Entity;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;
import com.solrotra.jtx.R;
import com.solrotra.jtx.widget.dialog.CertificationMultiAccountDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class CertificationSecondActivity extends MyBaseActivity {
   /**
    * Maps view ids to views found so far; it is created on the first lookup and emptied by
    * clearViewCache.
    */
   private HashMap viewCache;

   /**
    * Forwards to the private submit so the anonymous click listener can reach it, and adds no
    * checks of its own.
    */
   public static final void submitOn(CertificationSecondActivity $this, @NotNull String name, @NotNull String idCardNumber) {
      $this.submit(name, idCardNumber);
   }

   @Override
   public int setLayoutId() {
      return R.layout.activity_certification_second;
   }

   @Override
   protected void onInitView() {
      // 32 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes when the keyboard opens.
      this.getWindow().setSoftInputMode(32);
      // Both repeat warnings start GONE (8) and the hint starts VISIBLE (0); the wrong-input
      // warning is INVISIBLE (4), so it keeps its space and showing it later does not shift the
      // layout.
      LinearLayout repeatWarnTop = (LinearLayout)this.findCachedView(R.id.repeatWarnlltop);
      repeatWarnTop.setVisibility(8);
      LinearLayout repeatWarnBottom = (LinearLayout)this.findCachedView(R.id.repeatWarnllbottom);
      repeatWarnBottom.setVisibility(8);
      LinearLayout hint = (LinearLayout)this.findCachedView(R.id.hintll);
      hint.setVisibility(0);
      LinearLayout wrongWarn = (LinearLayout)this.findCachedView(R.id.wrongWarnll);
      wrongWarn.setVisibility(4);
      this.initTitle();
      this.addListener();
   }

   private final void addListener() {
      ((TextView)this.findCachedView(R.id.nextTV)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            Editable nameText = ((EditText)CertificationSecondActivity.this.findCachedView(R.id.nameEdit)).getText();
            // Trims, then deletes every remaining inner space, so " ab c " becomes "abc"; the ID
            // number below is cleaned the same way.
            final String name = StringsKt.replace(StringsKt.trim(nameText).toString(), " ", "", false);
            Editable idCardText = ((EditText)CertificationSecondActivity.this.findCachedView(R.id.idCardEdit)).getText();
            final String idCardNumber = StringsKt.replace(StringsKt.trim(idCardText).toString(), " ", "", false);
            // name must consist of CJK characters; ID number is 15 or 18 characters, the last may be X
            Regex nameRegex = new Regex("[\\u2E80-\\u9FFF]+");
            // matches needs the whole string to fit, so 15 digits, 18 digits, or 17 digits
            // followed by X or x pass; 16 digits, or an X anywhere but last, fail.
            Regex idCardNumberRegex = new Regex("(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))");
            // An empty name fails the + in nameRegex; any failed check only shows the warning and
            // sends no request.
            if (nameRegex.matches(name) && idCardNumberRegex.matches(idCardNumber)) {
               LinearLayout wrongWarn = (LinearLayout)CertificationSecondActivity.this.findCachedView(R.id.wrongWarnll);
               wrongWarn.setVisibility(4);
               CertificationSecondActivity.submitOn(CertificationSecondActivity.this, name, idCardNumber);
            } else {
               LinearLayout wrongWarn = (LinearLayout)CertificationSecondActivity.this.findCachedView(R.id.wrongWarnll);
               wrongWarn.setVisibility(0);
            }

         }
      }));
      ((TextView)this.findCachedView(R.id.helpTv)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // The help link only shows a toast and opens no screen.
            ToastUtils.showToast(CertificationSecondActivity.this, "功能建设中，敬请期待");
         }
      }));
   }

   /**
    * The Intent is built before the request so that both success paths, direct and dialog confirm,
    * forward the same name and idCardNumber extras.
    */
   private final void submit(final String name, final String idCardNumber) {
      final Intent insetnt = new Intent();
      insetnt.putExtra("name", name);
      insetnt.putExtra("idCardNumber", idCardNumber);
      this.showLoading();
      // The request runs on the io scheduler and the callbacks run on the main thread, because
      // both callbacks touch views and show dialogs.
      RxExtensionsKt.mySubscribe(NetWorkUtil.Companion.create().checkIdMatch(name, idCardNumber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), (Function1)(new Function1() {
         @Override
         public Object invoke(Object result) {
            this.invoke((Entity<Object>)result);
            return Unit.INSTANCE;
         }

         public final void invoke(Entity<Object> it) {
            // Loading is hidden first, so it clears for every response code.
            CertificationSecondActivity.this.hideLoading();
            if (it.getCode() == 200) {
               if (it.getData() == null) {
                  ToastUtils.startActivity(CertificationSecondActivity.this, CertificationThirdActivity.class, insetnt);
               } else {
                  // the ID number is already bound to other accounts: let the user decide
                  final CertificationMultiAccountDialog multiAccountDialog = CertificationMultiAccountDialog.multiAccountBuilder().setContent(Integer.valueOf(R.layout.dialog_certification_multi_account)).setGravity(17).setCancelable(false).create();
                  // Cancel finishes this screen; confirm goes on to the third step with the same
                  // Intent.
                  multiAccountDialog.setOnMultiAccountClickListener((CertificationMultiAccountDialog.MultiAccountClickListener)(new CertificationMultiAccountDialog.MultiAccountClickListener() {
                     @Override
                     public void onCancel() {
                        CertificationSecondActivity.this.finish();
                     }

                     @Override
                     public void onConfirm() {
                        ToastUtils.startActivity(CertificationSecondActivity.this, CertificationThirdActivity.class, insetnt);
                     }
                  }));
                  FragmentManager fragmentManager = CertificationSecondActivity.this.getSupportFragmentManager();
                  multiAccountDialog.show(fragmentManager, "certificationMultiAccount");
               }
            } else if (it.getCode() == 10005) {
               // Code 10005 shows the server message; any code other than 200 and 10005 only
               // clears the loading indicator.
               ToastUtils.showToast(CertificationSecondActivity.this, it.getMsg());
            }

         }
      }), (Function1)(new Function1() {
         @Override
         public Object invoke(Object error) {
            this.invoke((ExceptionHandle.ResponeThrowable)error);
            return Unit.INSTANCE;
         }

         public final void invoke(@NotNull ExceptionHandle.ResponeThrowable it) {
            CertificationSecondActivity.this.hideLoading();
            ToastUtils.showToast(CertificationSecondActivity.this, it.getMessage());
         }
      }));
   }

   private final void initTitle() {
      Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
      // The toolbar title is emptied so that only the centered TextView shows the title; the
      // toolbar then becomes the action bar and the status bar gets dark icons.
      toolbar.setTitle("");
      TextView centerTitle = (TextView)this.findCachedView(R.id.textCenterTitle);
      centerTitle.setText("实名认证");
      ((Toolbar)this.findCachedView(R.id.toolbar)).setNavigationIcon(R.mipmap.ico_freeback);
      this.setSupportActionBar((Toolbar)this.findCachedView(R.id.toolbar));
      this.getImmersionBar().titleBar((Toolbar)this.findCachedView(R.id.toolbar)).statusBarDarkFont(true, 0.2F).init();
   }

   @Override
   public View findCachedView(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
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
