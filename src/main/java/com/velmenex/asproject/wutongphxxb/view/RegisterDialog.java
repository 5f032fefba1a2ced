package com.velmenex.asproject.wutongphxxb.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * "This phone number is already registered" choices: log in with it, recover the password, or
 * use another number. The number comes in the "phoneStr" argument.
 */
public class RegisterDialog extends DialogFragment {

    private OnClickListener onClickListener;

    public RegisterDialog() {
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_register, container, false);
        String phone = getArguments() == null ? "" : getArguments().getString("phoneStr", "");
        TextView tvPhone = view.findViewById(R.id.tv_register_phone);
        tvPhone.setText("手机号" + phone + "已注册");
        view.findViewById(R.id.tv_register_login).setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.Login();
        });
        view.findViewById(R.id.tv_register_forget).setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.Forget();
        });
        view.findViewById(R.id.tv_register_change).setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.Change();
        });
        return view;
    }

    public interface OnClickListener {
        void Login();

        void Forget();

        void Change();
    }
}
