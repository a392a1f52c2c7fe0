/*
 * Fetches one idea by the intent's id and shows each of its photos as a page in a ViewPager, with
 * the idea's title as the screen title. photoList and fragmentList are filled together in the same
 * order, so a page index picks the matching photo URL. The pager adapter is built over
 * fragmentList before the request and is told to refresh once the photos arrive. The share button
 * passes the current page's photo URL, with its last path segment, to ShareImageTask.
 */
package com.torbero.mgw;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.torbero.mgw.adapter.MyPagerAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.fragment.ImageFragment;
import com.torbero.mgw.model.Idea;
import com.torbero.mgw.task.ShareImageTask;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/** One idea (bundle "id"): its photos as pages, the shown one shareable. */
public class IdeaDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ViewPager pagerPhoto;
    private FloatingActionButton buttonShare;

    private Context context;
    private List<String> photoList;
    private List<Fragment> fragmentList;
    private MyPagerAdapter pagerAdapter;
    /**
     * Read from the "id" extra in processBundle, which must run before getIdea sends it.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idea_detail);
        initObjects();
        initToolbar();
        initCallbacks();
        processBundle();
        getIdea();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Until the photos load the list is empty and the tap is ignored. After that,
        // getCurrentItem indexes photoList, whose order matches the pages.
        if (view == buttonShare && !photoList.isEmpty()) {
            String photo = photoList.get(pagerPhoto.getCurrentItem());
            // The last path segment of the URL, for example photo.jpg from a path ending in
            // /ideas/photo.jpg, is passed with the URL itself.
            new ShareImageTask(context, Uri.parse(photo).getLastPathSegment()).execute(photo);
        }
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        pagerPhoto = findViewById(R.id.pager);
        buttonShare = findViewById(R.id.fab_share);

        context = this;
        photoList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        // The adapter is built over fragmentList, which getIdea fills later before it notifies the
        // adapter.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        pagerPhoto.setAdapter(pagerAdapter);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initCallbacks() {
        buttonShare.setOnClickListener(this);
    }

    private void processBundle() {
        // A missing extra gives 0, which is still sent to getIdea.
        id = getIntent().getIntExtra("id", 0);
    }

    private void getIdea() {
        ApiClient.getApiService().getIdea(id).enqueue(new Callback<Idea>() {
            @Override
            public void onResponse(Call<Idea> call, Response<Idea> response) {
                Idea idea = response.body();
                // A failing status or a missing body goes to ErrorHandler and leaves the pager
                // empty.
                if (response.isSuccessful() && idea != null) {
                    setTitle(idea.getTitle());
                    for (String photo : idea.getPhotos()) {
                        // Each photo goes into both lists in the same step, which keeps their
                        // indexes aligned for sharing.
                        photoList.add(photo);
                        fragmentList.add(ImageFragment.newInstance(photo));
                    }
                    // One refresh after the loop adds all the pages at once.
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<Idea> call, Throwable t) {
                FailureHandler.processFailure(context, t);
            }
        });
    }
}
