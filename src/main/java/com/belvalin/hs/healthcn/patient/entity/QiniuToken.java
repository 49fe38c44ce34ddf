package com.belvalin.hs.healthcn.patient.entity;

/**
 * 七牛上传凭证, from /common/getQiniuToken: the upload token, the upload host's URL that takes
 * the file, and the domain the uploaded files are served from.
 */
public class QiniuToken {
    public String token;
    public String upload_url;
    public String domain;
}
