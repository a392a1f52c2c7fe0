/*
 * Shows the signed-in user's profile and wedding state from the local database, and lets the user
 * change the cover or profile picture, open related settings screens, or log out. Two database
 * observers keep the `user` and `wedding` fields and the labels current. `fetchUser` pulls the
 * user from the server and passes it to `AddUserTask`. A picture change runs in a fixed order: a
 * click stores the target in `type`, storage permission is checked, and EasyImage opens with
 * `type` as its request code. `onActivityResult` then builds a multipart part, and `updatePic`
 * uploads it, copies the returned picture URLs into `user` and runs `UpdateUserTask`.
 */
package com.torbero.mgw;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.User;
import com.torbero.mgw.model.UserProfile;
import com.torbero.mgw.model.Wedding;
import com.torbero.mgw.task.AddUserTask;
import com.torbero.mgw.task.LogoutTask;
import com.torbero.mgw.task.UpdateUserTask;
import com.torbero.mgw.util.DateParser;
import com.torbero.mgw.util.MyParser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes. `REQUEST_COVER_PIC` and `REQUEST_PROFILE_PIC` also serve as the EasyImage
     * request code and the `type` value. All four must stay distinct, because `onActivityResult`
     * sends every result other than a successful set-password to EasyImage.
     */
    private static final int REQUEST_SET_PASSWORD = 1;
    private static final int REQUEST_COVER_PIC = 2;
    private static final int REQUEST_PROFILE_PIC = 3;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 4;

    private Toolbar toolbar;
    private ImageView imageViewCover;
    private LinearLayout layoutProfileDetail;
    private TextView textViewUpdateCover;
    private TextView textViewName;
    private TextView textViewMobileNumber;
    private TextView textViewEmail;
    private TextView textViewGender;
    private TextView textViewDob;
    private TextView textViewEditProfile;
    private TextView textViewMyWedding;
    private TextView textViewAssociatedWedding;
    private TextView textViewChangePhone;
    private TextView textViewChangePassword;
    private TextView textViewLogout;
    private CircleImageView imageViewProfile;
    private FloatingActionButton buttonProfile;
    private FrameLayout layoutLoading;

    private Context context;
    private MyPreference preference;
    /**
     * Assigned only by the database observer. It stays null until the first emission, or when no
     * row exists for the stored id. It is read by the password click and by the upload callback.
     */
    private User user;
    /**
     * Null means the user has no wedding of their own. This decides both the label text and which
     * screen the click opens.
     */
    private Wedding wedding;
    /**
     * The picture target chosen by the last click. `pickImages` and the permission callback read
     * it later, so it must be set before `processPickImages` runs.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Views and `preference` must exist before the toolbar, listeners, observers and network
        // call use them. The observers are registered before `fetchUser`, so they are already in
        // place when the fetch finishes.
        initObjects();
        initToolbar();
        initCallbacks();
        loadUserProfile();
        loadMyWedding();
        fetchUser();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its font configuration to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE:
                // On a grant, picking continues with the `type` saved before the request. A
                // denial, or an empty result from an interrupted request, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImages();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a password is set, the user is fetched again from the server.
        if (requestCode == REQUEST_SET_PASSWORD && resultCode == RESULT_OK) {
            fetchUser();
        } else {
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onImagesPicked(@NonNull List<File> imagesFiles, EasyImage.ImageSource source, int type) {
                    // Only the first picked file is uploaded.
                    if (!imagesFiles.isEmpty()) {
                        File file = imagesFiles.get(0);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                        // The form field name follows the request code: code 2 gives
                        // "cover_photo", and any other code gives "profile_pic".
                        MultipartBody.Part photo = MultipartBody.Part.createFormData((type == REQUEST_COVER_PIC ? "cover_photo" : "profile_pic"), file.getName(), requestBody);
                        // The overlay shown here is cleared in both callbacks of `updatePic`.
                        setLoading(true);
                        updatePic(photo, type);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view == textViewUpdateCover) {
            type = REQUEST_COVER_PIC;
            processPickImages();
        } else if (view == buttonProfile) {
            type = REQUEST_PROFILE_PIC;
            processPickImages();
        } else if (view == textViewEditProfile) {
            MyActivity.launch(context, EditProfileActivity.class);
        } else if (view == textViewMyWedding) {
            // With no wedding of their own, the user goes to the creation screen; otherwise they
            // go to its settings.
            if (wedding == null) {
                MyActivity.launch(context, MyWeddingActivity.class);
            } else {
                MyActivity.launch(context, MyWeddingSettingsActivity.class);
            }
        } else if (view == textViewAssociatedWedding) {
            MyActivity.launch(context, AssociatedWeddingActivity.class);
        } else if (view == textViewChangePhone) {
            MyActivity.launch(context, ChangePhoneActivity.class);
        } else if (view == textViewChangePassword) {
            // A user without a password opens the set-password screen for a result, so
            // `onActivityResult` can refetch the user once it returns OK.
            if (user.isHasPassword()) {
                MyActivity.launch(context, ChangePasswordActivity.class);
            } else {
                MyActivity.launchWithResult(this, SetPasswordActivity.class, REQUEST_SET_PASSWORD);
            }
        } else if (view == textViewLogout) {
            logoutAlert();
        }
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        imageViewCover = findViewById(R.id.img_cover);
        layoutProfileDetail = findViewById(R.id.profile_detail);
        textViewUpdateCover = findViewById(R.id.txt_update_cover);
        textViewName = findViewById(R.id.txt_name);
        textViewMobileNumber = findViewById(R.id.txt_mobile_number);
        textViewEmail = findViewById(R.id.txt_email);
        textViewGender = findViewById(R.id.txt_gender);
        textViewDob = findViewById(R.id.txt_dob);
        textViewEditProfile = findViewById(R.id.txt_edit_profile);
        textViewMyWedding = findViewById(R.id.txt_my_wedding);
        textViewAssociatedWedding = findViewById(R.id.txt_associated_wedding);
        textViewChangePhone = findViewById(R.id.txt_change_phone);
        textViewChangePassword = findViewById(R.id.txt_change_password);
        textViewLogout = findViewById(R.id.txt_logout);
        imageViewProfile = findViewById(R.id.img_profile);
        buttonProfile = findViewById(R.id.fab_profile);
        layoutLoading = findViewById(R.id.loading);

        // Kept as a field so the anonymous callbacks below can use it for Glide, toasts and tasks.
        context = this;
        preference = new MyPreference(context);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title is hidden and only the up arrow is shown.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initCallbacks() {
        textViewUpdateCover.setOnClickListener(this);
        buttonProfile.setOnClickListener(this);
        textViewEditProfile.setOnClickListener(this);
        textViewMyWedding.setOnClickListener(this);
        textViewAssociatedWedding.setOnClickListener(this);
        textViewChangePhone.setOnClickListener(this);
        textViewChangePassword.setOnClickListener(this);
        textViewLogout.setOnClickListener(this);
    }

    private void loadUserProfile() {
        AppDatabase db = AppDatabase.getAppDatabase(context);
        // Observes the row for the stored user id, tied to this activity's lifecycle. The callback
        // runs again each time that row changes.
        db.userDao().getUser(preference.getId()).observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                ProfileActivity.this.user = user;
                // A null emission sets `user` to null but leaves the views as they were. The
                // detail block becomes visible only once a row exists.
                if (user != null) {
                    layoutProfileDetail.setVisibility(View.VISIBLE);
                    GlideApp.with(context).load(user.getUserProfile().getCoverPic()).placeholder(R.drawable.placeholder).into(imageViewCover);
                    GlideApp.with(context).load(user.getUserProfile().getProfilePic()).placeholder(R.drawable.placeholder).into(imageViewProfile);

                    textViewName.setText(MyParser.parseNull(user.getFirstName()));
                    textViewMobileNumber.setText(MyParser.parseNull(user.getUsername()));
                    textViewEmail.setText(MyParser.parseNull(user.getEmail()));
                    textViewGender.setText(MyParser.parseNull(user.getUserProfile().getGender()));
                    // The date of birth is formatted by `DateParser` before the null guard is
                    // applied.
                    textViewDob.setText(MyParser.parseNull(DateParser.getDob(user.getUserProfile().getDob())));
                    // The label uses the same `isHasPassword` test as the click handler, so the
                    // text matches the screen that opens.
                    textViewChangePassword.setText(getString(user.isHasPassword() ? R.string.txt_change_password : R.string.txt_set_password));
                }
            }
        });
    }

    private void loadMyWedding() {
        AppDatabase db = AppDatabase.getAppDatabase(context);
        db.weddingDao().getMyWedding(preference.getId()).observe(this, new Observer<Wedding>() {
            @Override
            public void onChanged(@Nullable Wedding wedding) {
                ProfileActivity.this.wedding = wedding;
                // The label uses the same null test as the click handler, so the text matches the
                // screen that opens.
                textViewMyWedding.setText(getString(wedding == null ? R.string.nav_create_wedding : R.string.txt_my_wedding_settings));
            }
        });
    }

    private void fetchUser() {
        // Sends the stored token. A successful response with a body goes to `AddUserTask`. Any
        // other HTTP response goes to `ErrorHandler` with its status code and error body, and
        // network failures go to `FailureHandler`. The loading overlay is not touched.
        ApiClient.getApiService().getUser(preference.getUserToken()).enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                User user = response.body();
                if (response.isSuccessful() && user != null) {
                    new AddUserTask(context, user).execute();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                FailureHandler.processFailure(context, t);
            }
        });
    }

    private void processPickImages() {
        // Permission is checked on every pick. If it is missing, picking resumes from
        // `onRequestPermissionsResult`.
        if (hasStoragePermission()) {
            pickImages();
        } else {
            requestStoragePermission();
        }
    }

    private void pickImages() {
        // Sets the folder name for EasyImage's image files to the app name and allows multi-select
        // in the gallery.
        EasyImage.configuration(context)
                .setImagesFolderName(getString(R.string.app_name))
                .setAllowMultiplePickInGallery(true);
        // Passing `type` as the request code lets the result callback know the target. For
        // example, a cover click gives the title "Select Cover Pic" and request code 2.
        EasyImage.openChooserWithGallery(this, "Select " + (type == REQUEST_COVER_PIC ? "Cover" : "Profile") + " Pic", type);
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_WRITE_EXTERNAL_STORAGE);
    }

    /**
     * `type` is a final parameter, so the callback sees this upload's value even if the field
     * changes before the response arrives.
     */
    private void updatePic(MultipartBody.Part photo, final int type) {
        ApiClient.getApiService().updatePic(preference.getUserToken(), photo).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(@NonNull Call<UserProfile> call, @NonNull Response<UserProfile> response) {
                setLoading(false);
                UserProfile userProfile = response.body();
                if (response.isSuccessful() && userProfile != null) {
                    // The toast reads the request code of the uploaded pick, not the field.
                    Toast.makeText(context, (type == REQUEST_COVER_PIC ? "Cover" : "Profile") + " pic updated", Toast.LENGTH_SHORT).show();
                    // Both URLs are copied from the response, so whichever picture changed is
                    // updated in the cached user before `UpdateUserTask` receives it.
                    user.getUserProfile().setProfilePic(userProfile.getProfilePic());
                    user.getUserProfile().setCoverPic(userProfile.getCoverPic());
                    new UpdateUserTask(context, user).execute();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserProfile> call, @NonNull Throwable t) {
                setLoading(false);
                FailureHandler.processFailure(context, t);
            }
        });
    }

    /**
     * Asks for confirmation. Only the positive button starts the logout request; Cancel just
     * closes the dialog.
     */
    private void logoutAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want to logout?");
        builder.setPositiveButton("Logout", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The overlay stays up until `logout` gets a response or a failure.
                setLoading(true);
                logout();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void logout() {
        ApiClient.getApiService().logout(preference.getUserToken()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                // The overlay is cleared on every outcome before the result is handled.
                setLoading(false);
                if (response.isSuccessful()) {
                    Toast.makeText(context, getString(R.string.alert_logout), Toast.LENGTH_SHORT).show();
                    // `LogoutTask` runs only after the server accepts the logout. On an error
                    // response, this screen shows the error and does nothing else.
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
        // GONE takes the overlay out of the layout entirely, rather than just hiding it.
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

}
