/*
 * Asks the user for a one-to-five star rating and routes them by it.
 * startActivityIfRequirementsMet opens this screen only once the app has been installed for more
 * than seven days and the number of app starts in Settings has reached its stored threshold.
 * Tapping a star sets the rating and enables continue. Continue sends four or five stars to the
 * store listing and lower ratings to GiveFeedbackActivity. Dismissing raises the threshold so the
 * prompt comes back later.
 */
package de.galdabex.offset.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.galdabex.offset.R;
import de.galdabex.offset.utils.Settings;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RateMyAppActvity extends AppCompatActivity {

    @BindView(R.id.rate_my_app_background_image)
    ImageView backgroundImage;

    @BindView(R.id.rate_my_app_headline)
    TextView headline;

    @BindView(R.id.rate_my_app_starA)
    ImageView starA;
    @BindView(R.id.rate_my_app_starB)
    ImageView starB;
    @BindView(R.id.rate_my_app_starC)
    ImageView starC;
    @BindView(R.id.rate_my_app_starD)
    ImageView starD;
    @BindView(R.id.rate_my_app_starE)
    ImageView starE;

    @BindView(R.id.rate_my_app_positive_button)
    TextView continueButton;

    @BindView(R.id.rate_my_app_shadow)
    ImageView shadow;

    @BindView(R.id.rate_my_app_button_area)
    ConstraintLayout maybeLaterButton;

    private ArrayList<ImageView> stars = new ArrayList<>();
    /**
     * Zero-based index of the tapped star, or -1 until a star is tapped.
     */
    private int currentRating = -1;

    public static void startActivityIfRequirementsMet(Context ctx) {
        try {
            final long minInstallAgeMillis = TimeUnit.DAYS.toMillis(7);
            final long firstInstallTime = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).firstInstallTime;
            // Example: for an install at time T, the prompt is allowed only strictly after T plus
            // 7 days, because after() is false at exactly that instant.
            Date earliestPromptDate = new Date(firstInstallTime + minInstallAgeMillis);
            Date now = new Date();
            if (!now.after(earliestPromptDate)) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        final int requiredAppStarts = Settings.getAppStartsForRatingActivity(ctx);
        // Example: with a threshold of 10 and 9 recorded starts it returns; at 10 or more starts
        // it goes on.
        if (Settings.getNumberOfAppStarts(ctx) < requiredAppStarts) {
            return;
        }

        final Intent intent = new Intent(ctx, RateMyAppActvity.class);
        // NO_HISTORY keeps the prompt off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_my_app);

        ButterKnife.bind(this);

        Glide.with(this).load(R.drawable.ic_rate_my_app_bg).transition(new DrawableTransitionOptions().crossFade()).into(backgroundImage);
        Glide.with(this).load(R.drawable.ic_rate_my_app_shadow).transition(new DrawableTransitionOptions().crossFade()).into(shadow);
        headline.setText(getText(R.string.rate_my_app_headline));

        // The order here defines the rating: starA is index 0 and starE is index 4.
        stars.add(starA);
        stars.add(starB);
        stars.add(starC);
        stars.add(starD);
        stars.add(starE);

        for (ImageView imgView : stars) {
            imgView.setOnClickListener(view ->
                    clickedOnStar((ImageView) view));
        }

        maybeLaterButton.setOnClickListener(view ->
                dismissed());
        continueButton.setOnClickListener(view ->
                clickedOnContinue());

    }

    private void dismissed() {
        Settings.increaseAppStartsForRatingActivity(RateMyAppActvity.this);
        finish();
    }

    private void clickedOnContinue() {
        // Continue does nothing until a star is chosen.
        if (currentRating < 0) return;
        // Index 3 or 4, which is four or five stars.
        if (currentRating >= 3) {
            goToRateMyApp();
        } else {
            goToGiveFeedback();
        }
    }

    private void goToGiveFeedback() {
        final Intent ratingIntent = new Intent(RateMyAppActvity.this, GiveFeedbackActivity.class);
        ratingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(ratingIntent);
    }

    private void goToRateMyApp() {
        Settings.disableRatingActivity(RateMyAppActvity.this);
        // Tries the store app's market scheme first, and falls back to the web listing when no app
        // handles it.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void onBackPressed() {
        dismissed();
        super.onBackPressed();
    }

    private void clickedOnStar(ImageView imgView) {
        // indexOf returns the position given to this view in onCreate.
        final int star = stars.indexOf(imgView);
        currentRating = star;

        // The button is enabled only on the first tap; later taps skip this block.
        if (!continueButton.isEnabled()) {
            continueButton.setEnabled(true);
            continueButton.setClickable(true);
            continueButton.setTextColor(getResources().getColor(R.color.white));
        }

        // Fills every star up to and including the tapped one. Example: tapping starC (index 2)
        // fills stars 0–2 and empties 3–4.
        for (int i = 0; i < stars.size(); i++) {
            if (i <= star) {
                stars.get(i).setImageResource(R.drawable.ic_star_voted);
            } else {
                stars.get(i).setImageResource(R.drawable.ic_star_unvoted);
            }
        }
    }

}
