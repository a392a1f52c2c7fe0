/*
 * Reads any Firebase Dynamic Link that opened the app and stores its "id", "code" and "type" query
 * parameters in `MyPreference`. It then opens the first screen based on the saved preference
 * flags. Routing runs from the completion listener, so it happens after the link lookup, whether
 * the lookup succeeds or fails.
 */
package com.torbero.mgw;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.torbero.mgw.app.Constant;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Final so the anonymous listeners can capture it. The same instance is written by the
        // link handler and read by `route`.
        final MyPreference preference = new MyPreference(SplashActivity.this);

        // Routing waits for this lookup, so the next screen reads the link's values.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(SplashActivity.this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // The data is null when no dynamic link started the activity, and nothing
                        // is stored in that case.
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            // Each parameter has its own try block, so one bad value does not
                            // block the others. For example, "id=abc" makes `parseInt` throw; the
                            // error is printed, and "code" and "type" are still stored.
                            try {
                                if (deepLink.getQueryParameter("id") != null) {
                                    int id = Integer.parseInt(deepLink.getQueryParameter("id"));
                                    preference.setVendorId(id);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (deepLink.getQueryParameter("code") != null) {
                                    String code = deepLink.getQueryParameter("code");
                                    preference.setCode(code);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (deepLink.getQueryParameter("type") != null) {
                                    int type = Integer.parseInt(deepLink.getQueryParameter("type"));
                                    preference.setType(type);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .addOnFailureListener(SplashActivity.this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                })
                .addOnCompleteListener(SplashActivity.this, new OnCompleteListener<PendingDynamicLinkData>() {
                    // The completion listener fires after either the success or the failure
                    // outcome, so the app always leaves the splash screen. The listeners are
                    // scoped to this activity.
                    @Override
                    public void onComplete(@NonNull Task<PendingDynamicLinkData> task) {
                        route(preference);
                    }
                });
    }

    private void route(MyPreference preference) {
        // The checks run in priority order: first launch, then no token and not skipped
        // (IntroActivity with id 3), then unverified, and finally the role-based main screen.
        if (preference.isFirstTime()) {
            MyActivity.launch(SplashActivity.this, IntroActivity.class);
        } else if (preference.getToken() == null && !preference.isSkip()) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", 3);
            MyActivity.launchWithBundle(SplashActivity.this, IntroActivity.class, bundle);
        } else if (!preference.isVerified()) {
            MyActivity.launch(SplashActivity.this, AdditionalDetailActivity.class);
        } else {
            // `Constant.ROLE_USER` opens `MainActivity`; any other role opens
            // `VendorMainActivity`.
            MyActivity.launch(SplashActivity.this, preference.getRole() == Constant.ROLE_USER ? MainActivity.class : VendorMainActivity.class);
        }

    }

}
