/*
 * Shows the mydialog radio group. Whenever the checked button changes, it reads that button's text
 * and passes it to setDialogMessage on whichever car-source view was given. tag records which view
 * that is: 0 for the publish view, 1 for the alter view, and -1 for the other constructors. With
 * -1, changes are read but sent nowhere.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ICarSourceAlterView;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ICarSourcePublishView;

public class CarNumberOrMessageDialog extends Dialog {

    private RadioGroup rg;
    private String selectedMessage;
    private int tag=-1;
    private ICarSourceAlterView iCarSourceAlterView;
    private ICarSourcePublishView iCarSourcePublishView;

    public CarNumberOrMessageDialog(Context context, int themeResId) {
        super(context,themeResId);
    }

    public CarNumberOrMessageDialog(Context context,ICarSourceAlterView iCarSourceAlterView) {
        super(context);
        this.iCarSourceAlterView=iCarSourceAlterView;
        tag=1;
    }

    public CarNumberOrMessageDialog(Context context, ICarSourcePublishView iCarSourcePublishView) {
        super(context);
        this.iCarSourcePublishView=iCarSourcePublishView;
        tag=0;
    }

    /**
     * Applies the given cancel settings and leaves tag at -1, so no view is told of a selection.
     */
    protected CarNumberOrMessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydialog);
        rg= (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is found through getCheckedRadioButtonId rather than
                // checkedId. Its text is kept in selectedMessage as well as sent on.
                RadioButton radioButton= (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                selectedMessage=radioButton.getText().toString();
                if(tag==0){
                    iCarSourcePublishView.setDialogMessage(selectedMessage);
                }
                if(tag==1){
                    iCarSourceAlterView.setDialogMessage(selectedMessage);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
