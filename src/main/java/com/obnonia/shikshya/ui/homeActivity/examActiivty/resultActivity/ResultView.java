/*
 * Display callbacks that ResultPresenter invokes with a result summary and its list of subject
 * marks.
 */
package com.obnonia.shikshya.ui.homeActivity.examActiivty.resultActivity;

import com.obnonia.shikshya.model.exam.MetaResult;
import com.obnonia.shikshya.model.exam.ResultMarks;

import java.util.List;

public interface ResultView {
    void showResult(MetaResult result);

    void showMarks(List<ResultMarks> marks, int gradeMarks);
}
