/*
 * Serves both as the Gson model for a school entry and as an ORMLite table row, so an object read
 * from the server can be stored without conversion.
 */
package com.obnonia.shikshya.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One school of the school list (GET school). The id is the server's school id, so saving the
 * same school again updates its row.
 */
@DatabaseTable
public class SchoolInfo {

    @DatabaseField(id = true)
    @Expose
    @SerializedName("SCHOOLID")
    private String schoolId;
    @DatabaseField
    @Expose
    @SerializedName("SCHOOLNAME")
    private String name;
    @DatabaseField
    @Expose
    @SerializedName("ADDRESS")
    private String address;
    @DatabaseField
    @Expose
    @SerializedName("LOGO")
    private String logo;

    /**
     * ORMLite needs this no-argument constructor to build rows, and Gson uses it to create
     * instances before setting the fields.
     */
    public SchoolInfo() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLogo() {
        return logo;
    }
}
