package com.solrotra.jtx.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.solrotra.commonlibrary.domain.News;
import com.solrotra.commonlibrary.util.GlideImageLoadUtil;
import com.solrotra.commonlibrary.util.StringUtil;
import com.solrotra.jtx.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(mv = {1, 1, 10}, bv = {1, 0, 2}, k = 1, d1 = {"\u0000\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004J\u000e\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b\u00a8\u0006\t"}, d2 = {"Lcom/solrotra/jtx/news/NewsHolder1;", "Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", "itemView", "Landroid/view/View;", "(Landroid/view/View;)V", "bind", "", "bean", "Lcom/solrotra/commonlibrary/domain/News;", "app_meizuRelease"})
public final class NewsHolder1
extends RecyclerView.ViewHolder {
    public final void bind(@NotNull News bean) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        TextView textTitle = (TextView)itemView.findViewById(R.id.textTitle);
        Intrinsics.checkExpressionValueIsNotNull(textTitle, "itemView.textTitle");
        textTitle.setText(bean.getTitle());
        if (bean.getImages() != null) {
            List<String> list = bean.getImages();
            if (list == null) {
                Intrinsics.throwNpe();
            }
            if (!list.isEmpty()) {
                list = bean.getImages();
                if (list == null) {
                    Intrinsics.throwNpe();
                }
                if (!StringUtil.isEmpty(list.get(0))) {
                    GlideImageLoadUtil glideImageLoadUtil = GlideImageLoadUtil.Companion.getinstance();
                    List imgs = bean.getImages();
                    if (imgs == null) {
                        Intrinsics.throwNpe();
                    }
                    String imgUrl2 = (String)imgs.get(0);
                    View itemView2 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView2, "itemView");
                    ImageView imgNewsPic = (ImageView)itemView2.findViewById(R.id.imgNewsPic);
                    Intrinsics.checkExpressionValueIsNotNull(imgNewsPic, "itemView.imgNewsPic");
                    glideImageLoadUtil.loadImageFromUrl(imgUrl2, (ImageView)imgNewsPic, R.mipmap.img_678x348);
                }
            } else {
                itemView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                ((ImageView)itemView.findViewById(R.id.imgNewsPic)).setImageResource(R.mipmap.img_678x348);
            }
        } else {
            itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            ((ImageView)itemView.findViewById(R.id.imgNewsPic)).setImageResource(R.mipmap.img_678x348);
        }
        int type2 = bean.getType();
        if (type2 == 1) {
            itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            TextView textHotLable = (TextView)itemView.findViewById(R.id.textHotLable);
            Intrinsics.checkExpressionValueIsNotNull(textHotLable, "itemView.textHotLable");
            textHotLable.setText("\u6700\u65b0");
            itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            ((TextView)itemView.findViewById(R.id.textHotLable)).setBackgroundResource(R.drawable.bg_radius_blue);
            itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            TextView textHotLable2 = (TextView)itemView.findViewById(R.id.textHotLable);
            View itemView2 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView2, "itemView");
            textHotLable2.setTextColor(itemView2.getResources().getColor(R.color.color_0c79ec));
        } else {
            itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            TextView textHotLable = (TextView)itemView.findViewById(R.id.textHotLable);
            Intrinsics.checkExpressionValueIsNotNull(textHotLable, "itemView.textHotLable");
            textHotLable.setText("\u70ed\u95e8");
            itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            ((TextView)itemView.findViewById(R.id.textHotLable)).setBackgroundResource(R.drawable.bg_radius_red);
            itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            TextView textHotLable2 = (TextView)itemView.findViewById(R.id.textHotLable);
            View itemView2 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView2, "itemView");
            textHotLable2.setTextColor(itemView2.getResources().getColor(R.color.color_ff136d));
        }
        itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        TextView textSource = (TextView)itemView.findViewById(R.id.textSource);
        Intrinsics.checkExpressionValueIsNotNull(textSource, "itemView.textSource");
        textSource.setVisibility((bean.getAuthor() != null ? bean.getAuthor() : "").length() == 0 ? 8 : 0);
        itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        TextView textSource2 = (TextView)itemView.findViewById(R.id.textSource);
        Intrinsics.checkExpressionValueIsNotNull(textSource2, "itemView.textSource");
        textSource2.setText(bean.getAuthor());
        String dateText = bean.getUpdatetime();
        if (dateText == null || dateText.length() == 0) {
            View itemView3 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView3, "itemView");
            TextView textDate2 = (TextView)itemView3.findViewById(R.id.textDate);
            Intrinsics.checkExpressionValueIsNotNull(textDate2, "itemView.textDate");
            textDate2.setVisibility(8);
        } else {
            View itemView4 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView4, "itemView");
            TextView textDate3 = (TextView)itemView4.findViewById(R.id.textDate);
            Intrinsics.checkExpressionValueIsNotNull(textDate3, "itemView.textDate");
            textDate3.setVisibility(0);
            View itemView5 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView5, "itemView");
            TextView textDate4 = (TextView)itemView5.findViewById(R.id.textDate);
            Intrinsics.checkExpressionValueIsNotNull(textDate4, "itemView.textDate");
            try {
                textDate4.setText(StringUtil.formatDate(StringUtil.sdfToDateTime.parse(dateText)));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public NewsHolder1(@Nullable View itemView) {
        super(itemView);
        if (itemView == null) {
            Intrinsics.throwNpe();
        }
    }
}
