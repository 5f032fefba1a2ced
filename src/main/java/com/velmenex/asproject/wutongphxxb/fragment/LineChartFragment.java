/*
 * Shows a line chart, or a no-content view when there is no data. onCreateView inflates the
 * layout, sets the empty-chart text and attaches a marker. setLineData builds LineData through
 * LineChartManager and styles the chart. When LineChartManager has reported a drawn point, the
 * chart scrolls to that point and highlights it. setLineData relies on the views from
 * onCreateView, so calling it earlier throws a NullPointerException.
 */
package com.velmenex.asproject.wutongphxxb.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.data.LineData;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.LineChartManager;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.view.LineChartInViewPager;
import com.velmenex.asproject.wutongphxxb.view.MyMarkerView;

import java.util.List;

public class LineChartFragment extends Fragment {
    LinearLayout llContent;
    LinearLayout llNoContent;
    LineChartInViewPager lineChart;
    private LineData lineData;
    /**
     * Last index reported to DrawPoint. It stays set across setLineData calls, as does flagShow
     * once it is true.
     */
    private int indexX=0;
    MyMarkerView myMarkerView;
    private boolean flagShow = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout_ attributes on the layout's root are not applied against the
        // container.
        View inflate = inflater.inflate(R.layout.fragment_line_chart, null);
        lineChart = inflate.findViewById(R.id.line_chart);
        lineChart.setNoDataText("暂无竞价");
        lineChart.setNoDataTextColor(Color.GRAY);
        llNoContent = (LinearLayout) inflate.findViewById(R.id.ll_no_content);
        llContent = (LinearLayout) inflate.findViewById(R.id.ll_conetnt);

        /**
         * 设置点击时的提示框
         */
        myMarkerView = new MyMarkerView(getContext());
        // The marker needs its chart to position itself within the chart's bounds.
        myMarkerView.setChartView(lineChart);
        lineChart.setMarker(myMarkerView);

        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setLineData(List<String> list,int from){
        if (list!=null&&!list.isEmpty()) {
            llContent.setVisibility(View.VISIBLE);
            llNoContent.setVisibility(View.GONE);
            // The callback is registered through a static method on LineChartManager, not on this
            // chart instance.
            LineChartManager.setPoint(new LineChartManager.onGetPoint() {
                @Override
                public void DrawPoint(int indexPonit) {
                    LogUtils.LogEInfo("zhefu_draw","ondraw indexX = "+indexPonit);
                    flagShow = true;
                    indexX = indexPonit;
                }
            });
            lineData = LineChartManager.initSingleLineChart(getActivity(), list,from);
            LineChartManager.initDataStyle(lineChart, lineData,getContext());
            // This takes effect only if DrawPoint fired before this check. For example,
            // DrawPoint(4) gives moveViewToX(5) and a highlight at x 5 in dataset 0.
            if (flagShow){
                /**
                 * 移动到点击的点
                 */
                lineChart.moveViewToX(indexX+1);
                lineChart.highlightValue(indexX+1,0);
            }
        }else {
            llContent.setVisibility(View.GONE);
            llNoContent.setVisibility(View.VISIBLE);
        }
    }

}
