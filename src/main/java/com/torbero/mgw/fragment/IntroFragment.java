/*
 * One page of an intro sequence: a drawable image with a line of text below it. Both are passed
 * through newInstance and read back from the arguments in processBundle after the views are bound.
 */
package com.torbero.mgw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;

public class IntroFragment extends Fragment {

    private static final String ARGUMENT_INTRO = "intro";
    private static final String ARGUMENT_IMAGE = "image";
    private View rootView;
    private TextView textViewIntro;
    private ImageView imageView;
    private Context context;

    /**
     * The image is a drawable resource id, not a URL. Glide loads it from resources, and the intro
     * text is set as is.
     */
    public static IntroFragment newInstance(int image, String intro) {
        Bundle argument = new Bundle();
        argument.putInt(ARGUMENT_IMAGE, image);
        argument.putString(ARGUMENT_INTRO, intro);
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_intro, container, false);
        initObjects();
        processBundle();
        return rootView;
    }

    private void initObjects() {
        imageView = rootView.findViewById(R.id.img_intro);
        textViewIntro = rootView.findViewById(R.id.txt_intro);
        context = getActivity();
    }

    private void processBundle() {
        Bundle bundle = getArguments();
        // With no arguments, neither the image nor the text is set.
        if (bundle != null) {
            GlideApp.with(context).load(bundle.getInt(ARGUMENT_IMAGE)).into(imageView);
            textViewIntro.setText(bundle.getString(ARGUMENT_INTRO));
        }
    }
}
