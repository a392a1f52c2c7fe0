/*
 * Installs Calligraphy's default configuration once, when the process's Application is created: a
 * font file under assets, and fontPath as the attribute through which a view can name a different
 * font.
 */
package com.torbero.mgw.app;

import android.app.Application;

import com.torbero.mgw.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Sets the default font that Calligraphy applies to every screen.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs in Application.onCreate, before any activity inflates its views, so every
        // inflated view sees the configuration.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/SourceSansPro-SemiBold.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }
}
