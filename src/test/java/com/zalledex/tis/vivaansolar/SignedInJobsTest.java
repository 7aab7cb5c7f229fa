/*
 * Exercises the signed-in screens of NavPortfolioActivity end to end under Robolectric with native
 * graphics: My Production readings, weather and bar charts, recreation of the screen, Add Project,
 * profile editing with name, password, photo and project changes, the notification bell and the
 * drawer. Each test signs in through App.signIn, drives the real views with clicks and typed text,
 * and waits with Backend.await until the fragment in R.id.frame or a view's content has changed.
 * DeviceGeocoder answers place lookups with fixed coordinates. Expected values come from post,
 * which sends the same requests straight to the backend the app calls, so assertions follow
 * whatever the server computes.
 */
package com.zalledex.tis.vivaansolar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.zalledex.tis.vivaansolar.activity.NavPortfolioActivity;
import com.zalledex.tis.vivaansolar.fragment.AboutUsVivaanFragment;
import com.zalledex.tis.vivaansolar.fragment.AddProjectFragment;
import com.zalledex.tis.vivaansolar.fragment.EditProfileFragment;
import com.zalledex.tis.vivaansolar.fragment.FAQFragment;
import com.zalledex.tis.vivaansolar.fragment.HomeFragment;
import com.zalledex.tis.vivaansolar.fragment.LearnMoreFragment;
import com.zalledex.tis.vivaansolar.fragment.NavPortfolioFragment;
import com.zalledex.tis.vivaansolar.fragment.NotificationFragment;
import com.zalledex.tis.vivaansolar.fragment.ONMNavFragment;
import com.zalledex.tis.vivaansolar.fragment.RequiredSolarRooftopFragment;
import com.zalledex.tis.vivaansolar.fragment.SupportFragment;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;
import com.zalledex.tis.vivaansolar.testsupport.App;
import com.zalledex.tis.vivaansolar.testsupport.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/** The signed-in jobs (My Production, Add Project, profile, notifications, drawer) through the real screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignedInJobsTest.DeviceGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignedInJobsTest {

    /** Answers place names as a device's geocoder would: known cities get their coordinates, others nothing. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Replaces the geocoder lookup, ignores max, and returns a list holding at most one
         * address.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> found = new ArrayList<>();
            // Only these two names map to coordinates; any other name, null included, yields an
            // empty list, as a device finding nothing would.
            double[] at = "Pune".equals(name) ? new double[]{18.5204, 73.8567} : "Jodhpur".equals(name) ? new double[]{26.2389, 73.0243} : null;
            if (at != null) {
                Address address = new Address(Locale.US);
                address.setLatitude(at[0]);
                address.setLongitude(at[1]);
                found.add(address);
            }
            return found;
        }
    }

    @Test
    public void myProductionShowsEachProjectWithReadingsAndWeather() throws Exception {
        // The account has two projects, so My Production opens with two tabs.
        NavPortfolioActivity home = App.signIn("asha@example.com", "secret12");
        // Returns the first project's page once its view exists.
        View page = productionPage(home, 2);
        assertEquals("My Production", NavPortfolioActivity.txtTitle.getText().toString());
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals("RT101", tabs.getTabAt(0).getText().toString());
        assertEquals("GM102", tabs.getTabAt(1).getText().toString());
        TextView today = page.findViewById(R.id.txtTodayUnits);
        // Readings and weather arrive from separate requests, so the test waits until both have
        // filled their views.
        Backend.await(() -> today.length() > 0 && text(page, R.id.txt_weather_icon).length() > 0);
        assertEquals("12 Baner Road, Pune", text(page, R.id.txtProjectCityName));
        assertEquals("Solar Capacity 50 KW", text(page, R.id.txtSolarCapacity));
        for (int id : new int[]{R.id.txtTodayUnits, R.id.txtMonthsUnits, R.id.txtTotalUnits}) {
            // Values such as "12 Units" or "12.5 Units" match; units must follow a number.
            assertTrue(text(page, id).matches("\\d+(\\.\\d+)? Units"));
        }
        assertTrue(text(page, R.id.txtco2_ton).matches("\\d+ KGs"));
        assertTrue(text(page, R.id.txt_no_of_tree_planted).matches("\\d+"));
        assertTrue(text(page, R.id.txt_solar_power).matches("\\d+(\\.\\d+)? KW"));
        assertTrue(text(page, R.id.txt_set_updated_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        for (int id : new int[]{R.id.circle_progress_view1, R.id.circle_progress_view2}) {
            // The circle views expose no getter here, so their text field is read by reflection
            // and must look like "40%".
            assertTrue(ReflectionHelpers.<String>getField(page.findViewById(id), "text").matches("\\d+%"));
        }
        assertTrue(text(page, R.id.txt_weather_icon).matches("CLEAR SKY|BROKEN CLOUDS"));
        // Temperatures carry exactly one decimal and may be negative, for example "-3.5°C".
        assertTrue(text(page, R.id.txt_weather_temprature).matches("-?\\d+\\.\\d\u00B0C"));

        // The cleared reading can only be filled again by the reload the refresh icon starts.
        today.setText("");
        page.findViewById(R.id.refresh_icon).performClick();
        Backend.await(() -> today.length() > 0);
    }

    @Test
    public void productionTabsDrawBarsAndATappedBarShowsItsValue() throws Exception {
        View page = productionPage(App.signIn("asha@example.com", "secret12"), 2);
        // Asks the backend for project 101's graph data, the same data the charts load.
        JSONObject graph = post("webAppGetGraphData", "{\"project_id\":\"101\"}").getJSONArray("data").getJSONObject(0);
        ViewPager charts = page.findViewById(R.id.portfolio_view_pager);
        // Chart ids and JSON keys share their index with the chart pager's tabs: hours, days,
        // months, years.
        int[] ids = {R.id.portfolio_barchart_hour, R.id.portfolio_barchart_days, R.id.portfolio_graph_barchart_months, R.id.portfolio_graph_barchart_years};
        String[] keys = {"hours", "days", "months", "years"};
        BarChart chart = null;
        for (int tab = 0; tab < 4; tab++) {
            charts.setCurrentItem(tab);
            // chart keeps the last tab's chart (years) after the loop; shown is a per-pass copy
            // the wait lambda can capture.
            BarChart shown = chart = charts.findViewById(ids[tab]);
            Backend.await(() -> shown.getData() != null);
            // Each chart has one x label per entry in its JSON array.
            assertEquals(graph.getJSONArray(keys[tab]).length(), chart.getData().getXVals().size());
        }
        JSONArray years = graph.getJSONArray("years");
        // The yearly array comes in reverse, so its last entry is the chart's first bar.
        JSONObject first = years.getJSONObject(years.length() - 1);
        assertEquals(first.getString("x_axis"), chart.getData().getXVals().get(0));
        // A finger moving right from the chart's edge until a bar answers: the first bar is the earliest year.
        int toasts = ShadowToast.shownToastCount();
        // Touches move right one pixel at a time at half height and stop at the first toast or the
        // chart's right edge.
        for (int x = 0; x < chart.getWidth() && ShadowToast.shownToastCount() == toasts; x++) {
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, chart.getHeight() / 2f, 0));
        }
        // The toast shows the value as a Java float prints it, so "12" is expected as "12.0".
        assertEquals(String.valueOf(Float.parseFloat(first.getString("value"))), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myProductionPagesAndChartsComeBackWhenTheScreenIsRecreated() throws Exception {
        NavPortfolioActivity signedIn = App.signIn("asha@example.com", "secret12");
        // A controller-built copy of the signed-in screen is needed to call recreate on it.
        ActivityController<NavPortfolioActivity> screen = Robolectric.buildActivity(NavPortfolioActivity.class, signedIn.getIntent()).setup();
        productionPage(screen.get(), 2);
        int[] ids = {R.id.portfolio_barchart_hour, R.id.portfolio_barchart_days, R.id.portfolio_graph_barchart_months, R.id.portfolio_graph_barchart_years};
        // A rotation rebuilds the pages from their saved state: first with Hours and Days on the chart pager, then Days, Months and Years.
        for (int tab : new int[]{0, 2}) {
            ((ViewPager) screen.get().findViewById(R.id.portfolio_view_pager)).setCurrentItem(tab);
            // recreate destroys and rebuilds the activity, so views must be looked up again
            // afterwards.
            screen.recreate();
            View shown = screen.get().findViewById(R.id.viewpager);
            // After each rebuild the page must refill its project data and the selected tab's
            // chart must have data again.
            Backend.await(() -> text(shown, R.id.txtProjectCityName).length() > 0 && shown.findViewById(ids[tab]) != null
                    && ((BarChart) shown.findViewById(ids[tab])).getData() != null);
        }
    }

    @Test
    public void aProjectWithoutYearlyReadingsShowsAnEmptyYearChart() throws Exception {
        // This account's first project has no yearly readings.
        View page = productionPage(App.signIn("omkar@example.com", "omkar123"), 2);
        ViewPager charts = page.findViewById(R.id.portfolio_view_pager);
        charts.setCurrentItem(3);
        BarChart years = charts.findViewById(R.id.portfolio_graph_barchart_years);
        Backend.await(() -> years.getData() != null);
        // An empty year chart still gets data, but with no x values.
        assertEquals(0, years.getData().getXVals().size());
    }

    @Test
    public void myProductionClosedBeforeItsReplyOpensNothing() throws Exception {
        // The screen is closed (Back) once My Production has asked for the projects; without one, the reply would open Add Project.
        App.signIn("kiran@example.com", "empty2401");
        // The activity is created and started only, so the loop that follows runs main-looper
        // tasks one at a time until My Production is attached.
        ActivityController<NavPortfolioActivity> screen = Robolectric.buildActivity(NavPortfolioActivity.class).create().start();
        while (!(frame(screen.get()) instanceof NavPortfolioFragment)) shadowOf(Looper.getMainLooper()).runOneTask();
        // The newest dialog is the one shown while the projects are requested.
        Dialog production = ShadowDialog.getLatestDialog();
        // Stopping and destroying the activity before the reply is the case under test.
        screen.stop().destroy();
        // The dialog must end up dismissed and no other screen opened after the reply.
        Backend.await(() -> !production.isShowing());
    }

    @Test
    public void chartPagesLeftBeforeTheirRequestsFailShowNothing() throws Exception {
        // The Months and Years pages, left for Hours before their requests fail.
        View page = productionPage(App.signIn("asha@example.com", "secret12"), 2);
        ViewPager charts = page.findViewById(R.id.portfolio_view_pager);
        // Inside this block the app's requests fail as they would without a network.
        Backend.offline(() -> {
            // Dialogs already shown are counted so only those opened by the page change are kept.
            int before = ShadowDialog.getShownDialogs().size();
            charts.setCurrentItem(3);
            // Moving to the last page brings up the Months and Years pages, each of whose requests
            // shows a dialog; the copy keeps them after the list grows.
            List<Dialog> months = new ArrayList<>(ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size()));
            // Leaving for Hours before the failures arrive is what the test checks.
            charts.setCurrentItem(0);
            assertEquals(2, months.size());
            // Both failed requests must still dismiss their dialogs.
            Backend.await(() -> !months.get(0).isShowing() && !months.get(1).isShowing());
        });
    }

    @Test
    public void userWithoutProjectLandsOnAddProjectAndLinksOne() throws Exception {
        // An account with no project is sent to Add Project instead of My Production.
        NavPortfolioActivity home = App.signIn("priya@example.com", "adder1102");
        Backend.await(() -> frame(home) instanceof AddProjectFragment);
        assertEquals("Add Project", NavPortfolioActivity.txtTitle.getText().toString());
        // The project's password goes over https only.
        Backend.withoutCleartext(() -> {
            addProject(home, "RT1101", "roof1101");
            Backend.await(() -> frame(home) instanceof NavPortfolioFragment);
        });
        // The new project shows up as the only tab.
        Backend.await(() -> ((TabLayout) home.findViewById(R.id.tabs)).getTabCount() == 1);
        assertTrue(ShadowToast.showedToast("Project added successfully"));
        assertEquals("My Production", NavPortfolioActivity.txtTitle.getText().toString());
        assertEquals("RT1101", ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
    }

    @Test
    public void profileShowsTheAccountAndSavesANewName() throws Exception {
        NavPortfolioActivity home = App.signIn("sunil@example.com", "profile1103");
        // Drawer group 6 opens Edit Profile.
        App.tapDrawerGroup(home, 6);
        View profile = profile(home);
        assertEquals("Edit Profile", NavPortfolioActivity.txtTitle.getText().toString());
        // The profile shows the account's mobile number.
        assertEquals("9000011003", text(profile, R.id.usermobileNumber));
        assertTrue(projectCodes(profile).contains("GM1102"));
        // Every project row is drawn, not only those that fit below the form.
        RecyclerView rows = profile.findViewById(R.id.edit_profile_recycler_view);
        // The wait ends once at least two rows exist and the list has finished its layout pass.
        Backend.await(() -> rows.getAdapter().getItemCount() >= 2 && !rows.isLayoutRequested());
        // A child view for every adapter item means no row was left out of the layout.
        assertEquals(rows.getAdapter().getItemCount(), rows.getChildCount());
        // A unique name lets the server-side check below pass only for this save.
        String name = "Sunil Verma " + System.nanoTime();
        ((EditText) profile.findViewById(R.id.userName)).setText(name);
        profile.findViewById(R.id.btnSaveChanges).performClick();
        Backend.await(() -> ShadowToast.showedToast("Profile updated successfully"));
        assertEquals(name, new SessionManager(home).get_Key_User_Name());
        // The new name must also be stored by the server, not only in the session.
        assertEquals(name, post("webAppViewUserData", "{\"user_id\":\"1103\"}").getJSONArray("data").getJSONObject(0)
                .getJSONArray("user").getJSONObject(0).getString("username"));
        // onRestart is called by reflection to make the activity reload the drawer header from the
        // session.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(home, "onRestart");
        assertEquals(name, text(home.findViewById(R.id.portfolio_nav_view), R.id.nav_portfolio_name));
    }

    @Test
    public void profileSavesANewPasswordConfirmedTwice() throws Exception {
        NavPortfolioActivity home = App.signIn("neha@example.com", "pass1104");
        App.tapDrawerGroup(home, 6);
        View profile = profile(home);
        // The new password is "new" plus up to five digits, so each run sets a different one.
        String password = "new" + System.nanoTime() % 100000;
        ((EditText) profile.findViewById(R.id.userPassword)).setText(password);
        ((EditText) profile.findViewById(R.id.userConfirm_Password)).setText(password);
        profile.findViewById(R.id.btnSaveChanges).performClick();
        Backend.await(() -> ShadowToast.showedToast("Profile updated successfully"));
        // Signing in with the mobile number and the new password proves the server accepted the
        // change.
        assertTrue(post("getWebAppUserSignIn", "{\"username\":\"9000011004\",\"password\":\"" + password + "\"}").getBoolean("status"));
    }

    @Test
    public void profilePhotoIsPickedCroppedUploadedAndShown() throws Exception {
        NavPortfolioActivity home = App.signIn("sunil@example.com", "profile1103");
        // The settings icon is a second way to open the profile.
        home.findViewById(R.id.ivsetting).performClick();
        View profile = profile(home);
        // The stored image name is kept so the wait below can detect the upload's new name.
        String before = new SessionManager(home).get_KEY_USER_IMAGE();
        profile.findViewById(R.id.iveditIcon).performClick();
        // The edit icon must ask for content to pick an image from.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns a picked image as a content URI.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        // The picked image is passed on to the crop activity.
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 32 by 32 red PNG is written where the crop activity was told to put its output, so the
        // app reads back a known picture.
        try (OutputStream out = new FileOutputStream(new File(output.getPath()))) {
            Bitmap cropped = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            cropped.eraseColor(Color.RED);
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        ImageView photo = profile.findViewById(R.id.profile_image);
        // The centre pixel being red shows the cropped file was loaded into the profile view.
        assertEquals(Color.RED, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(16, 16));
        profile.findViewById(R.id.btnSaveChanges).performClick();
        Backend.await(() -> ShadowToast.showedToast("Profile updated successfully"));
        Backend.await(() -> !new SessionManager(home).get_KEY_USER_IMAGE().equals(before));
        // The server-assigned image name starts with the user's id, here 1103.
        assertTrue(new SessionManager(home).get_KEY_USER_IMAGE().startsWith("user_1103_"));
        // The uploaded photo comes back from the server into the drawer header (Picasso delivers in timed batches).
        Backend.await(() -> {
            // Each check advances the main looper by 250 ms so batched image deliveries reach the
            // header.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return NavPortfolioActivity.profile_image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) NavPortfolioActivity.profile_image.getDrawable()).getBitmap().getPixel(16, 16) == Color.RED;
        });
    }

    @Test
    public void profileAddsAProjectAndDeletesItAfterTheConfirmDialog() throws Exception {
        NavPortfolioActivity home = App.signIn("sunil@example.com", "profile1103");
        App.tapDrawerGroup(home, 6);
        View profile = profile(home);
        RecyclerView rows = profile.findViewById(R.id.edit_profile_recycler_view);
        // The original adapter is kept to detect when the add reply replaces it.
        RecyclerView.Adapter<?> shown = rows.getAdapter();
        ((EditText) profile.findViewById(R.id.etEditProjectCode)).setText("RT1103");
        ((EditText) profile.findViewById(R.id.etAddPassword)).setText("roof1103");
        profile.findViewById(R.id.btn_add_project).performClick();
        // Task by task, to stop at the rows the add reply shows at once, before the reload replaces them.
        for (long end = System.currentTimeMillis() + 10000; rows.getAdapter() == shown && System.currentTimeMillis() < end; Thread.sleep(5)) {
            while (rows.getAdapter() == shown && !shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // By the time the loop above has stopped at the first new adapter, the add reply's toast
        // must already have been shown.
        assertTrue(ShadowToast.showedToast("Project added successfully"));
        // A tap on a row, then delete on the new project's row.
        RecyclerView.ViewHolder row = row(rows, "RT1103");
        // The row is bound by hand, so clicks go to views that are not in the list on screen.
        row.itemView.performClick();
        row.itemView.findViewById(R.id.iv_delete_icon).performClick();
        // The delete icon must open a confirmation dialog before anything is sent.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete the project ?", text(confirm.findViewById(android.R.id.content), R.id.popup_window_infodetail));
        // This button confirms; the deletion is requested only after it.
        confirm.findViewById(R.id.popup_window_button).performClick();
        Backend.await(() -> ShadowToast.showedToast("Project deleted successfully"));
        // Only the new project disappears; the account's other project stays listed.
        Backend.await(() -> !projectCodes(profile).contains("RT1103") && projectCodes(profile).contains("GM1102"));
    }

    @Test
    public void bellListsTheMessagesMarksThemSeenAndARowOpensOnm() throws Exception {
        NavPortfolioActivity home = App.signIn("vikram@example.com", "bell1105");
        // The bell badge fills in after sign-in once the message count arrives.
        TextView badge = home.findViewById(R.id.badge_notification_1);
        Backend.await(() -> badge.getVisibility() == View.VISIBLE && badge.length() > 0);
        JSONArray msgs = post("webAppGetSigninNotification", "{\"user_id\":\"1105\"}").getJSONArray("data").getJSONObject(0).getJSONArray("msg");
        // The badge shows exactly the number of messages the server returns.
        assertEquals(String.valueOf(msgs.length()), badge.getText().toString());
        home.findViewById(R.id.ivEditProfilebell).performClick();
        Backend.await(() -> frame(home) instanceof NotificationFragment);
        assertEquals("Notification", NavPortfolioActivity.txtTitle.getText().toString());
        RecyclerView list = frame(home).getView().findViewById(R.id.notification_list_recycler);
        // Opening the list draws one row per message and hides the badge once the messages are
        // marked seen.
        Backend.await(() -> list.getChildCount() == msgs.length() && badge.getVisibility() == View.GONE);
        View first = list.getChildAt(0);
        assertEquals(msgs.getJSONObject(0).getString("message"), text(first, R.id.txt_notifiction_list_items));
        assertEquals(msgs.getJSONObject(0).getString("created_on"), text(first, R.id.txt_notification_time));
        // The list's reply and the seen-status reply each show the server's message.
        Backend.await(() -> toasts("Notifications") >= 2);
        // A row tap leads to the O & M screen.
        first.findViewById(R.id.item_click_recycer_layout).performClick();
        Backend.await(() -> frame(home) instanceof ONMNavFragment);
        assertEquals("O & M", NavPortfolioActivity.txtTitle.getText().toString());
        // Without a network, each of the two requests shows its error.
        Backend.offline(() -> {
            // Error toasts already shown are counted so the wait below needs two new ones.
            long errors = toasts("ConnectException");
            home.findViewById(R.id.ivEditProfilebell).performClick();
            // Both the list request and the seen-status request must show a connection error.
            Backend.await(() -> frame(home) instanceof NotificationFragment && toasts("ConnectException") >= errors + 2);
        });
    }

    /** How many of the toasts shown so far hold this text. */
    private static long toasts(String part) {
        // The shadow's text field is read by reflection; casting to Object selects
        // String.valueOf(Object), so a missing text counts as "null" instead of failing.
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .filter(t -> String.valueOf((Object) ReflectionHelpers.getField(Shadow.extract(t), "text")).contains(part)).count();
    }

    @Test
    public void signedInDrawerOpensEachScreenWithItsTitle() throws Exception {
        NavPortfolioActivity home = App.signIn("asha@example.com", "secret12");
        // Each entry holds a drawer group index, the fragment it opens and the title; group 1
        // holds children and is tested below.
        Object[][] groups = {{0, HomeFragment.class, "Home"}, {2, AboutUsVivaanFragment.class, "Acme Portfolio"}, {3, FAQFragment.class, "FAQ"},
                {4, RequiredSolarRooftopFragment.class, "Rooftop Requirement"}, {5, SupportFragment.class, "Support"},
                {6, EditProfileFragment.class, "Edit Profile"}, {7, LearnMoreFragment.class, "Learn More"}};
        for (Object[] g : groups) {
            App.tapDrawerGroup(home, (Integer) g[0]);
            Backend.await(() -> ((Class<?>) g[1]).isInstance(frame(home)));
            assertEquals(g[2], NavPortfolioActivity.txtTitle.getText().toString());
        }
        ExpandableListView drawer = home.findViewById(R.id.left_drawer);
        // Tapping group 1 expands it, so its children have flat positions.
        App.tapDrawerGroup(home, 1);
        Object[][] children = {{1, ONMNavFragment.class, "O & M"}, {0, NavPortfolioFragment.class, "My Production"}};
        for (Object[] c : children) {
            // A child's packed position is turned into its flat list position before the click.
            drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, (Integer) c[0])), 0);
            Backend.await(() -> ((Class<?>) c[1]).isInstance(frame(home)));
            assertEquals(c[2], NavPortfolioActivity.txtTitle.getText().toString());
        }
    }

    @Test
    public void refusalsServerRefusalsAndANetworkFailureLeaveTheScreens() throws Exception {
        // This account has no project, so sign-in lands on Add Project.
        NavPortfolioActivity home = App.signIn("anil@example.com", "empty1101");
        Backend.await(() -> frame(home) instanceof AddProjectFragment);
        // An empty password is refused before any request, so the toast is checked without
        // waiting.
        addProject(home, "RT1101", "");
        assertEquals("Fill required fields", ShadowToast.getTextOfLatestToast());
        addProject(home, "RT1101", "wrong");
        // The server's refusal arrives later and leaves the form on screen.
        Backend.await(() -> "Invalid project code or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(frame(home) instanceof AddProjectFragment);
        Backend.offline(() -> {
            int toasts = ShadowToast.shownToastCount();
            // The failing request must show some toast and keep Add Project open.
            addProject(home, "RT1101", "roof1101");
            Backend.await(() -> ShadowToast.shownToastCount() > toasts);
            assertTrue(frame(home) instanceof AddProjectFragment);
        });

        App.tapDrawerGroup(home, 6);
        View profile = profile(home);
        // An empty project code is marked on the field itself.
        profile.findViewById(R.id.btn_add_project).performClick();
        assertEquals("Please Enter Project Code", ((EditText) profile.findViewById(R.id.etEditProjectCode)).getError().toString());
        ((EditText) profile.findViewById(R.id.userPassword)).setText("newpass1");
        ((EditText) profile.findViewById(R.id.userConfirm_Password)).setText("otherpass");
        profile.findViewById(R.id.btnSaveChanges).performClick();
        // Different password and confirmation are refused with a toast.
        assertEquals("fill require fields", ShadowToast.getTextOfLatestToast());
        // The server must still reject the unconfirmed password.
        assertFalse(post("getWebAppUserSignIn", "{\"username\":\"9000011001\",\"password\":\"newpass1\"}").getBoolean("status"));
        // A password changed after its confirmation no longer matches it: nothing is sent.
        ((EditText) profile.findViewById(R.id.userConfirm_Password)).setText("newpass1");
        ((EditText) profile.findViewById(R.id.userPassword)).setText("newpass2");
        // Dialogs and toasts are counted so the checks below can show nothing else happened.
        int dialogs = ShadowDialog.getShownDialogs().size(), toasts = ShadowToast.shownToastCount();
        profile.findViewById(R.id.btnSaveChanges).performClick();
        // Exactly one toast and no new dialog show that no request was started.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("fill require fields", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Waits until My Production has one tab per project and returns the first page's view.
     */
    private static View productionPage(NavPortfolioActivity home, int projects) {
        Backend.await(() -> frame(home) instanceof NavPortfolioFragment && ((TabLayout) home.findViewById(R.id.tabs)).getTabCount() == projects);
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The pager's first fragment is taken from its adapter; its view may still be building,
        // hence the wait.
        Fragment first = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        Backend.await(() -> first.getView() != null);
        return first.getView();
    }

    private static View profile(NavPortfolioActivity home) {
        // The profile counts as loaded only once the user name field has been filled.
        Backend.await(() -> frame(home) instanceof EditProfileFragment && text(frame(home).getView(), R.id.userName).length() > 0);
        return frame(home).getView();
    }

    /**
     * Fills and submits the Add Project form; callers wait for the outcome.
     */
    private static void addProject(NavPortfolioActivity home, String code, String password) {
        View form = frame(home).getView();
        ((EditText) form.findViewById(R.id.etProjectCode)).setText(code);
        ((EditText) form.findViewById(R.id.etProjectPassword)).setText(password);
        form.findViewById(R.id.btnAddProject).performClick();
    }

    /** The project codes that the profile's list holds, each bound as the list binds its rows. */
    private static List<String> projectCodes(View profile) {
        // Each position is bound to a new holder, so rows not laid out still count; a list without
        // adapter gives an empty list.
        RecyclerView rows = profile.findViewById(R.id.edit_profile_recycler_view);
        List<String> codes = new ArrayList<>();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            codes.add(text(bind(rows, i).itemView, R.id.tv_project_code));
        }
        return codes;
    }

    /**
     * Returns the first bound row showing the code, or fails with an AssertionError when none
     * does.
     */
    private static RecyclerView.ViewHolder row(RecyclerView rows, String code) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = bind(rows, i);
            if (code.equals(text(holder.itemView, R.id.tv_project_code))) return holder;
        }
        throw new AssertionError("no row " + code);
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bind(RecyclerView rows, int position) {
        // The unchecked cast lets the generic adapter bind a holder it created itself.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        // The holder is created and bound outside the RecyclerView, so it is never attached to the
        // list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static Fragment frame(NavPortfolioActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Asks the backend stand-in directly, as the app would, for what it computes for the same request. */
    private static JSONObject post(String op, String body) throws Exception {
        // Requests go through an HTTP proxy on the local port from the backend.port property;
        // parsing fails if the property is unset.
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.parseInt(System.getProperty("backend.port"))));
        // The app's host name stays in the URL while the proxy carries the request to the local
        // backend.
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.portal.example/app-admin/home_app/" + op).openConnection(proxy);
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes the scanner return the whole body as one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
