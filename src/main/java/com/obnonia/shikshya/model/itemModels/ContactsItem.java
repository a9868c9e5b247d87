package com.obnonia.shikshya.model.itemModels;

import com.b.a.d.e;
import com.b.a.i.a_2;

/**
 * Both fields stay null after the no-arg constructor until a setter or the two-arg constructor
 * fills them.
 */
@a_2
public class ContactsItem {

    @com.google.b.a.a_2
    @e
    private String name;

    @com.google.b.a.a_2
    @e
    private String contacts;

    public ContactsItem() {
    }

    /**
     * Stores the values as given, with no null or format checks.
     */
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
