/*
 * Shows a single leave request using the "status", "message" and "date" extras of its launching
 * Intent. Status "yes" or "no", compared ignoring case, shows approved in green or refused in red;
 * any other value shows pending in yellow. The date text is parsed as "yyyy-MM-dd HH:mm:ss" in the
 * device's default time zone and shown as an abbreviated phrase relative to now.
 */
package com.obnonia.shikshya.ui.leaveActivity.leaveDetail;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LeaveDetailActivity extends BaseActivity {

    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindColor(R.color.label_green)
    int greenColor;
    @BindColor(R.color.label_red)
    int redColor;
    @BindColor(R.color.label_yellow)
    int yellowColor;
    @BindDrawable(R.drawable.rounded_rectangle_green_light)
    Drawable greenBack;
    @BindDrawable(R.drawable.rounded_rectangle_red_light)
    Drawable redBack;
    @BindDrawable(R.drawable.rounded_rectangle_yello)
    Drawable orangeBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText("Leave Detail");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs after ButterKnife.bind, since it writes to the bound views and uses the bound
        // colors and drawables.
        populateStatus();

    }

    private void populateStatus() {
        tvStatus.setTextColor(Color.WHITE);
        // "YES" and "Yes" also match, because the comparison ignores case.
        if (getIntent().getStringExtra("status").equalsIgnoreCase("yes")) {
            tvStatus.setText("approved");
            tvStatus.setBackground(greenBack);
            tvStatus.setTextColor(greenColor);
        } else if (getIntent().getStringExtra("status").equalsIgnoreCase("no")) {
            tvStatus.setText("refused");
            tvStatus.setBackground(redBack);
            tvStatus.setTextColor(redColor);
        } else {
            tvStatus.setText("pending");
            tvStatus.setBackground(orangeBack);
            tvStatus.setTextColor(yellowColor);
        }
        tvDetail.setText(getIntent().getStringExtra("message"));
        tvDate.setText(formatRelativeDate(getIntent().getStringExtra("date")));
    }

    /**
     * If parsing fails, date keeps the moment it was created, so the text reads as roughly zero
     * seconds ago; with SECOND_IN_MILLIS as the smallest unit, a date two hours back gives an
     * abbreviated hours-ago phrase.
     */
    public String formatRelativeDate(String inputDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = sdf.parse(inputDate);
        } catch (ParseException e) {
        }

        return DateUtils.getRelativeTimeSpanString(
                date.getTime(),
                System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE).toString();

    }
}
