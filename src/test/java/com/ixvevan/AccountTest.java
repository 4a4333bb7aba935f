package com.ixvevan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvevan.account.Login;
import com.ixvevan.account.Register;
import com.ixvevan.constant.Constant;
import com.ixvevan.favorite.Favorite;
import com.ixvevan.tools.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTest {

    static void submit(Activity activity, int button, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        activity.findViewById(button).performClick();
    }

    static void register(Activity activity, String... values) {
        submit(activity, R.id.register_button, new int[]{R.id.register_name, R.id.register_email,
                R.id.register_password, R.id.register_password_confirmation}, values);
    }

    /** Waits for the error dialog that follows the waiting one, and returns its message. */
    static String error() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE)
                .getVisibility() == View.VISIBLE);
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void registeringANewUserSignsTheAppIn() throws Exception {
        Register activity = start(Register.class, null);
        register(activity, "New User", "new@example.com", "pw123456", "pw123456");
        assertEquals(Splash.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("New User", Constant.pref.getString("RegisteredUserName", null));
        assertEquals("new@example.com", Constant.pref.getString("RegisteredEmail", null));
        assertEquals("[]", DetailsTest.favoriteIds(Constant.pref.getString("Registered", null)));
    }

    @Test
    public void registeringWithUnequalPasswordsShowsTheError() {
        register(start(Register.class, null), "Other", "other@example.com", "pw123456", "pw654321");
        assertEquals("The password confirmation does not match.", error());
        assertEquals("false", Constant.pref.getString("Registered", null));
    }

    @Test
    public void loggingInWithAWrongPasswordShowsTheError() {
        submit(start(Login.class, null), R.id.login_button, new int[]{R.id.login_email, R.id.login_password},
                "demo@example.com", "wrong");
        assertEquals("These credentials do not match our records.", error());
        assertEquals("false", Constant.pref.getString("Registered", null));
    }

    @Test
    public void loggingInWithoutTheServerShowsNoConnection() {
        unreachable("https", () -> {
            Login login = start(Login.class, null);
            submit(login, R.id.login_button, new int[]{R.id.login_email, R.id.login_password},
                    "demo@example.com", "secret");
            assertEquals(login.getString(R.string.account_no_connection), error());
        });
    }

    @Test
    public void passwordsAndTokensTravelOnlyOverTls() {
        unreachable("http", () -> {
            Login login = start(Login.class, null);
            submit(login, R.id.login_button, new int[]{R.id.login_email, R.id.login_password},
                    "demo@example.com", "secret");
            assertEquals(Splash.class.getName(), next(login).getComponent().getClassName());
            Utils.getFun(Constant.FAVORITE_LINK_ADD + Constant.pref.getString("Registered", null) + "&id=4");
            RecyclerView grid = start(Favorite.class, null).findViewById(R.id.favorite_gridView);
            waitFor(() -> grid.getAdapter() != null);
            assertEquals(1, grid.getAdapter().getItemCount());
        });
    }

    @Test
    public void favoritesListsTheUsersFavoritesAndATapOpensDetails() throws Exception {
        String token = signIn("favorites@example.com");
        Utils.getFun(Constant.FAVORITE_LINK_ADD + token + "&id=4");
        Utils.getFun(Constant.FAVORITE_LINK_ADD + token + "&id=7");
        Favorite favorite = start(Favorite.class, null);
        RecyclerView grid = favorite.findViewById(R.id.favorite_gridView);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        tap(grid, 1);
        assertEquals("7", extra(next(favorite), "id"));
    }
}
