/*
 * An article category's id and display name. It is Serializable, so it can be put in a Bundle.
 */
package com.belvalin.hs.healthcn.patient.entity;

import java.io.Serializable;

/**
 * 文章分类
 */
public class ArticleTab implements Serializable {
    public String cat_id;
    public String cat_name;
}
