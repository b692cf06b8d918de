package com.android.framework.network;

import org.jetbrains.annotations.NotNull;

import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import kotlin.jvm.functions.Function1;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Metadata(k=1, mv={1, 1, 10}, bv={1, 0, 2}, d1="\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0005\n\u0002\u0010\u0007\n\u0002\b\t\n\u0002\u0010!\n\u0002\b\u0006\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\0 \u001c2\u00020\u0001:\u0001\u001cB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0019\u001a\u00020\u00042\u0006\u0010\u0010\u001a\u00020\u0004H\u0002J\b\u0010\u001a\u001a\u00020\u001bH\u0016R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001a\u0010\t\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u000e\u0010\u000f\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0010\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0006\"\u0004\b\u0012\u0010\bR\u0014\u0010\u0013\u001a\b\u0012\u0004\u0012\u00020\u00040\u0014X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0016\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0006\"\u0004\b\u0018\u0010\b\u00a8\u0006\u001d", d2={"Lcom/android/framework/network/Progress;", "Ljava/io/Serializable;", "()V", "currentSize", "", "getCurrentSize", "()J", "setCurrentSize", "(J)V", "fraction", "", "getFraction", "()F", "setFraction", "(F)V", "lastRefreshTime", "speed", "getSpeed", "setSpeed", "speedBuffer", "", "tempSize", "totalSize", "getTotalSize", "setTotalSize", "bufferSpeed", "toString", "", "Companion", "framework_release"})
public final class Progress
implements Serializable {
    private float fraction;
    private long totalSize;
    private long currentSize;
    private long speed;
    private long tempSize;
    private long lastRefreshTime;
    private final List<Long> speedBuffer;
    private static final long serialVersionUID = 6353658567594109891L;
    public static final Companion Companion = new Companion(null);

    public Progress() {
        this.lastRefreshTime = SystemClock.elapsedRealtime();
        this.totalSize = -1L;
        this.speedBuffer = new ArrayList<Long>();
    }

    public static final long getTempSize$p(Progress $this) {
        return $this.tempSize;
    }

    public static final void setTempSize$p(Progress $this, long l) {
        $this.tempSize = l;
    }

    public static final long getLastRefreshTime$p(Progress $this) {
        return $this.lastRefreshTime;
    }

    public static final void setLastRefreshTime$p(Progress $this, long l) {
        $this.lastRefreshTime = l;
    }

    public static final long access$bufferSpeed(Progress $this, long l) {
        return $this.bufferSpeed(l);
    }

    public final float getFraction() {
        return this.fraction;
    }

    public final void setFraction(float f) {
        this.fraction = f;
    }

    public final void setTotalSize(long l) {
        this.totalSize = l;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final void setCurrentSize(long l) {
        this.currentSize = l;
    }

    public final long getCurrentSize() {
        return this.currentSize;
    }

    public final void setSpeed(long l) {
        this.speed = l;
    }

    public final long getSpeed() {
        return this.speed;
    }

    @Override
    @NotNull
    public String toString() {
        return "Progress{" + "fraction=" + this.fraction + ", totalSize=" + this.totalSize + ", currentSize=" + this.currentSize + ", speed=" + this.speed + '}';
    }

    // Averages the speed over the last 10 samples.
    private final long bufferSpeed(long speed) {
        this.speedBuffer.add(speed);
        if (this.speedBuffer.size() > 10) {
            this.speedBuffer.remove(0);
        }
        long result = 0L;
        for (Number speed2 : this.speedBuffer) {
            result += speed2.longValue();
        }
        return result /= (long)this.speedBuffer.size();
    }

    @Metadata(k=1, mv={1, 1, 10}, bv={1, 0, 2}, d1="\0,\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J9\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\u00042!\u0010\t\u001a\u001d\u0012\u0013\u0012\u00110\u0006\u00a2\u0006\f\b\u000b\u0012\b\b\f\u0012\u0004\b\b(\u0007\u0012\u0004\u0012\u00020\r0\nJC\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\u00042\u0006\u0010\u000e\u001a\u00020\u00042!\u0010\t\u001a\u001d\u0012\u0013\u0012\u00110\u0006\u00a2\u0006\f\b\u000b\u0012\b\b\f\u0012\u0004\b\b(\u0007\u0012\u0004\u0012\u00020\r0\nH\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f", d2={"Lcom/android/framework/network/Progress$Companion;", "", "()V", "serialVersionUID", "", "changeProgress", "Lcom/android/framework/network/Progress;", "progress", "writeSize", "block", "Lkotlin/Function1;", "Lkotlin/ParameterName;", "name", "", "totalSize", "framework_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @NotNull
        public final Progress changeProgress(@NotNull Progress progress, long size, @NotNull Function1<? super Progress, Unit> block) {
            Intrinsics.checkParameterIsNotNull(progress, "progress");
            Intrinsics.checkParameterIsNotNull(block, "block");
            return this.writeSize(progress, size, progress.getTotalSize(), block);
        }

        // Notifies the block at most every 300 ms, and always once the transfer is complete.
        private final Progress writeSize(Progress progress, long size, long totalSize, Function1<? super Progress, Unit> block) {
            progress.setTotalSize(totalSize);
            progress.setCurrentSize(progress.getCurrentSize() + size);
            Progress.setTempSize$p(progress, Progress.getTempSize$p(progress) + size);
            long currentTimeMillis = SystemClock.elapsedRealtime();
            boolean isNotify = currentTimeMillis - Progress.getLastRefreshTime$p(progress) >= 300L;
            if (isNotify || progress.getCurrentSize() == totalSize) {
                long diffTime = currentTimeMillis - Progress.getLastRefreshTime$p(progress);
                diffTime = diffTime == 0L ? 1 : diffTime;
                progress.setFraction(1.0f * (float)progress.getCurrentSize() / (long)totalSize);
                progress.setSpeed(Progress.access$bufferSpeed(progress, Progress.getTempSize$p(progress) * 1000L / diffTime));
                Progress.setLastRefreshTime$p(progress, currentTimeMillis);
                Progress.setTempSize$p(progress, 0L);
                block.invoke(progress);
            }
            return progress;
        }
    }
}
