package com.solrotra.jtx.message;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.android.framework.util.ToastUtils;
import com.solrotra.commonlibrary.base.MyBaseFragment;
import com.solrotra.commonlibrary.domain.EntityRows;
import com.solrotra.commonlibrary.domain.News;
import com.solrotra.commonlibrary.domain.PersonMessage;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LogUtils;
import com.solrotra.jtx.R;
import com.solrotra.jtx.message.adapter.MessageMyAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u000f\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u000e\u001a\u00020\u000fH\u0002J\u0010\u0010\u0010\u001a\u00020\u000f2\u0006\u0010\u0011\u001a\u00020\u000bH\u0002J\b\u0010\u0012\u001a\u00020\u000fH\u0002J\u0010\u0010\u0013\u001a\u00020\u000f2\u0006\u0010\u0014\u001a\u00020\rH\u0014J\b\u0010\u0015\u001a\u00020\u000fH\u0014J\b\u0010\u0016\u001a\u00020\u000fH\u0014J\b\u0010\u0017\u001a\u00020\u000bH\u0016J\u0010\u0010\u0018\u001a\u00020\u000f2\u0006\u0010\u0019\u001a\u00020\u0004H\u0016J \u0010\u001a\u001a\u00020\u000f2\u0006\u0010\u0011\u001a\u00020\u000b2\u000e\u0010\u001b\u001a\n\u0012\u0004\u0012\u00020\t\u0018\u00010\bH\u0002J\u0012\u0010\u001c\u001a\u00020\u000f2\b\b\u0002\u0010\u001d\u001a\u00020\u000bH\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\u0007\u001a\n\u0012\u0004\u0012\u00020\t\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u001e", d2 = {"Lcom/solrotra/jtx/message/MessageFragment;", "Lcom/solrotra/commonlibrary/base/MyBaseFragment;", "()V", "isFirst", "", "mAdapter", "Lcom/solrotra/jtx/message/adapter/MessageMyAdapter;", "mData", "", "Lcom/solrotra/commonlibrary/domain/PersonMessage;", "mPage", "", "mRootView", "Landroid/view/View;", "initRecycleView", "", "loadData", "loadType", "onCreateImmersionBar", "onInitView", "rootView", "onLoadMore", "onRefresh", "setLayoutId", "setUserVisibleHint", "isVisibleToUser", "setView", "data", "showEmptyViewByData", "code", "app_meizuRelease"})
public final class MessageFragment extends MyBaseFragment {
   private View mRootView;
   private MessageMyAdapter mAdapter;
   private List<PersonMessage> mData;
   private int mPage = 1;
   private boolean isFirst = true;
   private HashMap viewCache;

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public int setLayoutId() {
      return R.layout.fragment_message_my;
   }

   @Override
   protected void onInitView(@NotNull View rootView) {
      Intrinsics.checkParameterIsNotNull(rootView, "rootView");
      this.mRootView = rootView;
      this.onCreateImmersionBar();
      this.initRecycleView();
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findCachedView(R.id.refreshLayout);
      Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refreshLayout");
      this.initRefreshLayout(refreshLayout, true);
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      LogUtils.Companion.d("setUserVisibleHint  " + isVisibleToUser, new Object[0]);
      if (isVisibleToUser && this.isFirst) {
         this.loadData(Constants.LOAD_TYPE_FRIST);
         this.isFirst = false;
      }

   }

   @Override
   protected void onRefresh() {
      super.onRefresh();
      this.loadData(Constants.LOAD_TYPE_REFRESH);
   }

   @Override
   protected void onLoadMore() {
      super.onLoadMore();
      this.loadData(Constants.LOAD_TYPE_MORE);
   }

   private final void loadData(final int loadType) {
      this.showLoading();
      HashMap params = new HashMap();
      byte pageSize = 1;
      int pageNo;
      if (loadType == Constants.LOAD_TYPE_MORE) {
         pageNo = this.mPage + 1;
      } else {
         pageNo = pageSize;
      }

      this.mPage = pageNo;
      Map paramMap = (Map)params;
      paramMap.put("page", this.mPage);
      Observable request = NetWorkUtil.Companion.create().getNewsList(paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      Intrinsics.checkExpressionValueIsNotNull(request, "NetWorkUtil.create().get\u2026dSchedulers.mainThread())");
      RxExtensionsKt.mySubscribe(request, (Function1)(new Function1() {
         @Override
         public Object invoke(Object value) {
            this.handleRows((EntityRows)value);
            return Unit.INSTANCE;
         }

         public final void handleRows(EntityRows<News> it) {
            LogUtils.Companion logger = LogUtils.Companion;
            String json = (new Gson()).toJson(it);
            Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(it)");
            logger.d(json, new Object[0]);
            MessageFragment fragment = MessageFragment.this;
            boolean noMoreData;
            if (loadType == Constants.LOAD_TYPE_MORE && it.getData().getRows() != null) {
               List<News> rows = it.getData().getRows();
               if (rows == null) {
                  Intrinsics.throwNpe();
               }

               if (rows.isEmpty()) {
                  noMoreData = true;
               } else {
                  noMoreData = false;
               }
            } else {
               noMoreData = false;
            }
            fragment.finishRefresh(0, true, noMoreData);
            MessageFragment.this.hideLoading();
            List data = (List)(new ArrayList());
            data.add(new PersonMessage(0,"创城监督", "", "http://203.0.113.10:8889/group1/M00/00/00/rBDRDl75qhuAaETjAAAVQ5Tcv0Y724.png", "反馈问题回复", "2020-08-12 12:25", "创城监督上你提交的问题已的得到答复创城监"));
            data.add(new PersonMessage(1,"举报建议", "", "http://203.0.113.10:8889/group1/M00/00/00/rBDRDl75qhuAaETjAAAVQ5Tcv0Y724.png", "反馈问题回复", "2020-08-12 12:25", "创城监督上你提交的问题已的得到答复创城监"));
            data.add(new PersonMessage(1,"户政服务", "", "http://203.0.113.10:8889/group1/M00/00/00/rBDRDl75qhuAaETjAAAVQ5Tcv0Y724.png", "反馈问题回复", "2020-08-12 12:25", "创城监督上你提交的问题已的得到答复创城监"));
            MessageFragment.applyDataFor(MessageFragment.this,loadType, data);
            if (MessageFragment.getPage(MessageFragment.this )== 1) {
               MessageFragment.showEmptyViewByData$default(MessageFragment.this, 0, 1, null);
            }

         }
      }), (Function1)(new Function1() {
         @Override
         public Object invoke(Object value) {
            this.handleError((ExceptionHandle.ResponeThrowable)value);
            return Unit.INSTANCE;
         }

         public final void handleError(@NotNull ExceptionHandle.ResponeThrowable it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            MessageFragment outer = MessageFragment.this;
            MessageFragment current = MessageFragment.this;
            MessageFragment.setPage(current, MessageFragment.getPage(current) - 1);
            MessageFragment.setPage(outer, MessageFragment.getPage(current));
            ToastUtils.showToast(MessageFragment.this.getActivity(), it.getMessage());
            MessageFragment.this.hideLoading();
            MessageFragment.this.finishRefresh();
            MessageFragment.showEmptyState(MessageFragment.this,it.getCode());
         }
      }));
   }

   // Falls back to NET_NO_DATA when the code argument is left at its default
   static void showEmptyViewByData$default(MessageFragment fragment, int code, int mask, Object marker) {
      fragment.showEmptyViewByData((mask & 1) != 0 ? Constants.NET_NO_DATA : code);
   }

   private final void showEmptyViewByData(int code) {
      if (this.mData == null) {
         View root = this.mRootView;
         if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
         }

         FrameLayout layoutContent = (FrameLayout)root.findViewById(R.id.layoutContent);
         Intrinsics.checkExpressionValueIsNotNull(layoutContent, "mRootView.layoutContent");
         this.showEmptyView((ViewGroup)layoutContent, code);
      }

   }

   private final void setView(int loadType, List<PersonMessage> it) {
      if (it != null && !it.isEmpty()) {
         this.dissmissEmptyView();
         if (loadType == Constants.LOAD_TYPE_MORE) {
            List<PersonMessage> currentData = this.mData;
            if (currentData == null) {
               Intrinsics.throwNpe();
            }

            currentData.addAll((Collection)it);
         } else {
            this.mData = it;
         }

         MessageMyAdapter adapter = this.mAdapter;
         if (adapter == null) {
            Intrinsics.throwNpe();
         }

         adapter.setData(this.mData);
         MessageMyAdapter currentAdapter = this.mAdapter;
         if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
            return;
         }
      }

   }

   private final void initRecycleView() {
      SwipeMenuCreator mSwipeMenuCreator = (SwipeMenuCreator)(new SwipeMenuCreator() {
         @Override
         public final void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            MessageMyAdapter adapter = MessageFragment.getAdapter(MessageFragment.this);
            if (adapter != null) {
               List list = adapter.getData();
               if (list != null) {
                  PersonMessage message = (PersonMessage)list.get(position);
               }
            }

            Resources resources = MessageFragment.this.getResources();
            int width = resources.getDimensionPixelSize(R.dimen.x136);
            SwipeMenuItem deleteItem = new SwipeMenuItem((Context)MessageFragment.this.getActivity());
            deleteItem.setBackground(R.color.app_color_transparent);
            deleteItem.setImage(R.mipmap.ic_msg_delete);
            deleteItem.setWidth(width);
            deleteItem.setHeight(width);
            rightMenu.addMenuItem(deleteItem);
         }
      });
      View root = this.mRootView;
      if (root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRootView");
      }

      ((SwipeRecyclerView)root.findViewById(R.id.recycleView)).setSwipeMenuCreator(mSwipeMenuCreator);
      OnItemMenuClickListener mItemMenuClickListener = (OnItemMenuClickListener)(new OnItemMenuClickListener() {
         @Override
         public final void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();
            Intrinsics.checkExpressionValueIsNotNull(menuBridge, "menuBridge");
            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();
            if (direction == -1) {
               ToastUtils.showToast(MessageFragment.this.getActivity(), "list第" + position + ";右侧第" + menuPosition + "个菜单");
            }

         }
      });
      root = this.mRootView;
      if (root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRootView");
      }

      ((SwipeRecyclerView)root.findViewById(R.id.recycleView)).setOnItemMenuClickListener(mItemMenuClickListener);
      Context context = (Context) this.getActivity();
      if (context == null) {
         Intrinsics.throwNpe();
      }

      LinearLayoutManager layoutManager = new LinearLayoutManager(context,1, false);
      root = this.mRootView;
      if (root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRootView");
      }

      SwipeRecyclerView recyclerView = (SwipeRecyclerView)root.findViewById(R.id.recycleView);
      recyclerView.setLayoutManager((RecyclerView.LayoutManager)layoutManager);
      MessageMyAdapter messageAdapter = new MessageMyAdapter(this.mData);
      messageAdapter.setMOnClickListener((MessageMyAdapter.OnClickListener)new MessageClickListener());
      this.mAdapter = messageAdapter;
      root = this.mRootView;
      if (root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRootView");
      }

      recyclerView = (SwipeRecyclerView)root.findViewById(R.id.recycleView);
      recyclerView.setAdapter((RecyclerView.Adapter)this.mAdapter);
   }

   private final void onCreateImmersionBar() {
      this.getImmersionBar().navigationBarColor(R.color.colorPrimary).statusBarDarkFont(true).navigationBarWithKitkatEnable(false).init();
   }

   @Override
   public View findCachedView(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(viewId);
      if (view == null) {
         View fragmentView = this.getView();
         if (fragmentView == null) {
            return null;
         }

         view = fragmentView.findViewById(viewId);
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

   public static final int getPage(MessageFragment $this) {
      return $this.mPage;
   }

   public static final void setPage(MessageFragment $this, int page) {
      $this.mPage = page;
   }

   public static final void applyDataFor(MessageFragment $this, int loadType, @Nullable List data) {
      $this.setView(loadType, (List<PersonMessage>)data);
   }

   public static final void setAdapter(MessageFragment $this, @Nullable MessageMyAdapter adapter) {
      $this.mAdapter = adapter;
   }

   @Nullable
   public static final MessageMyAdapter getAdapter(MessageFragment $this) {
      return $this.mAdapter;
   }

   public static final void showEmptyState(MessageFragment $this, int code) {
      $this.showEmptyViewByData(code);
   }
}
