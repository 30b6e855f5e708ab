/*
 * Lets the user edit a nickname and returns it to the caller as the nick_name extra with
 * RESULT_OK. Cancel closes the screen without setting a result. The field is bound in onCreate,
 * and the cursor is moved to the end of any existing text.
 */
package com.hikvision.park.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.cloudpark.R;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseActivity;

public class UserNameEditActivity extends BaseActivity {

    @BindView(R.id.nick_name_et)
    AdvancedEditText mNickNameEt;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_name_edit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Places the cursor after the last character, so typing adds to prefilled text instead of
        // starting at its beginning.
        mNickNameEt.setSelection(mNickNameEt.length());
    }

    @OnClick({R.id.cancel_tv_btn, R.id.done_tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv_btn:
                finish();
                break;
            case R.id.done_tv_btn:
                String nickName = mNickNameEt.getText().toString();
                // An empty nickname keeps the screen open and sets no result. Spaces count as
                // content because nothing trims the text.
                if (!(nickName.length() > 0)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("nick_name", nickName);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
