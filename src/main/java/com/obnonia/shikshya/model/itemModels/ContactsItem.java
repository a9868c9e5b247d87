/*
 * Pairs a name with a contacts string; OrmLite persists them as two columns of a table named from
 * the class, and Gson maps them through the exposed fields.
 */
package com.obnonia.shikshya.model.itemModels;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ContactsItem {

    @Expose
    @DatabaseField
    private String name;

    @Expose
    @DatabaseField
    private String contacts;

    /**
     * OrmLite needs this no-argument constructor to create the object before it fills the fields
     * from a row.
     */
    public ContactsItem() {
    }

    public ContactsItem(String name, String contacts) {
        this.name = name;
        this.contacts = contacts;
    }


    public String getContacts() {
        return contacts;
    }

    public String getName() {
        return name;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setName(String name) {
        this.name = name;
    }

}
