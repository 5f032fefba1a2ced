/*
 * Shows a dialog summarising an identity card check: gender, birth date, result text, name and
 * card number. The constructor loads the layout, sets the width to 84.6% of the display and looks
 * up the text views. setMsg derives gender and birth date from the card number string and then
 * fills every field. The confirm button only dismisses the dialog.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;

public class IDCardDialog extends Dialog {


    private TextView mDate;
    private TextView mResult;
    private TextView mCard;
    private TextView mName;
    private TextView mSex;


    public IDCardDialog(Context context) {
        super(context);
        // Must come before setContentView, which is why the title is removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_id_card_dialog);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Example: a 1080-pixel-wide display gives 1080*0.846 = 913.68, truncated to 913.
        p.width = (int) (display.getWidth() * 0.846); // 宽度设置为屏幕的0.846
        dialogWindow.setAttributes(p);
        getWindow().setWindowAnimations(R.style.base_dialog);
        mSex = (TextView) findViewById(R.id.tv_sex);
        mDate = (TextView) findViewById(R.id.tv_date);
        mResult = (TextView) findViewById(R.id.tv_result);
        mCard = (TextView) findViewById(R.id.tv_card);
        mName = (TextView) findViewById(R.id.tv_name);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMsg(String result, String name, String cardMsg) {
        //当前身份证号码的总位数
        int length = cardMsg.length();
        //18位号码时读取的性别代码下标（从0起）
        int sexCode = 16;
        int sexNum = 0;
        //按号码长度取性别位
        if (length == 15) {
            //通过subString获取指定位置的数值
            //同时把该数值转换成Int方便判断
            sexNum = Integer.parseInt(cardMsg.substring(cardMsg.length() - 1, cardMsg.length()));
        } else if (length == 18) {
            // Takes the 17th character. Integer.parseInt throws NumberFormatException when it is
            // not a digit.
            sexNum = Integer.parseInt(cardMsg.substring(sexCode, sexCode + 1));
        }
        //对转换过后的数字进行判断，
        //单数显示男，双数显示女
        String sex = (sexNum % 2 != 0 ? "男" : "女");
        mSex.setText(sex);
        mResult.setText(result);
        // Birth date is read from indices 6–13 as yyyyMMdd, or from indices 6–11 as yyMMdd (19xx)
        // for 15-digit numbers. For example, "19900102" there gives 1990年01月02日.
        String dateYears = length == 15 ? "19" + cardMsg.substring(6, 8) : cardMsg.substring(6, 10);
        // Index where the month starts: after a 2-digit year for 15-digit numbers and after a
        // 4-digit year for 18-digit numbers.
        int dateStart = length == 15 ? 8 : 10;
        String dateMonth = cardMsg.substring(dateStart, dateStart + 2);
        String dateDay = cardMsg.substring(dateStart + 2, dateStart + 4);
        String date = dateYears+"年"+dateMonth+"月"+dateDay+"日";
        mDate.setText(date);
        mName.setText(name);
        mCard.setText(cardMsg);
    }

}
