/*
 * Chat message from the other side, held only in memory with no ORMLite annotations, and reported
 * as TYPE_RECEIVED for every instance.
 */
package com.obnonia.shikshya.model.complain;

public class MessageReceivedItem extends MessageListItem {

    private String message;
    private String time;

    @Override
    public int getType() {
        return TYPE_RECEIVED;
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
