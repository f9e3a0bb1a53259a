package com.belnebex.mydreamteam;

/**
 * One promo slide: url is the media shown (a video when it contains ".mp4"), imgUrl the tap target
 * (a package name, or "none").
 */
public class SliderData {
    private String imgUrl;
    private String url;

    public SliderData(String imgUrl, String url) {
        this.imgUrl = imgUrl;
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
