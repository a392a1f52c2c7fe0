/*
 * Shows one image, given as a string when the fragment is created, in a zoomable PhotoView loaded
 * through Glide.
 */
package com.torbero.mgw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;

public class ImageFragment extends Fragment {

    private static final String ARGUMENT_IMAGE = "image";
    private View rootView;
    private PhotoView photoView;
    private Context context;

    /**
     * The image goes into the arguments bundle rather than a field, so it survives when the system
     * re-creates the fragment.
     */
    public static ImageFragment newInstance(String image) {
        Bundle argument = new Bundle();
        argument.putString(ARGUMENT_IMAGE, image);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image, container, false);
        initObjects();
        processBundle();
        return rootView;
    }

    private void initObjects() {
        photoView = rootView.findViewById(R.id.img);
        context = getActivity();
    }

    private void processBundle() {
        Bundle bundle = getArguments();
        // With no arguments the PhotoView is left empty.
        if (bundle != null) {
            GlideApp.with(context).load(bundle.getString(ARGUMENT_IMAGE)).into(photoView);
        }
    }
}
