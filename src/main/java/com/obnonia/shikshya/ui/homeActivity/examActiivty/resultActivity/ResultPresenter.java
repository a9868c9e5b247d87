/*
 * Reads a stored result and its marks by id through the data access object and passes each
 * straight to the view, on the calling thread and with no caching.
 */
package com.obnonia.shikshya.ui.homeActivity.examActiivty.resultActivity;

import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.model.exam.MetaResult;

class ResultPresenter {
    private ResultView view;
    private AcademicDataAccess dataSource;

    ResultPresenter(ResultView view, AcademicDataAccess dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    public void loadResult(int resultId) {
        MetaResult result = dataSource.getMetaResult(resultId);
        view.showResult(result);
    }

    /**
     * gradeMarks is passed through untouched.
     */
    void loadMarks(int resultId, int gradeMarks) {
        view.showMarks(dataSource.getResultMarks(resultId), gradeMarks);
    }
}
