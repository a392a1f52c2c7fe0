package com.torbero.mgw.fragment;

import android.support.v4.app.Fragment;

// SHELL: filled by its issue.
public class VendorCategoryFragment extends Fragment {
}
