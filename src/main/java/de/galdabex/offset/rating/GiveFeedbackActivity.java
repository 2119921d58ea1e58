/*
 * Screen shown after a low rating that invites the user to send feedback by email. Continuing
 * calls Settings.disableRatingActivity and opens a contact email. Dismissing, whether by the later
 * button or by back, raises the app-start threshold that RateMyAppActvity checks before it shows,
 * so the prompt waits longer, and then closes this screen.
 */
package de.galdabex.offset.rating;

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
import de.galdabex.offset.utils.Utils;

public class GiveFeedbackActivity extends AppCompatActivity {

    @BindView(R.id.rate_my_app_background_image)
    ImageView backgroundImage;

    @BindView(R.id.rate_my_app_headline)
    TextView headline;

    @BindView(R.id.rate_my_app_positive_button)
    TextView continueButton;

    @BindView(R.id.rate_my_app_shadow)
    ImageView shadow;

    @BindView(R.id.rate_my_app_button_area)
    ConstraintLayout maybeLaterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_feedback);

        ButterKnife.bind(this);

        Glide.with(this).load(R.drawable.ic_rate_my_app_bg).transition(new DrawableTransitionOptions().crossFade()).into(backgroundImage);
        Glide.with(this).load(R.drawable.ic_rate_my_app_shadow).transition(new DrawableTransitionOptions().crossFade()).into(shadow);
        headline.setText(getText(R.string.rate_my_app_bad));

        // The area labelled as a later option counts as a dismissal, not as a refusal.
        maybeLaterButton.setOnClickListener(view ->
                dismissed());

        continueButton.setOnClickListener(view -> {
            // The prompt is disabled before the mail intent starts, so a user who leaves by email
            // is already recorded.
            Settings.disableRatingActivity(GiveFeedbackActivity.this);
            Utils.openContactEmailIntent(GiveFeedbackActivity.this, getString(R.string.contact_subject));
        });

    }

    /**
     * Raises the stored threshold of app starts and closes the screen.
     */
    private void dismissed() {
        Settings.increaseAppStartsForRatingActivity(GiveFeedbackActivity.this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // dismissed has already called finish, and super then handles back as usual.
        dismissed();
        super.onBackPressed();
    }
}
