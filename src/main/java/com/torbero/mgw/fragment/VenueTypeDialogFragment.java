/*
 * Shows two radio choices, preselects the one passed in, and sends the choice to the budget API.
 * onCreateView finds the views, wires both buttons to onClick and applies the argument, in that
 * order. Submit checks that a choice exists and builds a MyBudget from the stored wedding id, the
 * WEDDING_VENUES category and the chosen subcategory. A loading overlay covers the dialog while
 * the request runs. Cancel closes the dialog without sending anything.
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
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.torbero.mgw.R;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.model.MyBudget;
import com.torbero.mgw.model.NotifyRefresh;
import com.torbero.mgw.util.MyData;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog choosing the venue type (1 mandapam, 2 hotel/resort), saved as the venue budget's
 * subcategory. On a successful save it posts NotifyRefresh and closes itself.
 */
public class VenueTypeDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Key written by newInstance and read by processBundle.
     */
    private static final String ARG_SUB_CATEGORY = "sub_category";
    private View rootView;
    private RadioGroup groupVenueType;
    private Button buttonCancel;
    private Button buttonSubmit;
    /**
     * Overlay shown by setLoading while the save request is in flight.
     */
    private FrameLayout layoutLoading;
    private Context context;
    private MyPreference preference;

    /**
     * subCategory is the stored venue type, or -1 for none yet.
     */
    public static VenueTypeDialogFragment newInstance(int subCategory) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_SUB_CATEGORY, subCategory);
        VenueTypeDialogFragment fragment = new VenueTypeDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_venue_type, container, false);
        initObjects();
        // initObjects must run first, because initCallbacks and processBundle use the views it
        // finds.
        initCallbacks();
        processBundle();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog to the full screen width with its height fitted to the content, and
        // does nothing if the dialog has no window.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity with the views found in initObjects.
        if (view == buttonCancel) {
            dismiss();
        } else if (view == buttonSubmit) {
            processVenueType();
        }
    }

    private void initObjects() {
        groupVenueType = rootView.findViewById(R.id.venue_type);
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

    private void processBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Any value other than the two known types, such as -1, leaves both radios unchecked,
            // so the user must pick one before Submit does anything.
            int subCategory = bundle.getInt(ARG_SUB_CATEGORY);
            if (subCategory == MyData.MANDAPAM) {
                groupVenueType.check(R.id.radio_mandapam);
            } else if (subCategory == MyData.HOTEL_RESORT) {
                groupVenueType.check(R.id.radio_hotel_resort);
            }
        }
    }

    private void processVenueType() {
        int checkedId = groupVenueType.getCheckedRadioButtonId();
        // -1 is RadioGroup's value for no selection; the user sees a toast and no request is sent.
        if (checkedId == -1) {
            Toast.makeText(context, getString(R.string.error_venue_type), Toast.LENGTH_SHORT).show();
        } else {
            // Any checked id other than the mandapam radio maps to HOTEL_RESORT. This constructor
            // leaves count and costs null, so only the subcategory is set.
            createBudget(new MyBudget(preference.getWeddingId(), MyData.WEDDING_VENUES, checkedId == R.id.radio_mandapam ? MyData.MANDAPAM : MyData.HOTEL_RESORT));
        }
    }

    private void createBudget(MyBudget myBudget) {
        // Shown before the call is queued and hidden again in both callbacks, so the overlay never
        // stays up after a reply or a failure.
        setLoading(true);
        Call<MyBudget> call = ApiClient.getApiService().createBudget(preference.getUserToken(), myBudget);
        call.enqueue(new Callback<MyBudget>() {
            @Override
            public void onResponse(@NonNull Call<MyBudget> call, @NonNull Response<MyBudget> response) {
                setLoading(false);
                if (response.isSuccessful()) {
                    Toast.makeText(context, "Budget updated", Toast.LENGTH_SHORT).show();
                    // Posted before dismiss so that subscribers reload the budget. On an error
                    // reply the dialog stays open, so the user can try again.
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
