/*
 * Help screen for the third certification step, built like the second-step help: it sets the
 * soft-input mode, titles the toolbar, and wires a submitTV button that only closes the screen.
 * findCachedView serves views from viewCache after the first findViewById for each id.
 */
package com.solrotra.jtx.certification;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.jtx.R;

import java.util.HashMap;

public final class CertificationThirdHelpActivity extends MyBaseActivity {
   private HashMap viewCache;

   @Override
   public int setLayoutId() {
      return R.layout.activity_certification_third_help;
   }

   @Override
   protected void onInitView() {
      // 32 is SOFT_INPUT_ADJUST_RESIZE, so the layout shrinks while the keyboard is up.
      this.getWindow().setSoftInputMode(32);
      this.initTitle();
      this.addListener();
   }

   private final void addListener() {
      ((TextView)this.findCachedView(R.id.submitTV)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Only finishes this screen; no result or event goes back to the caller.
            CertificationThirdHelpActivity.this.finish();
         }
      }));
   }

   private final void initTitle() {
      Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
      // The built-in title is blanked so textCenterTitle carries the text; the toolbar is then
      // made the action bar with dark status-bar icons.
      toolbar.setTitle("");
      TextView centerTitle = (TextView)this.findCachedView(R.id.textCenterTitle);
      centerTitle.setText("获取帮助");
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
