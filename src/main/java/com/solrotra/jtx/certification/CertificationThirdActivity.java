/*
 * Shows two actions. One forwards the name and idCardNumber extras of this screen's own launch
 * intent to FaceLiveVerifyActivity, and the other opens CertificationThirdHelpActivity. onInitView
 * sets the soft-input mode first, then the title, then the click listeners.
 */
package com.solrotra.jtx.certification;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.framework.util.ToastUtils;
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.jtx.R;


/**
 * Third certification step: explains the face check, then starts it with the name and ID number
 * of step two.
 */
public final class CertificationThirdActivity extends MyBaseActivity {

   @Override
   public int setLayoutId() {
      return R.layout.activity_certification_third;
   }

   @Override
   protected void onInitView() {
      // Passes a raw int to setSoftInputMode, which decides how the window reacts when the
      // on-screen keyboard opens.
      this.getWindow().setSoftInputMode(32);
      this.initTitle();
      this.addListener();
   }

   private final void addListener() {
      ((TextView)this.findCachedView(R.id.startCertificateTV)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            Intent intent = new Intent();
            // Copies both extras from the incoming intent under the same keys. If this screen was
            // started without them, getStringExtra returns null and null is forwarded.
            intent.putExtra("name", CertificationThirdActivity.this.getIntent().getStringExtra("name"));
            intent.putExtra("idCardNumber", CertificationThirdActivity.this.getIntent().getStringExtra("idCardNumber"));
            // The new Intent carries only the extras; the target class is passed separately.
            ToastUtils.startActivity(CertificationThirdActivity.this, FaceLiveVerifyActivity.class, intent);
         }
      });
      ((TextView)this.findCachedView(R.id.helpTv)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            ToastUtils.startActivity(CertificationThirdActivity.this, CertificationThirdHelpActivity.class);
         }
      });
   }

   private final void initTitle() {
      // No navigation click listener is set here, so the toolbar icon alone does nothing in this
      // method.
      Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
      toolbar.setTitle("");
      TextView centerTitle = (TextView)this.findCachedView(R.id.textCenterTitle);
      centerTitle.setText("实名认证");
      ((Toolbar)this.findCachedView(R.id.toolbar)).setNavigationIcon(R.mipmap.ico_freeback);
      this.setSupportActionBar((Toolbar)this.findCachedView(R.id.toolbar));
      this.getImmersionBar().titleBar((Toolbar)this.findCachedView(R.id.toolbar)).statusBarDarkFont(true, 0.2F).init();
   }
}
