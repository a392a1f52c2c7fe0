package com.torbero.mgw;

import com.torbero.mgw.adapter.SavedAdapter;

/**
 * Vendors shortlisted in any of the user's weddings (drawer).
 */
public class ShortlistedActivity extends SavedActivity {

    public ShortlistedActivity() {
        super(SavedAdapter.SHORTLISTED, "shortlists", R.string.nav_my_shortlists);
    }
}
