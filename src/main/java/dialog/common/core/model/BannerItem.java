/*
 * Plain data holder with public fields and getters; the constructor leaves content null until
 * setContent is called.
 */
package dialog.common.core.model;

/**
 * One page of the payment dialog's feature banner.
 */
public class BannerItem {
    public String title;
    public String content;
    public int iconRes;

    public BannerItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIconRes() {
        return iconRes;
    }
}
