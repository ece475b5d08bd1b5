/*
 * Shows a pie chart of how a poll question was answered. onViewCreated finds the chart and starts
 * a GetPollingResultAsyncTask, which later calls setUpdatePieChart on the main thread with one
 * entry per chosen answer and one label per answer; the question text passed to newInstance
 * becomes the chart description.
 */
package com.jalralor.showcase.Polling;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.jalralor.showcase.R;

import java.util.ArrayList;

public class PollingChartFragment extends Fragment {
    String mQuestionKey;
    String mQuestion;
    PieChart mPieChart;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQuestionKey = getArguments().getString("questionKey");
        mQuestion = getArguments().getString("question");

    }
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup parent,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_polling_chart, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mPieChart = (PieChart) view.findViewById(R.id.pollingChartFragmentPieChart);
        // A new task starts each time the view is created, so the results are reloaded after every
        // view recreation.
        new GetPollingResultAsyncTask(mQuestionKey, this).execute();
    }

    /**
     * Entries carry x indexes into labels, so labels can outnumber entries when some answers were
     * never chosen; invalidate then redraws the chart with the new data.
     */
    public void setUpdatePieChart(ArrayList<Entry> entries, ArrayList<String> labels){
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        PieData data = new PieData(labels, dataSet);
        mPieChart.setData(data);
        mPieChart.setDescription(mQuestion);
        mPieChart.setDescriptionTextSize(15f);
        mPieChart.animate();
        mPieChart.invalidate();

    }

    public static  PollingChartFragment newInstance(String questionKey, String question){
        Bundle args  = new Bundle();
        args.putString("questionKey", questionKey);
        args.putString("question", question);
        PollingChartFragment fragment = new PollingChartFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
