/*
 * Subclasses AppGlideModule without overriding anything, so every setting keeps the base class
 * defaults.
 */
package com.torbero.mgw.app;

import com.bumptech.glide.module.AppGlideModule;

public class MyGlideModule extends AppGlideModule {

}
