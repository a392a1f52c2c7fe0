/*
 * Hosts the app's main screen: bottom navigation swaps one of three fragments into a container,
 * and the side drawer routes its other items to separate screens. The drawer header and menu are
 * filled from Room-style observations (user profile, associated weddings, the user's own wedding,
 * locations), and each observer runs again whenever its data changes. Most state lives in
 * MyPreference, including the login token, user id, selected wedding id, city id, and pending
 * vendor id, type and join code. onCreate fixes the order: bind views and listeners, show the
 * first tab, register observers, open any pending screens stored in preferences, upload the FCM
 * token, then run the first-run hint or the special-rate dialog. Changes to the selected wedding,
 * the city or the intro step are announced by posting NotifyRefresh on EventBus.
 */
package com.torbero.mgw;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.torbero.mgw.adapter.WeddingMenuAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.Constant;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.callback.WeddingMenuCallback;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.fragment.InspirationFragment;
import com.torbero.mgw.fragment.MyWeddingFragment;
import com.torbero.mgw.fragment.PromptLoginDialogFragment;
import com.torbero.mgw.fragment.SpecialRateDialogFragment;
import com.torbero.mgw.fragment.VendorCategoryFragment;
import com.torbero.mgw.model.FcmToken;
import com.torbero.mgw.model.Location;
import com.torbero.mgw.model.NotifyRefresh;
import com.torbero.mgw.model.User;
import com.torbero.mgw.model.Wedding;
import com.torbero.mgw.task.AddUserTask;
import com.torbero.mgw.task.AddWeddingListTask;
import com.torbero.mgw.task.LogoutTask;
import com.torbero.mgw.util.MyParser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One activity instance listens for bottom-tab selection and reselection, drawer item clicks,
 * wedding row clicks from the drawer adapter, and clicks on the location label.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener, NavigationView.OnNavigationItemSelectedListener,
    WeddingMenuCallback, View.OnClickListener {
  /**
   * Tags given to the fragment transaction in setFragment, one per bottom tab.
   */
  private static final String NAV_VENDOR = "vendor";
  private static final String NAV_INSPIRATION = "inspiration";
  private static final String NAV_MY_WEDDING = "my-wedding";
  /**
   * Request code for the city picker; onActivityResult reacts only to this code.
   */
  private static final int REQUEST_CITY = 4;

  private Toolbar toolbar;
  private TextView textViewLocation;
  private BottomNavigationView bottomNavigationView;
  private NavigationView navigationView;
  private FrameLayout layoutLoading;

  private DrawerLayout drawerLayout;
  private ActionBarDrawerToggle drawerToggle;
  private Context context;
  /**
   * The user's own wedding from loadMyWedding; loadAssociatedWedding uses it to preselect a row,
   * but it is still null if that observer has not fired yet.
   */
  private Wedding wedding;
  /**
   * The adapter holds this same list, so it is cleared and refilled in place, never replaced.
   */
  private List<Wedding> weddingList;
  private WeddingMenuAdapter adapter;
  private MyPreference preference;
  /**
   * Time in milliseconds of the last "press again" toast; it starts at 0, so the first back press
   * only warns.
   */
  private long backPressTime;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    initObjects();
    initCallbacks();
    initToolbar();
    initDrawer();
    // Runs the tab handler directly so the first bottom item's fragment is shown at start; it
    // needs drawerLayout and textViewLocation already bound by initObjects.
    onNavigationItemSelected(bottomNavigationView.getMenu().getItem(0));
    loadUserProfile();
    loadAssociatedWedding();
    loadMyWedding();
    loadLocations();
    processMenuItems();
    // displayVendorDetail and displayArticle test opposite conditions on the stored type, so at
    // most one of them opens a screen.
    displayVendorDetail();
    displayJoinWedding();
    displayArticle();
    updateFcm();
    showCase();
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override
  public void onBackPressed() {
    // Exits only when pressed within 5000 ms of the last warning. Example: warned at 100000,
    // pressed again at 103000 gives 105000 - 103000 = 2000, not below 0, so the activity finishes;
    // pressed at 106000 gives -1000, so it warns again and resets the time.
    if (backPressTime + 5000 - System.currentTimeMillis() < 0) {
      Toast.makeText(context, "Press back again to exit", Toast.LENGTH_SHORT).show();
      backPressTime = System.currentTimeMillis();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's home icon opens the drawer from the start edge instead of navigating up.
    if (item.getItemId() == android.R.id.home) {
      drawerLayout.openDrawer(Gravity.START);
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // A successful city pick only needs the location label and listeners refreshed; other results
    // are ignored.
    if (requestCode == REQUEST_CITY && resultCode == RESULT_OK) {
      loadLocations();
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Syncing after restore makes the toggle icon match whether the drawer was left open.
    drawerToggle.syncState();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    drawerToggle.onConfigurationChanged(newConfig);
  }

  @Override
  public void onClick(View v) {
    if (v == textViewLocation) {
      MyActivity.launchWithResult(this, SelectCityActivity.class, REQUEST_CITY);
    }
  }

  @Override
  public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    // Handles both the bottom bar and the drawer. Returning true marks a tab as selected; items
    // that open another screen or a dialog return false, so the current selection stays.
    drawerLayout.closeDrawers();

    switch (item.getItemId()) {
      case R.id.nav_vendors:
        textViewLocation.setVisibility(View.VISIBLE);
        setFragment(new VendorCategoryFragment(), NAV_VENDOR);
        return true;
      case R.id.nav_inspirations:
        textViewLocation.setVisibility(View.INVISIBLE);
        setFragment(new InspirationFragment(), NAV_INSPIRATION);
        return true;
      case R.id.nav_my_wedding:
        textViewLocation.setVisibility(View.INVISIBLE);
        setFragment(new MyWeddingFragment(), NAV_MY_WEDDING);
        return true;
      case R.id.nav_create_wedding:
        // Creating or joining a wedding needs a login, so without a token only the login prompt is
        // shown.
        if (preference.getToken() == null) {
          new PromptLoginDialogFragment().show(getSupportFragmentManager(), "prompt-login");
        } else {
          MyActivity.launch(context, MyWeddingActivity.class);
        }
        return false;
      case R.id.nav_join_wedding:
        if (preference.getToken() == null) {
          new PromptLoginDialogFragment().show(getSupportFragmentManager(), "prompt-login");
        } else {
          MyActivity.launch(context, JoinWeddingActivity.class);
        }
        return false;
      case R.id.nav_my_wedding_settings:
        MyActivity.launch(context, MyWeddingSettingsActivity.class);
        return false;
      case R.id.nav_my_associated_wedding:
        MyActivity.launch(context, AssociatedWeddingActivity.class);
        return false;
      case R.id.nav_special_rate:
        MyActivity.launch(context, GetQuoteActivity.class);
        return false;
      case R.id.nav_profile:
        MyActivity.launch(context, ProfileActivity.class);
        return false;
      case R.id.nav_my_shortlists:
        MyActivity.launch(context, ShortlistedActivity.class);
        return false;
      case R.id.nav_my_loves:
        MyActivity.launch(context, LovedActivity.class);
        return false;
      case R.id.nav_promotions:
        MyActivity.launch(context, PromotionActivity.class);
        return false;
      case R.id.nav_faq:
        MyActivity.launch(context, FaqActivity.class);
        return false;
      case R.id.nav_login:
        Bundle bundle = new Bundle();
        bundle.putInt("id", 3);
        MyActivity.launchWithBundle(this, IntroActivity.class, bundle);
        return false;
      case R.id.nav_logout:
        logoutAlert();
        return false;
      case R.id.nav_share_app:
        MyActivity.shareApp(context);
        return false;
      case R.id.nav_rate_us:
        MyActivity.rateApp(context);
        return false;
      case R.id.nav_contact_us:
        MyActivity.launch(context, ContactUsActivity.class);
        return false;
      case R.id.nav_about_us:
        MyActivity.launch(context, AboutActivity.class);
        return false;
      case R.id.nav_privacy_policy:
        MyActivity.launch(context, PrivacyPolicyActivity.class);
        return false;
      case R.id.nav_terms:
        MyActivity.launch(context, TermsConditionsActivity.class);
        return false;
      case R.id.nav_call_us:
        MyActivity.launchDialPad(context, "+91 000 000 0000");
        return false;
      default:
        return false;
    }
  }

  /**
   * Left empty so that tapping the current tab does nothing; with this listener set, a reselected
   * tab does not reach onNavigationItemSelected and its fragment is not recreated.
   */
  @Override
  public void onNavigationItemReselected(@NonNull MenuItem item) {

  }

  /**
   * Marks exactly one wedding as selected and stores its id. The user counts as a collaborator
   * only when their id matches neither bride nor groom, with a missing id read as 0. Example:
   * bride 12, groom null, user 12 gives bride == id, so collaborator is false; user 7 gives true.
   */
  @Override
  public void onWeddingClick(int position) {
    Wedding wedding = weddingList.get(position);

    for (Wedding item : weddingList) {
      item.setSelected(false);
    }

    wedding.setSelected(true);
    adapter.notifyDataSetChanged();
    preference.setWeddingId(wedding.getId());

    int bride = wedding.getBride() == null ? 0 : wedding.getBride();
    int groom = wedding.getGroom() == null ? 0 : wedding.getGroom();
    preference.setCollaborator(bride != preference.getId() && groom != preference.getId());

    // Tells subscribers to reload for the newly selected wedding.
    EventBus.getDefault().post(new NotifyRefresh());
  }

  /**
   * Must run first: every later init and load method dereferences these fields.
   */
  private void initObjects() {
    drawerLayout = findViewById(R.id.drawer);
    toolbar = findViewById(R.id.toolbar);
    textViewLocation = findViewById(R.id.txt_location);
    bottomNavigationView = findViewById(R.id.nav_main);
    navigationView = findViewById(R.id.nav);
    layoutLoading = findViewById(R.id.loading);

    context = this;
    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open,
        R.string.drawer_close);
    weddingList = new ArrayList<>();
    // The adapter gets the shared weddingList and this activity as its click callback.
    adapter = new WeddingMenuAdapter(context, weddingList, this);
    preference = new MyPreference(context);
  }

  private void initCallbacks() {
    textViewLocation.setOnClickListener(this);
    navigationView.setNavigationItemSelectedListener(this);
    bottomNavigationView.setOnNavigationItemSelectedListener(this);
    bottomNavigationView.setOnNavigationItemReselectedListener(this);
  }

  private void initToolbar() {
    setSupportActionBar(toolbar);
  }

  private void initDrawer() {
    // Registering the toggle as a drawer listener lets its icon follow the drawer's slide.
    drawerLayout.addDrawerListener(drawerToggle);
    drawerToggle.syncState();
  }

  /**
   * Runs only when logged in. It watches the stored user row and rebuilds the drawer header on
   * every change.
   */
  private void loadUserProfile() {
    if (preference.getToken() == null) {
      return;
    }

    AppDatabase.getAppDatabase(context)
        .userDao()
        .getUser(preference.getId())
        .observe(this, new Observer<User>() {
          @Override
          public void onChanged(@Nullable final User user) {
            View v = navigationView.getHeaderView(0);
            final RelativeLayout profile = v.findViewById(R.id.profile);
            final CircleImageView imageViewProfile = v.findViewById(R.id.img_profile);
            final TextView textViewName = v.findViewById(R.id.txt_name);

            profile.setVisibility(View.VISIBLE);

            profile.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                drawerLayout.closeDrawers();
                MyActivity.launch(context, ProfileActivity.class);
              }
            });

            // With a row, the header shows its picture and first name; without one, fetchUser asks
            // the API and passes the result to AddUserTask.
            if (user != null) {
              GlideApp.with(context)
                  .load(user.getUserProfile().getProfilePic())
                  .placeholder(R.drawable.placeholder)
                  .into(imageViewProfile);

              textViewName.setText(MyParser.parseNull(user.getFirstName()));
            } else {
              fetchUser();
            }
          }
        });
  }

  /**
   * Runs only when logged in. It keeps the drawer's wedding list in sync with the local associated
   * weddings and decides which one is selected.
   */
  private void loadAssociatedWedding() {
    if (preference.getToken() == null) {
      return;
    }

    AppDatabase.getAppDatabase(context)
        .weddingDao()
        .getAssociatedWeddings()
        .observe(this, new Observer<List<Wedding>>() {
          @Override
          public void onChanged(@Nullable final List<Wedding> weddings) {
            View v = navigationView.getHeaderView(0);
            TextView textViewWeddings = v.findViewById(R.id.txt_weddings);
            RecyclerView recyclerView = v.findViewById(R.id.weddings);

            // Layout manager and adapter are set again on every emission; the list is then cleared
            // before it is refilled.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            weddingList.clear();

            // With no local weddings the selection is reset to -1 (none), the collaborator flag is
            // cleared, and the list is requested from the server.
            if (weddings == null || weddings.isEmpty()) {
              preference.setWeddingId(-1);
              preference.setCollaborator(false);
              getAssociatedWedding();
            } else {
              weddingList.addAll(weddings);
              adapter.notifyDataSetChanged();

              // A stored id marks the matching row. If no row matches, nothing is marked and the
              // stored id is kept.
              if (preference.getWeddingId() != -1) {
                for (Wedding item : weddingList) {
                  if (item.getId() == preference.getWeddingId()) {
                    item.setSelected(true);
                    break;
                  }
                }

                adapter.notifyDataSetChanged();
              } else {
                // With no stored id, the user's own wedding is preferred if it is in the list;
                // otherwise the first row is chosen through onWeddingClick(0), which also stores
                // the id and posts a refresh.
                boolean foundSelected = false;

                if (wedding != null) {
                  for (Wedding item : weddingList) {
                    if (item.getId() == wedding.getId()) {
                      item.setSelected(true);
                      foundSelected = true;
                      preference.setWeddingId(item.getId());
                      break;
                    }
                  }

                  adapter.notifyDataSetChanged();
                }

                if (!foundSelected) {
                  onWeddingClick(0);
                }
              }
            }

            // The "weddings" header label is hidden whenever the list ends up empty.
            textViewWeddings.setVisibility(weddingList.isEmpty() ? View.GONE : View.VISIBLE);
            adapter.notifyDataSetChanged();
          }
        });
  }

  /**
   * Keeps the own-wedding field current and switches the drawer items: "create" is shown only
   * without a wedding, settings and associated weddings only with one.
   */
  private void loadMyWedding() {
    if (preference.getToken() == null) {
      return;
    }

    AppDatabase.getAppDatabase(context)
        .weddingDao()
        .getMyWedding(preference.getId())
        .observe(this, new Observer<Wedding>() {
          @Override
          public void onChanged(@Nullable Wedding wedding) {
            MainActivity.this.wedding = wedding;
            Menu menu = navigationView.getMenu();
            menu.findItem(R.id.nav_create_wedding).setVisible(wedding == null);
            menu.findItem(R.id.nav_my_wedding_settings).setVisible(wedding != null);
            menu.findItem(R.id.nav_my_associated_wedding).setVisible(wedding != null);
          }
        });
  }

  /**
   * Sets the location label from local locations and the stored city id, then posts NotifyRefresh
   * on every emission.
   */
  private void loadLocations() {
    AppDatabase.getAppDatabase(context)
        .generalDao()
        .getLocations()
        .observe(this, new Observer<List<Location>>() {
          @Override
          public void onChanged(@Nullable List<Location> locations) {
            if (locations == null || locations.isEmpty()) {
              textViewLocation.setText(getString(R.string.txt_all_cities));
            } else {
              // A city id below 1 means all cities. If the stored id matches no location, the
              // label keeps its previous text.
              if (preference.getCityId() < 1) {
                textViewLocation.setText(getString(R.string.txt_all_cities));
              } else {
                for (Location item : locations) {
                  if (item.getId() == preference.getCityId()) {
                    textViewLocation.setText(item.getLocation());
                  }
                }
              }
            }

            EventBus.getDefault().post(new NotifyRefresh());
          }
        });
  }

  /**
   * Login-dependent drawer items are set once from the token at creation time.
   */
  private void processMenuItems() {
    Menu menu = navigationView.getMenu();
    menu.findItem(R.id.nav_login).setVisible(preference.getToken() == null);
    menu.findItem(R.id.nav_my_shortlists).setVisible(preference.getToken() != null);
    menu.findItem(R.id.nav_my_loves).setVisible(preference.getToken() != null);
    menu.findItem(R.id.nav_promotions).setVisible(preference.getToken() != null);
    menu.findItem(R.id.nav_profile).setVisible(preference.getToken() != null);
    menu.findItem(R.id.nav_logout).setVisible(preference.getToken() != null);
  }

  /**
   * Shows the dialog when the session count is an exact multiple of SPECIAL_RATE_SESSION, and a
   * count of 0 counts as a multiple. The count is raised on every call, so the dialog appears once
   * every SPECIAL_RATE_SESSION calls.
   */
  private void displaySpecialRateDialog() {
    if (preference.getSessionCount() % Constant.SPECIAL_RATE_SESSION == 0) {
      new SpecialRateDialogFragment().show(getSupportFragmentManager(), "special-rate");
    }

    preference.incrementSession();
  }

  /**
   * Opens a stored vendor only when no article type is pending (type -1) and a vendor id is set.
   * The id is then reset to -1 so the screen opens once.
   */
  private void displayVendorDetail() {
    if (preference.getType() != -1 || preference.getVendorId() == -1) {
      return;
    }

    Bundle bundle = new Bundle();
    bundle.putInt("id", preference.getVendorId());
    MyActivity.launchWithBundle(context, VendorDetailActivity.class, bundle);
    preference.setVendorId(-1);
  }

  /**
   * Opens the join screen with a stored invite code only when logged in. Without a token the code
   * is kept for a later start.
   */
  private void displayJoinWedding() {
    if (preference.getToken() == null || preference.getCode() == null) {
      return;
    }

    Bundle bundle = new Bundle();
    bundle.putString("code", preference.getCode());
    MyActivity.launchWithBundle(context, JoinWeddingActivity.class, bundle);
    preference.setCode(null);
  }

  /**
   * Opens a stored item when both a type and an id are set. Types 1, 2 and 3 each pick a screen;
   * any other type opens nothing, yet both values are still cleared.
   */
  private void displayArticle() {
    if (preference.getType() == -1 || preference.getVendorId() == -1) {
      return;
    }

    Bundle bundle = new Bundle();
    bundle.putInt("id", preference.getVendorId());

    switch (preference.getType()) {
      case 1:
        MyActivity.launchWithBundle(context, IdeaDetailActivity.class, bundle);
        break;
      case 2:
        MyActivity.launchWithBundle(context, TrendyDesignActivity.class, bundle);
        break;
      case 3:
        MyActivity.launchWithBundle(context, BlogDetailActivity.class, bundle);
        break;
    }

    preference.setVendorId(-1);
    preference.setType(-1);
  }

  /**
   * Replaces the container's fragment with fade animations for enter, exit and pop. The
   * transaction is not added to the back stack, so back goes to onBackPressed's exit check.
   */
  private void setFragment(Fragment fragment, String tag) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
        android.R.anim.fade_out, android.R.anim.fade_in);
    transaction.replace(R.id.container, fragment, tag);
    transaction.commit();
  }

  /**
   * Asks for confirmation first; only the positive button shows the loading overlay and calls the
   * server.
   */
  private void logoutAlert() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage("Are you sure you want to logout?");
    builder.setPositiveButton("Logout", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        setLoading(true);
        logout();
      }
    });
    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
      }
    });
    builder.create().show();
  }

  /**
   * Requests the profile with the stored user token and stores a successful, non-empty body
   * through AddUserTask. Failures are ignored.
   */
  private void fetchUser() {
    String token = preference.getUserToken();

    ApiClient.getApiService().getUser(token).enqueue(new Callback<User>() {
      @Override
      public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
        User user = response.body();
        if (response.isSuccessful() && user != null) {
          new AddUserTask(context, user).execute();
        }
      }

      @Override
      public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
      }
    });
  }

  /**
   * Requests associated weddings and stores a successful body through AddWeddingListTask. The
   * local list shadows the weddingList field and does not touch the adapter.
   */
  private void getAssociatedWedding() {
    String token = preference.getUserToken();

    ApiClient.getApiService().getAssociatedWedding(token).enqueue(new Callback<List<Wedding>>() {
      @Override
      public void onResponse(@NonNull Call<List<Wedding>> call,
          @NonNull Response<List<Wedding>> response) {
        List<Wedding> weddingList = response.body();
        if (response.isSuccessful() && weddingList != null) {
          new AddWeddingListTask(context, weddingList).execute();
        }
      }

      @Override
      public void onFailure(@NonNull Call<List<Wedding>> call, @NonNull Throwable t) {
      }
    });
  }

  /**
   * Skips the upload when it is already done, when there is no FCM token, or when the user is
   * logged out. The uploaded flag is set only on success, so a failed upload is tried again on the
   * next creation.
   */
  private void updateFcm() {
    if (preference.isTokenUploaded() || preference.getFcmToken() == null
        || preference.getToken() == null) {
      return;
    }

    ApiClient.getApiService()
        .updateFcm(preference.getUserToken(),
            new FcmToken(UUID.randomUUID().toString(), preference.getFcmToken()))
        .enqueue(new Callback<Void>() {
          @Override
          public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
            if (response.isSuccessful()) {
              preference.setTokenUploaded(true);
            }
          }

          @Override
          public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
          }
        });
  }

  /**
   * Both result paths hide the overlay. Success shows a toast and runs LogoutTask; HTTP errors and
   * network failures go to their shared handlers.
   */
  private void logout() {
    ApiClient.getApiService().logout(preference.getUserToken()).enqueue(new Callback<Void>() {
      @Override
      public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        setLoading(false);
        if (response.isSuccessful()) {
          Toast.makeText(context, getString(R.string.alert_logout), Toast.LENGTH_SHORT).show();
          new LogoutTask(context).execute();
        } else {
          ErrorHandler.processError(context, response.code(), response.errorBody());
        }
      }

      @Override
      public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
        setLoading(false);
        FailureHandler.processFailure(context, t);
      }
    });
  }

  private void setLoading(boolean isLoading) {
    layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
  }

  /**
   * Until intro step 1 is done, a non-cancelable hint points at the location label and the
   * special-rate dialog is skipped for that start. Tapping the target records the step and posts a
   * refresh.
   */
  private void showCase() {
    if (preference.getIntro1()) {
      displaySpecialRateDialog();
      return;
    }

    TapTargetView.showFor(this,
        TapTarget.forView(textViewLocation, "Select the city of your choice",
            "Tap on the down arrow")
            .tintTarget(false)
            .cancelable(false)
            .textTypeface(Typeface.createFromAsset(getResources().getAssets(),
                "fonts/SourceSansPro-SemiBold.ttf")),
        new TapTargetView.Listener() {
          @Override
          public void onTargetClick(TapTargetView view) {
            super.onTargetClick(view);
            preference.setIntro1(true);
            EventBus.getDefault().post(new NotifyRefresh());
          }
        });
  }
}
