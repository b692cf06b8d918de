package com.solrotra.jtx.message;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import com.solrotra.commonlibrary.domain.PersonMessage;
import com.solrotra.jtx.message.adapter.MessageMyAdapter;

import org.jetbrains.annotations.NotNull;
/**
 * Click listener for the message list items; it only checks its argument.
 */
@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u0019\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0*\u0001\0\b\n\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0016\u00a8\u0006\u0007", d2 = {"com/solrotra/jtx/message/MessageFragment$initRecycleView$1", "Lcom/solrotra/jtx/message/adapter/MessageMyAdapter$OnClickListener;", "()V", "onClick", "", "msg", "Lcom/solrotra/commonlibrary/domain/PersonMessage;", "app_meizuRelease"})
public final class MessageClickListener implements MessageMyAdapter.OnClickListener {
    MessageClickListener() {}

    @Override
    public void onClick(@NotNull PersonMessage msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }
}
