/*
 * Success callback for the server read-receipt request; the shared INSTANCE receives the response
 * Entity and logs it at debug level only when its code is 200.
 */
package com.solrotra.jtx.message;

import com.solrotra.commonlibrary.domain.Entity;
import com.solrotra.commonlibrary.util.LogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReadUpdateSuccessHandler extends Lambda implements Function1 {
    public static final ReadUpdateSuccessHandler INSTANCE = new ReadUpdateSuccessHandler();

    @Override
    public Object invoke(Object entity) {
        this.invoke((Entity)entity);
        return Unit.INSTANCE;
    }

    public final void invoke(Entity<Object> entity) {
        // Other codes are neither logged nor reported.
        if (entity.getCode() == 200) {
            LogUtils.Companion.d("updateReadFlag", "已读更新成功--" + entity);
        }

    }

    public ReadUpdateSuccessHandler() {
        super(1);
    }
}
