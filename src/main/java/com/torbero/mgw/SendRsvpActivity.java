/*
 * Reads a head count and an optional message, checks the count, and posts both with the stored
 * user token through BaseActivity's enqueue helper. On success it shows the server's text as a
 * toast and closes the screen. onCreate binds the views and shows the "title" extra as the toolbar
 * subtitle. onClick validates the input, and sendRsvp picks the wedding and sends the request.
 */
package com.torbero.mgw;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.model.Data;

import java.util.Locale;

/**
 * A collaborator's answer to the wedding ("id", "title"): how many come and a message.
 */
public class SendRsvpActivity extends BaseActivity implements View.OnClickListener {

    private TextInputLayout layoutCount;
    private EditText editTextCount, editTextMessage;
    private Button buttonSubmit;

    /**
     * Hands the layout and a title string resource to BaseActivity. The toolbar, preference and
     * context fields used below are inherited from it.
     */
    public SendRsvpActivity() {
        super(R.layout.activity_send_rsvp, R.string.txt_rsvp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutCount = findViewById(R.id.count);
        editTextCount = findViewById(R.id.input_count);
        editTextMessage = findViewById(R.id.input_message);
        buttonSubmit = findViewById(R.id.btn_submit);
        buttonSubmit.setOnClickListener(this);
        // getStringExtra gives null when there is no "title" extra, so the subtitle is then null.
        toolbar.setSubtitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void onClick(View view) {
        if (view == buttonSubmit) {
            String countInput = editTextCount.getText().toString().trim();
            int count;
            // Non-numeric or overflowing input becomes -1, so the count < 0 branch reports it as
            // invalid. For example, "abc" or "99999999999" becomes -1, and "-3" parses to -3; both
            // are rejected. Empty input also becomes -1, but the empty check runs first and shows
            // the empty message instead.
            try {
                count = Integer.parseInt(countInput);
            } catch (NumberFormatException e) {
                count = -1;
            }
            // Clears any earlier error, so a later valid entry does not keep showing it.
            layoutCount.setError(null);
            if (countInput.isEmpty()) {
                layoutCount.setError(String.format(Locale.getDefault(), getString(R.string.error_empty), layoutCount.getHint()));
            } else if (count < 0) {
                layoutCount.setError(String.format(Locale.getDefault(), getString(R.string.error_invalid), layoutCount.getHint()));
            } else {
                // Only the count is validated; the trimmed message may be empty and is sent as is.
                sendRsvp(count, editTextMessage.getText().toString().trim());
            }
        }
    }

    private void sendRsvp(int count, String message) {
        // The "id" extra takes priority; without it the wedding stored in preferences is used.
        int weddingId = getIntent().getIntExtra("id", preference.getWeddingId());
        enqueue(ApiClient.getApiService().sendRsvp(preference.getUserToken(), weddingId, count, message), new Success<Data>() {
            @Override
            public void onSuccess(Data data) {
                Toast.makeText(context, data.getData(), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
