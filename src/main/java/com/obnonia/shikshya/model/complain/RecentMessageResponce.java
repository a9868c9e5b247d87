/*
 * Gson wrapper for a response with a "result" string and a "message" array, with each array
 * element parsed into an AllSubjectMessage.
 */
package com.obnonia.shikshya.model.complain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentMessageResponce {

    @SerializedName("result")
    @Expose
    private String result;
    /**
     * Starts null and stays null if the JSON has no "message" key, so callers must check before
     * iterating; an empty JSON array gives an empty list.
     */
    @SerializedName("message")
    @Expose
    private List<AllSubjectMessage> message = null;

    public RecentMessageResponce() {
    }

    /**
     *
     * @param result
     * @param message
     */
    public RecentMessageResponce(String result, List<AllSubjectMessage> message) {
        super();
        this.result = result;
        this.message = message;
    }

    /**
     *
     * @return
     * The result
     */
    public String getResult() {
        return result;
    }

    /**
     *
     * @param result
     * The result
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     *
     * @return
     * The message
     */
    public List<AllSubjectMessage> getMessage() {
        // Returns the stored list itself, so changes the caller makes show up here.
        return message;
    }

    /**
     *
     * @param message
     * The message
     */
    public void setMessage(List<AllSubjectMessage> message) {
        this.message = message;
    }

}
