/*
 * Fetches one promotion by the id passed under "id" and fills its image, title, category and
 * description. The request is sent through BaseActivity's enqueue helper, and the views are filled
 * only in its success callback.
 */
package com.torbero.mgw;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.model.Promotion;
import com.torbero.mgw.util.MyParser;

/**
 * One promotion ("id"), from the promotion list or a notification.
 */
public class PromotionDetailActivity extends BaseActivity {

    private ImageView imageViewPromotion;
    private TextView textViewTitle, textViewCategory, textViewDescription;

    public PromotionDetailActivity() {
        super(R.layout.activity_promotion_detail, R.string.nav_promotions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageViewPromotion = findViewById(R.id.img_promotion);
        textViewTitle = findViewById(R.id.txt_title);
        textViewCategory = findViewById(R.id.txt_category);
        textViewDescription = findViewById(R.id.txt_description);

        // Without an "id" extra the request is still sent, using -1 as the promotion id.
        enqueue(ApiClient.getApiService().getPromotion(getIntent().getIntExtra("id", -1)), new Success<Promotion>() {
            @Override
            public void onSuccess(Promotion promotion) {
                // Glide shows the placeholder drawable until the image has loaded.
                GlideApp.with(context).load(promotion.getImage()).placeholder(R.drawable.placeholder).into(imageViewPromotion);
                textViewTitle.setText(promotion.getTitle());
                textViewCategory.setText(promotion.getCategory());
                // The description is HTML and goes through MyParser.parseHtml, like the privacy
                // policy text.
                textViewDescription.setText(MyParser.parseHtml(promotion.getDescription()));
            }
        });
    }
}
