/*
 * Covers the Inspirations tab of MainActivity. The category lists come from the server and are
 * cached in the app database, and the test follows them to the idea, blog and trendy design lists
 * and their detail screens. It also covers links opened through SplashActivity and MainActivity,
 * and sharing an idea photo through the file provider. Database work runs on a separate thread
 * through offMain. A screen is reached by reading back the intent an activity started and starting
 * that intent explicitly.
 */
package com.torbero.mgw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torbero.mgw.app.Constant;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.IdeaCategory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InspirationsTest extends AppTestCase {

    /**
     * Signs in, switches to the Inspirations tab and waits until both a blog category and a design
     * title appear, so every section has loaded before a test taps into it.
     */
    private MainActivity openInspirations() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        // Past the main screen's intro, whose font Robolectric cannot load from the assets.
        preference.setIntro1(true);
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.nav_main)).setSelectedItemId(R.id.nav_inspirations);
        waitFor(() -> texts(main.findViewById(R.id.container)).contains("Planning Tips")
                && texts(main.findViewById(R.id.container)).contains("Mehandi Designs"));
        // Drains every intent MainActivity started on its own, so the next nextStarted call
        // returns only what the test triggers.
        while (nextStarted(main) != null) {
            // drop what the main screen started on its own
        }
        return main;
    }

    /**
     * Runs the work on a new thread and blocks until it finishes, returning its value. An
     * exception thrown by the work comes back from get() wrapped in ExecutionException.
     */
    private static <T> T offMain(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }

    /**
     * Waits until the list has laid out at least one row, taps the first row, and returns the
     * intent this started, or null if there was none.
     */
    private static Intent tapFirst(Activity activity, int list) throws Exception {
        RecyclerView view = activity.findViewById(list);
        waitFor(() -> view.getChildCount() > 0);
        view.getChildAt(0).performClick();
        return nextStarted(activity);
    }

    @Test
    public void categoriesShownAndCached() throws Exception {
        // Seeds a category under id 9 into the cache before the screen loads.
        IdeaCategory stale = new IdeaCategory();
        stale.setId(9);
        stale.setCategory("Stale");
        offMain(() -> {
            AppDatabase.getAppDatabase(context).generalDao().insertIdeaCategoryList(Collections.singletonList(stale));
            return null;
        });

        MainActivity main = openInspirations();
        View container = main.findViewById(R.id.container);
        // Waiting for "Stale" to disappear shows that the server's list replaced the seeded cache
        // rather than adding to it.
        waitFor(() -> texts(container).contains("Decor") && !texts(container).contains("Stale"));
        for (String text : new String[]{"Bridal Looks", "Real Weddings", "Blouse Designs"}) {
            assertTrue(texts(container).contains(text));
        }

        String cached = offMain(() -> {
            Cursor cursor = AppDatabase.getAppDatabase(context).query(
                    "SELECT category FROM IdeaCategory UNION ALL SELECT category FROM BlogCategory", null);
            StringBuilder rows = new StringBuilder();
            while (cursor.moveToNext()) {
                rows.append(cursor.getString(0)).append(',');
            }
            cursor.close();
            return rows.toString();
        });
        assertEquals("Decor,Bridal Looks,Planning Tips,Real Weddings,", cached);
    }

    @Test
    public void categoryListsItsIdeasAndBlogs() throws Exception {
        MainActivity main = openInspirations();

        Intent ideas = tapFirst(main, R.id.idea_category);
        assertEquals(InspirationActivity.class.getName(), ideas.getComponent().getClassName());
        // The recorded intent is started by hand. The list must show "Floating Candles" and title
        // the screen after the tapped category.
        InspirationActivity ideaList = start(InspirationActivity.class, ideas);
        waitFor(() -> texts(ideaList.findViewById(R.id.list)).contains("Floating Candles"));
        assertEquals("Decor", ideaList.getTitle().toString());
        // The absence check shows the list holds only the tapped category's ideas.
        assertFalse(texts(ideaList.findViewById(R.id.list)).contains("Temple Jewellery"));
        Intent idea = tapFirst(ideaList, R.id.list);
        assertEquals(IdeaDetailActivity.class.getName(), idea.getComponent().getClassName());
        // The first idea's id, 1, is handed to the detail screen under the "id" extra. The blog
        // and design lists below follow the same pattern.
        assertEquals(1, idea.getIntExtra("id", -1));

        InspirationActivity blogList = start(InspirationActivity.class, tapFirst(main, R.id.blog_category));
        waitFor(() -> texts(blogList.findViewById(R.id.list)).contains("Ten Months to Go"));
        // Same check for blogs: the tapped category's list must not contain "Goa".
        assertFalse(texts(blogList.findViewById(R.id.list)).contains("Goa"));
        Intent blog = tapFirst(blogList, R.id.list);
        assertEquals(BlogDetailActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals(1, blog.getIntExtra("id", -1));

        Intent design = tapFirst(main, R.id.trendy_design);
        assertEquals(TrendyDesignActivity.class.getName(), design.getComponent().getClassName());
        assertEquals(1, design.getIntExtra("id", -1));
    }

    /** Opens the app from a link as Splash and the main screen do; returns the detail screen. */
    private Activity openByLink(int type, int id, Class<? extends Activity> screen) throws Exception {
        // The link's query carries id and type. The test waits until Splash has stored the type in
        // preferences, then starts MainActivity, whose next started intent must be that type's
        // detail screen with the id extra. Type 1 opens ideas, 2 trendy designs and 3 blogs.
        start(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://wedding-app.example/link?id=" + id + "&type=" + type)));
        waitFor(() -> preference.getType() == type);
        Intent next = nextStarted(start(MainActivity.class));
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("id", -1));
        return start(screen, next);
    }

    @Test
    public void deepLinksOpenEachDetailScreen() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        preference.setIntro1(true);

        Activity idea = openByLink(1, 1, IdeaDetailActivity.class);
        ViewPager pager = idea.findViewById(R.id.pager);
        // A page count of 2 means both photos of idea 1 have loaded.
        waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals("Marigold Mandap", idea.getTitle().toString());

        Activity blog = openByLink(3, 1, BlogDetailActivity.class);
        waitFor(() -> texts(blog.findViewById(R.id.txt_title)).contains("Ten Months to Go"));
        assertEquals("Ten Months to Go", blog.getTitle().toString());
        String body = texts(blog.findViewById(R.id.txt_body));
        // The body is shown from HTML: it must begin with its first sentence, contain the later
        // "Set a budget" text, and hold no angle brackets.
        assertTrue(body, body.startsWith("Book the venue first.") && body.contains("Set a budget") && !body.contains("<"));

        Activity design = openByLink(2, 1, TrendyDesignActivity.class);
        RecyclerView photos = design.findViewById(R.id.list);
        // Three photo rows must be present. Tapping the second opens a dialog that holds an image
        // view.
        waitFor(() -> photos.getChildCount() == 3);
        assertEquals("Mehandi Designs", design.getTitle().toString());
        photos.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.img) != null);

        // An id the server does not know, 99, must end in its "Not found." detail shown as a
        // toast.
        start(BlogDetailActivity.class, new Intent().putExtra("id", 99));
        waitFor(() -> "Not found.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ideaPhotoShared() throws Exception {
        IdeaDetailActivity activity = start(IdeaDetailActivity.class, new Intent().putExtra("id", 1));
        ViewPager pager = activity.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter().getCount() == 2);
        activity.findViewById(R.id.fab_share).performClick();
        // "Processing.." is shown right on the tap. The chooser only comes later, hence the poll.
        assertEquals("Processing..", ShadowToast.getTextOfLatestToast());

        // The seeded photo is served and shared as the stub's file.
        Intent[] chooser = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled for, since a captured
        // local must be effectively final.
        waitFor(() -> (chooser[0] = nextStarted(activity)) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream URI goes through the app's file provider. The file saved under the
        // external Pictures directory must match the served media byte for byte.
        assertEquals("com.torbero.mgw.fileprovider", uri.getAuthority());
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "idea-1.jpg");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/media/idea-1.jpg")), Files.readAllBytes(file.toPath()));
    }
}
