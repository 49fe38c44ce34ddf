/*
 * The home screen's data. Its fields are private behind getters and setters, except
 * registration_switch, which is public and has neither. Banners hold a picture address and a link.
 */
package com.belvalin.hs.healthcn.patient.entity;

import java.util.List;

/**
 * 首页数据: banners, articles, the TCM constitution page and the registration switch.
 */
public class HomeEntity {

    /**
     * The getters return the stored lists themselves, so changes made through them change this
     * object.
     */
    private List<BannersEntity> banners;
    private List<ArticleItem> news;
    private String tcm_constitution_url;
    /** 预约挂号是否开放 */
    public boolean registration_switch;

    public List<BannersEntity> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersEntity> banners) {
        this.banners = banners;
    }

    public List<ArticleItem> getNews() {
        return news;
    }

    public void setNews(List<ArticleItem> news) {
        this.news = news;
    }

    public String getTcm_constitution_url() {
        return tcm_constitution_url;
    }

    public void setTcm_constitution_url(String tcm_constitution_url) {
        this.tcm_constitution_url = tcm_constitution_url;
    }

    /**
     * 轮播图
     */
    public static class BannersEntity {
        /**
         * The image address a banner shows. link is paired with it through getLink.
         */
        private String picUrl;
        private String link;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
