package com.torbero.mgw.fragment;

import android.support.v4.app.Fragment;

import com.torbero.mgw.model.VendorCategory;

// SHELL: filled by its issue.
public class VendorFragment extends Fragment {

    public static VendorFragment newInstance(int category, int subcategory, VendorCategory vendorCategory) {
        return new VendorFragment();
    }
}
