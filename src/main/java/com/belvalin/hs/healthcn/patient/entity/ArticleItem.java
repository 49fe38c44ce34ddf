package com.belvalin.hs.healthcn.patient.entity;

/**
 * 文章. img_type 2 is shown as a large row, any other value as a small one.
 */
public class ArticleItem {
    public String id;
    public String url;
    public String title;
    public String desc;
    public String thumb;
    /** 阅读量 */
    public String pv;
    public int img_type;
}
