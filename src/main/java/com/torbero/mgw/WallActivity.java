package com.torbero.mgw;

import com.torbero.mgw.adapter.SavedAdapter;

/**
 * What the selected wedding's members loved and shortlisted, newest first.
 */
public class WallActivity extends SavedActivity {

    public WallActivity() {
        super(SavedAdapter.WALL, "wall", R.string.txt_wall);
    }
}
