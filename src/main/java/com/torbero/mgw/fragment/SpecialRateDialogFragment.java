/*
 * Shows a dialog with cancel and get-quote buttons. Get-quote launches GetQuoteActivity without
 * extras, and every click, whichever button, dismisses the dialog. onCreateView inflates the
 * layout, looks up the buttons and host context, and only then sets this fragment as their click
 * listener.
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

import com.torbero.mgw.GetQuoteActivity;
import com.torbero.mgw.R;
import com.torbero.mgw.app.MyActivity;

/**
 * Offers a special rate; accepting opens the quote request form.
 */
public class SpecialRateDialogFragment extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private Button buttonCancel;
    private Button buttonGetQuote;

    private Context context;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_special_rate, container, false);
        // Order matters: initCallbacks uses the buttons that initObjects assigns.
        initObjects();
        initCallbacks();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Only the get-quote button launches anything; cancel falls through to dismiss.
        if (view == buttonGetQuote) {
            MyActivity.launch(context, GetQuoteActivity.class);
        }
        // Runs after the launch too, so the dialog never stays open after a click.
        dismiss();
    }

    private void initObjects() {
        buttonCancel = rootView.findViewById(R.id.btn_cancel);
        buttonGetQuote = rootView.findViewById(R.id.btn_get_quote);
        context = getActivity();
    }

    private void initCallbacks() {
        buttonCancel.setOnClickListener(this);
        buttonGetQuote.setOnClickListener(this);
    }
}
