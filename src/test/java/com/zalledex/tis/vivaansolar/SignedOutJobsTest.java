/*
 * Robolectric tests that walk each signed-out job from App.start() through MainActivity's drawer,
 * screens, maps and web pages, and check what appears against the backend's seed file. A job
 * follows one path. It starts the app, taps a drawer group, and waits with Backend.await until the
 * fragment in R.id.frame has its view. It then compares texts, markers, toasts or loaded URLs with
 * values read from stubs/backend/seed.json. The private helpers near the end carry the shared
 * steps. They find the shown fragment, fetch a map through its callback, collect the texts under a
 * view, and read the last URL a WebView loaded.
 */
package com.zalledex.tis.vivaansolar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalledex.tis.vivaansolar.activity.BlogActivity;
import com.zalledex.tis.vivaansolar.activity.MainActivity;
import com.zalledex.tis.vivaansolar.activity.SimplySolarActivity;
import com.zalledex.tis.vivaansolar.activity.VivaamSolarActivity;
import com.zalledex.tis.vivaansolar.activity.VivaamSolarProject;
import com.zalledex.tis.vivaansolar.activity.YoutubeMoreActivity;
import com.zalledex.tis.vivaansolar.fragment.AboutUsVivaanFragment;
import com.zalledex.tis.vivaansolar.fragment.About_Us_Ground_Fragment;
import com.zalledex.tis.vivaansolar.fragment.About_Us_Rooftop_Fragment;
import com.zalledex.tis.vivaansolar.fragment.FAQFragment;
import com.zalledex.tis.vivaansolar.fragment.HomeFragment;
import com.zalledex.tis.vivaansolar.fragment.LearnMoreFragment;
import com.zalledex.tis.vivaansolar.fragment.LoginFragment;
import com.zalledex.tis.vivaansolar.fragment.NotificationListWithoutLogin;
import com.zalledex.tis.vivaansolar.fragment.RequiredSolarRooftopFragment;
import com.zalledex.tis.vivaansolar.fragment.SupportFragment;
import com.zalledex.tis.vivaansolar.testsupport.App;
import com.zalledex.tis.vivaansolar.testsupport.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The signed-out jobs, each from the app's start, through the real screens and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignedOutJobsTest {

    @Test
    public void homeShowsBannerAboutUsAndProjectsFromTheServer() throws Exception {
        MainActivity main = (MainActivity) App.start();
        // The seed is read from disk on every call, so each test sees the file as it stands.
        JsonObject seed = seed(), about = seed.getAsJsonObject("about");
        double total = 0;
        List<String> names = new ArrayList<>();
        for (JsonElement p : seed.getAsJsonArray("projects")) {
            total += p.getAsJsonObject().get("capacity").getAsDouble();
            names.add(p.getAsJsonObject().get("name").getAsString());
        }
        // Capacities are summed as doubles and the cast truncates. For example, 12.5 and 30 give
        // 42.5, which shows as "42 Kw".
        String production = (long) total + " Kw";
        // These values arrive from the server, so one wait covers all three. Only once the adapter
        // is set can its count be read below without a null.
        Backend.await(() -> production.equals(text(main, R.id.txt_all_our_production_Sub_title))
                && about.get("page_title").getAsString().equals(text(main, R.id.txtAboutVivaan))
                && ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter() != null);
        RecyclerView projects = main.findViewById(R.id.recycler_view);
        assertEquals(names.size(), projects.getAdapter().getItemCount());
        // Only the first name is checked because texts() sees rows the RecyclerView has laid out
        // as children, not every item of the adapter.
        assertTrue(texts(projects).contains(names.get(0)));
        assertEquals(about.get("page_sub_title").getAsString(), text(main, R.id.txt_solar_about_us_sub_title));
        // Runs of whitespace in the shown text collapse to single spaces and the ends are trimmed
        // before comparing with the seed content.
        assertEquals(about.get("content").getAsString(), text(main, R.id.txtAboutVivaanFullText).replaceAll("\\s+", " ").trim());
        // The two images load after the texts, so they get a wait of their own.
        Backend.await(() -> ((ImageView) main.findViewById(R.id.homeProfile_IV)).getDrawable() != null
                && ((ImageView) main.findViewById(R.id.iv_banner_logo)).getDrawable() != null);
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndBackClosesTheDrawerFirst() throws Exception {
        MainActivity main = (MainActivity) App.start();
        // Both arrays are indexed by drawer group. Group 1 has no screen of its own: the first
        // loop skips it and the second expands it for its children.
        String[] titles = {"Home", null, "Company Portfolio", "FAQ", "Rooftop Requirement", "Support", "Learn More", "Sign In"};
        Class<?>[] screens = {HomeFragment.class, null, AboutUsVivaanFragment.class, FAQFragment.class,
                RequiredSolarRooftopFragment.class, SupportFragment.class, LearnMoreFragment.class, LoginFragment.class};
        // The descending order ends on group 0, so Home is the screen shown when the child loop
        // starts.
        for (int group = 7; group >= 0; group--) {
            if (titles[group] == null) continue;
            App.tapDrawerGroup(main, group);
            assertShows(main, titles[group], screens[group]);
        }
        ExpandableListView list = main.findViewById(R.id.left_drawer);
        for (int child = 0; child < 2; child++) {
            App.tapDrawerGroup(main, 0);
            // Group 1 is tapped only while it is collapsed.
            if (!list.isGroupExpanded(1)) App.tapDrawerGroup(main, 1);
            // The packed position is turned into a flat list position after the expansion, because
            // flat positions depend on which groups are open.
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child)), 0);
            assertShows(main, "Sign In", LoginFragment.class);
        }
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation.
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press closes the drawer, so the activity must still be running
        // afterwards.
        main.onBackPressed();
        // The drawer slides shut over the next frames; a frame's draw pass settles it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        Backend.await(() -> !drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        // With the drawer shut, the second back press finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bellListsTheDeviceNotificationsAndMarksThemSeen() throws Exception {
        // A device of its own, so that no other test has seen its notifications.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "bell-" + System.nanoTime());
        MainActivity main = (MainActivity) App.start();
        TextView badge = main.findViewById(R.id.badge_notification_1);
        // The badge is filled only once the server replies, so the wait needs it both visible and
        // non-empty.
        Backend.await(() -> badge.getVisibility() == View.VISIBLE && badge.getText().length() > 0);
        String unseen = badge.getText().toString();
        main.findViewById(R.id.ivEditProfilebell).performClick();
        assertShows(main, "Notification", NotificationListWithoutLogin.class);
        RecyclerView rows = main.findViewById(R.id.notification_list_recycler);
        Backend.await(() -> rows.getChildCount() > 0);
        // The badge's number must equal the number of rows. For example, three rows need a badge
        // reading "3".
        assertEquals(unseen, String.valueOf(rows.getAdapter().getItemCount()));
        List<String> shownTexts = texts(rows);
        List<String> expected = new ArrayList<>();
        for (JsonElement n : seed().getAsJsonArray("notifications")) {
            // Seed notifications carrying a user_id are left out. For each remaining one, both its
            // message and its created_on must appear among the row texts.
            if (!n.getAsJsonObject().has("user_id")) {
                expected.add(n.getAsJsonObject().get("message").getAsString());
                expected.add(n.getAsJsonObject().get("created_on").getAsString());
            }
        }
        // The shown texts serve as the failure message, so a mismatch prints what the list held.
        assertTrue(shownTexts.toString(), shownTexts.containsAll(expected));
        // The next start of the app asks again: nothing is unseen, so the badge is hidden.
        MainActivity again = (MainActivity) App.start();
        TextView badgeAgain = again.findViewById(R.id.badge_notification_1);
        Backend.await(() -> badgeAgain.getVisibility() == View.GONE);
    }

    @Test
    public void companyPortfolioMapsShowEachProjectAndOpenItsPage() throws Exception {
        MainActivity main = (MainActivity) App.start();
        App.tapDrawerGroup(main, 2);
        assertShows(main, "Company Portfolio", AboutUsVivaanFragment.class);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Rooftop", tabs.getTabAt(0).getText().toString());
        assertEquals("Grid Connected", tabs.getTabAt(1).getText().toString());
        Fragment pager = shown(main);
        // Any type other than "rooftop" counts as grid connected. The seed must hold a project
        // coded RT104 for the marker lookup below.
        List<String> rooftop = new ArrayList<>(), ground = new ArrayList<>();
        JsonObject target = null;
        for (JsonElement p : seed().getAsJsonArray("projects")) {
            JsonObject o = p.getAsJsonObject();
            (o.get("type").getAsString().equals("rooftop") ? rooftop : ground).add(o.get("name").getAsString());
            if (o.get("code").getAsString().equals("RT104")) target = o;
        }
        GoogleMap roofMap = map(pager, About_Us_Rooftop_Fragment.class), groundMap = map(pager, About_Us_Ground_Fragment.class);
        // Markers are added once the server replies, so the wait needs both maps complete.
        Backend.await(() -> roofMap.getMarkers().size() == rooftop.size() && groundMap.getMarkers().size() == ground.size());
        // Lists are compared in order, so markers must follow the seed's order. The indexOf lookup
        // below relies on that.
        assertEquals(rooftop, titles(roofMap));
        assertEquals(ground, titles(groundMap));
        // The rooftop map asks for the location first (the grid map's ask, made while that one is open, is
        // cancelled); the user's grant comes back to it and the map shows where the user is.
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        // The permission names come from the recorded request intent, so exactly what was asked
        // for is granted.
        String[] wanted = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(wanted);
        main.onRequestPermissionsResult(ask.requestCode, wanted, new int[]{PackageManager.PERMISSION_GRANTED});
        // The map keeps this flag in a private field, read here by reflection.
        assertTrue((Boolean) ReflectionHelpers.getField(roofMap, "myLocationEnabled"));

        Marker marker = roofMap.getMarkers().get(rooftop.indexOf(target.get("name").getAsString()));
        roofMap.clickMarker(marker);
        ViewGroup window = (ViewGroup) roofMap.getInfoWindow();
        assertEquals(marker.getTitle(), ((TextView) window.findViewById(R.id.title)).getText().toString());
        // The map draws the window as laid out when it opens; the project's image, which comes later, opens it again.
        ImageView image = window.findViewById(R.id.imageView);
        // Each poll moves the main looper 250 ms on. It stops once the image is set and no layout
        // is pending on the window.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return image.getDrawable() != null && !window.isLayoutRequested();
        });
        // The progress bar must be hidden once the image has arrived.
        assertEquals(View.GONE, window.findViewById(R.id.info_progress_bar).getVisibility());
        // A finger on the info window's button, as the map's wrapper passes it on.
        View button = window.findViewById(R.id.button);
        // The info window is taken as centred over the marker. For example, a marker at x 500, a
        // window 300 wide, and a button at left 100 with width 100 give x = 500 - 150 + 100 + 50 =
        // 500.
        android.graphics.Point at = roofMap.getProjection().toScreenLocation(marker.getPosition());
        float x = at.x - window.getWidth() / 2f + button.getLeft() + button.getWidth() / 2f;
        // Vertically, the window sits its full height plus a 59 dp gap above the marker's point,
        // and the button's centre is added from there.
        float y = at.y - window.getHeight() - About_Us_Rooftop_Fragment.getPixelsFromDp(main, 59) + button.getTop() + button.getHeight() / 2f;
        View wrapper = main.findViewById(R.id.map_relative_layout);
        // A DOWN and then an UP at the same point, both at time 0, make up one tap on the wrapper.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            wrapper.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        VivaamSolarProject project = App.follow(VivaamSolarProject.class);
        assertEquals(target.get("link").getAsString(), url(project, R.id.webview_forvivaam_solar_project_activity));
    }

    @Test
    public void faqLoadsTheFaqPage() throws Exception {
        MainActivity main = (MainActivity) App.start();
        App.tapDrawerGroup(main, 3);
        assertShows(main, "FAQ", FAQFragment.class);
        // Only the URL the WebView last loaded is checked.
        assertEquals("http://app-portal.example/faqs.php", url(main, R.id.webview_for_faq));
    }

    @Test
    public void rooftopRequirementOpensItsPage() throws Exception {
        MainActivity main = (MainActivity) App.start();
        App.tapDrawerGroup(main, 4);
        // Only the toolbar title and the fragment's class are checked for this screen.
        assertShows(main, "Rooftop Requirement", RequiredSolarRooftopFragment.class);
    }

    @Test
    public void supportSendsTheFormClearsItAndDialsSupport() throws Exception {
        MainActivity main = openSupport();
        // The nanoTime suffix makes the message differ from run to run.
        fill(main, "Nina Desai", "9000000009", "nina@example.com", "Please call me " + System.nanoTime());
        main.findViewById(R.id.btn_support).performClick();
        // The toast appears after the server answers, so the wait keys on its exact text.
        Backend.await(() -> "Thank you for contacting us, we will get back to you soon".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send, all four fields must be emptied.
        for (int id : new int[]{R.id.et_support_user_name, R.id.et_support_mobile, R.id.et_support_email, R.id.txt_support_text_area}) {
            assertEquals("", text(main, id));
        }
        main.findViewById(R.id.iv_support_call).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The call icon opens the dialler with the support number rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09000000000", dial.getDataString());
    }

    @Test
    public void supportRefusesAMalformedFieldAndSendsNothing() throws Exception {
        MainActivity main = openSupport();
        // A five-digit mobile number must be refused.
        fill(main, "Nina Desai", "12345", "nina@example.com", "Hello");
        // The dialog count is taken before the click, so the check below can show that no new
        // dialog opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        main.findViewById(R.id.btn_support).performClick();
        Backend.await(() -> true);
        assertEquals("Invalid mobile number", String.valueOf(((EditText) main.findViewById(R.id.et_support_mobile)).getError()));
        // The toast must match the app's text exactly, spelling included.
        assertEquals("fill requred fiels", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void supportKeepsTheFormWhenTheServerCannotBeReached() throws Exception {
        MainActivity main = openSupport();
        // No network: Volley's error is shown and the form stays.
        Backend.offline(() -> {
            fill(main, "Nina Desai", "9000000009", "nina@example.com", "Please call back");
            main.findViewById(R.id.btn_support).performClick();
            // The wait matches any toast containing "Connect" rather than one full message.
            Backend.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Connect"));
        });
        // After the failed send, the message field still holds what was typed.
        assertEquals("Please call back", text(main, R.id.txt_support_text_area));
    }

    @Test
    public void learnMoreShowsTextsVideosAndOpensItsPages() throws Exception {
        MainActivity main = (MainActivity) App.start();
        JsonObject learn = seed().getAsJsonObject("learn_more");
        int[] ids = {R.id.txt_heading1, R.id.txt_content1, R.id.txt_heading2, R.id.txt_content2, R.id.txt_heading3,
                R.id.txt_conten3, R.id.txt_blog_heading, R.id.txt_blog_data};
        // The texts' request, with its API key and device id, goes over https only.
        Backend.withoutCleartext(() -> {
            App.tapDrawerGroup(main, 6);
            assertShows(main, "Learn More", LearnMoreFragment.class);
            Backend.await(() -> learn.get("heading1").getAsString().equals(text(main, R.id.txt_heading1)));
        });
        for (int i = 0; i < ids.length; i++) {
            // Even indexes read "heading" and odd ones "content", numbered i / 2 + 1. So i = 0
            // gives heading1, i = 5 gives content3, and i = 7 gives content4 for the blog text.
            assertEquals(learn.get((i % 2 == 0 ? "heading" : "content") + (i / 2 + 1)).getAsString(), text(main, ids[i]));
        }
        List<String> videos = new ArrayList<>();
        for (JsonElement v : seed().getAsJsonObject("channel").getAsJsonArray("videos")) {
            videos.add(v.getAsJsonObject().get("title").getAsString());
        }
        RecyclerView strip = main.findViewById(R.id.video_recycler_view);
        // The video strip fills separately from the texts, so it has its own wait on count and
        // first title.
        Backend.await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == videos.size()
                && texts(strip).contains(videos.get(0)));

        // Each row holds a button id, the activity the button must open, and the URL that activity
        // must load.
        Object[][] pages = {{R.id.btn_saving_calculator, VivaamSolarActivity.class, "http://appserver.example/savings-calculator.php"},
                {R.id.heading2_more, SimplySolarActivity.class, "http://www.company.example/rooftop-lets-simplify.php"},
                {R.id.btn_blog_more, BlogActivity.class, "https://www.company.example/blog"},
                {R.id.btn_youtube_more, YoutubeMoreActivity.class, "https://www.youtube.com/channel/UCNTz57YwiaZmNKuRKMVIzfg"}};
        for (Object[] page : pages) {
            main.findViewById((Integer) page[0]).performClick();
            // asSubclass makes sure the class is an Activity before App.follow returns it.
            Activity opened = App.follow(((Class<?>) page[1]).asSubclass(Activity.class));
            // All four page activities share the same WebView id.
            assertEquals(page[2], url(opened, R.id.webview_vivaam_solar));
        }
    }

    private static MainActivity openSupport() throws Exception {
        MainActivity main = (MainActivity) App.start();
        // Group 5 is the Support entry of the drawer.
        App.tapDrawerGroup(main, 5);
        assertShows(main, "Support", SupportFragment.class);
        return main;
    }

    /**
     * Values are taken in order: name, mobile, email, message. Fewer than four throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void fill(Activity a, String... values) {
        int[] ids = {R.id.et_support_user_name, R.id.et_support_mobile, R.id.et_support_email, R.id.txt_support_text_area};
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
    }

    private static void assertShows(MainActivity main, String title, Class<?> screen) {
        // The fragment must be both of the given class and inflated. The title is then read with
        // no further wait.
        Backend.await(() -> screen.isInstance(shown(main)) && shown(main).getView() != null);
        assertEquals(title, text(main, R.id.toolbar_title));
    }

    private static Fragment shown(MainActivity main) {
        // The shown screen is whichever fragment currently occupies R.id.frame.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static GoogleMap map(Fragment pager, Class<? extends Fragment> page) {
        // A one-slot array holds the callback's result, because a lambda can only capture
        // effectively final locals.
        final GoogleMap[] map = new GoogleMap[1];
        Backend.await(() -> {
            // The map is requested again on each poll until a page of the given class has a view
            // and its callback has fired. If several pages match, the last callback to fire wins.
            for (Fragment f : pager.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    ((SupportMapFragment) f.getChildFragmentManager().findFragmentById(R.id.map))
                            .getMapAsync((OnMapReadyCallback) m -> map[0] = m);
                }
            }
            return map[0] != null;
        });
        return map[0];
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        // Titles are returned in the map's marker order.
        for (Marker m : map.getMarkers()) titles.add(m.getTitle());
        return titles;
    }

    private static String url(Activity a, int webView) {
        // The URL comes from Robolectric's WebView shadow, which records loads instead of fetching
        // them.
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the TextViews under a view. */
    private static List<String> texts(View view) {
        // The walk is depth first, with a view's own text before its children's, and it only
        // visits attached children.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static JsonObject seed() throws Exception {
        // The path is resolved against the working directory, and try-with-resources closes the
        // reader even when parsing fails.
        try (FileReader r = new FileReader("stubs/backend/seed.json")) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }
}
