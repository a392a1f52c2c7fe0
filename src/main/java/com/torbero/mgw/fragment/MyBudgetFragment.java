/*
 * Shows the wedding's budget as a list of categories with an overall total. On creation it binds
 * the views, builds an adapter over myBudgetList and posts itself to the refresh layout, so the
 * first load starts with the spinner showing. A swipe, or a NotifyRefresh event received between
 * onStart and onStop, loads the data again. getMyBudget fetches BudgetData with the stored token
 * and wedding id, and on success clears the list, rebuilds it in a fixed category order with
 * placeholder rows for missing entries, then recomputes the total. Tapping a row opens one of
 * three edit dialogs, chosen by the row's type.
 */
package com.torbero.mgw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.adapter.MyBudgetAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.callback.MyBudgetCallback;
import com.torbero.mgw.model.BudgetData;
import com.torbero.mgw.model.MyBudget;
import com.torbero.mgw.model.NotifyRefresh;
import com.torbero.mgw.util.MyData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runnable lets the fragment post itself to refreshLayout for the first load; MyBudgetCallback
 * receives row taps from the adapter.
 */
public class MyBudgetFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Runnable, MyBudgetCallback {
    /**
     * Views
     */
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout layoutMyBudget;
    private RecyclerView viewBudget;
    private TextView textViewTotalBudget;
    /**
     * Vars
     */
    private Context context;
    private MyPreference preference;
    /**
     * Handed to the adapter at construction. The code here only clears and refills this same list,
     * then calls notifyDataSetChanged, and never assigns a new list.
     */
    private List<MyBudget> myBudgetList;
    private MyBudgetAdapter budgetAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_budget, container, false);

        initObjects();
        initCallbacks();
        initRecyclerView();
        initRefresh();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Pairs with unregister in onStop, so refresh events arrive only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public void onRefresh() {
        // A swipe already shows the spinner, so only the fetch is needed here.
        getMyBudget();
    }

    @Override
    public void run() {
        // Loads that are not started by a swipe (the first load and refresh events) do not show
        // the spinner by themselves, so it is switched on here before fetching.
        refreshLayout.setRefreshing(true);

        getMyBudget();
    }

    @Override
    public void onMyBudgetClick(int position) {
        // initialize vars
        MyBudget myBudget = myBudgetList.get(position);

        if (myBudget.getType() == MyBudgetAdapter.TYPE_VENUE_TYPE) {
            // -1 is passed when the row has no subcategory.
            VenueTypeDialogFragment.newInstance(myBudget.getSubCategory() != null ? myBudget.getSubCategory() : -1)
                    .show(getChildFragmentManager(), "wedding-venue");
        } else if (myBudget.getType() == MyBudgetAdapter.TYPE_MY_BUDGET_COST) {
            int subCategory = myBudget.getSubCategory() != null ? myBudget.getSubCategory() : -1;
            // A missing or non-positive count or per-item cost is passed as null rather than as 0.
            // The cost is formatted to two decimals, so 1250.5 becomes "1250.50".
            String count = myBudget.getCount() != null && myBudget.getCount() > 0 ? String.valueOf(myBudget.getCount()) : null;
            String cost = myBudget.getPerItemCost() != null && myBudget.getPerItemCost() > 0 ? String.format(Locale.getDefault(), "%1$.2f", myBudget.getPerItemCost()) : null;

            MyBudgetCostDialogFragment.newInstance(myBudget.getCategory(), subCategory, count, cost, myBudget.getTitle(), myBudget.getNoOf())
                    .show(getChildFragmentManager(), "my-budget-cost");
        } else if (myBudget.getType() == MyBudgetAdapter.TYPE_MY_BUDGET) {
            // The row's category becomes the id of the dialog, so a row built with VENUE_COST
            // opens a dialog that saves with WEDDING_VENUES and MANDAPAM.
            String cost = myBudget.getTotalCost() != null && myBudget.getTotalCost() > 0 ? String.format(Locale.getDefault(), "%1$.2f", myBudget.getTotalCost()) : null;

            MyBudgetDialogFragment.newInstance(myBudget.getCategory(), cost, myBudget.getTitle())
                    .show(getChildFragmentManager(), "my-budget");
        }
    }

    @Subscribe
    public void refresh(NotifyRefresh notifyRefresh) {
        // Refresh events reuse run so that the spinner shows while the reload is in progress.
        run();
    }

    /**
     * Method to initialize objects
     */
    private void initObjects() {
        // initialize views
        refreshLayout = rootView.findViewById(R.id.refresh);
        layoutMyBudget = rootView.findViewById(R.id.my_budget);
        viewBudget = rootView.findViewById(R.id.budget);
        textViewTotalBudget = rootView.findViewById(R.id.txt_total_budget);

        // initialize vars
        context = getActivity();
        myBudgetList = new ArrayList<>();
        budgetAdapter = new MyBudgetAdapter(context, myBudgetList, this);
        preference = new MyPreference(context);
    }

    /**
     * Method to initialize callbacks
     */
    private void initCallbacks() {
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Method to initialize recycler view
     */
    private void initRecyclerView() {
        viewBudget.setLayoutManager(new LinearLayoutManager(context));
        viewBudget.setAdapter(budgetAdapter);
    }

    /**
     * Method to initialize refresh
     */
    private void initRefresh() {
        refreshLayout.setColorSchemeResources(R.color.primary, R.color.accent);
        // post delays run until the layout is attached, so that setRefreshing(true) takes effect
        // for the first load.
        refreshLayout.post(this);
    }

    /**
     * Method to get my budget
     */
    private void getMyBudget() {
        Call<BudgetData> call = ApiClient.getApiService().myBudget(preference.getUserToken(), preference.getWeddingId());
        call.enqueue(new Callback<BudgetData>() {
            @Override
            public void onResponse(@NonNull Call<BudgetData> call, @NonNull Response<BudgetData> response) {
                // If the fragment has been detached, the response is dropped entirely, since its
                // views and context may no longer be usable.
                if (isAdded()) {
                    refreshLayout.setRefreshing(false);

                    BudgetData budgetData = response.body();
                    if (response.isSuccessful() && budgetData != null) {
                        layoutMyBudget.setVisibility(View.VISIBLE);
                        // The list is cleared before the rebuild because handleMyBudget only
                        // appends, and would otherwise duplicate every row.
                        myBudgetList.clear();

                        handleMyBudget(budgetData);

                        updateTotal();
                    } else
                        ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BudgetData> call, @NonNull Throwable t) {
                if (isAdded()) {
                    refreshLayout.setRefreshing(false);

                    FailureHandler.processFailure(context, t);
                }
            }
        });
    }

    /**
     * Method to fill the budget list from budget data, using placeholders for missing entries
     */
    private void handleMyBudget(BudgetData budgetData) {
        // initialize vars
        MyBudget myBudget;

        // The venue entry always leads the list. When the server has none, a placeholder header of
        // the venue type is added instead.
        if (budgetData.getWeddingVenue() == null) {
            // wedding venue cost header
            myBudgetList.add(new MyBudget(MyBudgetAdapter.TYPE_VENUE_TYPE, MyData.WEDDING_VENUES));
        } else {
            // update wedding venue cost header
            myBudget = budgetData.getWeddingVenue();
            // The server object's type is overwritten so that the adapter renders it as the venue
            // header, whatever type it arrived with.
            myBudget.setType(MyBudgetAdapter.TYPE_VENUE_TYPE);
            myBudgetList.add(myBudget);

            // detect cost per item
            if (myBudget.getSubCategory() != null && myBudget.getSubCategory() == MyData.MANDAPAM) {
                // check per item cost
                if (myBudget.getPerItemCost() != null && !(myBudget.getPerItemCost() < 1)) {
                    myBudget = new MyBudget(MyBudgetAdapter.TYPE_MY_BUDGET_COST, MyData.FOOD_COST);
                    myBudget.setType(MyBudgetAdapter.TYPE_MY_BUDGET_COST);
                    myBudget.setSubCategory(MyData.MANDAPAM);
                    myBudget.setCount(budgetData.getWeddingVenue().getCount());
                    myBudget.setPerItemCost(budgetData.getWeddingVenue().getPerItemCost());
                    myBudgetList.add(myBudget);
                } else {
                    // no value of per item cost yet
                    myBudget = new MyBudget(MyBudgetAdapter.TYPE_MY_BUDGET_COST, MyData.FOOD_COST);
                    myBudget.setSubCategory(MyData.MANDAPAM);
                    myBudgetList.add(myBudget);
                }

                // check total cost
                if (budgetData.getWeddingVenue().getTotalCost() != null && !(budgetData.getWeddingVenue().getTotalCost() < 1)) {
                    myBudget = new MyBudget(MyBudgetAdapter.TYPE_MY_BUDGET, MyData.VENUE_COST);
                    myBudget.setType(MyBudgetAdapter.TYPE_MY_BUDGET);
                    myBudget.setSubCategory(MyData.MANDAPAM);
                    myBudget.setTotalCost(budgetData.getWeddingVenue().getTotalCost());
                    myBudgetList.add(myBudget);
                } else {
                    myBudget = new MyBudget(MyBudgetAdapter.TYPE_MY_BUDGET, MyData.VENUE_COST);
                    myBudget.setSubCategory(MyData.MANDAPAM);
                    myBudgetList.add(myBudget);
                }
            } else if (myBudget.getSubCategory() != null && myBudget.getSubCategory() == MyData.HOTEL_RESORT) {
                // check per item cost
                if (budgetData.getWeddingVenue().getPerItemCost() != null && !(budgetData.getWeddingVenue().getPerItemCost() < 1)) {
                    myBudget = new MyBudget(MyBudgetAdapter.TYPE_MY_BUDGET_COST, MyData.FOOD_COST);
                    myBudget.setType(MyBudgetAdapter.TYPE_MY_BUDGET_COST);
                    myBudget.setSubCategory(MyData.HOTEL_RESORT);
                    myBudget.setCount(budgetData.getWeddingVenue().getCount());
                    myBudget.setPerItemCost(budgetData.getWeddingVenue().getPerItemCost());
                    myBudgetList.add(myBudget);
                } else {
                    myBudget = new MyBudget(MyBudgetAdapter.TYPE_MY_BUDGET_COST, MyData.FOOD_COST);
                    myBudget.setSubCategory(MyData.HOTEL_RESORT);
                    myBudgetList.add(myBudget);
                }
            }
        }

        // Guest rooms and invitation cards always render as cost rows, whether they come from the
        // server or are placeholders.
        if (budgetData.getGuestRoom() == null) {
            // guest room cost
            myBudgetList.add(new MyBudget(MyBudgetAdapter.TYPE_MY_BUDGET_COST, MyData.GUEST_ROOMS));
        } else {
            // update guest room cost
            myBudget = budgetData.getGuestRoom();
            myBudget.setType(MyBudgetAdapter.TYPE_MY_BUDGET_COST);
            myBudgetList.add(myBudget);
        }

        if (budgetData.getInvitationCards() == null) {
            // invitation cards cost
            myBudgetList.add(new MyBudget(MyBudgetAdapter.TYPE_MY_BUDGET_COST, MyData.INVITATION_CARDS));
        } else {
            // update invitation cards cost
            myBudget = budgetData.getInvitationCards();
            myBudget.setType(MyBudgetAdapter.TYPE_MY_BUDGET_COST);
            myBudgetList.add(myBudget);
        }

        // The remaining categories follow in a fixed order. Each is either the server object as
        // received, with its type left untouched, or a placeholder built from the category alone.
        if (budgetData.getWeddingDecorators() == null) {
            // decorator cost
            myBudgetList.add(new MyBudget(MyData.WEDDING_DECORATORS));
        } else {
            // update decorator cost
            myBudgetList.add(budgetData.getWeddingDecorators());
        }

        if (budgetData.getPhotoVideo() == null) {
            // photography/videography cost
            myBudgetList.add(new MyBudget(MyData.WEDDING_PHOTO_VIDEO));
        } else {
            // update photography/videography cost
            myBudgetList.add(budgetData.getPhotoVideo());
        }

        if (budgetData.getPanditPurohit() == null) {
            // pandit/purohit cost
            myBudgetList.add(new MyBudget(MyData.PANDIT_PUROHIT));
        } else {
            // update pandit cost
            myBudgetList.add(budgetData.getPanditPurohit());
        }

        if (budgetData.getMakeup() == null) {
            // makeup cost
            myBudgetList.add(new MyBudget(MyData.MAKEUP_ARTISTS));
        } else {
            // update makeup cost
            myBudgetList.add(budgetData.getMakeup());
        }

        if (budgetData.getRealJewelry() == null) {
            // real jewelry cost
            myBudgetList.add(new MyBudget(MyData.REAL_JEWELRY));
        } else {
            // update real jewelry cost
            myBudgetList.add(budgetData.getRealJewelry());
        }

        if (budgetData.getFashionJewelry() == null) {
            // fashion jewelry cost
            myBudgetList.add(new MyBudget(MyData.FASHION_JEWELRY));
        } else {
            // update fashion jewelry cost
            myBudgetList.add(budgetData.getFashionJewelry());
        }

        if (budgetData.getBridalWear() == null) {
            // bridal wear cost
            myBudgetList.add(new MyBudget(MyData.BRIDAL_WEAR));
        } else {
            // update bridal wear cost
            myBudgetList.add(budgetData.getBridalWear());
        }

        if (budgetData.getGroomWear() == null) {
            // groom wear cost
            myBudgetList.add(new MyBudget(MyData.GROOM_WEAR));
        } else {
            // update groom wear cost
            myBudgetList.add(budgetData.getGroomWear());
        }

        if (budgetData.getDjMusic() == null) {
            // dj/music cost
            myBudgetList.add(new MyBudget(MyData.DJ_MUSIC));
        } else {
            // update dj/music cost
            myBudgetList.add(budgetData.getDjMusic());
        }

        if (budgetData.getTransportation() == null) {
            // transportation cost
            myBudgetList.add(new MyBudget(MyData.TRANSPORTATIONS));
        } else {
            // update transportation cost
            myBudgetList.add(budgetData.getTransportation());
        }

        if (budgetData.getOthers() == null) {
            // others cost
            myBudgetList.add(new MyBudget(MyData.OTHERS));
        } else {
            // update others cost
            myBudgetList.add(budgetData.getOthers());
        }

        // A single notify after the whole rebuild refreshes every row at once.
        budgetAdapter.notifyDataSetChanged();
    }

    /**
     * Method to update total
     */
    private void updateTotal() {
        // initialize vars
        float total = 0;

        // iterate to calculate total; the venue header counts its food cost, as a mandapam's hire
        // cost has its own row
        for (MyBudget budget : myBudgetList) {
            // For example, a header of type 1 with a food cost of 5000, plus other rows with total
            // costs of 20000, 3000 and null, sums to 28000; null costs are skipped.
            Float cost = budget.getType() == 1 ? budget.getFoodCost() : budget.getTotalCost();
            if (cost != null)
                total += cost;
        }

        // update total
        textViewTotalBudget.setText(String.format(Locale.getDefault(), getString(R.string.format_overall_budget), total));
    }
}
