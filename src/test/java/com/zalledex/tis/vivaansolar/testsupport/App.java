package com.zalledex.tis.vivaansolar.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.squareup.picasso.Picasso;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.activity.MainActivity;
import com.zalledex.tis.vivaansolar.activity.NavPortfolioActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Drives the app as a user and the system would: the launcher start, started activities, the drawer, sign-in. */
public final class App {
    private App() {
    }

    /** Launches the manifest's launcher activity and follows the activities it starts; returns the one left showing. */
    public static Activity start() throws ReflectiveOperationException {
        // Before the launch, so the proxy and trust-store settings are in place before the app's
        // first request.
        Backend.start();
        // A start is a fresh process: Robolectric quit the loopers of the last test, Picasso's dispatcher
        // among them, so Picasso's singleton from that test must not be reused.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        // The field is private, so it is reached by reflection. This throws if a Picasso version
        // renames it.
        picasso.setAccessible(true);
        picasso.set(null, null);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Activity activity = launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        Intent next;
        // Robolectric only records startActivity. Each recorded intent is handed out once, so the
        // loop ends with the first launched activity that starts none.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            activity = launch(next);
        }
        return activity;
    }

    /** Creates, starts and resumes the activity that the intent names, as the system does after startActivity. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Waits for the app to start an activity of this class, and launches it. */
    public static <T extends Activity> T follow(Class<T> type) throws ClassNotFoundException {
        // An array, because the lambda may only capture an effectively final local.
        final Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!next[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return type.cast(launch(next[0]));
    }

    /** Taps a group of the drawer's list (left_drawer), as a finger on its row would. */
    public static void tapDrawerGroup(Activity activity, int group) {
        ExpandableListView list = activity.findViewById(R.id.left_drawer);
        // performItemClick takes a flat position. This differs from the group index once a group
        // above it is expanded.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        // Idles the main looper once, so work posted by the click runs before the caller looks.
        Backend.await(() -> true);
    }

    /** Signs in from the start through the drawer's Sign In entry and the sign-in form. */
    public static NavPortfolioActivity signIn(String username, String password) throws ReflectiveOperationException {
        MainActivity main = (MainActivity) start();
        tapDrawerGroup(main, 7);
        ((EditText) main.findViewById(R.id.etUseId)).setText(username);
        ((EditText) main.findViewById(R.id.etUserPassword)).setText(password);
        // The form is looked up in MainActivity, so the tap on group 7 must have shown it there.
        main.findViewById(R.id.btnSignIn).performClick();
        return follow(NavPortfolioActivity.class);
    }
}
