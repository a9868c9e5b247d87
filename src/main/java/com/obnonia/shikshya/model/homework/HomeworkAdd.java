/*
 * Entry whose getType returns TYPE_ADD, setting it apart from HomeworkFiles entries; it holds only
 * a name.
 */
package com.obnonia.shikshya.model.homework;

public class HomeworkAdd extends ListObject {
    String name;

    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        return TYPE_ADD;
    }

    public void setName(String name) {
        this.name = name;
    }
}
