package com.belvalin.hs.healthcn.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

/**
 * The article list of one category, merged page by page from /article/articleList (refresh).
 */
public class ArticleListResponse extends BaseListResponse<ArticleItem> {
}
