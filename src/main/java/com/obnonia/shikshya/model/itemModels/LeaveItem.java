/*
 * Plain in-memory model of one leave request, with time, message and status strings set and read
 * through accessors and no ORMLite or Gson annotations.
 */
package com.obnonia.shikshya.model.itemModels;

public class LeaveItem {

    private String time;
    private String message;
    /**
     * The approval status as the server sends it: yes, no, or anything else for pending.
     */
    private String status;

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returned as sent, with no mapping, so callers must treat any value other than yes and no as
     * pending.
     */
    public String getStatus() {
        return status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
