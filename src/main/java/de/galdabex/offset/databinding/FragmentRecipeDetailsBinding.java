/*
 * Binds the recipe details layout, whose root is a NestedScrollView, to 32 typed fields: bookmark
 * and like SparkButtons with their texts, count plus and minus buttons, nutrition values and their
 * Nrv counterparts, share controls, title, subtitle, time, kcal views and the ingredients
 * RecyclerView. inflate builds the view tree and passes the root to bind, which looks up 31 child
 * ids in a fixed sequence and casts the root once more for recipeScrollView. The first missing id
 * stops the lookup and becomes the NullPointerException message, so an instance only exists when
 * every view was found.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.varunest.sparkbutton.SparkButton;

import de.galdabex.offset.R;

public final class FragmentRecipeDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the same object is also exposed as recipeScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field below is assigned once by the constructor from a view that bind has checked
   * is non-null, and all are final, so callers can use them without null checks.
   */
  @NonNull
  public final SparkButton recipeBookmark;

  @NonNull
  public final TextView recipeBookmarkText;

  @NonNull
  public final TextView recipeDescription;

  @NonNull
  public final LinearLayout recipeDetailsCountAddContainer;

  /**
   * Typed as FloatingActionButton, so the layout must use that class or a subclass for
   * recipe_details_count_minus and recipe_details_count_plus, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final FloatingActionButton recipeDetailsCountMinus;

  @NonNull
  public final FloatingActionButton recipeDetailsCountPlus;

  /**
   * The three fix text views are declared, looked up and passed to the constructor in the order
   * one, three, two, matching alphabetical id order.
   */
  @NonNull
  public final TextView recipeDetailsFixOne;

  @NonNull
  public final TextView recipeDetailsFixThree;

  @NonNull
  public final TextView recipeDetailsFixTwo;

  @NonNull
  public final TextView recipeDetailsIngredientsCount;

  @NonNull
  public final TextView recipeKcal;

  @NonNull
  public final ConstraintLayout recipeKcalContainer;

  @NonNull
  public final ImageView recipeKcalImage;

  @NonNull
  public final SparkButton recipeLike;

  @NonNull
  public final TextView recipeLikesCounter;

  @NonNull
  public final TextView recipeNutCarbs;

  @NonNull
  public final TextView recipeNutFat;

  @NonNull
  public final TextView recipeNutKcal;

  /**
   * The four Nrv fields pair with the plain Nut fields for carbs, fat, protein and roughage; each
   * is a separate TextView with its own id.
   */
  @NonNull
  public final TextView recipeNutNrvCarbs;

  @NonNull
  public final TextView recipeNutNrvFat;

  @NonNull
  public final TextView recipeNutNrvProtein;

  @NonNull
  public final TextView recipeNutNrvRoughage;

  @NonNull
  public final TextView recipeNutProtein;

  @NonNull
  public final TextView recipeNutRoughage;

  /**
   * Not looked up by id: bind sets it to the root itself, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final NestedScrollView recipeScrollView;

  @NonNull
  public final TextView recipeShare;

  @NonNull
  public final ImageView recipeShareButton;

  @NonNull
  public final TextView recipeSubtitle;

  @NonNull
  public final TextView recipeTime;

  @NonNull
  public final TextView recipeTitle;

  @NonNull
  public final LinearLayout recipeTitleContainer;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewIngredients;

  /**
   * Private, so instances come only from bind. Its 33 parameters are positional and mostly
   * TextView, so swapping two arguments in bind still compiles but binds the wrong views; keep
   * parameter, field and argument order aligned.
   */
  private FragmentRecipeDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull SparkButton recipeBookmark, @NonNull TextView recipeBookmarkText,
      @NonNull TextView recipeDescription,
      @NonNull LinearLayout recipeDetailsCountAddContainer,
      @NonNull FloatingActionButton recipeDetailsCountMinus,
      @NonNull FloatingActionButton recipeDetailsCountPlus, @NonNull TextView recipeDetailsFixOne,
      @NonNull TextView recipeDetailsFixThree, @NonNull TextView recipeDetailsFixTwo,
      @NonNull TextView recipeDetailsIngredientsCount, @NonNull TextView recipeKcal,
      @NonNull ConstraintLayout recipeKcalContainer, @NonNull ImageView recipeKcalImage,
      @NonNull SparkButton recipeLike, @NonNull TextView recipeLikesCounter,
      @NonNull TextView recipeNutCarbs, @NonNull TextView recipeNutFat,
      @NonNull TextView recipeNutKcal, @NonNull TextView recipeNutNrvCarbs,
      @NonNull TextView recipeNutNrvFat, @NonNull TextView recipeNutNrvProtein,
      @NonNull TextView recipeNutNrvRoughage, @NonNull TextView recipeNutProtein,
      @NonNull TextView recipeNutRoughage, @NonNull NestedScrollView recipeScrollView,
      @NonNull TextView recipeShare, @NonNull ImageView recipeShareButton,
      @NonNull TextView recipeSubtitle, @NonNull TextView recipeTime, @NonNull TextView recipeTitle,
      @NonNull LinearLayout recipeTitleContainer,
      @NonNull RecyclerView recyclerViewIngredients) {
    this.rootView = rootView;
    this.recipeBookmark = recipeBookmark;
    this.recipeBookmarkText = recipeBookmarkText;
    this.recipeDescription = recipeDescription;
    this.recipeDetailsCountAddContainer = recipeDetailsCountAddContainer;
    this.recipeDetailsCountMinus = recipeDetailsCountMinus;
    this.recipeDetailsCountPlus = recipeDetailsCountPlus;
    this.recipeDetailsFixOne = recipeDetailsFixOne;
    this.recipeDetailsFixThree = recipeDetailsFixThree;
    this.recipeDetailsFixTwo = recipeDetailsFixTwo;
    this.recipeDetailsIngredientsCount = recipeDetailsIngredientsCount;
    this.recipeKcal = recipeKcal;
    this.recipeKcalContainer = recipeKcalContainer;
    this.recipeKcalImage = recipeKcalImage;
    this.recipeLike = recipeLike;
    this.recipeLikesCounter = recipeLikesCounter;
    this.recipeNutCarbs = recipeNutCarbs;
    this.recipeNutFat = recipeNutFat;
    this.recipeNutKcal = recipeNutKcal;
    this.recipeNutNrvCarbs = recipeNutNrvCarbs;
    this.recipeNutNrvFat = recipeNutNrvFat;
    this.recipeNutNrvProtein = recipeNutNrvProtein;
    this.recipeNutNrvRoughage = recipeNutNrvRoughage;
    this.recipeNutProtein = recipeNutProtein;
    this.recipeNutRoughage = recipeNutRoughage;
    this.recipeScrollView = recipeScrollView;
    this.recipeShare = recipeShare;
    this.recipeShareButton = recipeShareButton;
    this.recipeSubtitle = recipeSubtitle;
    this.recipeTime = recipeTime;
    this.recipeTitle = recipeTitle;
    this.recipeTitleContainer = recipeTitleContainer;
    this.recyclerViewIngredients = recyclerViewIngredients;
  }

  /**
   * The covariant return type gives callers the NestedScrollView without a cast, where ViewBinding
   * declares getRoot() as returning View.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, nothing is attached and the inflated root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the layout's own root; with true,
    // inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_recipe_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipeDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still readable at the throw after a
    // break.
    int id;
    missingId: {
      // Lookups run in a fixed sequence and stop at the first miss: if recipe_like and
      // recipe_title are both absent, only recipe_like is reported, and once it is added the next
      // bind reports recipe_title.
      id = R.id.recipe_bookmark;
      // findViewById searches rootView and its descendants; a view of another class under this id
      // throws ClassCastException at the assignment instead of taking the missing-id path.
      SparkButton recipeBookmark = rootView.findViewById(id);
      if (recipeBookmark == null) {
        break missingId;
      }

      id = R.id.recipe_bookmark_text;
      TextView recipeBookmarkText = rootView.findViewById(id);
      if (recipeBookmarkText == null) {
        break missingId;
      }

      id = R.id.recipe_description;
      TextView recipeDescription = rootView.findViewById(id);
      if (recipeDescription == null) {
        break missingId;
      }

      id = R.id.recipe_details_count_add_container;
      LinearLayout recipeDetailsCountAddContainer = rootView.findViewById(id);
      if (recipeDetailsCountAddContainer == null) {
        break missingId;
      }

      id = R.id.recipe_details_count_minus;
      FloatingActionButton recipeDetailsCountMinus = rootView.findViewById(id);
      if (recipeDetailsCountMinus == null) {
        break missingId;
      }

      id = R.id.recipe_details_count_plus;
      FloatingActionButton recipeDetailsCountPlus = rootView.findViewById(id);
      if (recipeDetailsCountPlus == null) {
        break missingId;
      }

      id = R.id.recipe_details_fix_one;
      TextView recipeDetailsFixOne = rootView.findViewById(id);
      if (recipeDetailsFixOne == null) {
        break missingId;
      }

      id = R.id.recipe_details_fix_three;
      TextView recipeDetailsFixThree = rootView.findViewById(id);
      if (recipeDetailsFixThree == null) {
        break missingId;
      }

      id = R.id.recipe_details_fix_two;
      TextView recipeDetailsFixTwo = rootView.findViewById(id);
      if (recipeDetailsFixTwo == null) {
        break missingId;
      }

      id = R.id.recipe_details_ingredients_count;
      TextView recipeDetailsIngredientsCount = rootView.findViewById(id);
      if (recipeDetailsIngredientsCount == null) {
        break missingId;
      }

      id = R.id.recipe_kcal;
      TextView recipeKcal = rootView.findViewById(id);
      if (recipeKcal == null) {
        break missingId;
      }

      id = R.id.recipe_kcal_container;
      ConstraintLayout recipeKcalContainer = rootView.findViewById(id);
      if (recipeKcalContainer == null) {
        break missingId;
      }

      id = R.id.recipe_kcal_image;
      ImageView recipeKcalImage = rootView.findViewById(id);
      if (recipeKcalImage == null) {
        break missingId;
      }

      id = R.id.recipe_like;
      SparkButton recipeLike = rootView.findViewById(id);
      if (recipeLike == null) {
        break missingId;
      }

      id = R.id.recipe_likes_counter;
      TextView recipeLikesCounter = rootView.findViewById(id);
      if (recipeLikesCounter == null) {
        break missingId;
      }

      id = R.id.recipe_nut_carbs;
      TextView recipeNutCarbs = rootView.findViewById(id);
      if (recipeNutCarbs == null) {
        break missingId;
      }

      id = R.id.recipe_nut_fat;
      TextView recipeNutFat = rootView.findViewById(id);
      if (recipeNutFat == null) {
        break missingId;
      }

      id = R.id.recipe_nut_kcal;
      TextView recipeNutKcal = rootView.findViewById(id);
      if (recipeNutKcal == null) {
        break missingId;
      }

      id = R.id.recipe_nut_nrv_carbs;
      TextView recipeNutNrvCarbs = rootView.findViewById(id);
      if (recipeNutNrvCarbs == null) {
        break missingId;
      }

      id = R.id.recipe_nut_nrv_fat;
      TextView recipeNutNrvFat = rootView.findViewById(id);
      if (recipeNutNrvFat == null) {
        break missingId;
      }

      id = R.id.recipe_nut_nrv_protein;
      TextView recipeNutNrvProtein = rootView.findViewById(id);
      if (recipeNutNrvProtein == null) {
        break missingId;
      }

      id = R.id.recipe_nut_nrv_roughage;
      TextView recipeNutNrvRoughage = rootView.findViewById(id);
      if (recipeNutNrvRoughage == null) {
        break missingId;
      }

      id = R.id.recipe_nut_protein;
      TextView recipeNutProtein = rootView.findViewById(id);
      if (recipeNutProtein == null) {
        break missingId;
      }

      id = R.id.recipe_nut_roughage;
      TextView recipeNutRoughage = rootView.findViewById(id);
      if (recipeNutRoughage == null) {
        break missingId;
      }

      // The root is cast here, after 24 successful lookups, so a root that is not a
      // NestedScrollView fails only once those views are all present, and with ClassCastException
      // rather than the missing-view message.
      NestedScrollView recipeScrollView = (NestedScrollView) rootView;

      // The remaining seven lookups follow the cast; a miss among them still reaches the throw
      // below with id set to that view's id.
      id = R.id.recipe_share;
      TextView recipeShare = rootView.findViewById(id);
      if (recipeShare == null) {
        break missingId;
      }

      id = R.id.recipe_share_button;
      ImageView recipeShareButton = rootView.findViewById(id);
      if (recipeShareButton == null) {
        break missingId;
      }

      id = R.id.recipe_subtitle;
      TextView recipeSubtitle = rootView.findViewById(id);
      if (recipeSubtitle == null) {
        break missingId;
      }

      id = R.id.recipe_time;
      TextView recipeTime = rootView.findViewById(id);
      if (recipeTime == null) {
        break missingId;
      }

      id = R.id.recipe_title;
      TextView recipeTitle = rootView.findViewById(id);
      if (recipeTitle == null) {
        break missingId;
      }

      id = R.id.recipe_title_container;
      LinearLayout recipeTitleContainer = rootView.findViewById(id);
      if (recipeTitleContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view_ingredients;
      RecyclerView recyclerViewIngredients = rootView.findViewById(id);
      if (recyclerViewIngredients == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, which cannot fail here because the same
      // cast already succeeded for recipeScrollView.
      return new FragmentRecipeDetailsBinding((NestedScrollView) rootView, recipeBookmark,
          recipeBookmarkText, recipeDescription, recipeDetailsCountAddContainer,
          recipeDetailsCountMinus, recipeDetailsCountPlus, recipeDetailsFixOne,
          recipeDetailsFixThree, recipeDetailsFixTwo, recipeDetailsIngredientsCount, recipeKcal,
          recipeKcalContainer, recipeKcalImage, recipeLike, recipeLikesCounter, recipeNutCarbs,
          recipeNutFat, recipeNutKcal, recipeNutNrvCarbs, recipeNutNrvFat, recipeNutNrvProtein,
          recipeNutNrvRoughage, recipeNutProtein, recipeNutRoughage, recipeScrollView, recipeShare,
          recipeShareButton, recipeSubtitle, recipeTime, recipeTitle, recipeTitleContainer,
          recyclerViewIngredients);
    }
    // Reached only through a break; getResourceName maps the id to a name in the form
    // package:id/recipe_title, which is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout missing any required view fails at bind time rather than when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
