/*
 * Abstract base whose getType lets callers tell items apart by the int constants 0 and 1.
 */
package com.obnonia.shikshya.model.complain;

public abstract class MessageListItem {
    public static final int TYPE_SENT = 0;
    public static final int TYPE_RECEIVED = 1;

    public abstract int getType();

}
