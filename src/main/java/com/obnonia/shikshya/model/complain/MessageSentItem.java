/*
 * Chat message the user sent, stored as an ORMLite row with a database-generated id, and reported
 * as TYPE_SENT, where MessageReceivedItem reports TYPE_RECEIVED.
 */
package com.obnonia.shikshya.model.complain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MessageSentItem extends MessageListItem {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String message;
    @DatabaseField
    private String time;

    /**
     * ORMLite builds rows it reads back through this no-argument constructor.
     */
    public MessageSentItem() {
    }

    @Override
    public int getType() {
        return TYPE_SENT;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
