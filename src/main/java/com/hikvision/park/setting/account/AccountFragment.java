/*
 * Builds the account settings screen: the phone button replaces the ui_container content with
 * PhoneNumChangeFragment on the host's back stack, so back returns here, and the toolbar title is
 * set on each resume.
 */
package com.hikvision.park.setting.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.base.BaseFragment;

/**
 * Function: Account fragment.
 */
public class AccountFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_account, container, false);
        TextView phoneNumTv = root.findViewById(R.id.phone_num_tv);
        TextView setPasswordHintTv = root.findViewById(R.id.set_password_hint_tv);
        Button phoneModBtn = root.findViewById(R.id.phone_mod_btn);
        phoneModBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity's fragment manager, since ui_container is a view of the host
                // activity rather than of this fragment.
                FragmentTransaction transaction = requireActivity().getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.ui_container, new PhoneNumChangeFragment());
                // Adding the replace to the back stack with no name lets the back button undo it
                // and show this fragment again.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        ((RelativeLayout) root.findViewById(R.id.password_mod_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return root;
    }

    @Override
    public void onResume() {
        // Runs on each resume, so the title comes back after returning from the phone change
        // screen.
        setToolbarTitle(getString(R.string.account_setting));
        super.onResume();
    }
}
