/*
 * Dialog for entering the count and cost of one wedding budget entry. newInstance stores ids and
 * prefilled texts as arguments; onCreateView binds the views, attaches the buttons and fills the
 * fields from those arguments. Submit validates both inputs and sends a MyBudget to the API
 * through createBudget, which shows a loading overlay while the call runs. On success it posts a
 * NotifyRefresh event on the default EventBus and closes the dialog.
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
import android.view.WindowManager;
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

public class MyBudgetCostDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String ARG_COUNT = "count";
    private static final String ARG_COST = "cost";
    private static final String ARG_ID = "id";
    private static final String ARG_SUB_ID = "sub_id";
    private static final String ARG_HEADER = "header";
    private static final String ARG_COUNT_HINT = "count_hint";
    private View rootView;
    private TextView textViewHeader;
    private TextInputLayout layoutCount;
    private TextInputLayout layoutCost;
    private TextInputEditText editTextCount;
    private TextInputEditText editTextCost;
    private Button buttonCancel;
    private Button buttonSubmit;
    private FrameLayout layoutLoading;
    private Context context;
    private MyPreference preference;
    /**
     * Budget item id, used only when subId is -1.
     */
    private int id;
    /**
     * A value of -1 selects the plain item request; any other value sends a venue request keyed by
     * this sub id.
     */
    private int subId;

    /**
     * count and cost prefill the inputs as text. header and hint are inserted into the
     * format_budget_for and format_no_of strings.
     */
    public static MyBudgetCostDialogFragment newInstance(int id, int subId, String count, String cost, String header, String hint) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_ID, id);
        arguments.putInt(ARG_SUB_ID, subId);
        arguments.putString(ARG_COUNT, count);
        arguments.putString(ARG_COST, cost);
        arguments.putString(ARG_HEADER, header);
        arguments.putString(ARG_COUNT_HINT, hint);
        MyBudgetCostDialogFragment fragment = new MyBudgetCostDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_my_budget_cost, container, false);
        initObjects();
        initCallbacks();
        processBundle();
        return rootView;
    }

    /**
     * The dialog window exists by onStart, so its width is set to full screen here, with height
     * following the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == buttonCancel) {
            dismiss();
        } else if (view == buttonSubmit) {
            processMyBudget();
        }
    }

    private void initObjects() {
        textViewHeader = rootView.findViewById(R.id.txt_header);
        layoutCount = rootView.findViewById(R.id.count);
        layoutCost = rootView.findViewById(R.id.cost);
        editTextCount = rootView.findViewById(R.id.input_count);
        editTextCost = rootView.findViewById(R.id.input_cost);
        buttonCancel = rootView.findViewById(R.id.btn_cancel);
        buttonSubmit = rootView.findViewById(R.id.btn_submit);
        layoutLoading = rootView.findViewById(R.id.loading);
        context = getActivity();
        preference = new MyPreference(context);
    }

    private void initCallbacks() {
        buttonCancel.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);
    }

    /**
     * Without arguments, id and subId stay 0, so submit takes the subId branch.
     */
    private void processBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt(ARG_ID);
            subId = bundle.getInt(ARG_SUB_ID);
            editTextCount.setText(bundle.getString(ARG_COUNT));
            editTextCost.setText(bundle.getString(ARG_COST));
            String headerText = String.format(
                    Locale.getDefault(),
                    getString(R.string.format_budget_for),
                    bundle.getString(ARG_HEADER)
            );
            textViewHeader.setText(headerText);
            String hint = String.format(
                    Locale.getDefault(),
                    getString(R.string.format_no_of),
                    bundle.getString(ARG_COUNT_HINT)
            );
            editTextCount.setHint(hint);
        }
    }

    private void processMyBudget() {
        // Both inputs are trimmed, so text made only of spaces counts as empty.
        String countString = editTextCount.getText().toString().trim();
        String costString = editTextCost.getText().toString().trim();
        int count;
        // Text that is not an integer or is too large becomes 0, which the checks below report as
        // invalid rather than empty. For example, "abc" gives 0 and shows error_invalid.
        try {
            count = Integer.parseInt(countString);
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        }
        float cost;
        try {
            // Any float text is accepted, for example "1e3" gives 1000. Unparseable text becomes
            // 0.
            cost = Float.parseFloat(costString);
        } catch (Exception e) {
            e.printStackTrace();
            cost = 0;
        }
        // The checks run in order, and only the first failing field gets focus and an error. The
        // count messages use the edit text's hint from processBundle; the cost messages use the
        // layout's hint.
        if (countString.isEmpty()) {
            layoutCount.requestFocus();
            layoutCount.setError(String.format(Locale.getDefault(), getString(R.string.error_empty), editTextCount.getHint()));
        } else if (count == 0) {
            layoutCount.requestFocus();
            layoutCount.setError(String.format(Locale.getDefault(), getString(R.string.error_invalid), editTextCount.getHint()));
        } else if (costString.isEmpty()) {
            layoutCost.requestFocus();
            layoutCost.setError(String.format(Locale.getDefault(), getString(R.string.error_empty), layoutCost.getHint()));
        } else if (cost == 0) {
            layoutCost.requestFocus();
            layoutCost.setError(String.format(Locale.getDefault(), getString(R.string.error_invalid), layoutCost.getHint()));
        } else {
            // The venue request sends the venue category, the sub id, count and cost. The item
            // request sends the id, count, cost and the total count * cost, for example 3 * 250.5
            // = 751.5 as a float.
            if (subId != -1) {
                createBudget(new MyBudget(preference.getWeddingId(), MyData.WEDDING_VENUES, subId, count, cost));
            } else {
                createBudget(new MyBudget(preference.getWeddingId(), id, count, cost, count * cost));
            }
        }
    }

    /**
     * The overlay is shown before the call and hidden in both the response and failure callbacks.
     * The request is sent with the stored user token.
     */
    private void createBudget(MyBudget myBudget) {
        setLoading(true);
        Call<MyBudget> call = ApiClient.getApiService().createBudget(preference.getUserToken(), myBudget);
        call.enqueue(new Callback<MyBudget>() {
            @Override
            public void onResponse(@NonNull Call<MyBudget> call, @NonNull Response<MyBudget> response) {
                setLoading(false);
                // An unsuccessful HTTP status goes to ErrorHandler with its code and error body,
                // and the dialog stays open so the user can retry.
                if (response.isSuccessful()) {
                    Toast.makeText(context, "Budget updated", Toast.LENGTH_SHORT).show();
                    // Listeners are told to refresh before the dialog is dismissed.
                    EventBus.getDefault().post(new NotifyRefresh());
                    dismiss();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyBudget> call, @NonNull Throwable throwable) {
                setLoading(false);
                FailureHandler.processFailure(context, throwable);
            }
        });
    }

    private void setLoading(boolean value) {
        layoutLoading.setVisibility(value ? View.VISIBLE : View.GONE);
    }
}
