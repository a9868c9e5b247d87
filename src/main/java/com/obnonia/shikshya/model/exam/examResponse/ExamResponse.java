/*
 * The top-level object Gson fills from the exam JSON: a single "routine" object mapped to Routine,
 * and a "result" array mapped to a list of Result.
 */
package com.obnonia.shikshya.model.exam.examResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamResponse {

    @SerializedName("routine")
    @Expose
    private Routine routine;
    /**
     * This starts as null and stays null when the JSON has no "result" key, so callers must check
     * it before iterating.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    public List<Result> getResult() {
        return result;
    }

    public Routine getRoutine() {
        return routine;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public void setRoutine(Routine routine) {
        this.routine = routine;
    }
}
