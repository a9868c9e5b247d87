/*
 * ORMLite row of one notice with title, HTML detail and publish time; since id = true, the id is
 * the primary key and must be set with setId before the row is created.
 */
package com.obnonia.shikshya.model.itemModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A public notice. The id is the server's notice id, not a generated one.
 */
@DatabaseTable
public class NoticeItem {

    /**
     * As the primary key, it allows only one stored row per notice id.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String title;
    /**
     * HTML text of the notice.
     */
    @DatabaseField
    private String detail;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    @DatabaseField
    private String pDate;

    public NoticeItem() {
    }

    /**
     * LoginActivity.showNotices builds the unread_notice list from these ids.
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Getter and setter keep the lowercase p of the field name pDate.
     */
    public String getpDate() {
        return pDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setpDate(String pDate) {
        this.pDate = pDate;
    }
}
