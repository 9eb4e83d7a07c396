package com.tm.zhiyuan.bean.login;

/**
 * A banner page: img is its picture, img1 the intro page's picture.
 */
public class ImgsBean {
    private String img;
    private String img1;

    public String getImg() {
        return img;
    }

    public String getImg1() {
        return img1;
    }
}
