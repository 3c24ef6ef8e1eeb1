/*
 * Builds four fixed tip lists of StatsLinkItem entries once at class load. The upload tips point
 * to in-app categories and carry no link, while the portrait, ambassador and general blog tips are
 * all in the BLOG category and each carries a link. Each list keeps the order of the array it is
 * made from.
 */
package app.stats;

import java.util.List;

public abstract class StatsTips {

    /**
     * Four entries, all in TipCategory.BLOG.
     */
    public static final List portraitTips;
    /**
     * Three entries, all in TipCategory.BLOG.
     */
    public static final List ambassadorTips;
    /**
     * Three entries, one UPLOAD and two DISCOVER, none of them with a link.
     */
    public static final List uploadTips;
    /**
     * Eight entries, all in TipCategory.BLOG.
     */
    public static final List blogTips;

    static {
        StatsLinkItem[] statsLinkItemArr = new StatsLinkItem[3];
        // The last argument is null for all three upload tips, so they carry no link and differ
        // only in their integers and category.
        statsLinkItemArr[0] = new StatsLinkItem(2131953279, 2131953211, TipCategory.UPLOAD, null);
        // Both DISCOVER tips share the same second integer and differ only in the first.
        statsLinkItemArr[1] = new StatsLinkItem(2131953280, 2131952030, TipCategory.DISCOVER, null);
        statsLinkItemArr[2] = new StatsLinkItem(2131953281, 2131952030, TipCategory.DISCOVER, null);
        uploadTips = kotlin.collections.CollectionsKt.listOf(statsLinkItemArr);
        StatsLinkItem[] statsLinkItemArr2 = new StatsLinkItem[8];
        // All eight blog tips share the second integer and the BLOG category; only the first
        // integer and the link vary from entry to entry.
        statsLinkItemArr2[0] = new StatsLinkItem(2131953271, 2131953052, TipCategory.BLOG, "https://photoblog.example/landscape-photography-pro-tips/");
        statsLinkItemArr2[1] = new StatsLinkItem(2131953272, 2131953052, TipCategory.BLOG, "https://photoblog.example/35-mobile-photography-tips-thatll-help-you-take-incredible-smartphone-shots/");
        statsLinkItemArr2[2] = new StatsLinkItem(2131953273, 2131953052, TipCategory.BLOG, "https://photoblog.example/night-sky-photo-tutorial/");
        statsLinkItemArr2[3] = new StatsLinkItem(2131953274, 2131953052, TipCategory.BLOG, "https://photoblog.example/cityscape-night-photography-tips/");
        statsLinkItemArr2[4] = new StatsLinkItem(2131953275, 2131953052, TipCategory.BLOG, "https://photoblog.example/backlight-natural-light-portrait-photo-tutorial/");
        statsLinkItemArr2[5] = new StatsLinkItem(2131953276, 2131953052, TipCategory.BLOG, "https://photoblog.example/produce-creative-photoshoot-ideas/");
        statsLinkItemArr2[6] = new StatsLinkItem(2131953277, 2131953052, TipCategory.BLOG, "https://photoblog.example/best-photo-editing-software-photographers-2019/");
        statsLinkItemArr2[7] = new StatsLinkItem(2131953278, 2131953052, TipCategory.BLOG, "https://photoblog.example/how-to-find-best-shoot-locations-part-1/");
        blogTips = kotlin.collections.CollectionsKt.listOf(statsLinkItemArr2);
        StatsLinkItem[] statsLinkItemArr3 = new StatsLinkItem[3];
        // Ambassador tips, like the portrait tips below, reuse the blog tips' second integer and
        // category.
        statsLinkItemArr3[0] = new StatsLinkItem(2131953264, 2131953052, TipCategory.BLOG, "https://photoblog.example/ambassador-100k-following-tips/");
        statsLinkItemArr3[1] = new StatsLinkItem(2131953265, 2131953052, TipCategory.BLOG, "https://photoblog.example/photo-keywording-tips/");
        statsLinkItemArr3[2] = new StatsLinkItem(2131953266, 2131953052, TipCategory.BLOG, "https://photoblog.example/tips-tricks-help-you-win-licensing-quest/");
        ambassadorTips = kotlin.collections.CollectionsKt.listOf(statsLinkItemArr3);
        StatsLinkItem[] statsLinkItemArr4 = new StatsLinkItem[4];
        statsLinkItemArr4[0] = new StatsLinkItem(2131953267, 2131953052, TipCategory.BLOG, "https://photoblog.example/10-portrait-photographers-you-should-follow-right-now/");
        statsLinkItemArr4[1] = new StatsLinkItem(2131953268, 2131953052, TipCategory.BLOG, "https://photoblog.example/30-beautiful-bokeh-images-to-capture-your-imagination/");
        statsLinkItemArr4[2] = new StatsLinkItem(2131953269, 2131953052, TipCategory.BLOG, "https://photoblog.example/posing-guide-ideas-couples-photography/");
        statsLinkItemArr4[3] = new StatsLinkItem(2131953270, 2131953052, TipCategory.BLOG, "https://photoblog.example/international-womens-day-ambassadors-women-in-photography/");
        portraitTips = kotlin.collections.CollectionsKt.listOf(statsLinkItemArr4);
    }
}
