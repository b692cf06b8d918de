/*
 * Fills the banner carousel in a news list's header row from a list of articles, adds a circle
 * indicator, and opens a tapped article in DsBridgeWebViewActivity, passing its URL, title and
 * flags as extras.
 */
package com.solrotra.jtx.news;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotra.commonlibrary.domain.Article;
import com.solrotra.commonlibrary.util.StringUtil;
import com.solrotra.jtx.R;
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * 新闻列表头部轮播图
 */
public final class ArticleHodlerHeader extends RecyclerView.ViewHolder {

    public ArticleHodlerHeader(@Nullable View itemView) {
        super(itemView);
    }


    /**
     * An empty list returns before the banner is touched, so no adapter, indicator or click
     * listener is set on that call.
     */
    public final void bind(@NotNull final List<Article> bannerList) {
        Intrinsics.checkParameterIsNotNull(bannerList, "bannerList");
        if (bannerList.isEmpty()) {
            return;
        }

        Banner mBanner = (Banner) itemView.findViewById(R.id.banner);
        Intrinsics.checkExpressionValueIsNotNull(mBanner, "itemView.banner");

        // A new adapter is made on every call, replacing whatever the banner showed before.
        mBanner.setAdapter(new ArticleHeaderBannerAdapter(bannerList));

        Banner banner = (Banner) itemView.findViewById(R.id.banner);
        Intrinsics.checkExpressionValueIsNotNull(banner, "itemView.banner");
        Banner banner2 = (Banner) itemView.findViewById(R.id.banner);
        Intrinsics.checkExpressionValueIsNotNull(banner2, "itemView.banner");
        Context context = banner2.getContext();
        banner.setIndicator(new CircleIndicator(context));

        Banner banner3 = (Banner) itemView.findViewById(R.id.banner);
        banner3.setOnBannerListener(new OnBannerListener() {
            @Override
            public final void OnBannerClick(Object data, int position) {
                // The click position is checked against the list captured by this bind call, so a
                // position past its end is ignored instead of throwing.
                if (bannerList.size() > position) {
                    Article item = (Article)bannerList.get(position);
                    String sourceUrl = item.getSourceUrl();
                    String url = sourceUrl;
                    // The source URL is preferred; when it is null or empty, the detail-page URL
                    // is used instead.
                    if (url == null || StringUtil.isEmpty(url)) {
                        url = item.getDetailPageUrl();
                    }

                    Banner banner = (Banner)itemView.findViewById(R.id.banner);
                    Intrinsics.checkExpressionValueIsNotNull(banner, "itemView.banner");
                    Context context = banner.getContext();

                    Intent intent = new Intent(context, DsBridgeWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("isArticle", true);
                    // showShare comes from the raw source URL. For example, an empty source URL
                    // sends the detail-page URL with showShare true, while a non-empty source URL
                    // sends that URL with showShare false.
                    intent.putExtra("showShare", StringUtil.isEmpty(sourceUrl));
                    Banner banner3 = (Banner)itemView.findViewById(R.id.banner);
                    Intrinsics.checkExpressionValueIsNotNull(banner3, "itemView.banner");
                    banner3.getContext().startActivity(intent);
                }

            }
        });
    }
}
