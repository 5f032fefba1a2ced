/*
 * Shows one fixed text: the view inflates the shared learn-rule text layout, and initData puts the
 * advantage string into its text view.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;

/**
 * First franchise tab of LearnRuleActivity: the advantages of joining, as text.
 */
public class AdvantageFragment extends BaseFragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_learn_rule_text, container, false);
        // view must be assigned above before these run, because initData looks up the text view
        // inside it.
        initView();
        initData();
        return view;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        ((TextView) getChildView(view, R.id.tv_learn_rule_text)).setText(R.string.learn_rule_advantage);
    }
}
