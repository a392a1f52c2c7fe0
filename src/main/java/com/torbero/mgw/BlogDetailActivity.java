/*
 * Shows one blog article. processBundle reads the id from the intent extra before getBlog requests
 * that article from the server, so that call order must stay. A successful answer fills the
 * toolbar title, the title text, the HTML body and the header image. A failed answer goes to
 * ErrorHandler or FailureHandler. No loading overlay is shown while the request runs.
 */
package com.torbero.mgw;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.model.Blog;
import com.torbero.mgw.util.MyParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/** One blog article (bundle "id"): title, image and HTML body. */
public class BlogDetailActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView imageViewBlog;
    private TextView textViewTitle;
    private TextView textViewBody;

    private Context context;
    /**
     * The article id, read from the intent in processBundle. It is 0 when the extra is missing.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_detail);
        initObjects();
        initToolbar();
        processBundle();
        getBlog();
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

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        imageViewBlog = findViewById(R.id.img_blog);
        textViewTitle = findViewById(R.id.txt_title);
        textViewBody = findViewById(R.id.txt_body);

        context = this;
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void processBundle() {
        // A missing "id" extra yields 0, and that value is still sent to the server.
        id = getIntent().getIntExtra("id", 0);
    }

    private void getBlog() {
        ApiClient.getApiService().getBlog(id).enqueue(new Callback<Blog>() {
            @Override
            public void onResponse(Call<Blog> call, Response<Blog> response) {
                Blog blog = response.body();
                // A successful status with an empty body is handled as an error.
                if (response.isSuccessful() && blog != null) {
                    // The title is set both on the toolbar and in the page text.
                    setTitle(blog.getTitle());
                    textViewTitle.setText(blog.getTitle());
                    // The body arrives as HTML and is converted by MyParser.parseHtml before
                    // display.
                    textViewBody.setText(MyParser.parseHtml(blog.getBody()));
                    // GlideApp ties the load to this activity's lifecycle, and the request goes
                    // through the GlideRequests built by the generated factory.
                    GlideApp.with(context).load(blog.getImage()).into(imageViewBlog);
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<Blog> call, Throwable t) {
                FailureHandler.processFailure(context, t);
            }
        });
    }
}
