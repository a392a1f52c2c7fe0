package com.torbero.mgw;

import com.torbero.mgw.adapter.SavedAdapter;

/**
 * Vendors loved in the selected wedding.
 */
public class MyLoveActivity extends SavedActivity {

    public MyLoveActivity() {
        super(SavedAdapter.MY_LOVE, "loves", R.string.nav_my_loves);
    }
}
