package com.solrotra.jtx;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.solrotra.commonlibrary.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.jetbrains.annotations.NotNull;

@Metadata(
        k = 1,
        mv = {1, 1, 10},
        bv = {1, 0, 2},
        d1 = "\u0000\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\u0000 \u00052\u00020\u0001:\u0001\u0005B\u0005¢\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0016¨\u0006\u0006",
        d2 = {"Lcom/solrotra/jtx/App;", "Lcom/solrotra/commonlibrary/base/BaseApplication;", "()V", "onCreate", "", "Companion", "app_meizuRelease"}
)
public final class App extends BaseApplication {
  @NotNull
  public static App app;

  public static final Companion Companion;

  @NotNull
  private static List<LivenessTypeEnum> livenessList;

  private static boolean livenessRandom;


  @Override
  public void onCreate() {
    app = this;
    super.onCreate();
    EventBus.builder().addIndex((SubscriberInfoIndex) (new MyEventBusIndex())).installDefaultEventBus();
  }

  static {
    Companion = new App.Companion(null);
    livenessList = new ArrayList<>();
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    @NotNull
    public final App getApp() {
      App app = App.app;
      if (app == null) {
        // throws because the application has not been set yet
        Intrinsics.throwUninitializedPropertyAccessException("app");
      }
      return app;
    }

    public final void setApp(@NotNull App app) {
      Intrinsics.checkParameterIsNotNull(app, "<set-?>");
      App.app = app;
    }

    @NotNull
    public final List<LivenessTypeEnum> getLivenessList() {
      return App.livenessList;
    }

    public final void setLivenessList(@NotNull List<LivenessTypeEnum> livenessList) {
      Intrinsics.checkParameterIsNotNull(livenessList, "<set-?>");
      App.livenessList = livenessList;
    }

    public final boolean isLivenessRandom() {
      return App.livenessRandom;
    }

    public final void setLivenessRandom(boolean livenessRandom) {
      App.livenessRandom = livenessRandom;
    }
  }
}
