package com.solrotra.gjt.home.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import com.solrotra.gjt.domain.GjtAttendance;

@Metadata(k = 3, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u0010\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u000e\u0010\u0002\u001a\n \u0004*\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0005", d2 = {"<anonymous>", "", "it", "Landroid/view/View;", "kotlin.jvm.PlatformType", "onClick"})
final class AttendanceItemClickListener implements View.OnClickListener
{
    final GjtAttendanceRecordAdapter.Holder holder;
    final GjtAttendance attendance;

    AttendanceItemClickListener(final GjtAttendanceRecordAdapter.Holder holder, final GjtAttendance gjtAttendance) {
        this.holder = holder;
        this.attendance = gjtAttendance;
    }

    @Override
    public final void onClick(final View view) {
        final View itemView = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        final Context context = itemView.getContext();
        final Intent intent = new Intent(context, GjtAttendanceDetailActivity.class);
        intent.putExtra("GjtAttendance", (Parcelable)this.attendance);
        final View itemView2 = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView2, "holder.itemView");
        itemView2.getContext().startActivity(intent);
    }
}
