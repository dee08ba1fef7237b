package com.dorvivio.android.font.theme;

/**
 * One row of the more-apps list: a view type (1 for an app, 2 for an ad) and, for apps, the
 * server's entry.
 */
public class FontInfo {
    /**
     * 1 for an app row, 2 for an ad row.
     */
    private int type;
    private String icon;
    private String title;
    private String packageName;
    private String fullUrl;

    /**
     * For an ad row: icon, title, package and URL stay null.
     */
    public FontInfo(int type) {
        this.type = type;
    }

    /**
     * For an app row; fullUrl may be null, and the market link is opened then.
     */
    public FontInfo(int type, String icon, String title, String packageName, String fullUrl) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.packageName = packageName;
        this.fullUrl = fullUrl;
    }

    public int getType() {
        return type;
    }

    public String getIconUrl() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The full URL to open instead of the market link; null when none is given.
     */
    public String getFullUrl() {
        return fullUrl;
    }
}
