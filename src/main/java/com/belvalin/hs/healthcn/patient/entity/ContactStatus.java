package com.belvalin.hs.healthcn.patient.entity;

/**
 * What the contact screen does: CREATE adds a new contact, RETRIEVE shows one and offers to delete
 * it.
 */
public enum ContactStatus {
    CREATE("添加就诊人", "保存"),
    RETRIEVE("就诊人信息", "删除");

    private final String title;
    private final String rightBtnText;

    ContactStatus(String title, String rightBtnText) {
        this.title = title;
        this.rightBtnText = rightBtnText;
    }

    public String getTitle() {
        return title;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }
}
