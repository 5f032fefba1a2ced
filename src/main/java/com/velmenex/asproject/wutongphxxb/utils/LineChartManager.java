package com.velmenex.asproject.wutongphxxb.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bid-ranking line chart: one point per rank (x = rank, from 1) with that rank's bid
 * as y, and reports where the user's own bid falls among them.
 */
public class LineChartManager {
    private static final int LINE_COLOR = Color.rgb(13, 121, 255);
    private static onGetPoint point;

    /** Listener told (during initSingleLineChart) the 0-based rank the user's bid reaches. */
    public static void setPoint(onGetPoint listener) {
        point = listener;
    }

    /**
     * Points for the bids of each rank (texts that are not numbers count as 0). The first rank
     * whose bid is not above currentPx is reported to the onGetPoint listener.
     */
    public static LineData initSingleLineChart(Activity activity, List<String> values, int currentPx) {
        List<Entry> entries = new ArrayList<>();
        int reached = -1;
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                float y;
                try {
                    y = Float.parseFloat(values.get(i).trim());
                } catch (Exception e) {
                    y = 0f;
                }
                entries.add(new Entry(i + 1, y));
                if (reached < 0 && y <= currentPx) {
                    reached = i;
                }
            }
        }
        if (reached >= 0 && point != null) {
            point.DrawPoint(reached);
        }
        LineDataSet dataSet = new LineDataSet(entries, "竞价");
        dataSet.setColor(LINE_COLOR);
        dataSet.setLineWidth(2f);
        dataSet.setCircleColor(LINE_COLOR);
        dataSet.setCircleRadius(3f);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(10f);
        dataSet.setValueTextColor(Color.GRAY);
        dataSet.setHighLightColor(LINE_COLOR);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(dataSet);
        return new LineData(sets);
    }

    /** Applies the chart look (bottom x axis by rank, left y axis only, no legend) and the data. */
    public static void initDataStyle(LineChart lineChart, LineData lineData, Context context) {
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.GRAY);

        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setTextColor(Color.GRAY);
        lineChart.getAxisLeft().setAxisMinimum(0f);

        lineChart.setData(lineData);
        lineChart.setVisibleXRangeMaximum(6f);
        lineChart.invalidate();
    }

    public interface onGetPoint {
        void DrawPoint(int indexPonit);
    }
}
