package com.belvalin.hs.healthcn.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

/**
 * 我的收藏: one page of favourite articles, from /collect/news/list.
 */
public class Favorite extends BaseListResponse<ArticleItem> {
}
