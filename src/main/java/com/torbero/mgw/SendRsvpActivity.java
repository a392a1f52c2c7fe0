package com.torbero.mgw;

import android.support.v7.app.AppCompatActivity;

// SHELL: filled by its issue.
public class SendRsvpActivity extends AppCompatActivity {
}
