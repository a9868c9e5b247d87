/*
 * Callbacks that ExamPresenter uses to show stored routines and results and to report how a sync
 * or refresh went. onLoadFailed receives 1 for an HTTP error and 0 for a failed request.
 */
package com.obnonia.shikshya.ui.homeActivity.examActiivty;

import com.obnonia.shikshya.model.exam.MetaResult;
import com.obnonia.shikshya.model.exam.MetaRoutine;

import java.util.List;

public interface ExamView {
    void showResult(MetaResult result);

    void showRoutine(MetaRoutine routine);

    void showResults(List<MetaResult> results);

    void showNoRoutine();

    void showNoResults();

    void showUnauthorized();

    void showServerError();

    void showNetworkError();

    void onSyncSuccess();

    void onRefreshSuccess();

    void onLoadFailed(int errorCode);
}
