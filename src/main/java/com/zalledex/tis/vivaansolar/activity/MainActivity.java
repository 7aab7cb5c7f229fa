/*
 * Runs the app's signed-out shell: a toolbar with a custom title, a side drawer built from an
 * expandable menu, and one content frame whose fragment is swapped as menu entries are picked.
 * onCreate wires the views, stores the device's Android ID in SessionManager, fetches the
 * unread-notification count for the bell badge, and builds the menu data before handing it to
 * ExpandableListViewNewAdapter. Group clicks and child clicks (the latter through clickedItem) map
 * fixed menu positions to helper methods, and each helper posts a fragment replacement onto the
 * main-thread Handler. Both notification requests write the shared notificationListResponse field
 * and the badge view, and tapping the bell sends an update request and then re-reads the count.
 */
package com.zalledex.tis.vivaansolar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.ExpandableListViewNewAdapter;
import com.zalledex.tis.vivaansolar.adapter.NavigationListener;
import com.zalledex.tis.vivaansolar.fragment.AboutUsVivaanFragment;
import com.zalledex.tis.vivaansolar.fragment.FAQFragment;
import com.zalledex.tis.vivaansolar.fragment.HomeFragment;
import com.zalledex.tis.vivaansolar.fragment.LearnMoreFragment;
import com.zalledex.tis.vivaansolar.fragment.LoginFragment;
import com.zalledex.tis.vivaansolar.fragment.NotificationListWithoutLogin;
import com.zalledex.tis.vivaansolar.fragment.RequiredSolarRooftopFragment;
import com.zalledex.tis.vivaansolar.fragment.SupportFragment;
import com.zalledex.tis.vivaansolar.pojo.AddHeader.AddHeaderRequest;
import com.zalledex.tis.vivaansolar.pojo.AddHeader.AddHeaderResponse;
import com.zalledex.tis.vivaansolar.pojo.MenuItem;
import com.zalledex.tis.vivaansolar.pojo.MenuItemChild;
import com.zalledex.tis.vivaansolar.pojo.NotificationList.NotificationListResponse;
import com.zalledex.tis.vivaansolar.pojo.NotificationList.NotificationWithoutLoginRequest;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements NavigationListener through clickedItem, which the drawer's child-click listener below
 * calls with the clicked child and group positions.
 */
public class MainActivity extends AppCompatActivity implements NavigationListener {

    /* View Initialization */

    public static TextView txtTitle;
    /**
     * Reassigned to the newest instance on every onCreate, so code elsewhere that reads it gets
     * whichever MainActivity was created last.
     */
    public static Activity main;
    private CoordinatorLayout main_layout;
    private static final int SAMPLE2_ID = 34535;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private View navHeader;
    private ImageView imgNavHeaderBg, imgProfile;
    private TextView txtName, txtWebsite;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private FrameLayout frame;

    /* Tags are used to identify fragments */

    public static String CURRENT_TAG = "home";
    /**
     * Read only by onBackPressed here: while it is nonzero, one back press resets it to 0 and
     * retitles the toolbar "Home" instead of leaving the activity.
     */
    public static int navItemIndex = 0;

    private static final String TAG_HOME = "home";

    private String[] activityTitles;

    // flag to load home fragment when user presses back key
    private boolean shouldLoadHomeFragOnBackPress = true;
    /**
     * Created in onCreate on the main thread, so every fragment runnable posted to it runs on the
     * main looper after the current click or lifecycle callback returns.
     */
    private Handler mHandler;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        main = MainActivity.this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in action bar title is turned off because the screen title is shown in the
        // toolbar_title TextView, which every navigation path sets by hand.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mHandler = new Handler();
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        txtTitle = findViewById(R.id.toolbar_title);
        left_drawer = findViewById(R.id.left_drawer);
        frame = findViewById(R.id.frame);
        main_layout = findViewById(R.id.main_layout);
        // A null tint list makes the NavigationView draw its item icons in their own colours
        // instead of tinting them.
        navigationView.setItemIconTintList(null);
        // Navigation view header
        navHeader = navigationView.getHeaderView(0);
        // Loaded with the application theme and later set as the action bar's home-as-up
        // indicator, so the menu icon replaces the default back arrow.
        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.menubar, getApplication().getTheme());
        // load toolbar titles from string resources
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
        badge_notification_1 = findViewById(R.id.badge_notification_1);
        ivEditProfilebell = findViewById(R.id.ivEditProfilebell);
        mContext = this;
        // Must exist before the bell listener can fire and before the first fetch below, because
        // both serialize this object as the request body.
        notificationWithoutLoginRequest = new NotificationWithoutLoginRequest();
        ivEditProfilebell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters here: the notification fragment is queued first, user_status is
                // set to "0" before the list request serializes the object, and the seen-status
                // update is sent before the count is re-read.
                txtTitle.setText("Notification");
                getNotifiction();
                notificationWithoutLoginRequest.setUser_status("0");
                getNotificationUpdateWithoutLogin();
                getNotificationListWithoutLogin();
            }
        });
        // Get the android id of the device through the Secure
        androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The ID is stored before any network call because both notification requests read it back
        // from the session as the value paired with "Device-Key".
        sessionManager = new SessionManager(mContext);
        sessionManager.set_KEY_ANDROID_ID(androidId);
        // Device Token
        addHeaderRequest = new AddHeaderRequest();
        // FirebaseInstanceId.getToken() returns null while no token has been generated yet, so the
        // header request can carry a null token on a first launch.
        final String device_token = FirebaseInstanceId.getInstance().getToken();
        addHeaderRequest.setDevice_id(androidId);
        // The device type is sent as the string "1", not as a number.
        addHeaderRequest.setDevice_type("1");
        addHeaderRequest.setToken(device_token);
        // This first fetch runs before the bell has been tapped, so it serializes the request
        // exactly as constructed, without the user_status the click handler sets.
        getNotificationListWithoutLogin();
        // initializing navigation menu
        prepareListData();
        loadNavHeader();
        // A fresh start loads Home; after recreation the fragment manager restores whichever
        // fragment was in the frame, so reloading here would replace it.
        if (savedInstanceState == null) {
            txtTitle.setText("Home");
            homeFragment();
        }
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.open_drawer, R.string.close_drawer) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @SuppressLint("RestrictedApi")
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                actionBarDrawerToggle.onConfigurationChanged(newConfig);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content is pushed right by the visible part of the drawer: a 300 px drawer
                // at slideOffset 0.5 moves main_layout 150 px, and a fully open drawer moves it
                // its full width.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                main_layout.setTranslationX(moveFactor);
                // Keeps the drawer drawn above the shifted content while it slides, then asks for
                // a new layout pass.
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }
        };
        // The menubar icon is set on the toggle, the toolbar and the action bar, so the same icon
        // shows whatever state the toggle is in.
        actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.menubar);
        toolbar.setNavigationIcon(R.drawable.menubar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        drawer.setDrawerListener(actionBarDrawerToggle);
        // Group positions in this adapter follow the insertion order of listDataHeader, which the
        // click handlers below depend on.
        ExpandableListViewNewAdapter drawerAdapter = new ExpandableListViewNewAdapter(MainActivity.this, listDataHeader, listdataChild);
        left_drawer.setAdapter(drawerAdapter);
        left_drawer.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(final ExpandableListView parent, View v, int groupPosition, int childPosition, final long id) {
                // Returning false reports the child click as not consumed; the navigation itself
                // is done inside clickedItem.
                clickedItem(childPosition, groupPosition);
                return false;
            }
        });
        left_drawer.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View clickedView, int groupPosition, long id) {
                // Here we just smooth scroll to the position, which causes the clicked parent group to be scrolled to the top of the screen
                parent.smoothScrollToPosition(groupPosition);
                // Positions match prepareListData: 0 Home, 2 Company Portfolio, 3 FAQ, 4 Rooftop
                // Requirement, 5 Support, 6 Learn More, 7 Sign In. Position 1, My Portfolio, opens
                // no screen and only toggles below to show its two children.
                if (groupPosition == 0) {
                    homeFragment();
                    txtTitle.setText("Home");
                    drawer.closeDrawers();
                }
                if (groupPosition == 2) {
                    txtTitle.setText("Company Portfolio");
                    aboutusFrgment();
                    drawer.closeDrawers();
                }
                if (groupPosition == 3) {
                    txtTitle.setText("FAQ");
                    fqaFragment();
                    drawer.closeDrawers();
                }
                if (groupPosition == 4) {
                    txtTitle.setText("Rooftop Requirement");
                    supportRooftopReqFragment();
                    drawer.closeDrawers();
                }
                if (groupPosition == 5) {
                    txtTitle.setText("Support");
                    supportMainFragment();
                    drawer.closeDrawers();
                }
                if (groupPosition == 6) {
                    txtTitle.setText("Learn More");
                    learnMoreFragment();
                    drawer.closeDrawers();
                }
                if (groupPosition == 7) {
                    txtTitle.setText("Sign In");
                    loginFragment();
                    drawer.closeDrawers();
                }
                // Groups with no children still get toggled here; for them expanding shows
                // nothing, so only My Portfolio visibly opens or closes.
                if (left_drawer.isGroupExpanded(groupPosition)) {
                    // Collapse the Group
                    left_drawer.collapseGroup(groupPosition);
                } else {
                    // Expand the Group
                    left_drawer.expandGroup(groupPosition);
                }
                // Returning true stops the list view's own expand and collapse handling, which
                // would otherwise act on the same click a second time.
                return true;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MultiDex.install runs after super.attachBaseContext, so the extra dex files are loaded
        // before any other code in this activity runs.
        MultiDex.install(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        // Syncs the drawer toggle's icon with whether the drawer is open; this overload takes a
        // PersistableBundle as well as the saved state.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void clickedItem(int childPosition, int parentPosition) {
        // Only group 1 (My Portfolio) has children. Its child 0 ("My Production") and child 1 ("O
        // & M") both send the user to the sign-in screen; any other position just closes the
        // drawer.
        switch (parentPosition) {
            case 1:
                switch (childPosition) {
                    case 0:
                        txtTitle.setText("Sign In");
                        loginFragment();
                        drawer.closeDrawers();
                        drawer.closeDrawers();
                        break;
                    case 1:
                        txtTitle.setText("Sign In");
                        loginFragment();
                        drawer.closeDrawers();
                        drawer.closeDrawers();
                        break;
                    default:
                        drawer.closeDrawers();
                        break;
                }
                break;
            default:
                drawer.closeDrawers();
        }
    }

    /**
     * Like every helper below, it builds the transaction inside a Runnable posted to mHandler, so
     * the swap happens after the current click handler and the drawer close it started have
     * returned.
     */
    private void homeFragment() {
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                // replace() removes whatever fragment is in R.id.frame. Nothing is added to the
                // back stack, so back never returns to the previous screen.
                fragmentTransaction.replace(R.id.frame, new HomeFragment());
                // commitAllowingStateLoss lets the commit go through even after the activity's
                // state has been saved; the change may then be missing if the activity is
                // restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Shows FAQFragment; reached from drawer group 3.
     */
    private void fqaFragment() {
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, new FAQFragment());
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Shows RequiredSolarRooftopFragment; reached from drawer group 4.
     */
    private void supportRooftopReqFragment() {
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, new RequiredSolarRooftopFragment());
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Shows SupportFragment; reached from drawer group 5.
     */
    private void supportMainFragment() {
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, new SupportFragment());
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Performs the same swap to a new SupportFragment as supportMainFragment.
     */
    private void supportFragment() {
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, new SupportFragment());
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Shows LearnMoreFragment; reached from drawer group 6.
     */
    private void learnMoreFragment() {
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, new LearnMoreFragment());
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Shows LoginFragment; reached from drawer group 7 and from both My Portfolio children in
     * clickedItem.
     */
    private void loginFragment() {
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, new LoginFragment());
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Shows AboutUsVivaanFragment under the "Company Portfolio" title; reached from drawer group
     * 2.
     */
    private void aboutusFrgment() {
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, new AboutUsVivaanFragment());
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Despite its name, it fetches nothing: it only queues the NotificationListWithoutLogin
     * fragment, and the bell handler makes the network calls.
     */
    private void getNotifiction() {
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, new NotificationListWithoutLogin());
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    private void loadNavHeader() {

    }
    // load nav menu content

    private void prepareListData() {
        // Both collections are rebuilt from scratch on each call, so the adapter must be created
        // after this returns.
        listDataHeader = new ArrayList<>();
        listdataChild = new HashMap<>();
        // Adding header data
        listDataHeader.add(new MenuItem("Home", getResources().getDrawable(R.drawable.home)));
        listDataHeader.add(new MenuItem("My Portfolio", getResources().getDrawable(R.drawable.portfolio)));
        listDataHeader.add(new MenuItem("Company Portfolio", getResources().getDrawable(R.drawable.aboutvivaan)));
        listDataHeader.add(new MenuItem("FAQ", getResources().getDrawable(R.drawable.faq)));
        listDataHeader.add(new MenuItem("Rooftop Requirement", getResources().getDrawable(R.drawable.rooftop_req_icon)));
        listDataHeader.add(new MenuItem("Support", getResources().getDrawable(R.drawable.support)));
        listDataHeader.add(new MenuItem("Learn More", getResources().getDrawable(R.drawable.learmore)));
        listDataHeader.add(new MenuItem("Sign In", getResources().getDrawable(R.drawable.signout)));
        // Only portfolioChildren gets entries, two of them; every other group maps to an empty
        // list, so tapping it navigates instead of revealing sub-items.
        List<MenuItemChild> homeChildren = new ArrayList<>();
        List<MenuItemChild> portfolioChildren = new ArrayList<>();
        portfolioChildren.add(new MenuItemChild("My Production", getResources().getDrawable(R.drawable.myproject)));
        portfolioChildren.add(new MenuItemChild("O & M", getResources().getDrawable(R.drawable.o_m)));
        List<MenuItemChild> aboutVivanChildren = new ArrayList<>();
        List<MenuItemChild> faqChildren = new ArrayList<>();
        List<MenuItemChild> rooftoprequirement = new ArrayList<>();
        List<MenuItemChild> supportChildren = new ArrayList<>();
        List<MenuItemChild> learnMoreChildren = new ArrayList<>();
        List<MenuItemChild> signInChildren = new ArrayList<>();
        // Header, Child data
        listdataChild.put(listDataHeader.get(0), homeChildren);
        listdataChild.put(listDataHeader.get(1), portfolioChildren);
        listdataChild.put(listDataHeader.get(2), aboutVivanChildren);
        listdataChild.put(listDataHeader.get(3), faqChildren);
        listdataChild.put(listDataHeader.get(4), rooftoprequirement);
        listdataChild.put(listDataHeader.get(5), supportChildren);
        listdataChild.put(listDataHeader.get(6), learnMoreChildren);
        listdataChild.put(listDataHeader.get(7), signInChildren);
    }

    @Override
    public void onBackPressed() {
        // A back press first only closes an open drawer; it neither navigates nor finishes.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
            return;
        }
        // With the flag set and navItemIndex nonzero, the press is used up resetting the index and
        // the title. Only when the index is already 0 does the default handling run and leave the
        // activity.
        if (shouldLoadHomeFragOnBackPress) {
            if (navItemIndex != 0) {
                navItemIndex = 0;
                txtTitle.setText("Home");
                return;
            }
        }
        super.onBackPressed();
    }

    private void getNotificationListWithoutLogin() {
        VolleyTaskListener taskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject response) {
                // The response is turned back into a string and parsed by
                // NotificationListResponse.create; a null result leaves the badge unchanged.
                notificationListResponse = NotificationListResponse.create(response.toString());
                if (notificationListResponse != null) {
                    // An empty data list also leaves the badge as it was; otherwise only the first
                    // element's count is used.
                    if (notificationListResponse.getData().size() > 0) {
                        // A count of 3 shows the badge with "3"; a count of 0 hides it and clears
                        // its text.
                        if (notificationListResponse.getData().get(0).getCount() != 0) {
                            badge_notification_1.setVisibility(View.VISIBLE);
                            badge_notification_1.setText(String.valueOf(notificationListResponse.getData().get(0).getCount()));
                        } else {
                            badge_notification_1.setVisibility(View.GONE);
                            badge_notification_1.setText("");
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        // The request body is the serialized notificationWithoutLoginRequest, and the Android ID
        // stored in onCreate is passed paired with "Device-Key".
        final CustomVolley customVolley = new CustomVolley(taskListener,
                "Please Wait..", "https://www.portal.example/app-admin/onm_app/webAppGetWithOutSigninNotification", notificationWithoutLoginRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), this);
        customVolley.execute();
    }

    private void getNotificationUpdateWithoutLogin() {
        // The body for this call is an empty JSON object, so only the headers passed to
        // CustomVolley identify the device.
        JSONObject notificationRequest = new JSONObject();
        VolleyTaskListener taskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject response) {
                // This overwrites the same notificationListResponse field the list fetch uses.
                notificationListResponse = NotificationListResponse.create(response.toString());
                if (notificationListResponse != null) {
                    if (notificationListResponse.getData().size() > 0) {
                        if (notificationListResponse.getData().get(0).getCount() != 0) {
                            // Unlike the list fetch, this path sets only the text and never
                            // changes the badge's visibility, so a hidden badge stays hidden.
                            badge_notification_1.setText(String.valueOf(notificationListResponse.getData().get(0).getCount()));
                        } else {
                            badge_notification_1.setText("");
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        };
        final CustomVolley customVolley = new CustomVolley(taskListener,
                "Please Wait..", "https://www.portal.example/app-admin/onm_app/webAppUpdateSeenStatus", notificationRequest.toString(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), this);
        customVolley.execute();
    }

    /**
     * Built in onCreate with device ID, type and token; nothing shown here reads it afterwards.
     */
    @SuppressLint("MissingInflatedId") private AddHeaderRequest addHeaderRequest;
    private AddHeaderResponse addHeaderResponse;
    /**
     * Maps each drawer header to its child items; filled by prepareListData and passed to the
     * adapter.
     */
    private HashMap<MenuItem, List<MenuItemChild>> listdataChild;
    /**
     * The expandable list inside the drawer whose group and child clicks drive all navigation.
     */
    private ExpandableListView left_drawer;
    private ArrayList<MenuItem> listDataHeader;
    private Drawable drawable;
    private String androidId;
    private SessionManager sessionManager;
    private Context mContext;
    private NotificationWithoutLoginRequest notificationWithoutLoginRequest;
    /**
     * Last parsed notification response, written by both the list fetch and the seen-status
     * update.
     */
    private NotificationListResponse notificationListResponse;
    /**
     * Shows the unread count next to the bell; only the two notification callbacks change it.
     */
    @SuppressLint("MissingInflatedId") private TextView badge_notification_1;
    /**
     * The bell icon in the toolbar; its click listener is set in onCreate.
     */
    @SuppressLint("MissingInflatedId") private ImageView ivEditProfilebell;
    /**
     * Not read anywhere; the badge text comes from the server count.
     */
    private int badgeCount = 10;
}
