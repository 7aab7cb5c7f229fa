/*
 * Drives the app's push services under Robolectric and checks what reaches the user. Each data
 * message handed to the messaging service becomes a notification whose tap intent carries the
 * message's screen key, and the launcher badge count follows the notification ids. A refreshed
 * token is saved in the session and registered with the backend under the device id, and a
 * signed-in start subscribes to the news topic. The push helper feeds one message to a freshly
 * created service and returns the active notification with the highest id, so each test reads back
 * the message it has just sent.
 */
package com.zalledex.tis.vivaansolar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.zalledex.tis.vivaansolar.PushNotification.MyFirebaseInstanceIDService;
import com.zalledex.tis.vivaansolar.PushNotification.MyFirebaseMessagingService;
import com.zalledex.tis.vivaansolar.activity.MainActivity;
import com.zalledex.tis.vivaansolar.activity.NavPortfolioActivity;
import com.zalledex.tis.vivaansolar.fragment.AboutUsVivaanFragment;
import com.zalledex.tis.vivaansolar.fragment.LearnMoreFragment;
import com.zalledex.tis.vivaansolar.fragment.NavPortfolioFragment;
import com.zalledex.tis.vivaansolar.fragment.ONMNavFragment;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;
import com.zalledex.tis.vivaansolar.testsupport.App;
import com.zalledex.tis.vivaansolar.testsupport.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The test plays Google's push service (the Firebase stand-in) and the launcher: a message becomes a
 * notification that opens its screen, the refreshed token is registered, the signed-in start subscribes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * The image field every message carries; the first test expects a large icon to be set from
     * it.
     */
    private static final String IMAGE = "https://www.portal.example/app-admin/uploads/projects/project_101.png";
    /**
     * The action the fake launcher is registered for, and the action of the last broadcast the
     * first test inspects.
     */
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void messagePostsNotificationWithIconsBadgeAndNewId() {
        // No sign-in is needed to post a notification, so only the backend is started.
        Backend.start();
        // ShortcutBadger's default badger broadcasts the count to the launchers that receive BADGE_COUNT_UPDATE;
        // Robolectric has none (applyCount then reports no support), so the test plays such a launcher.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "launcher.stub";
        launcher.activityInfo.name = "launcher.stub.BadgeReceiver";
        // With a receiver resolved for the badge action, the badge update is broadcast instead of
        // being reported as unsupported.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BADGE), launcher);

        // The two messages are sent in this order, so the second must hold the id just above the
        // first (checked below).
        Notification first = push("Bill ready", "Your May bill is ready", IMAGE, "billing_payment");
        Notification second = push("Report", "Maintenance report uploaded", IMAGE, "maintenance_report");

        assertEquals("Report", second.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Maintenance report uploaded", second.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.notification, second.getSmallIcon().getResId());
        assertTrue(second.getLargeIcon() != null && (second.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        StatusBarNotification[] shown = notifications().getActiveNotifications();
        assertEquals(2, shown.length);
        // With exactly two notifications active, the larger id is the second message's.
        int lastId = Math.max(shown[0].getId(), shown[1].getId());
        assertSame(second, notifications().getNotification(lastId));
        assertSame(first, notifications().getNotification(lastId - 1));
        assertEquals("billing_payment", shadowOf(first.contentIntent).getSavedIntent().getStringExtra("AnotherActivity"));
        assertEquals("maintenance_report", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("AnotherActivity"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent badge = sent.get(sent.size() - 1);
        assertEquals(BADGE, badge.getAction());
        // The badge count is expected to be the newest id plus one; with ids 4 and 5 the broadcast
        // must carry 6.
        assertEquals(lastId + 1, badge.getIntExtra("badge_count", -1));
        // The badge broadcast must name the activity the notifications open.
        assertEquals(NavPortfolioActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
    }

    @Test
    public void tappedNotificationOpensItsScreenWhenSignedIn() throws Exception {
        // Signing in first makes a tapped notification open its screen instead of the start
        // screen.
        App.signIn("asha@example.com", "secret12");
        // Insertion order keeps the pushes in the listed order; the five O & M keys all lead to
        // the same fragment.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        for (String onm : new String[]{"billing_payment", "energy_consumption_detail", "maintenance_report",
                "service_request_raised", "service_request_status_updated"}) {
            screens.put(onm, ONMNavFragment.class);
        }
        screens.put("about_vivaan_page", AboutUsVivaanFragment.class);
        screens.put("MY Production Screen", NavPortfolioFragment.class);
        screens.put("Learn More", LearnMoreFragment.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            // The saved intent is what a tap would send, so launching it reproduces the tap.
            Intent tapped = shadowOf(push("Title", "Text", IMAGE, screen.getKey()).contentIntent).getSavedIntent();
            NavPortfolioActivity opened = (NavPortfolioActivity) App.launch(tapped);
            // The screen is built asynchronously, so the test waits until the fragment in
            // R.id.frame has the expected type.
            Backend.await(() -> screen.getValue().isInstance(opened.getSupportFragmentManager().findFragmentById(R.id.frame)));
        }
    }

    @Test
    public void tappedNotificationSendsSignedOutUserToMain() throws Exception {
        Backend.start();
        // Signed out, the same kind of tap must end on MainActivity.
        App.launch(shadowOf(push("Title", "Text", IMAGE, "Learn More").contentIntent).getSavedIntent());
        App.follow(MainActivity.class);
    }

    @Test
    public void refreshedTokenIsStoredAndRegisteredForTheDevice() throws Exception {
        Backend.start();
        // A per-run device id keeps any earlier registration from matching the token check below.
        String device = "device-13-" + System.nanoTime();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        // Calls the refresh callback directly on a created service, as the messaging library would
        // after a token change.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, new SessionManager(app).get_KEY_NOTIFICAION_TOKEN());
        // Registration is asynchronous; the test polls the backend until it reports this token for
        // the device.
        Backend.await(() -> token.equals(deviceKey(device)));
        // No toast means the registration showed no error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInStartSubscribesToNews() throws Exception {
        App.signIn("asha@example.com", "secret12");
        // Clearing the topics first makes the check below pass only if this start subscribed.
        FirebaseMessaging.getInstance().getTopics().clear();
        assertTrue(App.start() instanceof NavPortfolioActivity);
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("news"));
    }

    @Test
    public void errorPaths() {
        Backend.start();
        // a broken image URL still posts the notification
        Notification n = push("Broken", "No picture", "https://www.portal.example/app-admin/uploads/projects/none.png", "Learn More");
        assertEquals("Broken", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // a device without an id is refused by the server, and the refusal is shown
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // The server's refusal text reaches the user as a toast, possibly after some delay.
        Backend.await(() -> "Device id and token are required".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sends one data message through the messaging service and returns the notification it posted.
     */
    private Notification push(String title, String message, String image, String screen) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", message);
        data.put("image", image);
        data.put("AnotherActivity", screen);
        // A new service is built and created for each message, so its onCreate runs before the
        // message arrives.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("/topics/news", data, null));
        // Ids are taken to grow with each post, so the highest active id belongs to the message
        // just handled.
        int newest = -1;
        for (StatusBarNotification shown : notifications().getActiveNotifications()) newest = Math.max(newest, shown.getId());
        return notifications().getNotification(newest);
    }

    /**
     * The shadow gives access to the notifications posted so far.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The push token that the stand-in holds for this device (null if none). */
    private static String deviceKey(String device) {
        try {
            // Asks the backend which token it holds for the device; a null answer means nothing is
            // registered.
            return Backend.stub("/stub/devicekey?device_id=" + device);
        } catch (java.io.IOException e) {
            // An I/O failure fails the test rather than being declared by this helper.
            throw new AssertionError(e);
        }
    }
}
