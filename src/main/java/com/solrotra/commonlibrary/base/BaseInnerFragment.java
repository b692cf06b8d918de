package com.solrotra.commonlibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import com.solrotra.commonlibrary.widget.EmptyPromptView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0d\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\f\b&\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0006\u0010\u0010\u001a\u00020\u0011J\b\u0010\u0012\u001a\u00020\u0011H\u0016J&\u0010\u0013\u001a\u00020\u00112\b\b\u0002\u0010\u0014\u001a\u00020\u00152\b\b\u0002\u0010\u0016\u001a\u00020\u00052\b\b\u0002\u0010\u0017\u001a\u00020\u0005H\u0014J\u0012\u0010\u0018\u001a\u0004\u0018\u00010\t2\u0006\u0010\u0019\u001a\u00020\u001aH\u0016J$\u0010\u001b\u001a\u0004\u0018\u00010\r2\u0006\u0010\u0019\u001a\u00020\r2\b\b\u0002\u0010\u001c\u001a\u00020\u00052\b\b\u0002\u0010\u001d\u001a\u00020\u0005J\u0010\u0010\u001e\u001a\u00020\u00112\u0006\u0010\u001f\u001a\u00020 H\u0016J&\u0010!\u001a\u0004\u0018\u00010\u000f2\u0006\u0010\"\u001a\u00020#2\b\u0010$\u001a\u0004\u0018\u00010\u001a2\b\u0010%\u001a\u0004\u0018\u00010&H\u0016J\u0010\u0010'\u001a\u00020\u00112\u0006\u0010(\u001a\u00020\u000fH$J\b\u0010)\u001a\u00020\u0011H\u0014J\b\u0010*\u001a\u00020\u0011H\u0014J\u001a\u0010+\u001a\u00020\u00112\u0006\u0010\u0019\u001a\u00020\u000f2\b\u0010%\u001a\u0004\u0018\u00010&H\u0016J\b\u0010,\u001a\u00020\u0015H$J\u000e\u0010-\u001a\u00020\u00112\u0006\u0010.\u001a\u00020\u000bJ\b\u0010/\u001a\u00020\u0011H\u0002J\b\u00100\u001a\u00020\u0011H\u0002J\u0006\u00101\u001a\u00020\u0011R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\b\u001a\u0004\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\f\u001a\u0004\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u00062", d2 = {"Lcom/solrotra/commonlibrary/base/BaseInnerFragment;", "Landroidx/fragment/app/Fragment;", "Lcom/solrotra/commonlibrary/base/IBaseEmptyView;", "()V", "iSshowLoadingDialog", "", "mActivity", "Landroid/app/Activity;", "mEmptyView", "Lcom/solrotra/commonlibrary/widget/EmptyPromptView;", "mOnLoadingDialogListener", "Lcom/solrotra/commonlibrary/base/OnLoadingDialogListener;", "mRefreshLayout", "Lcom/scwang/smartrefresh/layout/SmartRefreshLayout;", "mRootView", "Landroid/view/View;", "dismissLoadingDialog", "", "dissmissEmptyView", "finishRefresh", "delayed", "", "success", "noMoreData", "getEmptyView", "view", "Landroid/view/ViewGroup;", "initRefreshLayout", "enableLoadMore", "enableRefresh", "onAttach", "context", "Landroid/content/Context;", "onCreateView", "inflater", "Landroid/view/LayoutInflater;", "container", "savedInstanceState", "Landroid/os/Bundle;", "onInitView", "rootView", "onLoadMore", "onRefresh", "onViewCreated", "setLayoutId", "setOnLoadingDialogListener", "listener", "setRefreshFooter", "setRefreshHeader", "showLoadingDialog", "commonlibrary_release"})
public abstract class BaseInnerFragment extends Fragment implements IBaseEmptyView {
   private Activity mActivity;
   private View mRootView;
   private SmartRefreshLayout mRefreshLayout;
   private OnLoadingDialogListener mOnLoadingDialogListener;
   private EmptyPromptView mEmptyView;
   private boolean iSshowLoadingDialog = true;
   private HashMap _$_findViewCache;

   public void clearViewCache() {
      if(this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   public View findCachedView(int id) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
      if(view == null) {
         View rootView = this.getView();
         if(rootView == null) {
            return null;
         }

         view = rootView.findViewById(id);
         this._$_findViewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   protected abstract int setLayoutId();

   @Override
   @Nullable
   public EmptyPromptView getEmptyView(@NotNull ViewGroup view) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      if(this.mEmptyView == null) {
         FragmentActivity activity = this.getActivity();
         if(activity == null) {
            Intrinsics.throwNpe();
         }

         Context context = (Context)activity;
         this.mEmptyView = new EmptyPromptView(context);
         view.addView((View)this.mEmptyView);
      }

      return this.mEmptyView;
   }

   @Override
   public void showEmptyView(@NotNull ViewGroup view, int type) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      IBaseEmptyView.DefaultImpls.showEmptyView((IBaseEmptyView)this, view, type);
   }

   @Override
   public void attachEmptyView(@NotNull ViewGroup view, int type) {
      IBaseEmptyView.DefaultImpls.attachEmptyView((IBaseEmptyView)this, view, type);
   }

   @Override
   public void dissmissEmptyView() {
      EmptyPromptView emptyView = this.mEmptyView;
      if(emptyView != null) {
         emptyView.setVisibility(8);
      }

   }

   @Override
   public void onAttach(@NotNull Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      super.onAttach(context);
      this.mActivity = (Activity)context;
   }

   @Override
   @Nullable
   public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      View view = inflater.inflate(this.setLayoutId(), container, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(setLayoutId(), container, false)");
      this.mRootView = view;
      View rootView = this.mRootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRootView");
      }

      return rootView;
   }

   @Override
   public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      View rootView = this.mRootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRootView");
      }

      this.onInitView(rootView);
   }

   protected abstract void onInitView(@NotNull View rootView);

   // $FF: synthetic method
   @Nullable
   public static SmartRefreshLayout initRefreshLayout$default(BaseInnerFragment fragment, SmartRefreshLayout view, boolean enableLoadMore, boolean enableRefresh, int mask, Object handler) {
      if(handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: initRefreshLayout");
      } else {
         if((mask & 2) != 0) {
            enableLoadMore = false;
         }

         if((mask & 4) != 0) {
            enableRefresh = true;
         }

         return fragment.initRefreshLayout(view, enableLoadMore, enableRefresh);
      }
   }

   @Nullable
   public final SmartRefreshLayout initRefreshLayout(@NotNull SmartRefreshLayout view, boolean enableLoadMore, boolean enableRefresh) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      this.mRefreshLayout = view;
      SmartRefreshLayout refreshLayout = this.mRefreshLayout;
      if(refreshLayout != null) {
         refreshLayout.setEnableRefresh(enableRefresh);
      }

      refreshLayout = this.mRefreshLayout;
      if(refreshLayout != null) {
         refreshLayout.setEnableLoadMore(enableLoadMore);
      }

      if(enableRefresh) {
         this.setRefreshHeader();
      }

      if(enableLoadMore) {
         this.setRefreshFooter();
      }

      return this.mRefreshLayout;
   }

   public final void setRefreshHeader() {
      SmartRefreshLayout refreshLayout = this.mRefreshLayout;
      if(refreshLayout != null) {
         refreshLayout.setRefreshHeader((RefreshHeader)(new MaterialHeader(this.getContext())));
      }

      refreshLayout = this.mRefreshLayout;
      if(refreshLayout != null) {
         refreshLayout.setOnRefreshListener((OnRefreshListener)(new OnRefreshListener() {
            @Override
            public final void onRefresh(@NotNull RefreshLayout it) {
               Intrinsics.checkParameterIsNotNull(it, "it");
               BaseInnerFragment.this.onRefresh();
            }
         }));
      }

   }

   private final void setRefreshFooter() {
      SmartRefreshLayout refreshLayout = this.mRefreshLayout;
      if(refreshLayout != null) {
         FragmentActivity activity = this.getActivity();
         if(activity == null) {
            Intrinsics.throwNpe();
         }

         Context context = (Context)activity;
         RefreshFooter footer = (RefreshFooter)((ClassicsFooter)(new ClassicsFooter(context)).setSpinnerStyle(SpinnerStyle.Scale));
         refreshLayout.setRefreshFooter(footer);
      }

      refreshLayout = this.mRefreshLayout;
      if(refreshLayout != null) {
         refreshLayout.setOnLoadMoreListener((OnLoadMoreListener)(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(@NotNull RefreshLayout it) {
               Intrinsics.checkParameterIsNotNull(it, "it");
               BaseInnerFragment.this.onLoadMore();
            }
         }));
      }

   }

   protected void onRefresh() {
      this.iSshowLoadingDialog = false;
   }

   protected void onLoadMore() {
      this.iSshowLoadingDialog = false;
   }

   // $FF: synthetic method
   public static void finishRefresh$default(BaseInnerFragment fragment, int delayed, boolean success, boolean noMoreData, int mask, Object handler) {
      if(handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: finishRefresh");
      } else {
         if((mask & 1) != 0) {
            delayed = 0;
         }

         if((mask & 2) != 0) {
            success = true;
         }

         if((mask & 4) != 0) {
            noMoreData = true;
         }

         fragment.finishRefresh(delayed, success, noMoreData);
      }
   }

   protected void finishRefresh(int delayed, boolean success, boolean noMoreData) {
      this.iSshowLoadingDialog = true;
      SmartRefreshLayout refreshLayout = this.mRefreshLayout;
      if(refreshLayout != null) {
         refreshLayout.finishRefresh(delayed, success);
      }

      refreshLayout = this.mRefreshLayout;
      if(refreshLayout != null) {
         refreshLayout.finishLoadMore(delayed, success, noMoreData);
      }

   }

   public final void setOnLoadingDialogListener(@NotNull OnLoadingDialogListener listener) {
      Intrinsics.checkParameterIsNotNull(listener, "listener");
      this.mOnLoadingDialogListener = listener;
   }

   public final void showLoadingDialog() {
      if(this.iSshowLoadingDialog) {
         OnLoadingDialogListener listener = this.mOnLoadingDialogListener;
         if(listener != null) {
            listener.showLoadingDialog();
         }
      }

   }

   public final void dismissLoadingDialog() {
      OnLoadingDialogListener listener = this.mOnLoadingDialogListener;
      if(listener != null) {
         listener.dismissLoadingDialog();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
      this.mEmptyView = null;
   }
}
