/*
 * Loads the subjects of one routine from the data access, sorts them with RoutineDateComparator
 * and hands the list to the view. The sort works in place on the list the repository returned.
 */
package com.obnonia.shikshya.ui.homeActivity.examActiivty.routineActivity;

import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.model.exam.RoutineSubjects;
import com.obnonia.shikshya.routine.RoutineDateComparator;

import java.util.Collections;
import java.util.List;

class RoutinePresenter {
    private RoutineView view;
    private AcademicDataAccess repository;
    public RoutinePresenter(RoutineView view,
                            AcademicDataAccess dataAccess) {
        this.view = view;
        this.repository = dataAccess;

    }

    void loadRoutines(int routineId) {
        List<RoutineSubjects> subjects =repository.getRoutineSubjects(routineId);
        // An empty list skips the sort but still goes to the view, which then shows no rows.
        if(subjects.size()!=0){
            Collections.sort(subjects, new RoutineDateComparator());
        }
        view.showRoutine(subjects);
    }

}
