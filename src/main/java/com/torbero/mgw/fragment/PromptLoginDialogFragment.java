/*
 * Shows a two-button dialog. Login starts IntroActivity with an id extra of 3, cancel starts
 * nothing, and either button closes the dialog. The buttons and host context are looked up right
 * after inflation, before this fragment is set as their click listener.
 */
package com.torbero.mgw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torbero.mgw.IntroActivity;
import com.torbero.mgw.R;
import com.torbero.mgw.app.MyActivity;

/**
 * Asks a signed-out user to log in; login opens the intro on its sign-in page.
 */
public class PromptLoginDialogFragment extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private Button buttonCancel;
    private Button buttonLogin;

    private Context context;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_prompt_login, container, false);
        // initObjects must come before initCallbacks, which uses the buttons it assigns.
        initObjects();
        initCallbacks();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by reference, so any click that is not the login button only
        // dismisses.
        if (view == buttonLogin) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", 3);
            MyActivity.launchWithBundle(context, IntroActivity.class, bundle);
        }
        // Runs for either button, so the dialog closes after a launch as well as on cancel.
        dismiss();
    }

    private void initObjects() {
        buttonCancel = rootView.findViewById(R.id.btn_cancel);
        buttonLogin = rootView.findViewById(R.id.btn_login);
        context = getActivity();
    }

    private void initCallbacks() {
        buttonCancel.setOnClickListener(this);
        buttonLogin.setOnClickListener(this);
    }
}
