package com.solrotra.gjt.home.attendance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.solrotra.commonlibrary.util.DateUtil;
import com.solrotra.commonlibrary.util.StringUtil;
import com.solrotra.gjt.R;
import com.solrotra.gjt.domain.GjtAttendance;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\u0015B\u0015\u0012\u000e\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\rH\u0002J\b\u0010\u000e\u001a\u00020\rH\u0016J\u0018\u0010\u000f\u001a\u00020\u000b2\u0006\u0010\u0010\u001a\u00020\u00022\u0006\u0010\f\u001a\u00020\rH\u0016J\u0018\u0010\u0011\u001a\u00020\u00022\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\rH\u0016R\"\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\u0006\u00a8\u0006\u0016", d2 = {"Lcom/solrotra/gjt/home/attendance/GjtAttendanceRecordAdapter;", "Landroidx/recyclerview/widget/RecyclerView$Adapter;", "Lcom/solrotra/gjt/home/attendance/GjtAttendanceRecordAdapter$Holder;", "mData", "", "Lcom/solrotra/gjt/domain/GjtAttendance;", "(Ljava/util/List;)V", "getMData", "()Ljava/util/List;", "setMData", "formatAttendance", "", "position", "", "getItemCount", "onBindViewHolder", "holder", "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;", "viewType", "Holder", "gjt_release"})
public final class GjtAttendanceRecordAdapter extends RecyclerView.Adapter {
    @Nullable
    private List<GjtAttendance> mData;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        this.bindHolder((Holder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return (RecyclerView.ViewHolder)this.createHolder(viewGroup, n);
    }

    @NotNull
    public Holder createHolder(@NotNull final ViewGroup viewGroup, final int n) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gjt_attendance_record, viewGroup, false);
        return new Holder(inflate);
    }

    @Override
    public int getItemCount() {
        int n;
        if (this.mData == null) {
            n = 0;
        }
        else {
            final List<GjtAttendance> mData = this.mData;
            if (mData == null) {
                Intrinsics.throwNpe();
            }
            n = mData.size();
        }
        return n;
    }

    public void bindHolder(@NotNull final Holder holder, final int n) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        final List<GjtAttendance> mData = this.mData;
        if (mData == null) {
            Intrinsics.throwNpe();
        }
        final GjtAttendance gjtAttendance = mData.get(n);
        this.formatAttendance(n);
        holder.itemView.setOnClickListener((View.OnClickListener)new AttendanceItemClickListener(holder, gjtAttendance));
        holder.bind(gjtAttendance);
    }

    // Splits "date time" into its parts and shows the date header only where the date changes from the previous item.
    private final void formatAttendance(final int n) {
        final List<GjtAttendance> mData = this.mData;
        if (mData == null) {
            Intrinsics.throwNpe();
        }
        final GjtAttendance gjtAttendance = mData.get(n);
        if (!StringUtil.isEmpty(gjtAttendance.getDateTime())) {
            final String dateTime = gjtAttendance.getDateTime();
            if (dateTime == null) {
                Intrinsics.throwNpe();
            }
            final List parts = StringsKt.split(dateTime, new String[] { " " }, false, 0);
            if (parts.size() == 2) {
                gjtAttendance.setDate((String)parts.get(0));
                gjtAttendance.setTime((String)parts.get(1));
                if (!StringUtil.isEmpty(gjtAttendance.getDate())) {
                    final String dateToWeek = DateUtil.dateToWeek(gjtAttendance.getDate());
                    Intrinsics.checkExpressionValueIsNotNull(dateToWeek, "DateUtil.dateToWeek(bean.date)");
                    gjtAttendance.setWeek(dateToWeek);
                }
            }
        }
        if (n > 0 && !StringUtil.isEmpty(gjtAttendance.getTime())) {
            final List<GjtAttendance> mData2 = this.mData;
            if (mData2 == null) {
                Intrinsics.throwNpe();
            }
            final GjtAttendance gjtAttendance2 = mData2.get(n - 1);
            if (!StringUtil.isEmpty(gjtAttendance2.getTime())) {
                gjtAttendance.setShowDate(Intrinsics.areEqual(gjtAttendance.getDate(), gjtAttendance2.getDate()) ^ true);
            }
        }
    }

    public GjtAttendanceRecordAdapter(@Nullable final List<GjtAttendance> mData) {
        this.mData = mData;
    }

    @Nullable
    public final List<GjtAttendance> getMData() {
        return this.mData;
    }

    public final void setMData(@Nullable final List<GjtAttendance> mData) {
        this.mData = mData;
    }

    @Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0007\u00a8\u0006\t", d2 = {"Lcom/solrotra/gjt/home/attendance/GjtAttendanceRecordAdapter$Holder;", "Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", "itemView", "Landroid/view/View;", "(Landroid/view/View;)V", "bind", "", "bean", "Lcom/solrotra/gjt/domain/GjtAttendance;", "gjt_release"})
    public static final class Holder extends RecyclerView.ViewHolder
    {
        @SuppressLint({ "SetTextI18n" })
        public final void bind(@NotNull final GjtAttendance gjtAttendance) {
            Intrinsics.checkParameterIsNotNull(gjtAttendance, "bean");
            if (gjtAttendance.isShowDate()) {
                final TextView textView = (TextView)this.itemView.findViewById(R.id.textDate);
                Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.textDate");
                textView.setVisibility(0);
                final TextView textView2 = (TextView)this.itemView.findViewById(R.id.textDate);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "itemView.textDate");
                textView2.setText(gjtAttendance.getDate() + "  " + gjtAttendance.getWeek());
            }
            else {
                final TextView textView3 = (TextView)this.itemView.findViewById(R.id.textDate);
                Intrinsics.checkExpressionValueIsNotNull(textView3, "itemView.textDate");
                textView3.setVisibility(8);
            }
            final TextView textView4 = (TextView)this.itemView.findViewById(R.id.textComName);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "itemView.textComName");
            textView4.setText(gjtAttendance.getComName());
            final TextView textView5 = (TextView)this.itemView.findViewById(R.id.textTime);
            Intrinsics.checkExpressionValueIsNotNull(textView5, "itemView.textTime");
            textView5.setText(gjtAttendance.getTime());
            if (Intrinsics.areEqual(gjtAttendance.getType(), "in")) {
                final TextView textView6 = (TextView)this.itemView.findViewById(R.id.textTypeStr);
                Intrinsics.checkExpressionValueIsNotNull(textView6, "itemView.textTypeStr");
                textView6.setText("\u8fdb\u573a");
                final TextView textView7 = (TextView)this.itemView.findViewById(R.id.textTypeStr);
                Intrinsics.checkExpressionValueIsNotNull(this.itemView, "itemView");
                final Context context = this.itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                textView7.setTextColor(context.getResources().getColor(R.color.color_50D300));
            }
            else {
                final TextView textView8 = (TextView)this.itemView.findViewById(R.id.textTypeStr);
                Intrinsics.checkExpressionValueIsNotNull(textView8, "itemView.textTypeStr");
                textView8.setText("\u51fa\u573a");
                final TextView textView9 = (TextView)this.itemView.findViewById(R.id.textTypeStr);
                Intrinsics.checkExpressionValueIsNotNull(this.itemView, "itemView");
                final Context context = this.itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                textView9.setTextColor(context.getResources().getColor(R.color.color_F00067));
            }
        }

        public Holder(@Nullable final View view) {
            super(view);
            if (view == null) {
                Intrinsics.throwNpe();
            }
        }
    }
}
