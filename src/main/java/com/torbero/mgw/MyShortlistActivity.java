package com.torbero.mgw;

import com.torbero.mgw.adapter.SavedAdapter;

/**
 * Vendors shortlisted in the selected wedding.
 */
public class MyShortlistActivity extends SavedActivity {

    public MyShortlistActivity() {
        super(SavedAdapter.MY_SHORTLIST, "shortlists", R.string.nav_my_shortlists);
    }
}
