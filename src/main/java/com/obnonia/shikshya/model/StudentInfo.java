/*
 * ORMLite entity for a student, filled through setters before saving. Every field except stId has
 * a setter, and every field except resultRoutine has a getter.
 */
package com.obnonia.shikshya.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One student of the logged-in parent. Rows are looked up by regNo; stId is the generated id.
 */
@DatabaseTable
public class StudentInfo {

    /**
     * A new object starts at 0, and ORMLite writes the generated value back on create, so getStId
     * is meaningful only after saving.
     */
    @DatabaseField(generatedId = true)
    private int stId;
    /**
     * regNo is not marked unique or indexed here, so a lookup by regNo can return several rows for
     * the same number.
     */
    @DatabaseField
    private String regNo;
    @DatabaseField
    private String stName;
    @DatabaseField
    private String stClass;
    @DatabaseField
    private String stClassId;
    @DatabaseField
    private String stSectionId;
    @DatabaseField
    private String stSectionName;
    @DatabaseField
    private String stPhoto;
    @DatabaseField
    private String stSchool;
    /**
     * As a primitive int, a missing value reads as 0; it can be set but is never read through this
     * class.
     */
    @DatabaseField
    private int resultRoutine;

    /**
     * ORMLite needs this no-argument constructor to build rows when querying.
     */
    public StudentInfo() {
    }

    public int getStId() {
        return stId;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getStName() {
        return stName;
    }

    public String getStClass() {
        return stClass;
    }

    public String getStClassId() {
        return stClassId;
    }

    public String getStSectionId() {
        return stSectionId;
    }

    public String getStSectionName() {
        return stSectionName;
    }

    public String getStPhoto() {
        return stPhoto;
    }

    public String getStSchool() {
        return stSchool;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setStName(String stName) {
        this.stName = stName;
    }

    public void setStClass(String stClass) {
        this.stClass = stClass;
    }

    public void setStClassId(String stClassId) {
        this.stClassId = stClassId;
    }

    public void setStSectionId(String stSectionId) {
        this.stSectionId = stSectionId;
    }

    public void setStSectionName(String stSectionName) {
        this.stSectionName = stSectionName;
    }

    public void setStPhoto(String stPhoto) {
        this.stPhoto = stPhoto;
    }

    public void setStSchool(String stSchool) {
        this.stSchool = stSchool;
    }

    public void setResultRoutine(int resultRoutine) {
        this.resultRoutine = resultRoutine;
    }
}
