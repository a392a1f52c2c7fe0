package com.torbero.mgw.fragment;

import android.support.v4.app.DialogFragment;

// SHELL: filled by its issue.
public class VenueTypeDialogFragment extends DialogFragment {

    public static VenueTypeDialogFragment newInstance(int subCategory) {
        return new VenueTypeDialogFragment();
    }
}
