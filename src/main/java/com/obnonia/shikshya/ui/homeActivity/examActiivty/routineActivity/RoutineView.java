/*
 * Callback the presenter uses to hand a loaded list of routine subjects to the screen.
 */
package com.obnonia.shikshya.ui.homeActivity.examActiivty.routineActivity;

import com.obnonia.shikshya.model.exam.RoutineSubjects;

import java.util.List;

public interface RoutineView {
    public void showRoutine(List<RoutineSubjects> routine);
}
