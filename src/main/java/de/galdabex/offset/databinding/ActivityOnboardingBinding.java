/*
 * Binds the activity_onboarding layout: a ConstraintLayout root with eight required children,
 * among them a ViewPager2, a PageIndicatorView2, two text views and a continue area. Callers
 * either inflate the layout through one of the inflate overloads or pass an already built root to
 * bind. Both paths end in bind, which checks the eight IDs one after another and throws on the
 * first that is absent. The constructor is private and reached only from bind, so every public
 * field of a returned binding refers to a view found under the root.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.rd.PageIndicatorView2;

import de.galdabex.offset.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView continueBtnShadow;

  @NonNull
  public final ConstraintLayout continueContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView introContinue;

  @NonNull
  public final PageIndicatorView2 introIndicator;

  /**
   * text1 and text2 map to the IDs text_1 and text_2; the field names drop the underscore, so
   * searching the layout for the field name will not find them.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * This is the androidx ViewPager2, unlike the older ViewPager held by the recipe details binding
   * under the same view_pager ID.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView continueBtnShadow, @NonNull ConstraintLayout continueContainer,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView introContinue,
      @NonNull PageIndicatorView2 introIndicator, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.continueBtnShadow = continueBtnShadow;
    this.continueContainer = continueContainer;
    this.fragmentContainer = fragmentContainer;
    this.introContinue = introContinue;
    this.introIndicator = introIndicator;
    this.text1 = text1;
    this.text2 = text2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens through addView, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // IDs are resolved in field order. With text_2 missing, id equals R.id.text_2 at the break and
    // the view_pager lookup is skipped.
    missingId: {
      id = R.id.continue_btn_shadow;
      ImageView continueBtnShadow = rootView.findViewById(id);
      if (continueBtnShadow == null) {
        break missingId;
      }

      id = R.id.continue_container;
      ConstraintLayout continueContainer = rootView.findViewById(id);
      if (continueContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.intro_continue;
      TextView introContinue = rootView.findViewById(id);
      if (introContinue == null) {
        break missingId;
      }

      id = R.id.intro_indicator;
      PageIndicatorView2 introIndicator = rootView.findViewById(id);
      if (introIndicator == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityOnboardingBinding((ConstraintLayout) rootView, continueBtnShadow,
          continueContainer, fragmentContainer, introContinue, introIndicator, text1, text2,
          viewPager);
    }
    // Reached only through a break, so the message always names the first ID in the sequence that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
