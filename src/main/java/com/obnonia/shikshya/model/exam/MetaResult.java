/*
 * Stores one exam result summary per row in an ORMLite table named after the class: class,
 * section, roll number, terminal, year, percentage, grades, division, remarks and result, plus sId
 * and stExamFlag. Every value except id and stExamFlag is a string, so percentage and year are
 * kept as received, and any sorting or arithmetic must parse them first. There is only a
 * no-argument constructor, so an instance is filled field by field through the setters.
 */
package com.obnonia.shikshya.model.exam;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MetaResult {

    @DatabaseField
    String averageGrade;
    @DatabaseField
    String className;
    @DatabaseField
    String division;
    /**
     * The database generates this on insert, so a new object keeps 0 here until it is created.
     */
    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField
    String percentage;
    @DatabaseField
    String remarks;
    @DatabaseField
    String result;
    @DatabaseField
    String rollNO;
    @DatabaseField
    String sectionName;
    /**
     * This is the only int column besides id; unlike the string columns it cannot hold null, so an
     * unset value is stored as 0.
     */
    @DatabaseField
    int stExamFlag;
    @DatabaseField
    String terminal;
    @DatabaseField
    String type;
    @DatabaseField
    String year;
    /**
     * This field is package-private like the others; its getter and setter are named getsId and
     * setsId, keeping the lower-case s.
     */
    @DatabaseField
    String sId;


    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows.
     */
    public MetaResult() {
    }


    public String getAverageGrade() {
        return averageGrade;
    }

    public String getClassName() {
        return className;
    }

    public String getDivision() {
        return division;
    }

    public int getId() {
        return id;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getResult() {
        return result;
    }

    public String getRollNO() {
        return rollNO;
    }

    public String getSectionName() {
        return sectionName;
    }

    public int getStExamFlag() {
        return stExamFlag;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getType() {
        return type;
    }

    public String getYear() {
        return year;
    }

    public String getsId() {
        return sId;
    }

    public void setAverageGrade(String averageGrade) {
        this.averageGrade = averageGrade;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRollNO(String rollNO) {
        this.rollNO = rollNO;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setStExamFlag(int stExamFlag) {
        this.stExamFlag = stExamFlag;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }
}
