/*
 * Final certification screen, which reports success to the rest of the app. On start it finishes
 * FaceLiveVerifyActivity. The backHomeTV button, the hardware back key and the toolbar navigation
 * icon each run the same exit: finish CertificationFirstActivity, post a BridgeEvent and a
 * MessageEvent with the same success text, then finish itself. The MessageEvent code comes from
 * certificationEventCode, which reads and then clears the shared CertificationState action, so
 * each exit uses up the flow's action.
 */
package com.solrotra.jtx.certification;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.commonlibrary.util.AppManageHelper;
import com.solrotra.commonlibrary.util.CertificationAction;
import com.solrotra.commonlibrary.util.CertificationState;
import com.solrotra.commonlibrary.util.EventCode;
import com.solrotra.jtx.R;
import com.solrotra.jtx.dsBridge.BridgeEvent;
import com.solrotra.jtx.dsBridge.DsBridgeActions;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class CertificationSuccessActivity extends MyBaseActivity {
   /**
    * Id-to-view cache filled by findCachedView.
    */
   private HashMap viewCache;

   @Override
   public int setLayoutId() {
      return R.layout.activity_certification_success;
   }

   @Override
   protected void onInitView() {
      // 32 is SOFT_INPUT_ADJUST_RESIZE.
      this.getWindow().setSoftInputMode(32);
      // Finishes the face-verification step through AppManageHelper as soon as this screen starts.
      AppManageHelper.finishActivity(FaceLiveVerifyActivity.class);
      this.initTitle();
      this.addListener();
   }

   private final void addListener() {
      ((TextView)this.findCachedView(R.id.backHomeTV)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            AppManageHelper.finishActivity(CertificationFirstActivity.class);
            // The bridge event and the message event carry the same success text, and
            // both go out before this screen finishes.
            EventBus.getDefault().post(new BridgeEvent(DsBridgeActions.CERTIFICATION_SUCCESS, "实名认证成功", null, null));
            // certificationEventCode(true) clears the stored action, so this post uses it up.
            EventBus.getDefault().post(new MessageEvent(certificationEventCode(true), "实名认证成功", null));
            CertificationSuccessActivity.this.finish();
         }
      }));
   }

   /**
    * The code of the certification result for the flow that started it (CertificationState.action:
    * a normal check, the more-channels screen, else the home channel flow); the flow ends with it.
    */
   static int certificationEventCode(boolean success) {
      CertificationAction action = CertificationState.getAction();
      // The action is cleared before the branch, so a second call in the same flow sees null; for
      // example, CERTIFICATION_NORMAL yields CERTIFICATION_NORMAL_SUCCESS once, then
      // HOME_CHANNEL_ACTION_CERTIFICATION_SUCCESS.
      CertificationState.setAction(null);
      if (action == CertificationAction.CERTIFICATION_NORMAL) {
         return success ? EventCode.CERTIFICATION_NORMAL_SUCCESS : EventCode.CERTIFICATION_NORMAL_FAIL;
      } else if (action == CertificationAction.CERTIFICATION_MORE_CHANNEL_ACTION) {
         return success ? EventCode.CERTIFICATION_MORE_CHANNEL_ACTION_SUCCESS : EventCode.CERTIFICATION_MORE_CHANNEL_ACTION_FAIL;
      }
      // A null action, or any action other than the two above, lands on the home-channel codes.
      return success ? EventCode.HOME_CHANNEL_ACTION_CERTIFICATION_SUCCESS : EventCode.HOME_CHANNEL_ACTION_CERTIFICATION_FAIL;
   }

   @Override
   public boolean onKeyDown(int keyCode, @NotNull KeyEvent event) {
      // The menu key is consumed and does nothing.
      if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
         return true;
      } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
         // Back runs the same exit as backHomeTV rather than a plain finish, so leaving by the
         // back key still reports success.
         AppManageHelper.finishActivity(CertificationFirstActivity.class);
         EventBus.getDefault().post(new BridgeEvent(DsBridgeActions.CERTIFICATION_SUCCESS, "实名认证成功", null, null));
         EventBus.getDefault().post(new MessageEvent(certificationEventCode(true), "实名认证成功", null));
         this.finish();
         return true;
      } else {
         // Every other key gets the default handling.
         return super.onKeyDown(keyCode, event);
      }
   }

   private final void initTitle() {
      Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
      toolbar.setTitle("");
      TextView centerTitle = (TextView)this.findCachedView(R.id.textCenterTitle);
      centerTitle.setText("实名认证");
      ((Toolbar)this.findCachedView(R.id.toolbar)).setNavigationIcon(R.mipmap.ico_freeback);
      this.setSupportActionBar((Toolbar)this.findCachedView(R.id.toolbar));
      this.getImmersionBar().titleBar((Toolbar)this.findCachedView(R.id.toolbar)).statusBarDarkFont(true, 0.2F).init();
      ((Toolbar)this.findCachedView(R.id.toolbar)).setNavigationOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // The toolbar back arrow repeats the same exit, so all three ways out post both
            // events.
            AppManageHelper.finishActivity(CertificationFirstActivity.class);
            EventBus.getDefault().post(new BridgeEvent(DsBridgeActions.CERTIFICATION_SUCCESS, "实名认证成功", null, null));
            EventBus.getDefault().post(new MessageEvent(certificationEventCode(true), "实名认证成功", null));
            CertificationSuccessActivity.this.finish();
         }
      }));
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
