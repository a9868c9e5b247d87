/*
 * Base for list entries that report their kind through getType, either TYPE_ADD or TYPE_FILE.
 */
package com.obnonia.shikshya.model.homework;

public abstract class ListObject {

    public static final int TYPE_ADD = 0;
    public static final int TYPE_FILE= 1;


    public abstract int getType();
}
