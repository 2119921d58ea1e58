/*
 * Static Android helpers: they publish up to four recipe launcher shortcuts, share a recipe
 * through a Firebase short dynamic link, build styled snackbars, check connectivity, show and hide
 * the soft keyboard, open an email chooser and wipe app data after a database error. The class
 * keeps no state of its own. The shortcut and share helpers finish their work in callbacks after
 * the method has returned.
 */
package de.galdabex.offset.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import de.galdabex.offset.ActivityMain;
import de.galdabex.offset.ActivitySplashScreen;
import de.galdabex.offset.R;
import de.galdabex.offset.database.Recipe;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static void createShortCuts(Context ctx) {
        // ShortcutManager, and this code path, need API 25 or newer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager shortcutManager = ctx.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }

        final List<ShortcutInfo> shortcuts = new ArrayList<>();

        // This Realm instance is closed in the success and error callbacks, not here, because the
        // transaction is still running when the method returns.
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyFromRealm detaches the recipes, newest update first, so they can be read
                // freely. The transaction runs on a background thread, which is why getShortcut
                // may block while loading an image.
                final List<Recipe> recipes = realm.copyFromRealm(realm.where(Recipe.class).findAll().sort("updatedAt", Sort.DESCENDING));

                if (recipes.size() <= 0) return;
                for(int index = 0; index < recipes.size(); index++) {
                    if(recipes.get(index) != null){
                        shortcuts.add(Utils.getShortcut(ctx, recipes.get(index)));
                    }
                    // Caps the list at four; with ten recipes, only the four most recently updated
                    // non-null ones become shortcuts.
                    if (shortcuts.size() >= 4) break;
                }

            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Runs once the background work is done. An empty list leaves the current dynamic
                // shortcuts as they are; otherwise setDynamicShortcuts replaces the whole set.
                realm.close();
                if (shortcuts.size() <= 0) return;
                shortcutManager.setDynamicShortcuts(shortcuts);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                realm.close();
            }
        });

    }

    /**
     * Builds a short dynamic link for deepLink. Its completion callback dismisses loadingDialog
     * and re-enables shareButtonView whatever the outcome. A failed task or a missing short link
     * shows an error snackbar; otherwise the title and short link are formatted into the share
     * text and sent through a chooser.
     */
    public static void shareRecipe(View activityRootView, String deepLink, String title, final AlertDialog loadingDialog, View shareButtonView){
        Intent txtIntent = new Intent(Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(deepLink))
                .setDomainUriPrefix("https://share.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("de.galdabex.offset")
                        .setMinimumVersion(45).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("ios.galdabex.offset")
                        .setMinimumVersion("1.5.2")
                        .setAppStoreId("YOUR_APP_STORE_ID")
                        .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(task -> {
                    loadingDialog.dismiss();
                    shareButtonView.setEnabled(true);
                    if (!task.isSuccessful() || task.getResult() == null || task.getResult().getShortLink() == null) {
                        UtilsKt.getCustomSnackbar(activityRootView, R.string.share_error).show();
                    } else {
                        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, activityRootView.getContext().getString(R.string.share_text_content, title, task.getResult().getShortLink().toString()));
                        activityRootView.getContext().startActivity(Intent.createChooser(txtIntent, activityRootView.getContext().getString(R.string.share_text)));
                    }
                });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static ShortcutInfo getShortcut(Context ctx, Recipe recipe) {
        Intent shortcutIntent = new Intent(ctx, ActivitySplashScreen.class);
        shortcutIntent.putExtra("RECIPE_ID", recipe.getId());
        shortcutIntent.setAction(Intent.ACTION_MAIN);

        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(ctx, String.valueOf(recipe.getId()))
                .setShortLabel(recipe.getName())
                .setLongLabel(recipe.getName())
                .setIntent(shortcutIntent);

        try {
            // submit().get() blocks until the image has loaded, so it has to run off the main
            // thread, as it does from createShortCuts; any failure falls back to a bundled icon.
            Bitmap bitmap = Glide.with(ctx).asBitmap().load(recipe.getImageURL()).submit().get();

            builder.setIcon(Icon.createWithBitmap(bitmap));
        } catch (Exception e) {
            builder.setIcon(Icon.createWithResource(ctx, R.drawable.ic_recipes_checked));
        }
        return builder.build();
    }

    public static Snackbar getSnackbar(Context ctx, View parent, int textId, int length) {
        return getSnackbar(ctx, parent, ctx.getString(textId), length);
    }

    /**
     * Colours the snackbar with the primary colour and adds padding_inner to its left, right and
     * bottom margins, leaving the top as it was. For example, zero margins and a 16 px padding
     * give 16, 0, 16, 16. The cast expects margin layout params on the snackbar view.
     */
    public static Snackbar getSnackbar(Context ctx, View parent, String text, int length) {
        Snackbar snackbar = Snackbar.make(parent, text, length);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.colorPrimary));

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();

        final int PADDING_INNER = ctx.getResources().getDimensionPixelSize(R.dimen.padding_inner);

        marginLayoutParams.setMargins(
                marginLayoutParams.leftMargin + PADDING_INNER,
                marginLayoutParams.topMargin,
                marginLayoutParams.rightMargin + PADDING_INNER,
                marginLayoutParams.bottomMargin + PADDING_INNER);

        snackbarView.setLayoutParams(marginLayoutParams);

        TextView snackbarAction = snackbar.getView().findViewById(R.id.snackbar_action);
        snackbarAction.setTextAppearance(ctx, R.style.TextViewButton);

        return snackbar;
    }

    /**
     * Starts from the margins getSnackbar set, anchors the view to the top and adds padding_inner
     * to the top margin, so all four sides end up padded. The cast expects FrameLayout params on
     * the snackbar view.
     */
    public static Snackbar getSnackbarTop(Context ctx, View parent, String text, int length) {
        Snackbar snackbar = getSnackbar(ctx, parent, text, length);

        View snackbarView = snackbar.getView();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP;

        final int PADDING_INNER = ctx.getResources().getDimensionPixelSize(R.dimen.padding_inner);

		params.setMargins(params.leftMargin,
                params.topMargin + PADDING_INNER,
                params.rightMargin,
                params.bottomMargin);
        snackbarView.setLayoutParams(params);

		return snackbar;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        // An unknown state, with no context or no connectivity service, counts as available; false
        // comes back only when there is no active network or it is not connected.
        if(ctx == null) return true;
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(connectivityManager == null) return true;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showSoftKeyboard(View view) {
        if(view == null) return;

        // Focus comes first so that the keyboard, once toggled with SHOW_FORCED, types into this
        // view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void hideSoftKeyboard(View view){
        if(view == null) return;

        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The first call hides only a keyboard that was shown implicitly; the second, with no
            // flags, also hides one shown explicitly, such as by showSoftKeyboard.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openContactEmailIntent(Context ctx, String messageDistinguisher){
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        // The recipient comes from a string resource and the subject is the caller's text; the
        // chooser lets the user pick a mail app.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ctx.getString(R.string.contact_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, messageDistinguisher);

        ctx.startActivity(Intent.createChooser(emailIntent, ctx.getString(R.string.contact_title)));
    }

    /**
     * Shows a dialog that cannot be dismissed. Its only button calls clearApplicationUserData,
     * which deletes all of the app's data and stops the app.
     */
    public static void clearAppContentAndStopApp(ActivityMain activityMain){
        AlertDialog.Builder dialog = new AlertDialog.Builder(activityMain);
        dialog.setTitle(R.string.realm_error);
        dialog.setMessage(R.string.realm_error_message);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.realm_error_restart_button, (dialog1, which) -> {
            ActivityManager activityManager = (ActivityManager) activityMain.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.clearApplicationUserData();
        });
        dialog.show();
    }
}
