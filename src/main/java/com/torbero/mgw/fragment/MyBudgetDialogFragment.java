/*
 * Shows a dialog for editing one budget amount. newInstance packs an id, a cost string and a
 * header into the fragment arguments, and onCreateView binds the views, wires the buttons and
 * fills the field and header from those arguments. Submit parses and checks the typed amount, then
 * sends a MyBudget to the API with the stored user token while a loading overlay covers the form.
 * On success it shows a toast, posts NotifyRefresh on the default EventBus and dismisses itself;
 * on failure it passes the error to ErrorHandler or FailureHandler and stays open.
 */
package com.torbero.mgw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbero.mgw.R;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.model.MyBudget;
import com.torbero.mgw.model.NotifyRefresh;
import com.torbero.mgw.util.MyData;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener; onClick tells the two buttons apart by comparing view
 * references.
 */
public class MyBudgetDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Constants
     */
    private static final String ARG_ID = "id";
    /**
     * These keys, together with ARG_ID, are written in newInstance and read back in processBundle,
     * so both sides must use the same names.
     */
    private static final String ARG_COST = "cost";
    private static final String ARG_HEADER = "header";
    /**
     * Views
     */
    private View rootView;
    private TextView textViewHeader;
    private TextInputLayout layoutCost;
    private TextInputEditText editTextCost;
    private Button buttonCancel;
    private Button buttonSubmit;
    private FrameLayout layoutLoading;
    /**
     * Vars
     */
    private int id;
    /**
     * Taken from getActivity in initObjects and kept so the request callbacks can show toasts and
     * report errors after the call returns.
     */
    private Context context;
    private MyPreference preference;

    /**
     * Instantiate my budget dialog fragment
     *
     * @param id     Budget id
     * @param cost   Budget cost
     * @param header Budget Header
     * @return the my budget dialog fragment
     */
    public static MyBudgetDialogFragment newInstance(int id, String cost, String header) {
        // Values travel in the arguments bundle rather than in fields, because Android keeps
        // fragment arguments when it re-creates the fragment.
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ID, id);
        bundle.putString(ARG_COST, cost);
        bundle.putString(ARG_HEADER, header);

        MyBudgetDialogFragment fragment = new MyBudgetDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_my_budget, container, false);

        // Order matters: initObjects finds the views that initCallbacks and processBundle then
        // use, so running either one first would dereference null views.
        initObjects();
        initCallbacks();
        processBundle();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The width is set in onStart, once the dialog window exists, so the dialog spans the
        // screen width and its height fits the content. getWindow can return null, hence the
        // check.
        Window window = getDialog().getWindow();
        if (window != null)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        if (view == buttonCancel)
            dismiss();
        else if (view == buttonSubmit)
            processMyBudget();
    }

    /**
     * Method to initialize objects
     */
    private void initObjects() {
        // initialize views
        textViewHeader = rootView.findViewById(R.id.txt_header);
        layoutCost = rootView.findViewById(R.id.cost);
        editTextCost = rootView.findViewById(R.id.input_cost);
        buttonCancel = rootView.findViewById(R.id.btn_cancel);
        buttonSubmit = rootView.findViewById(R.id.btn_submit);
        layoutLoading = rootView.findViewById(R.id.loading);

        // initialize vars
        context = getActivity();
        preference = new MyPreference(context);
    }

    /**
     * Method to initialize callbacks
     */
    private void initCallbacks() {
        buttonCancel.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);
    }

    /**
     * Method to process bundle
     */
    private void processBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments id stays 0 and the field and header are left unchanged.
            id = bundle.getInt(ARG_ID);

            editTextCost.setText(bundle.getString(ARG_COST));
            textViewHeader.setText(String.format(Locale.getDefault(), getString(R.string.format_budget_for), bundle.getString(ARG_HEADER)));
        }
    }

    /**
     * Method to process my budget
     */
    private void processMyBudget() {
        // initialize vars
        String costInput = editTextCost.getText().toString().trim();
        float cost;

        try {
            // Any text that does not parse becomes 0. For example "abc" or "1,5" throws, leaving
            // cost at 0, so the invalid error is shown below.
            cost = Float.parseFloat(costInput);
        } catch (Exception e) {
            e.printStackTrace();

            cost = 0;
        }

        // check inputs
        if (costInput.isEmpty()) {
            layoutCost.requestFocus();
            layoutCost.setError(String.format(Locale.getDefault(), getString(R.string.error_empty), layoutCost.getHint()));
        } else if (cost == 0) {
            layoutCost.requestFocus();
            layoutCost.setError(String.format(Locale.getDefault(), getString(R.string.error_invalid), layoutCost.getHint()));
        } else if (id == MyData.VENUE_COST)
            createBudget(new MyBudget(preference.getWeddingId(), MyData.WEDDING_VENUES, MyData.MANDAPAM, cost));
        else
            createBudget(new MyBudget(preference.getWeddingId(), id, cost));
    }

    /**
     * Method to create budget
     */
    private void createBudget(MyBudget myBudget) {
        // The overlay stays up until one of the two callbacks hides it.
        setLoading(true);

        Call<MyBudget> call = ApiClient.getApiService().createBudget(preference.getUserToken(), myBudget);
        call.enqueue(new Callback<MyBudget>() {
            @Override
            public void onResponse(@NonNull Call<MyBudget> call, @NonNull Response<MyBudget> response) {
                setLoading(false);
                if (response.isSuccessful()) {
                    Toast.makeText(context, "Budget updated", Toast.LENGTH_SHORT).show();

                    // MyBudgetFragment subscribes to this event and reloads its list, so the new
                    // amount shows there once the dialog closes.
                    EventBus.getDefault().post(new NotifyRefresh());

                    dismiss();
                } else
                    ErrorHandler.processError(context, response.code(), response.errorBody());
            }

            @Override
            public void onFailure(@NonNull Call<MyBudget> call, @NonNull Throwable t) {
                setLoading(false);
                FailureHandler.processFailure(context, t);
            }
        });
    }

    /**
     * Method to indicate loading
     *
     * @param isLoading Loading state
     */
    private void setLoading(boolean isLoading) {
        // GONE removes the overlay from the layout entirely, not just from view.
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
