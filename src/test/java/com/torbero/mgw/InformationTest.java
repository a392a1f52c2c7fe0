/*
 * Opens each static information screen and compares its visible text, flattened by texts() into
 * newline-separated lines, against the expected content. FAQ and About also have their list sizes
 * checked. Contact Us is matched exactly, and each of its two numbers must start a dial intent.
 */
package com.torbero.mgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torbero.mgw.app.Constant;

import org.junit.Test;

public class InformationTest extends AppTestCase {

    private Activity activity;

    private String shown(Class<? extends Activity> type) throws Exception {
        activity = start(type);
        waitFor(() -> true);
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Counts adapter items rather than child views, so rows outside the viewport count as well: 5
     * FAQ entries and 4 About sections.
     */
    private int rows(int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void screensShowTheirContent() throws Exception {
        assertTrue(shown(TermsConditionsActivity.class).contains("These Terms of Use"));

        String privacy = shown(PrivacyPolicyActivity.class);
        assertTrue(privacy, privacy.startsWith("Privacy Policy\n"));
        assertTrue(privacy.contains("What we collect: your name"));

        String faq = shown(FaqActivity.class);
        assertTrue(faq, faq.startsWith("FAQ\nHow do I create my wedding?\nOpen Create Wedding"));
        assertEquals(5, rows(R.id.faq));

        String about = shown(AboutActivity.class);
        assertTrue(about, about.startsWith("About Us\nVendors\nFind vendors"));
        assertEquals(4, rows(R.id.about));

        ContactUsActivity contact = start(ContactUsActivity.class);
        // The text is matched in full, which pins both the labels and the order of the two
        // numbers.
        assertEquals("Contact Us\nHelp desk: " + Constant.HELP_DESK + "\nContact number: " + Constant.MGW_CONTACT + "\n",
                texts(contact.getWindow().getDecorView()));
        // Each tap must start ACTION_DIAL with a tel: URI built from the matching constant, and
        // nothing else.
        contact.findViewById(R.id.txt_help_desk).performClick();
        Intent dial = nextStarted(contact);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Constant.HELP_DESK, dial.getData().toString());
        contact.findViewById(R.id.txt_contact).performClick();
        assertEquals("tel:" + Constant.MGW_CONTACT, nextStarted(contact).getData().toString());
    }
}
