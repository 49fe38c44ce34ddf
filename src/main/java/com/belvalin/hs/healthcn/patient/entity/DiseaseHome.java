package com.belvalin.hs.healthcn.patient.entity;

import java.io.Serializable;

/**
 * 疾病相关内容
 */
public class DiseaseHome {

    /**
     * 相关文章. Travels inside Risk2Result in a Bundle, so it is Serializable; its fields are those
     * of ArticleItem, which the article list shows.
     */
    public static class Article implements Serializable {
        public String id;
        public String url;
        public String title;
        public String desc;
        public String thumb;
        public String pv;
        public int img_type;

        public ArticleItem toArticleItem() {
            ArticleItem item = new ArticleItem();
            item.id = id;
            item.url = url;
            item.title = title;
            item.desc = desc;
            item.thumb = thumb;
            item.pv = pv;
            item.img_type = img_type;
            return item;
        }
    }
}
