package com.torbero.mgw;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.torbero.mgw.adapter.MyPagerAdapter;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.fragment.VendorFragment;
import com.torbero.mgw.model.VendorCategory;
import com.torbero.mgw.model.VendorSubcategory;
import com.torbero.mgw.viewmodel.VendorSubcategoryViewModel;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * <h1>VendorSubcategoryActivity</h1>
 * <p>This activity is used for displaying subcategory of a particular category of vendor</p>
 *
 */
public class VendorSubcategoryActivity extends AppCompatActivity implements View.OnClickListener,
        TabLayout.OnTabSelectedListener {

    private static final int REQUEST_FILTER = 4;

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager pagerSubcategory;
    private FloatingActionButton buttonSpecialRate;
    private FloatingActionButton buttonFilter;

    private Context context;
    private MyPagerAdapter pagerAdapter;
    private List<Fragment> fragmentList;

    private VendorCategory category;
    private MyPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_subcategory);

        // The order matters. Views are looked up in initObjects before the callbacks and toolbar
        // use them, and processBundle sets category before loadVendorSubcategories dereferences it.
        initObjects();
        initCallbacks();
        initToolbar();

        // The screen expects a "vendor" parcelable extra. Without it category stays null and
        // loadVendorSubcategories fails on category.getId().
        processBundle();
        initViewPager();

        loadVendorSubcategories();

        showCase();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context here, before any layout is inflated, so the views
        // pick up the configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * <p>This method is called when the right top corner menu item is clicked</p>
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // handles back button click
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * <p>Initialize objects in appropriate manner</p>
     */
    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab);
        pagerSubcategory = findViewById(R.id.vendor_subcategory);
        buttonSpecialRate = findViewById(R.id.fab_special_rate);
        buttonFilter = findViewById(R.id.fab_filter);

        context = this;
        fragmentList = new ArrayList<>();
        // loadVendorSubcategories clears and refills this same list in place and then notifies the
        // adapter, so the field must keep pointing at the list the adapter was given.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);

        preference = new MyPreference(context);
    }

    /**
     * <p>Used to initialize callbacks. Ordering might be important in few cases</p>
     */
    private void initCallbacks() {
        // Initialize callbacks
        buttonSpecialRate.setOnClickListener(this);
        buttonFilter.setOnClickListener(this);

        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * <p>This method is used to initialize toolbar</p>
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * <p>Retrieve data which is received from the previous screen</p>
     */
    private void processBundle() {
        // Retrieve passed data
        if (getIntent().getExtras() != null) {
            // The key "vendor" is the same one used when passing the category on to the filter
            // screen in onClick.
            category = getIntent().getExtras().getParcelable("vendor");

            if (category != null) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(category.getCategory());
                }
                // The plural form is chosen by count, and count is also formatted into the text,
                // e.g. 1 gives the singular form and 12 the plural.
                toolbar.setSubtitle(getResources().getQuantityString(R.plurals.result,
                        category.getCount(), category.getCount()));
            }
        }
    }

    /**
     * <p>Method used to initialize view pager</p>
     */
    private void initViewPager() {
        pagerSubcategory.setAdapter(pagerAdapter);
        // This syncs the tabs when the page is swiped. The other direction, tab click to page, is
        // handled in onTabSelected.
        pagerSubcategory.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    /**
     * <p>Loads vendor subcategories with number of venue based on category</p>
     */
    private void loadVendorSubcategories() {
        VendorSubcategoryViewModel viewModel = ViewModelProviders.of(this).get(VendorSubcategoryViewModel.class);
        viewModel.getData(context, category.getId()).observe(this, new Observer<List<VendorSubcategory>>() {
            @Override
            public void onChanged(@Nullable List<VendorSubcategory> vendorSubcategories) {
                // A null list leaves the current tabs and pages untouched.
                if (vendorSubcategories != null) {
                    // Each emission rebuilds tabs and fragments together from empty, so tab i
                    // always matches fragment i.
                    tabLayout.removeAllTabs();
                    fragmentList.clear();

                    // Add all tab
                    tabLayout.addTab(tabLayout.newTab().setText("All"));
                    // The "All" tab is always at position 0. It uses the parent category id with
                    // -1 as subcategory id. Subcategory k then sits at position k + 1.
                    fragmentList.add(VendorFragment.newInstance(category.getId(), -1, category));

                    // Add other tabs
                    for (VendorSubcategory subcategory : vendorSubcategories) {
                        tabLayout.addTab(tabLayout.newTab().setText(subcategory.getName()));
                        fragmentList.add(VendorFragment.newInstance(subcategory.getCategory(), subcategory.getId(), category));
                    }
                    pagerAdapter.notifyDataSetChanged();
                    setTabsFont();

                    // The limit equals the page count so every fragment stays alive, e.g. "All"
                    // plus 4 subcategories gives 5.
                    pagerSubcategory.setOffscreenPageLimit(fragmentList.size());
                }
            }
        });
    }

    /**
     * <p>This changes the font of tab headers</p>
     */
    private void setTabsFont() {
        // This assumes the TabLayout's first child is the strip, holding one ViewGroup per tab
        // with a TextView inside.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabCount = vg.getChildCount();

        for (int i = 0; i < tabCount; i++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(i);
            int tabChildCount = vgTab.getChildCount();
            for (int j = 0; j < tabChildCount; j++) {
                View tabViewChild = vgTab.getChildAt(j);
                if (tabViewChild instanceof TextView) {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-SemiBold.ttf");
                    ((TextView) tabViewChild).setTypeface(typeface, Typeface.NORMAL);
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.primary_txt));
                    ((TextView) tabViewChild).setAllCaps(false);
                }
            }
        }
    }

    /**
     * <p>Used to explain the features of the app to user</p>
     */
    private void showCase() {
        // The intro is shown until the user taps the target. It is not cancelable, and the flag is
        // saved only in onTargetClick.
        if (preference.getIntro4()) {
            return;
        }

        TapTargetView.showFor(this, TapTarget
                .forView(buttonFilter, "Filter the vendors based on city, price and rating")
                .tintTarget(false)
                .cancelable(false)
                .textTypeface(Typeface.createFromAsset(getResources()
                        .getAssets(), "fonts/SourceSansPro-SemiBold.ttf")), new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView view) {
                super.onTargetClick(view);
                preference.setIntro4(true);
            }
        });
    }

    /**
     * <p>Callback for intent. This method is called when result is returned from the called screen</p>
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Subcategories reload only when the filter screen returns RESULT_OK. A cancelled filter
        // leaves the tabs as they are.
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
            loadVendorSubcategories();
        }
    }

    /**
     * <p>Callback method for button click and can be used for other views</p>
     */
    @Override
    public void onClick(View view) {
        // One listener serves both buttons, and the click is dispatched by view identity.
        if (view == buttonSpecialRate) {
            MyActivity.launch(context, GetQuoteActivity.class);
        } else if (view == buttonFilter) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("vendor", category);
            // REQUEST_FILTER is the code matched in onActivityResult to trigger the reload.
            MyActivity.launchWithBundleResult(this, VendorFilterActivity.class, bundle, REQUEST_FILTER);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pagerSubcategory.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
