package com.solrotra.jtx;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.solrotra.commonlibrary.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: Application
 */
public final class App_bak extends BaseApplication {

    public static App_bak instance;

    /**
     * Shared mutable list: setLivenessTypes replaces the reference, and getLivenessTypes hands
     * back this same object rather than a copy.
     */
    public static List<LivenessTypeEnum> livenessTypes = new ArrayList<>();

    public static boolean initialized = false;

    public static final Companion Companion = new Companion();

    @Override
    public void onCreate() {
        // Assigned before super.onCreate() so anything the base class does during startup can
        // already reach the instance through getApp().
        instance = this;
        super.onCreate();

        // The default EventBus, with the generated subscriber index, is installed once per process,
        // after the base application has finished its own setup.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
    }

    /**
     * Static-style accessors over the static fields; every call reads or writes process-wide
     * state.
     */
    public static final class Companion {
        /**
         * 应用实例
         */
        public final App_bak getApp() {
            return instance;
        }

        /**
         * 是否已经初始化
         */
        public final boolean isInitialized() {
            return initialized;
        }

        /**
         * 当前活体检测支持的动作
         */
        public final List<LivenessTypeEnum> getLivenessTypes() {
            return livenessTypes;
        }

        /**
         * 设置应用实例
         *
         * @param app application
         */
        public final void setApp(App_bak app) {
            instance = app;
        }

        /**
         * 设置当前活体检测支持的动作
         *
         * @param aLivenessTypes 动作列表
         */
        public final void setLivenessTypes(List<LivenessTypeEnum> aLivenessTypes) {
            livenessTypes = aLivenessTypes;
        }

        /**
         * 设置是否已经初始化
         *
         * @param b 是否已经初始化
         */
        public final void setInitialized(boolean b) {
            initialized = b;
        }
    }
}
