/*
 * Reports a tap on the blog entry at the given position.
 */
package com.torbero.mgw.callback;

public interface BlogCallback {
    void onBlogClick(int position);
}
