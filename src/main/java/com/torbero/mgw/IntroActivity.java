/*
 * Builds a ViewPager of three IntroFragment pages, each an image with text, followed by a
 * HomeFragment page. A parallax transform moves the view with id img_intro as the pages slide. If
 * the launch intent carries extras, the pager opens on the page given by the "id" int. That value
 * is 0, the first intro page, when the key is absent.
 */
package com.torbero.mgw;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.torbero.mgw.adapter.MyPagerAdapter;
import com.torbero.mgw.fragment.HomeFragment;
import com.torbero.mgw.fragment.IntroFragment;
import com.torbero.mgw.helper.ParallaxPagerTransformer;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Three intro pages followed by the HomeFragment page; bundle "id" is the page to open on.
 */
public class IntroActivity extends AppCompatActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        initObjects();
        processBundle();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initObjects() {
        viewPager = findViewById(R.id.view_pager);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(IntroFragment.newInstance(R.drawable.intro1, getString(R.string.txt_intro1)));
        fragmentList.add(IntroFragment.newInstance(R.drawable.intro2, getString(R.string.txt_intro2)));
        fragmentList.add(IntroFragment.newInstance(R.drawable.intro3, getString(R.string.txt_intro3)));
        // The HomeFragment page sits at index 3, after the three intro pages.
        fragmentList.add(new HomeFragment());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        // The parallax moves only the view with id img_intro inside each page. The HomeFragment
        // page works with the transformer only as far as it has such a view.
        viewPager.setPageTransformer(false, new ParallaxPagerTransformer(R.id.img_intro));
    }

    private void processBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras are present but have no "id" key, getInt gives 0. Index 3 opens directly
            // on the HomeFragment page.
            viewPager.setCurrentItem(bundle.getInt("id"));
        }
    }
}
