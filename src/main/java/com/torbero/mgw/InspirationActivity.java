/*
 * Shows either the ideas or the blogs of one category in a single RecyclerView, chosen by the
 * intent's type extra. Both lists and adapters are created up front. processBundle attaches only
 * one adapter and loads only its data, through the generic load method, which appends the server's
 * reply and refreshes that adapter. A tap reports a position, which is looked up in the matching
 * list to open IdeaDetailActivity or BlogDetailActivity with that item's id.
 */
package com.torbero.mgw;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torbero.mgw.adapter.BlogAdapter;
import com.torbero.mgw.adapter.IdeaAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.callback.BlogCallback;
import com.torbero.mgw.callback.IdeaCallback;
import com.torbero.mgw.model.Blog;
import com.torbero.mgw.model.Idea;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The ideas or blogs of one category: bundle "type" (TYPE_IDEA or TYPE_BLOG), "id" of the
 * category and "title".
 */
public class InspirationActivity extends AppCompatActivity implements IdeaCallback, BlogCallback {

    // The same numbers as the article types of deep links.
    public static final int TYPE_IDEA = 1;
    public static final int TYPE_BLOG = 3;

    private Toolbar toolbar;
    private RecyclerView viewInspiration;

    private Context context;
    private List<Idea> ideaList;
    private List<Blog> blogList;
    private IdeaAdapter ideaAdapter;
    private BlogAdapter blogAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspiration);
        initObjects();
        initToolbar();
        processBundle();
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
    public void onIdeaClick(int position) {
        // position indexes ideaList, the list behind the adapter that reported the tap.
        launchDetail(IdeaDetailActivity.class, ideaList.get(position).getId());
    }

    @Override
    public void onBlogClick(int position) {
        // Only the blog adapter calls back here, so position indexes blogList.
        launchDetail(BlogDetailActivity.class, blogList.get(position).getId());
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        viewInspiration = findViewById(R.id.list);

        context = this;
        ideaList = new ArrayList<>();
        blogList = new ArrayList<>();
        // Both adapters get this activity as their click callback. Only the one that load attaches
        // ever shows.
        ideaAdapter = new IdeaAdapter(context, ideaList, this);
        blogAdapter = new BlogAdapter(context, blogList, this);
        viewInspiration.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void processBundle() {
        // A missing title extra gives a null title.
        setTitle(getIntent().getStringExtra("title"));
        int id = getIntent().getIntExtra("id", 0);
        // A missing type counts as TYPE_IDEA. Any other value, TYPE_BLOG or not, loads blogs.
        if (getIntent().getIntExtra("type", TYPE_IDEA) == TYPE_IDEA) {
            load(ApiClient.getApiService().getIdeas(id), ideaList, ideaAdapter);
        } else {
            load(ApiClient.getApiService().getBlogs(id), blogList, blogAdapter);
        }
    }

    private void launchDetail(Class<?> activity, int id) {
        Bundle bundle = new Bundle();
        // The detail screens read this id from the "id" extra.
        bundle.putInt("id", id);
        MyActivity.launchWithBundle(context, activity, bundle);
    }

    /**
     * Generic, so one method serves both the idea and the blog calls. The list and the adapter
     * passed in must be a matching pair.
     */
    private <T> void load(Call<List<T>> call, final List<T> list, final RecyclerView.Adapter adapter) {
        // The adapter is attached before the call, so the list shows empty until the reply
        // arrives.
        viewInspiration.setAdapter(adapter);
        call.enqueue(new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call, Response<List<T>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Items are appended, not replaced. load runs once per onCreate, so the list
                    // starts out empty.
                    list.addAll(response.body());
                    adapter.notifyDataSetChanged();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<List<T>> call, Throwable t) {
                FailureHandler.processFailure(context, t);
            }
        });
    }
}
