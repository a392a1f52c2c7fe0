/*
 * Shows the selected wedding as a dashboard: its title, a countdown or a status message, and tiles
 * that open the related screens. The view is built in onCreateView, which finds the views, wires
 * this fragment as their click listener and starts a LiveData query for the wedding whose id is
 * stored in MyPreference. Each value the query emits is stored in the wedding field, used to
 * redraw the header and then used to start the first step of the intro walkthrough. A
 * NotifyRefresh event posted on EventBus while the fragment is started runs the query again, so it
 * picks up a different selected wedding. The invite tiles build Firebase short dynamic links on a
 * background task and hand the result to MyActivity.
 */
package com.torbero.mgw.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.torbero.mgw.AssociatedWeddingActivity;
import com.torbero.mgw.BudgetActivity;
import com.torbero.mgw.ChecklistActivity;
import com.torbero.mgw.GetQuoteActivity;
import com.torbero.mgw.JoinWeddingActivity;
import com.torbero.mgw.MyLoveActivity;
import com.torbero.mgw.MyShortlistActivity;
import com.torbero.mgw.MyWeddingActivity;
import com.torbero.mgw.ProfileActivity;
import com.torbero.mgw.PromotionActivity;
import com.torbero.mgw.R;
import com.torbero.mgw.RsvpActivity;
import com.torbero.mgw.SendRsvpActivity;
import com.torbero.mgw.WallActivity;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.NotifyRefresh;
import com.torbero.mgw.model.Wedding;
import com.torbero.mgw.util.DateParser;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the single click handler for every tile; onClick tells the tiles apart by comparing the
 * clicked view with the stored fields.
 */
public class MyWeddingFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private NestedScrollView scrollView;
    private TextView textViewWedding;
    private TextView textViewWeddingData;
    private TextView textViewEditWedding;
    private TextView textViewInviteBride;
    private CountdownView countdownView;
    private FrameLayout layoutLoves;
    private FrameLayout layoutShortlists;
    private FrameLayout layoutWall;
    private FrameLayout layoutChecklist;
    private FrameLayout layoutRsvp;
    private FrameLayout layoutBudget;
    private FrameLayout layoutMyProfile;
    private FrameLayout layoutJoinWedding;
    private FrameLayout layoutMyWedding;
    private FrameLayout layoutAssociatedWedding;
    private FrameLayout layoutInviteBride;
    private FrameLayout layoutInviteCollaborator;
    private FrameLayout layoutSpecialRate;
    private FrameLayout layoutPromotions;
    private LinearLayout layoutRsvpBudget;
    private LinearLayout layoutInvitation;
    private KonfettiView konfettiView;
    private CardView cardViewBudget;
    /**
     * Holds the last value emitted by the wedding query. It is null when no wedding has been
     * loaded or when the query found none.
     */
    private Wedding wedding;
    /**
     * Holds the current query so loadSelectedWedding can detach its observers before it starts a
     * new one.
     */
    private LiveData<Wedding> selectedWedding;
    /**
     * Set when the title spotlight has been shown, so later emissions do not show it again while
     * this fragment instance lives. A new instance starts at false.
     */
    private boolean introTitleShown;
    /**
     * Taken from getActivity in initObjects and used for toasts, launches, the database and
     * preferences.
     */
    private Context context;
    private MyPreference preference;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager adds the
        // returned view to the container itself.
        rootView = inflater.inflate(R.layout.fragment_my_wedding, container, false);
        // The order matters: views must be found before listeners are set, and before the query
        // callback can write to them in processWedding.
        initObjects();
        initCallbacks();
        loadSelectedWedding();
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so refresh events posted while the fragment
        // is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop mirrors the order of onStart and ends event delivery
        // before the stop completes.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Most tiles follow the same gate. With no stored token a login prompt dialog is shown, and
     * where a wedding id of -1 is checked, meaning none is selected, a short toast is shown
     * instead of opening the screen.
     */
    @Override
    public void onClick(View v) {
        if (v == textViewEditWedding) {
            // Edit wedding needs only a login. It opens the same screen as the My Wedding tile.
            if (preference.getToken() == null) {
                new PromptLoginDialogFragment().show(getChildFragmentManager(), "prompt-login");
            } else {
                MyActivity.launch(context, MyWeddingActivity.class);
            }

        } else if (v == layoutLoves) {
            if (preference.getToken() == null) {
                new PromptLoginDialogFragment().show(getChildFragmentManager(), "prompt-login");
            } else if (preference.getWeddingId() == -1) {
                Toast.makeText(context, getString(R.string.txt_prompt_wedding), Toast.LENGTH_SHORT).show();
            } else {
                MyActivity.launch(context, MyLoveActivity.class);
            }
        } else if (v == layoutShortlists) {
            if (preference.getToken() == null) {
                new PromptLoginDialogFragment().show(getChildFragmentManager(), "prompt-login");
            } else if (preference.getWeddingId() == -1) {
                Toast.makeText(context, getString(R.string.txt_prompt_wedding), Toast.LENGTH_SHORT).show();
            } else {
                MyActivity.launch(context, MyShortlistActivity.class);
            }
        } else if (v == layoutWall) {
            if (preference.getToken() == null) {
                new PromptLoginDialogFragment().show(getChildFragmentManager(), "prompt-login");
            } else if (preference.getWeddingId() == -1) {
                Toast.makeText(context, getString(R.string.txt_prompt_wedding), Toast.LENGTH_SHORT).show();
            } else {
                MyActivity.launch(context, WallActivity.class);
            }

        } else if (v == layoutChecklist) {
            if (preference.getToken() == null) {
                new PromptLoginDialogFragment().show(getChildFragmentManager(), "prompt-login");
            } else if (preference.getWeddingId() == -1) {
                Toast.makeText(context, getString(R.string.txt_prompt_wedding), Toast.LENGTH_SHORT).show();
            } else {
                MyActivity.launch(context, ChecklistActivity.class);
            }

        } else if (v == layoutRsvp) {
            // The RSVP screen receives the wedding id under "id" and its title under "title".
            Bundle bundle = new Bundle();
            bundle.putInt("id", wedding.getId());
            bundle.putString("title", wedding.getTitle());

            if (preference.getToken() == null) {
                new PromptLoginDialogFragment().show(getChildFragmentManager(), "prompt-login");
            } else if (preference.isCollaborator()) {
                MyActivity.launchWithBundle(context, SendRsvpActivity.class, bundle);
            } else {
                MyActivity.launchWithBundle(context, RsvpActivity.class, bundle);
            }

        } else if (v == layoutBudget) {
            if (preference.getToken() == null) {
                new PromptLoginDialogFragment().show(getChildFragmentManager(), "prompt-login");
            } else {
                MyActivity.launch(context, BudgetActivity.class);
            }

        } else if (v == layoutMyProfile) {
            if (preference.getToken() == null) {
                new PromptLoginDialogFragment().show(getChildFragmentManager(), "prompt-login");
            } else {
                MyActivity.launch(context, ProfileActivity.class);
            }

        } else if (v == layoutJoinWedding) {
            if (preference.getToken() == null) {
                new PromptLoginDialogFragment().show(getChildFragmentManager(), "prompt-login");
            } else {
                MyActivity.launch(context, JoinWeddingActivity.class);
            }

        } else if (v == layoutMyWedding) {
            if (preference.getToken() == null) {
                new PromptLoginDialogFragment().show(getChildFragmentManager(), "prompt-login");
            } else {
                MyActivity.launch(context, MyWeddingActivity.class);
            }
        } else if (v == layoutAssociatedWedding) {
            if (preference.getToken() == null) {
                new PromptLoginDialogFragment().show(getChildFragmentManager(), "prompt-login");
            } else {
                MyActivity.launch(context, AssociatedWeddingActivity.class);
            }
        } else if (v == layoutInviteBride) {
            if (preference.getToken() == null) {
                new PromptLoginDialogFragment().show(getChildFragmentManager(), "prompt-login");
            } else if (wedding != null) {
                inviteBride();
            } else {
                layoutInvitation.setVisibility(View.GONE);
            }

        } else if (v == layoutInviteCollaborator) {
            if (preference.getToken() == null) {
                new PromptLoginDialogFragment().show(getChildFragmentManager(), "prompt-login");
            } else if (wedding != null) {
                inviteCollaborator();
            } else {
                layoutInvitation.setVisibility(View.GONE);
            }

        } else if (v == layoutSpecialRate) {
            // Only this tile opens its screen without checking for a login.
            MyActivity.launch(context, GetQuoteActivity.class);
        } else if (v == layoutPromotions) {
            if (preference.getToken() == null) {
                new PromptLoginDialogFragment().show(getChildFragmentManager(), "prompt-login");
            } else {
                MyActivity.launch(context, PromotionActivity.class);
            }
        }
    }


    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the NotifyRefresh.
     * The event's contents are ignored, and only its arrival triggers the reload.
     */
    @Subscribe
    public void refresh(NotifyRefresh event) {
        loadSelectedWedding();
    }

    /**
     * Initialize all objects
     */
    private void initObjects() {
        scrollView = rootView.findViewById(R.id.wedding);
        textViewWedding = rootView.findViewById(R.id.txt_wedding);
        textViewWeddingData = rootView.findViewById(R.id.txt_wedding_data);
        textViewEditWedding = rootView.findViewById(R.id.txt_edit_wedding);
        textViewInviteBride = rootView.findViewById(R.id.txt_invite_bride);
        countdownView = rootView.findViewById(R.id.countdown);
        layoutLoves = rootView.findViewById(R.id.loves);
        layoutShortlists = rootView.findViewById(R.id.shortlists);
        layoutWall = rootView.findViewById(R.id.wall);
        layoutChecklist = rootView.findViewById(R.id.checklist);
        layoutRsvp = rootView.findViewById(R.id.rsvp);
        layoutBudget = rootView.findViewById(R.id.budget);
        layoutMyProfile = rootView.findViewById(R.id.my_profile);
        layoutJoinWedding = rootView.findViewById(R.id.join_wedding);
        layoutMyWedding = rootView.findViewById(R.id.my_wedding);
        layoutAssociatedWedding = rootView.findViewById(R.id.associated_wedding);
        layoutInviteBride = rootView.findViewById(R.id.invite_bride);
        layoutInviteCollaborator = rootView.findViewById(R.id.invite_collaborator);
        layoutSpecialRate = rootView.findViewById(R.id.special_rate);
        layoutPromotions = rootView.findViewById(R.id.promotions);
        layoutRsvpBudget = rootView.findViewById(R.id.rsvp_budget);
        layoutInvitation = rootView.findViewById(R.id.invitation);
        cardViewBudget = rootView.findViewById(R.id.budget_card);
        konfettiView = rootView.findViewById(R.id.konfetti);
        // The context and preference are set after the views and before loadSelectedWedding, which
        // needs both to build the query.
        context = getActivity();
        preference = new MyPreference(context);
    }

    /**
     * Initialize all callbacks
     */
    private void initCallbacks() {
        // Every clickable tile routes back to onClick.
        textViewEditWedding.setOnClickListener(this);
        layoutLoves.setOnClickListener(this);
        layoutShortlists.setOnClickListener(this);
        layoutWall.setOnClickListener(this);
        layoutChecklist.setOnClickListener(this);
        layoutRsvp.setOnClickListener(this);
        layoutBudget.setOnClickListener(this);
        layoutMyProfile.setOnClickListener(this);
        layoutJoinWedding.setOnClickListener(this);
        layoutMyWedding.setOnClickListener(this);
        layoutAssociatedWedding.setOnClickListener(this);
        layoutInviteBride.setOnClickListener(this);
        layoutInviteCollaborator.setOnClickListener(this);
        layoutSpecialRate.setOnClickListener(this);
        layoutPromotions.setOnClickListener(this);
    }

    /**
     * Runs once from onCreateView and again on each refresh event.
     */
    private void loadSelectedWedding() {
        // The query uses the wedding id stored at call time, so a refresh picks up a newly
        // selected wedding. The observer is tied to this fragment's lifecycle, and the previous
        // query's observer is dropped so only the selected wedding is shown.
        if (selectedWedding != null) {
            selectedWedding.removeObservers(this);
        }
        // For example, if the stored id is -1 the query is still built, and an emission of null
        // leads processWedding to show the prompt for choosing a wedding.
        selectedWedding = AppDatabase.getAppDatabase(context).weddingDao().getSelectedWedding(preference.getWeddingId());
        selectedWedding.observe(this, new Observer<Wedding>() {
            @Override
            public void onChanged(@Nullable Wedding wedding) {
                // The whole fragment is qualified here because the callback's parameter shadows
                // the field of the same name.
                MyWeddingFragment.this.wedding = wedding;
                processWedding();
                // This runs on every emission. Each intro step returns early once its flag is
                // saved, and the title step is shown once per dashboard until it is tapped.
                showCaseTitle();
            }
        });
    }

    private void processWedding() {
        // With a wedding, the header shows its title. The edit link stays in the layout but is
        // invisible for collaborators, so the row keeps its height.
        if (wedding != null) {
            textViewEditWedding.setVisibility(!preference.isCollaborator() ? View.VISIBLE : View.INVISIBLE);
            textViewWedding.setText(wedding.getTitle());
            // A negative duration from DateParser is treated as a past wedding, zero as the
            // wedding day, and a positive value is handed to the countdown as the time left.
            long timerDiff = DateParser.getWeddingDuration(wedding.getDate());
            // For a past wedding, the countdown is removed and the past-wedding text is shown in
            // its place.
            if (timerDiff < 0) {
                countdownView.setVisibility(View.GONE);
                textViewWeddingData.setVisibility(View.VISIBLE);
                textViewWeddingData.setText(getString(R.string.txt_wedding_past));
            } else if (timerDiff == 0) {
                countdownView.setVisibility(View.GONE);
                textViewWeddingData.setVisibility(View.VISIBLE);
                textViewWeddingData.setText(getString(R.string.txt_wedding_day));
                displayKonfetti();
            } else {
                // For a future wedding, the countdown is started from the returned value, and it
                // is restarted each time the query emits.
                countdownView.setVisibility(View.VISIBLE);
                textViewWeddingData.setVisibility(View.GONE);
                countdownView.start(timerDiff);
            }
            layoutRsvpBudget.setVisibility(View.VISIBLE);
            // When the user is the bride by stored user id, the invite tile offers to invite the
            // groom with the groom icon, and otherwise the reverse.
            textViewInviteBride.setText(wedding.isBride(preference.getId()) ? getString(R.string.txt_invite_groom) : getString(R.string.txt_invite_bride));
            textViewInviteBride.setCompoundDrawablesWithIntrinsicBounds(0, wedding.isBride(preference.getId()) ? R.drawable.ic_invite_groom : R.drawable.ic_invite_bride, 0, 0);
        } else {
            countdownView.setVisibility(View.GONE);
            textViewWeddingData.setVisibility(View.VISIBLE);
            textViewEditWedding.setVisibility(View.INVISIBLE);
            layoutRsvpBudget.setVisibility(View.GONE);
            textViewWedding.setText(null);
            countdownView.stop();
            textViewWeddingData.setText(getString(R.string.txt_prompt_wedding));
        }
        // The invitation row depends only on the stored preferences, not on whether a wedding was
        // loaded. It shows when an id other than -1 is stored and the user is not a collaborator.
        layoutInvitation.setVisibility(preference.getWeddingId() != -1 && !preference.isCollaborator() ? View.VISIBLE : View.GONE);
        // The budget card is shown to every user who is not a collaborator, whether or not a
        // wedding is loaded.
        cardViewBudget.setVisibility(!preference.isCollaborator() ? View.VISIBLE : View.GONE);
    }

    private void displayKonfetti() {
        konfettiView.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                .stream(300, 5000L);
    }

    /**
     * The link carries the wedding's invitation code and whether the current user is the bride, so
     * the receiving side can tell which partner is being invited.
     */
    private void inviteBride() {
        if (getActivity() != null) {
            // Building the short link is asynchronous. The listener is registered against the
            // activity, so the Tasks API removes it when that activity stops.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse("https://wedding-app.example/invite.php?code=" + wedding.getInvitationCode() + "&bride=" + wedding.isBride(preference.getId())))
                    .setDynamicLinkDomain("links.wedding-app.example")
                    // Open links with this app on Android
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                    // Open links with com.torbero.mgw on iOS
                    .setIosParameters(new DynamicLink.IosParameters.Builder("com.torbero.mgw").build())
                    .buildShortDynamicLink()
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                            // If the fragment has been detached by the time the link comes back,
                            // nothing is done, so it never reaches a context it no longer has.
                            if (!isAdded()) {
                                return;
                            }

                            // On success the short link and the same invitation code and bride
                            // flag go to MyActivity.inviteBride. On failure a short toast is shown
                            // and nothing is retried.
                            if (task.isSuccessful()) {
                                Uri shortLink = task.getResult().getShortLink();
                                MyActivity.inviteBride(context, wedding.isBride(preference.getId()), wedding.getInvitationCode(), shortLink.toString());
                            } else {
                                // Error
                                Toast.makeText(context, "Unable to invite! Try again later!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    private void inviteCollaborator() {
        if (getActivity() != null) {
            // Only the collaborator code goes into this link, with the same link domain and
            // platform settings as the bride or groom invite.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse("https://wedding-app.example/invite.php?code=" + wedding.getCollaboratorCode()))
                    .setDynamicLinkDomain("links.wedding-app.example")
                    // Open links with this app on Android
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                    // Open links with com.torbero.mgw on iOS
                    .setIosParameters(new DynamicLink.IosParameters.Builder("com.torbero.mgw").build())
                    .buildShortDynamicLink()
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                            if (!isAdded()) {
                                return;
                            }

                            if (task.isSuccessful()) {
                                Uri shortLink = task.getResult().getShortLink();
                                // The short link and the collaborator code are passed to
                                // MyActivity.inviteCollaborator, which receives no wedding id.
                                MyActivity.inviteCollaborator(context, wedding.getCollaboratorCode(), shortLink.toString());
                            } else {
                                // Error
                                Toast.makeText(context, "Unable to invite! Try again later!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * This is the first step of a chained walkthrough: title, then checklist, then budget, then
     * the invite tiles. Each step saves its preference flag when its target is tapped and starts
     * the next step.
     */
    private void showCaseTitle() {
        // The step is skipped when the fragment is detached, when getIntro5 is already set, or
        // when this instance has already shown it.
        if (getActivity() == null || preference.getIntro5() || introTitleShown) {
            return;
        }
        // The flag is set before the spotlight appears, so a second emission arriving while it is
        // open does not stack another one.
        introTitleShown = true;
        TapTargetView.showFor(getActivity(), TapTarget.forView(textViewWedding, "Give a wedding title")
                        .cancelable(false)
                        .textTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/SourceSansPro-SemiBold.ttf")),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        // The intro5 flag is saved only on a tap, and the spotlight cannot be
                        // dismissed, so tapping is the only way forward.
                        preference.setIntro5(true);
                        showCaseChecklist();
                    }
                });
    }

    private void showCaseChecklist() {
        // The checklist step is skipped when getIntro8 is set or the tile is not visible, and in
        // that case the chain ends here.
        if (getActivity() == null || preference.getIntro8() || layoutChecklist.getVisibility() != View.VISIBLE) {
            return;
        }
        TapTargetView.showFor(getActivity(), TapTarget.forView(layoutChecklist, "Checklist will not let you miss anything important")
                        .tintTarget(false)
                        .cancelable(false)
                        .textTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/SourceSansPro-SemiBold.ttf")),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        preference.setIntro8(true);
                        // The budget step is offered only when the budget card is visible, which
                        // is never the case for collaborators.
                        if (cardViewBudget.getVisibility() == View.VISIBLE) {
                            showCaseBudget();
                        }
                    }
                });
    }

    private void showCaseBudget() {
        // Only getIntro9 is checked here. The caller has already checked that the card is visible.
        if (preference.getIntro9()) {
            return;
        }

        // getTop and getBottom are relative to the direct parent, so the top of the fourth
        // ancestor is added as an offset. For example, if that ancestor's top is 800 and the
        // card's bottom is 300, the view scrolls to y = 1100.
        int offsetTop = ((View) cardViewBudget.getParent().getParent().getParent().getParent()).getTop();
        int top = (cardViewBudget.getBottom() + offsetTop);
        scrollView.smoothScrollTo(0, top);
        // The Handler uses the looper of the thread that calls here. The 500 ms wait lets the
        // smooth scroll move the tile before the spotlight is placed on it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    TapTargetView.showFor(getActivity(), TapTarget.forView(layoutBudget, "Plan your budget using wedding calculator")
                                    .tintTarget(false)
                                    .cancelable(false)
                                    .textTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/SourceSansPro-SemiBold.ttf")),
                            new TapTargetView.Listener() {
                                @Override
                                public void onTargetClick(TapTargetView view) {
                                    super.onTargetClick(view);
                                    preference.setIntro9(true);
                                    if (layoutInvitation.getVisibility() == View.VISIBLE) {
                                        showCaseInvite();
                                    }
                                }
                            });
                }
            }
        }, 500);
    }

    private void showCaseInvite() {
        // The step returns only when both flags are saved. If only one is set, both invite targets
        // are shown again.
        if (preference.getIntro10() && preference.getIntro11()) {
            return;
        }

        // The scroll target is worked out the same way as in showCaseBudget, using the invitation
        // row and its fourth ancestor.
        int offsetTop = ((View) layoutInvitation.getParent().getParent().getParent().getParent()).getTop();
        int top = (layoutInvitation.getBottom() + offsetTop);
        scrollView.smoothScrollTo(0, top);
        // Waits 500 ms after the scroll starts. The sequence is not built if the fragment has been
        // detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    // Both invite tiles are shown one after the other as a single sequence, and
                    // neither spotlight can be dismissed.
                    new TapTargetSequence(getActivity())
                            .targets(
                                    TapTarget.forView(layoutInviteBride, "Invite Bride/Groom")
                                            .tintTarget(false)
                                            .cancelable(false)
                                            .textTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/SourceSansPro-SemiBold.ttf")),
                                    TapTarget.forView(layoutInviteCollaborator, "Invite guests to let them know important information")
                                            .textTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/SourceSansPro-SemiBold.ttf"))
                                            .tintTarget(false)
                                            .cancelable(false)
                            )
                            .listener(new TapTargetSequence.Listener() {
                                @Override
                                public void onSequenceFinish() {
                                    // Both flags are saved only when the whole sequence finishes.
                                    // The step and cancel callbacks save nothing.
                                    preference.setIntro10(true);
                                    preference.setIntro11(true);
                                }

                                @Override
                                public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                                }

                                @Override
                                public void onSequenceCanceled(TapTarget lastTarget) {

                                }
                            }).start();
                }
            }
        }, 500);
    }
}
