/*
 * Builds a screen of three two-column grids: idea categories, blog categories and trendy designs.
 * The two category grids are filled by observing cached tables. One server call per view creation
 * hands fresh categories to AddInspirationCategoryListTask and fills the trendy design list
 * directly. Each adapter shares its list object with the fragment, so refreshing a grid means
 * changing that list's contents and calling notifyDataSetChanged. Category taps open
 * InspirationActivity with a type, id and title, and design taps open TrendyDesignActivity with
 * the design's id.
 */
package com.torbero.mgw.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbero.mgw.InspirationActivity;
import com.torbero.mgw.R;
import com.torbero.mgw.TrendyDesignActivity;
import com.torbero.mgw.adapter.BlogCategoryAdapter;
import com.torbero.mgw.adapter.IdeaCategoryAdapter;
import com.torbero.mgw.adapter.TrendyDesignAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.callback.CategoryCallback;
import com.torbero.mgw.callback.TrendyDesignCallback;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.BlogCategory;
import com.torbero.mgw.model.IdeaCategory;
import com.torbero.mgw.model.Inspiration;
import com.torbero.mgw.model.TrendyDesign;
import com.torbero.mgw.task.AddInspirationCategoryListTask;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Inspirations tab: idea and blog categories (shown from their cached tables, refreshed from the
 * server) and trendy designs.
 */
public class InspirationFragment extends Fragment implements TrendyDesignCallback {

    private View rootView;
    private RecyclerView viewIdeaCategory;
    private RecyclerView viewBlogCategory;
    private RecyclerView viewTrendyDesign;

    private Context context;
    /**
     * These lists are handed to the adapters by reference. Replace their contents, never the list
     * objects, or the adapters would keep showing the old lists.
     */
    private List<IdeaCategory> ideaCategoryList;
    private List<BlogCategory> blogCategoryList;
    private List<TrendyDesign> trendyDesignList;
    private IdeaCategoryAdapter ideaCategoryAdapter;
    private BlogCategoryAdapter blogCategoryAdapter;
    private TrendyDesignAdapter trendyDesignAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_inspiration, container, false);
        // initObjects must run first because it finds the RecyclerViews and creates the adapters
        // that the following calls use.
        initObjects();
        initRecyclerView(viewIdeaCategory, ideaCategoryAdapter);
        initRecyclerView(viewBlogCategory, blogCategoryAdapter);
        initRecyclerView(viewTrendyDesign, trendyDesignAdapter);
        // Cached rows appear first; getInspirations then refreshes them from the server.
        loadCategories();
        getInspirations();
        return rootView;
    }

    @Override
    public void onTrendyDesignClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", trendyDesignList.get(position).getId());
        MyActivity.launchWithBundle(context, TrendyDesignActivity.class, bundle);
    }

    private void initObjects() {
        viewIdeaCategory = rootView.findViewById(R.id.idea_category);
        viewBlogCategory = rootView.findViewById(R.id.blog_category);
        viewTrendyDesign = rootView.findViewById(R.id.trendy_design);

        // The host activity is used as the context for the adapters, database access, launches and
        // error handling.
        context = getActivity();
        ideaCategoryList = new ArrayList<>();
        blogCategoryList = new ArrayList<>();
        trendyDesignList = new ArrayList<>();
        ideaCategoryAdapter = new IdeaCategoryAdapter(context, ideaCategoryList, new CategoryCallback() {
            @Override
            public void onCategoryClick(int position) {
                // The click position indexes the list this adapter draws, so the category matches
                // what was tapped.
                IdeaCategory category = ideaCategoryList.get(position);
                launchList(InspirationActivity.TYPE_IDEA, category.getId(), category.getCategory());
            }
        });
        blogCategoryAdapter = new BlogCategoryAdapter(context, blogCategoryList, new CategoryCallback() {
            @Override
            public void onCategoryClick(int position) {
                BlogCategory category = blogCategoryList.get(position);
                launchList(InspirationActivity.TYPE_BLOG, category.getId(), category.getCategory());
            }
        });
        trendyDesignAdapter = new TrendyDesignAdapter(context, trendyDesignList, this);
    }

    private void initRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Every grid uses two columns, and each grid has nested scrolling disabled.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * InspirationActivity must read these extras under the same keys: type, id and title.
     */
    private void launchList(int type, int id, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("id", id);
        bundle.putString("title", title);
        MyActivity.launchWithBundle(context, InspirationActivity.class, bundle);
    }

    private void loadCategories() {
        AppDatabase database = AppDatabase.getAppDatabase(context);
        observe(database.generalDao().getIdeaCategories(), ideaCategoryList, ideaCategoryAdapter);
        observe(database.generalDao().getBlogCategories(), blogCategoryList, blogCategoryAdapter);
    }

    /**
     * Observation is tied to this fragment's lifecycle. Each emission replaces the list contents
     * wholesale, and a null emission leaves the grid empty instead of throwing.
     */
    private <T> void observe(LiveData<List<T>> data, final List<T> list, final RecyclerView.Adapter adapter) {
        data.observe(this, new Observer<List<T>>() {
            @Override
            public void onChanged(List<T> items) {
                list.clear();
                if (items != null) {
                    list.addAll(items);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getInspirations() {
        // Retrofit delivers enqueue callbacks on the main thread, so the adapters can be notified
        // directly.
        ApiClient.getApiService().getInspirations().enqueue(new Callback<Inspiration>() {
            @Override
            public void onResponse(Call<Inspiration> call, Response<Inspiration> response) {
                Inspiration inspiration = response.body();
                // The else branch also catches a successful status with no body and passes its
                // code to the error handler.
                if (response.isSuccessful() && inspiration != null) {
                    // The categories reach the lists through the tables observed above.
                    new AddInspirationCategoryListTask(context, inspiration.getIdeaCategoryList(),
                            inspiration.getBlogCategoryList()).execute();
                    trendyDesignList.clear();
                    // Trendy designs are kept only in memory here, so the grid stays empty until a
                    // response arrives.
                    trendyDesignList.addAll(inspiration.getTrendyDesignList());
                    trendyDesignAdapter.notifyDataSetChanged();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<Inspiration> call, Throwable t) {
                // Network or conversion failures go to the shared failure handler, and the cached
                // category grids are left as they were.
                FailureHandler.processFailure(context, t);
            }
        });
    }
}
