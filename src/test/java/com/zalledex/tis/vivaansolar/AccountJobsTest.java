/*
 * Drives account flows through the app's real screens under Robolectric. Each test starts from
 * App.start() or App.signIn(), types into fields found by id, clicks buttons and picks up each
 * newly started activity with App.follow(). Answers from Backend are waited for with Backend.await
 * on something a user would see: a toast, a dialog, a fragment in the frame. Backend.otp reads the
 * code issued to a mobile number, so OTP steps can be completed. The private helpers at the end
 * are shared by all tests.
 */
package com.zalledex.tis.vivaansolar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.TextView;

import com.zalledex.tis.vivaansolar.activity.ForgetPasswordActivity;
import com.zalledex.tis.vivaansolar.activity.MainActivity;
import com.zalledex.tis.vivaansolar.activity.NavPortfolioActivity;
import com.zalledex.tis.vivaansolar.activity.ResetPasswordActivity;
import com.zalledex.tis.vivaansolar.activity.SignupActivity;
import com.zalledex.tis.vivaansolar.activity.VerifyOTPActivity;
import com.zalledex.tis.vivaansolar.fragment.HomeFragment;
import com.zalledex.tis.vivaansolar.fragment.NavPortfolioFragment;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;
import com.zalledex.tis.vivaansolar.testsupport.App;
import com.zalledex.tis.vivaansolar.testsupport.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.Socket;

/** Sign in (with OTP), sign up, forgot password and sign out, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * App.signIn goes through the app's own sign-in and returns the portfolio activity. Asha is
     * user 1 with project status 1, the title reads My Production and the frame holds
     * NavPortfolioFragment.
     */
    @Test
    public void signInStoresTheSessionAndOpensMyProductionWithNameAndPhoto() throws Exception {
        NavPortfolioActivity nav = App.signIn("asha@example.com", "secret12");
        SessionManager session = new SessionManager(nav);
        assertTrue(session.get_KEY_LOGIN_STATUS());
        assertEquals("1", session.getKEY_USER_ID());
        assertEquals("9876543210", session.get_Key_User_Mobile_No());
        assertEquals(1, session.get_Key_Project_Status());
        assertEquals("My Production", NavPortfolioActivity.txtTitle.getText().toString());
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof NavPortfolioFragment);
        assertEquals("Asha Rao", text(nav, R.id.nav_portfolio_name));
        // the photo from the uploads (64 px) replaces the 48 px placeholder
        Backend.await(() -> NavPortfolioActivity.profile_image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) NavPortfolioActivity.profile_image.getDrawable()).getBitmap().getWidth() == 64);
    }

    /**
     * Three failures in turn. A user id that is neither email nor mobile is refused on the field,
     * with a toast and no new dialog. A wrong password gets the backend's refusal. Offline, the
     * toast carries the ConnectException.
     */
    @Test
    public void signInRefusesABadFieldBeforeAnyRequestAndShowsARefusalOrNetworkFailure() throws Exception {
        MainActivity main = signInScreen();
        // Kept to show later that the refused field opened no progress dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        signIn(main, "not-an-id", "secret12");
        assertEquals("Enter your email address or mobile number", error(main, R.id.etUseId));
        assertEquals("Enter correct user id and password", ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());

        signIn(main, "asha@example.com", "wrong-password");
        Backend.await(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));

        Backend.offline(() -> {
            signIn(main, "asha@example.com", "secret12");
            Backend.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ConnectException"));
        });
        // None of the failed attempts started an activity or closed the sign-in screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(main.isFinishing());

        // The user leaves the sign-in screen while the request is held (a port that takes it and answers
        // nothing); the failure that comes after that is not shown on the screen that is gone.
        String port = System.getProperty("https.proxyPort");
        // Port 0 asks for any free port; https.proxyPort is then pointed at it, so the app's next
        // HTTPS connection lands on this socket.
        try (ServerSocket held = new ServerSocket(0)) {
            // The 10-second timeout makes accept() throw SocketTimeoutException instead of
            // blocking the test forever if no request arrives.
            held.setSoTimeout(10000);
            System.setProperty("https.proxyPort", String.valueOf(held.getLocalPort()));
            signIn(main, "asha@example.com", "secret12");
            // The dialog shown for this request, checked at the end to be gone.
            Dialog wait = ShadowDialog.getLatestDialog();
            try (Socket request = held.accept()) {
                // Restored as soon as the connection is taken, so requests made after this one are
                // not held too.
                System.setProperty("https.proxyPort", port);
                // Drawer group 0 shows Home, leaving the sign-in screen while its request is still
                // unanswered.
                App.tapDrawerGroup(main, 0);
                Backend.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
            }
            // Leaving the try block closes the held connection, which ends the request with a
            // failure; its dialog must still be dismissed.
            Backend.await(() -> !wait.isShowing());
        } finally {
            // Restored in finally as well, so a failure above does not leave later requests
            // pointed at a closed port.
            System.setProperty("https.proxyPort", port);
        }
    }

    /**
     * Kavya's sign-in opens the OTP dialog instead of the portfolio. The test tries a five-digit
     * code, a wrong six-digit code, a resend that must issue a different code, and then the right
     * one.
     */
    @Test
    public void unverifiedSignInAsksForTheOtpRefusesWrongOnesResendsAndSignsIn() throws Exception {
        MainActivity main = signInScreen();
        signIn(main, "kavya@example.com", "kavya123");
        Dialog dialog = otpDialog();
        String first = Backend.otp("9100001010");
        EditText otp = dialog.findViewById(R.id.enterOtpET);
        // Five digits is refused on the field itself, with no request.
        otp.setText("12345");
        dialog.findViewById(R.id.verifyBTN).performClick();
        assertEquals("Enter valid otp", otp.getError().toString());
        // other() gives a well-formed code that differs from the one sent, so this refusal comes
        // from the backend.
        otp.setText(other(first));
        dialog.findViewById(R.id.verifyBTN).performClick();
        Backend.await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));

        dialog.findViewById(R.id.resetOTPBTN).performClick();
        Backend.await(() -> "OTP sent to your mobile number".equals(ShadowToast.getTextOfLatestToast()));
        String second = Backend.otp("9100001010");
        assertNotEquals(first, second);
        otp.setText(second);
        dialog.findViewById(R.id.verifyBTN).performClick();
        NavPortfolioActivity nav = App.follow(NavPortfolioActivity.class);
        assertTrue(new SessionManager(nav).get_KEY_LOGIN_STATUS());
        assertEquals("Kavya Nair", text(nav, R.id.nav_portfolio_name));
    }

    /**
     * Registers a new account, resends the OTP once and enters the resent code. Success must close
     * MainActivity and open the portfolio with the new name.
     */
    @Test
    public void signUpRegistersVerifiesTheOtpAndSignsIn() throws Exception {
        SignupActivity signup = signupScreen();
        // A mobile number and email unique to each run, so reruns do not meet "already
        // registered". For example, a nanoTime of 1234567890123 gives 1234567890123 % 1000000000 =
        // 567890123, and 7000000000 + 567890123 = 7567890123.
        String mobile = String.valueOf(7000000000L + System.nanoTime() % 1000000000L);
        fillSignup(signup, "New Customer", "new" + mobile + "@example.com", mobile, "newpass1", "newpass1");
        Dialog dialog = otpDialog();
        // The resend comes before the code is read, so Backend.otp returns the resent code.
        dialog.findViewById(R.id.resetOTPBTN).performClick();
        Backend.await(() -> "OTP sent to your mobile number".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.enterOtpET)).setText(Backend.otp(mobile));
        dialog.findViewById(R.id.verifyBTN).performClick();
        NavPortfolioActivity nav = App.follow(NavPortfolioActivity.class);
        // MainActivity.main is reached statically, and signing up must finish that sign-in
        // activity.
        assertTrue(MainActivity.main.isFinishing());
        assertTrue(new SessionManager(nav).get_KEY_LOGIN_STATUS());
        assertEquals("New Customer", text(nav, R.id.nav_portfolio_name));
    }

    /**
     * The email new@example is refused on the screen with "Fill required fields" and no new
     * dialog. A well-formed form using Asha's mobile 9876543210 reaches the backend and is refused
     * there.
     */
    @Test
    public void signUpRefusesABadFieldAndATakenMobile() throws Exception {
        SignupActivity signup = signupScreen();
        Dialog shown = ShadowDialog.getLatestDialog();
        fillSignup(signup, "New", "new@example", "9100001099", "newpass1", "newpass1");
        assertEquals("Invalid email address", error(signup, R.id.etSignupUserEmail));
        assertEquals("Fill required fields", ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());

        fillSignup(signup, "New", "new@example.com", "9876543210", "newpass1", "newpass1");
        Backend.await(() -> "Mobile number already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Rohan resets his password through the OTP screens. The wrong code and the reset run with
     * cleartext cut, so those requests must go over HTTPS to be answered. After the reset he is
     * signed in, signs out, and then only the new password works.
     */
    @Test
    public void forgotPasswordVerifiesTheOtpResetsAndSignsInWithTheNewPasswordOnly() throws Exception {
        MainActivity main = signInScreen();
        main.findViewById(R.id.txtForgetPassword).performClick();
        ForgetPasswordActivity forgot = App.follow(ForgetPasswordActivity.class);
        type(forgot, R.id.et_forget_mobile_no, "9100001011");
        forgot.findViewById(R.id.btn_forget_password).performClick();
        VerifyOTPActivity verify = App.follow(VerifyOTPActivity.class);
        // Read before the wrong attempt, so other(otp) is sure to differ from the valid code.
        String otp = Backend.otp("9100001011");
        Backend.withoutCleartext(() -> {
            type(verify, R.id.et_otp, other(otp));
            verify.findViewById(R.id.btn_otp).performClick();
            Backend.await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        });
        type(verify, R.id.et_otp, otp);
        verify.findViewById(R.id.btn_otp).performClick();
        ResetPasswordActivity reset = App.follow(ResetPasswordActivity.class);
        type(reset, R.id.et_reset_password, "rohannew1");
        type(reset, R.id.et_confirm_password, "rohanother1");
        reset.findViewById(R.id.btn_reset_password).performClick();
        assertEquals("Passwords do not match", error(reset, R.id.et_confirm_password));
        type(reset, R.id.et_confirm_password, "rohannew1");
        Backend.withoutCleartext(() -> {
            reset.findViewById(R.id.btn_reset_password).performClick();
            // The forgot-password activity finishing marks the reset as done.
            Backend.await(forgot::isFinishing);
        });
        NavPortfolioActivity nav = App.follow(NavPortfolioActivity.class);
        assertTrue(forgot.isFinishing() && main.isFinishing());
        assertEquals("Rohan Das", text(nav, R.id.nav_portfolio_name));

        // Drawer group 8 signs out and leads to MainActivity, whose group 7 brings back the
        // sign-in form.
        App.tapDrawerGroup(nav, 8);
        main = App.follow(MainActivity.class);
        App.tapDrawerGroup(main, 7);
        signIn(main, "rohan@example.com", "rohanold1");
        Backend.await(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        signIn(main, "rohan@example.com", "rohannew1");
        assertEquals("Rohan Das", text(App.follow(NavPortfolioActivity.class), R.id.nav_portfolio_name));
    }

    /**
     * The five-digit 12345 is refused on the field. The well-formed but unregistered 9000000001 is
     * refused by the backend, and no activity is started.
     */
    @Test
    public void forgotPasswordRefusesABadOrUnknownMobile() throws Exception {
        MainActivity main = signInScreen();
        main.findViewById(R.id.txtForgetPassword).performClick();
        ForgetPasswordActivity forgot = App.follow(ForgetPasswordActivity.class);
        type(forgot, R.id.et_forget_mobile_no, "12345");
        forgot.findViewById(R.id.btn_forget_password).performClick();
        assertEquals("Invalid mobile number", error(forgot, R.id.et_forget_mobile_no));
        type(forgot, R.id.et_forget_mobile_no, "9000000001");
        forgot.findViewById(R.id.btn_forget_password).performClick();
        Backend.await(() -> "Mobile number not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Signing out through group 8 must clear the login flag, leave the user id as an empty string
     * and show Home. A fresh App.start() must then land on MainActivity.
     */
    @Test
    public void signOutClearsTheSessionShowsHomeAndTheNextStartIsSignedOut() throws Exception {
        NavPortfolioActivity nav = App.signIn("asha@example.com", "secret12");
        App.tapDrawerGroup(nav, 8);
        SessionManager session = new SessionManager(nav);
        assertFalse(session.get_KEY_LOGIN_STATUS());
        assertEquals("", session.getKEY_USER_ID());
        MainActivity main = App.follow(MainActivity.class);
        assertEquals("Home", MainActivity.txtTitle.getText().toString());
        Backend.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertTrue(App.start() instanceof MainActivity);
    }

    /**
     * The cast throws unless App.start() lands on MainActivity. Drawer group 7 then opens the
     * sign-in form in it.
     */
    private static MainActivity signInScreen() throws ReflectiveOperationException {
        MainActivity main = (MainActivity) App.start();
        App.tapDrawerGroup(main, 7);
        return main;
    }

    private static SignupActivity signupScreen() throws ReflectiveOperationException {
        signInScreen().findViewById(R.id.txtDontHaveAccount).performClick();
        return App.follow(SignupActivity.class);
    }

    private static void signIn(MainActivity main, String username, String password) {
        type(main, R.id.etUseId, username);
        type(main, R.id.etUserPassword, password);
        main.findViewById(R.id.btnSignIn).performClick();
    }

    /**
     * again is the confirmation field; all five fields are typed before the single click.
     */
    private static void fillSignup(SignupActivity a, String name, String email, String mobile, String password, String again) {
        type(a, R.id.etSignupUserName, name);
        type(a, R.id.etSignupUserEmail, email);
        type(a, R.id.etSignupUserMobile, mobile);
        type(a, R.id.etSignupUserPassword, password);
        type(a, R.id.etSignupUserRePassword, again);
        a.findViewById(R.id.btnSignupUserSignUp).performClick();
    }

    /** The OTP dialog, once the reply that opens it has come. */
    private static Dialog otpDialog() {
        // Waits for a dialog that contains enterOtpET, so a progress dialog shown first is passed
        // over.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.enterOtpET) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A six-digit OTP that is not the one sent. */
    private static String other(String otp) {
        // Adds one, wraps at a million and pads to six digits, so 004521 becomes 004522 and 999999
        // becomes 000000. The code must be all digits, or parseInt throws NumberFormatException.
        return String.format("%06d", (Integer.parseInt(otp) + 1) % 1000000);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Null when the field shows no error, so callers can compare it to an expected null without a
     * NullPointerException.
     */
    private static String error(Activity a, int id) {
        CharSequence error = ((EditText) a.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
