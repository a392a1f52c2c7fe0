/*
 * Welcome screen offering sign-up, user login, vendor login and skip. onCreateView inflates the
 * layout, binds the views and context (initObjects), attaches this fragment as the click listener,
 * and loads the intro image. Binding must come first, because initCallbacks and loadImage use the
 * fields that initObjects sets. Each click writes flags and a role to preferences and only then
 * launches the next screen.
 */
package com.torbero.mgw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.LoginActivity;
import com.torbero.mgw.MainActivity;
import com.torbero.mgw.R;
import com.torbero.mgw.SignUpActivity;
import com.torbero.mgw.VendorLoginActivity;
import com.torbero.mgw.app.Constant;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    private ImageView imageView;
    private Button buttonSignUp;
    private Button buttonLogin;
    private TextView textViewVendorLogin;
    private TextView textViewSkipNow;

    private Context context;
    private MyPreference preference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        initObjects();
        initCallbacks();
        loadImage();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // The first three choices mark the first run as done and store a role before launching.
        // Sign-up and login store the user role, and vendor login stores the vendor role.
        if (view == buttonSignUp) {
            preference.setFirstTime();
            preference.setRole(Constant.ROLE_USER);
            MyActivity.launch(context, SignUpActivity.class);
        } else if (view == buttonLogin) {
            preference.setFirstTime();
            preference.setRole(Constant.ROLE_USER);
            MyActivity.launch(context, LoginActivity.class);
        } else if (view == textViewVendorLogin) {
            preference.setFirstTime();
            preference.setRole(Constant.ROLE_VENDOR);
            MyActivity.launch(context, VendorLoginActivity.class);
        } else if (view == textViewSkipNow) {
            preference.setSkip(true);
            preference.setRole(Constant.ROLE_USER);
            MyActivity.launchClearStack(context, MainActivity.class);
        }
    }

    private void initObjects() {
        imageView = rootView.findViewById(R.id.img_intro);
        buttonSignUp = rootView.findViewById(R.id.btn_sign_up);
        buttonLogin = rootView.findViewById(R.id.btn_login);
        textViewVendorLogin = rootView.findViewById(R.id.txt_vendor_login);
        textViewSkipNow = rootView.findViewById(R.id.txt_skip_now);
        // The context is the host activity; MyPreference and Glide both use it.
        context = getActivity();
        preference = new MyPreference(context);
    }

    private void initCallbacks() {
        buttonSignUp.setOnClickListener(this);
        buttonLogin.setOnClickListener(this);
        textViewVendorLogin.setOnClickListener(this);
        textViewSkipNow.setOnClickListener(this);
    }

    private void loadImage() {
        GlideApp.with(context).load(R.drawable.intro4).into(imageView);
    }
}
