/*
 * Baby profile form, reached after login when no baby info is stored. It collects a nickname, a
 * sex from the radio group and a birthday from the date picker, keeping each in a field. The
 * submit button is enabled only with a non-empty nickname and a chosen sex. Submitting formats the
 * date and sends all three values to the presenter. setBabySuccess then clears the task and opens
 * the main screen.
 */
package com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import app.contract.main.BabyView;
import app.presenter.LoginPresenter;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.ui.activity.MainActivity;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class LoginSetBabyActivity extends BaseActivity<LoginPresenter> implements BabyView {
    ImageView imgBack;
    EditText editNickName;
    DatePicker datePicker;

    RadioButton radioFemale;
    RadioButton radioMale;
    RadioGroup radioGroup;

    TextView textLoginSetBaby;


    private String nickName;
    /**
     * Birthday parts with a 1-based month. They start at today and are updated by the date picker.
     */
    private int year, month, day;
    /**
     * 0 means no choice yet; the radio listener sets 1 for male and 2 for female.
     */
    private int sex = 0;
    private String birthday;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_baby;
    }

    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onViewCreated() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR); //获取当前年份
        // Calendar months are 0-based, so adding 1 stores the calendar month: an index of 2 is
        // stored as 3.
        month = c.get(Calendar.MONTH) + 1;//获取当前月份
        day = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
        addToDisposable(RxTextView.textChanges(editNickName).subscribe(s -> {
            nickName = editNickName.getText().toString();
            infoChanged();
        }));

        addToDisposable(RxView.clicks(textLoginSetBaby).throttleFirst(5, TimeUnit.SECONDS).subscribe(o -> {
            if (presenter == null)
                return;
            showLoadingDialog();
            // The parts are joined without zero padding, so month 3 and day 5 give the year
            // followed by "-3-5".
            birthday = year + "-" + month + "-" + day;
            presenter.setBaby(nickName, sex, birthday);
        }));

        addToDisposable(RxView.clicks(imgBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        }));


        // Keeps the picker's child views from taking focus.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // init takes the 0-based month straight from Calendar, and the listener adds 1 to keep the
        // field 1-based. Date changes also call infoChanged, although only nickname and sex decide
        // the button.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), (view, year, monthOfYear, dayOfMonth) -> {
            this.year = year;
            month = monthOfYear + 1;
            day = dayOfMonth;
            infoChanged();
        });

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_female:
                    sex = 2;
                    break;
                case R.id.radio_male:
                    sex = 1;
                    break;
                // Any other id, such as -1 when the group is cleared, leaves sex unchanged and
                // skips the refresh.
                default:
                    return;
            }
            infoChanged();
        });
    }

    private void infoChanged() {
        if (!TextUtils.isEmpty(nickName) && sex != 0) {
            textLoginSetBaby.setEnabled(true);
            textLoginSetBaby.setBackgroundResource(R.drawable.ripple_shape_10dp_theme_color);
        } else {
            textLoginSetBaby.setEnabled(false);
            textLoginSetBaby.setBackgroundResource(R.drawable.ripple_shape_10dp_grey);
        }
    }

    @Override
    public void setBabySuccess() {
        hideLoadingDialog();
        showMsg(getString(R.string.baby_info_set_success));
        Intent intent = new Intent(LoginSetBabyActivity.this, MainActivity.class);
        // Clearing the task drops the login screens, so Back cannot return to this form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
