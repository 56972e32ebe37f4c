// Stand-in for the BigImageViewPager preview library (not served): one image to preview,
// a drawable (type 1, resId) or a URL (originUrl, with a thumbnailUrl shown while it loads).
package cc.bigimage.library.bean;

public class ImageInfo {

    private int type;
    private int resId;
    private String originUrl;
    private String thumbnailUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
