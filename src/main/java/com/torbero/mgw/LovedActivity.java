package com.torbero.mgw;

import com.torbero.mgw.adapter.SavedAdapter;

/**
 * Vendors loved in any of the user's weddings (drawer).
 */
public class LovedActivity extends SavedActivity {

    public LovedActivity() {
        super(SavedAdapter.LOVED, "loves", R.string.nav_my_loves);
    }
}
