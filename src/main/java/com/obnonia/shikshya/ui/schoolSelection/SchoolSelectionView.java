/*
 * Display contract the school selection presenter drives: a loading state, a fetched school list,
 * and two error states.
 */
package com.obnonia.shikshya.ui.schoolSelection;

import com.obnonia.shikshya.model.SchoolInfo;

import java.util.List;

public interface SchoolSelectionView {
    void showLoading();

    void showError();

    void showSchools(List<SchoolInfo> schoolInfoList);

    void showSchool(SchoolInfo school);

    void showServerError();
}
