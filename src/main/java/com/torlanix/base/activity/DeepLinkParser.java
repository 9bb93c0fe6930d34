package com.torlanix.base.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.torlanix.data.ApiUrls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the links that CMS modules and product pages carry: makes a link absolute on the shop's
 * web site, and finds the video id in a YouTube link.
 */
public final class DeepLinkParser {

    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtu\\.be/|youtube(?:-nocookie)?\\.com/(?:embed/|v/|shorts/|watch\\?(?:.*&)?v=))([\\w-]{11})");

    /**
     * The link to open: "" for none, "https:" before a scheme-less "//host/..." link, the shop's
     * web site before a path ("/salepage/12"), any other link as it is.
     */
    public String parse(String url) {
        if (url == null || TextUtils.isEmpty(url.trim())) {
            return "";
        }
        String link = url.trim();
        if (link.startsWith("//")) {
            return "https:" + link;
        }
        if (link.startsWith("/")) {
            String site = ApiUrls.getWebsiteUrl();
            return site.substring(0, site.length() - 1) + link;
        }
        return link;
    }

    /**
     * The 11-character video id of a YouTube link (watch, youtu.be, embed, shorts); "" when the
     * link has none.
     */
    public String extractYoutubeId(String url) {
        if (url == null) {
            return "";
        }
        Matcher matcher = YOUTUBE_ID.matcher(Uri.decode(url));
        return matcher.find() ? matcher.group(1) : "";
    }
}
