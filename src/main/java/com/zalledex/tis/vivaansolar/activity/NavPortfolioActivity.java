/*
 * Hosts the signed-in user's screens behind a side drawer. It checks the login flag, picks an
 * opening screen from a push-notification extra, and swaps fragments into one content frame when
 * drawer rows, the bell or the settings icon are tapped. onCreate runs setup in a fixed order
 * because each step reads what the previous one built: first the views and the session, then the
 * menu data, then the notification request and the listeners, then the header. Every fragment
 * change goes through a helper that posts a replace onto the main-thread handler. Two server calls
 * share one request object and one response field: the count call drives the bell badge, and the
 * seen-status call made on a bell tap asks for the count again once it is answered.
 */
package com.zalledex.tis.vivaansolar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.adapter.ExpandableListViewNewAdapter;
import com.zalledex.tis.vivaansolar.adapter.NavigationListener;
import com.zalledex.tis.vivaansolar.fragment.AboutUsVivaanFragment;
import com.zalledex.tis.vivaansolar.fragment.AddProjectFragment;
import com.zalledex.tis.vivaansolar.fragment.EditProfileFragment;
import com.zalledex.tis.vivaansolar.fragment.FAQFragment;
import com.zalledex.tis.vivaansolar.fragment.HomeFragment;
import com.zalledex.tis.vivaansolar.fragment.LearnMoreFragment;
import com.zalledex.tis.vivaansolar.fragment.LoginFragment;
import com.zalledex.tis.vivaansolar.fragment.MyContributionPageNew;
import com.zalledex.tis.vivaansolar.fragment.NavPortfolioFragment;
import com.zalledex.tis.vivaansolar.fragment.NotificationFragment;
import com.zalledex.tis.vivaansolar.fragment.ONMNavFragment;
import com.zalledex.tis.vivaansolar.fragment.RequiredSolarRooftopFragment;
import com.zalledex.tis.vivaansolar.fragment.SupportFragment;
import com.zalledex.tis.vivaansolar.pojo.MenuItem;
import com.zalledex.tis.vivaansolar.pojo.MenuItemChild;
import com.zalledex.tis.vivaansolar.pojo.NotificationList.NotificationListRequest;
import com.zalledex.tis.vivaansolar.pojo.NotificationList.NotificationListResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements NavigationListener so clickedItem can handle taps on drawer child rows, while taps on
 * group rows are handled inline in initViewEvents.
 */
public class NavPortfolioActivity extends AppCompatActivity implements NavigationListener {

    private static final String TAG_HOME = "home";
    public static String CURRENT_TAG = TAG_HOME;
    private boolean shouldLoadHomeFragOnBackPress = true;
    public static int navItemIndex = 0;

    private NavigationView portfolio_nav_view;
    private String user_id;

    private NavigationView navigationView;
    /**
     * Created on the main thread in initView, so every fragment swap posted through it runs on the
     * main thread after the current callback returns.
     */
    private Handler mHandler;
    private Context mContext;
    private TextView txtName, txtWebsite;
    private FrameLayout frame;
    private SessionManager sessionManager;
    private Drawable drawable;
    private ImageView ivsetting, imgNavHeaderBg, ivEditProfilebell;
    private ImageView imgProfile;
    private CoordinatorLayout main_layout;
    /**
     * Holds the string of the last intent extra read in onCreate, which picks the opening screen.
     */
    private String value;
    private TextView nav_portfolio_name;
    private TextView badge_notification_1;
    /**
     * Overwritten by whichever notification reply is parsed last, whether from the count call or
     * from the seen-status call.
     */
    private NotificationListResponse notificationListResponse;
    /**
     * Shared by both notification calls: initViewValue builds it first, and each bell tap rebuilds
     * it with the user id read at tap time.
     */
    private NotificationListRequest notificationListRequest;
    private int badgeCount = 10;

    private ExpandableListView left_drawer;
    /**
     * The order of the headers in this list fixes the groupPosition values that onGroupClick and
     * clickedItem switch on.
     */
    private ArrayList<MenuItem> listDataHeader;
    /**
     * Maps each header to its child rows, and prepareListData gives every header a list even when
     * it is empty.
     */
    private HashMap<MenuItem, List<MenuItemChild>> listdataChild;

    private DrawerLayout drawer;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private String[] activityTitles;
    private View navHeader;
    private Toolbar toolbar;
    /**
     * Static, so it refers to the toolbar title of the most recently created instance. Every
     * screen switch sets its text here because initView hides the action bar's own title.
     */
    public static TextView txtTitle;

    /**
     * Static like txtTitle; loadNavHeader loads the avatar into it with Picasso.
     */
    public static CircleImageView profile_image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come first because initView looks up every view in this layout.
        setContentView(R.layout.portfolio_nav_layout);
        // The order of these five calls matters. initView creates sessionManager, mHandler and the
        // views. prepareListData builds the lists that the adapter in initViewEvents needs.
        // initViewValue starts the badge request, which writes into badge_notification_1.
        initView();
        prepareListData();
        initViewValue();
        initViewEvents();
        loadNavHeader();

        // Each key overwrites value, so with several extras only the key the key set yields last
        // counts. A key whose value is not a String sets value to null, since getString returns
        // null for it.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                value = getIntent().getExtras().getString(key);
            }
        }

        // This sits outside the savedInstanceState check, so the subscription runs on recreation
        // as well as on a fresh start.
        subscribeToPushService();

        // Only a fresh start checks the login flag and posts a screen. After recreation the
        // fragment manager restores whatever fragment was in R.id.frame.
        if (savedInstanceState == null) {

            boolean status = sessionManager.get_KEY_LOGIN_STATUS();
            // A false login flag sends the user to MainActivity and finishes this activity, so no
            // fragment is posted.
            if (!status) {
                Intent intent = new Intent(NavPortfolioActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {

                // screen requested by the notification extras, -1 opens My Production
                int screenIndex = -1;
                // The null check is required because a switch on a null String throws
                // NullPointerException.
                if (value != null) {

                    // Example: the extra "maintenance_report" gives index 2, which opens the O & M
                    // screen below. A string not listed here leaves the index at -1.
                    switch (value) {
                        case "service_request_status_updated":
                            screenIndex = 4;
                            break;
                        case "service_request_raised":
                            screenIndex = 3;
                            break;
                        case "maintenance_report":
                            screenIndex = 2;
                            break;
                        case "energy_consumption_detail":
                            screenIndex = 1;
                            break;
                        case "billing_payment":
                            screenIndex = 0;
                            break;
                        case "about_vivaan_page":
                            screenIndex = 5;
                            break;
                        case "MY Production Screen":
                            screenIndex = 6;
                            break;
                        case "Learn More":
                            screenIndex = 7;
                            break;

                    }
                }
                // Indices 0 to 4 all open the same O & M fragment with the same title, and the
                // index only tells which extra arrived. The default case handles -1 exactly as
                // case 6 does.
                switch (screenIndex) {
                    case 0://O&M
                        txtTitle.setText("O & M");
                        onmNavFragment();
                        break;
                    case 1:
                        txtTitle.setText("O & M");
                        onmNavFragment();
                        break;
                    case 2:
                        txtTitle.setText("O & M");
                        onmNavFragment();
                        break;
                    case 3:
                        txtTitle.setText("O & M");
                        onmNavFragment();

                        break;
                    case 4:
                        txtTitle.setText("O & M");
                        onmNavFragment();

                        break;

                    case 5:
                        txtTitle.setText("Acme Portfolio");
                        aboutUsFragment();
                        break;

                    case 6:
                        txtTitle.setText("My Production");
                        myProjects();
                        break;
                    case 7:
                        txtTitle.setText("Learn More");
                        learnMoreFragment();
                        break;
                    default:
                        txtTitle.setText("My Production");
                        myProjects();
                        break;
                }

            }

        }


    }

    /**
     * Finds every view the activity touches and creates the handler and session store that later
     * steps rely on, so it must run before any other setup method.
     */
    private void initView() {

        mContext = this;
        // Created on the main thread, so runnables posted to it run on that thread.
        mHandler = new Handler();
        sessionManager = new SessionManager(mContext);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden, and txtTitle, a TextView inside the toolbar, shows the
        // screen name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mHandler = new Handler();
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        portfolio_nav_view = (NavigationView) findViewById(R.id.portfolio_nav_view);

        // Assigning the static field here makes it point at this instance's toolbar title.
        txtTitle = (TextView) findViewById(R.id.toolbar_title);
        left_drawer = (ExpandableListView) findViewById(R.id.left_drawer);
        frame = (FrameLayout) findViewById(R.id.frame);
        main_layout = (CoordinatorLayout) findViewById(R.id.main_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The drawer header is the first header view of portfolio_nav_view, so the name and avatar
        // views are looked up inside it rather than in the activity layout.
        navHeader = portfolio_nav_view.getHeaderView(0);

        // Loaded once here and used later as the action bar's home-as-up icon in initViewEvents.
        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.menubar, getApplication().getTheme());
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);

        ivEditProfilebell = (ImageView) findViewById(R.id.ivEditProfilebell);
        // Stays as the layout defines it until getNotificationCountRequest gets a successful reply
        // with data, which may arrive after onCreate has returned.
        badge_notification_1 = (TextView) findViewById(R.id.badge_notification_1);
        ivsetting = (ImageView) findViewById(R.id.ivsetting);
        nav_portfolio_name = (TextView) navHeader.findViewById(R.id.nav_portfolio_name);
        profile_image = (CircleImageView) navHeader.findViewById(R.id.profile_image);


    }

    /**
     * Builds the request that both notification calls send, with user_status "1" and the stored
     * user id, then asks for the unread count to fill the badge at start-up.
     */
    private void initViewValue() {


        sessionManager = new SessionManager(mContext);

        // This local variable shadows the user_id field, which is only filled when the bell is
        // tapped.
        String user_id = sessionManager.getKEY_USER_ID();

        notificationListRequest = new NotificationListRequest();
        // Both notification calls send this status, and the bell tap sets the same value again
        // when it rebuilds the request.
        notificationListRequest.setUser_status("1");

        notificationListRequest.setUser_id(user_id);

        // This runs before onCreate's login check, so the count is requested on every creation,
        // even when a signed-out user is about to be sent to MainActivity.
        getNotificationCountRequest();

    }

    /**
     * Fills the drawer header from the session. If an image name is stored, the picture is fetched
     * from the server's user upload folder, with the default drawable shown as a placeholder until
     * it loads; otherwise the default drawable is shown directly. It runs from onCreate and again
     * from onRestart.
     */
    private void loadNavHeader() {
        final String user_name = sessionManager.get_Key_User_Name();
        nav_portfolio_name.setText(user_name);
        System.out.println("Name:-" + user_name);
        System.out.println("Image:-" + sessionManager.get_KEY_USER_IMAGE());
        if (sessionManager.get_KEY_USER_IMAGE() != null) {
            Picasso.with(mContext)
                    .load("https://www.portal.example/app-admin/uploads/users/" + sessionManager.get_KEY_USER_IMAGE())
                    .placeholder(R.drawable.defaul)
                    .into(profile_image);
        } else {
            Picasso.with(this).load(R.drawable.defaul)
                    .into(profile_image);
        }


    }


    private void initViewEvents() {


        // The toggle links the toolbar's navigation button to the drawer, and it receives the
        // drawer's open, close and slide callbacks once it is registered as the drawer listener
        // below.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }

            @Override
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
                // Shifts the content by the drawer width times the slide fraction. A 300 px drawer
                // half open (offset 0.5) moves the content 150 px, and a closed drawer (offset 0)
                // puts it back at 0.
                float slideX = drawerView.getWidth() * slideOffset;
                main_layout.setTranslationX(slideX);
                // Keeps the drawer drawn above the shifted content, and requestLayout then lays
                // the children out again in the new order.
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }
        };

        // The menubar icon is applied on the toggle, on the toolbar and, through drawable from
        // initView, on the action bar.
        actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.menubar);
        toolbar.setNavigationIcon(R.drawable.menubar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setDisplayUseLogoEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(drawable);

        // Without this registration the toggle gets no drawer callbacks, and onDrawerSlide would
        // never move the content.
        drawer.setDrawerListener(actionBarDrawerToggle);

        // The adapter needs listDataHeader and listdataChild, which is why prepareListData runs
        // before this method.
        ExpandableListViewNewAdapter expandablelistviewnewadpter = new ExpandableListViewNewAdapter(this, listDataHeader, listdataChild);

        left_drawer.setAdapter(expandablelistviewnewadpter);

        left_drawer.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Arguments are passed child first, then group, in the order clickedItem declares
                // them. Returning false leaves the click to the list's default handling.
                clickedItem(childPosition, groupPosition);
                return false;
            }
        });

        left_drawer.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Group numbers follow the header order in prepareListData: 0 Home, 2 the about
                // page, 3 FAQ, 4 Rooftop Requirement, 5 Support, 6 Settings, 7 Learn More, 8 Sign
                // Out. Group 1 has no branch here and only expands to show its two children.
                parent.smoothScrollToPosition(groupPosition);

                if (groupPosition == 0) {
                    // The fragment change is only posted, so the title set on the next line
                    // appears before the new fragment does.
                    homeFragment();
                    txtTitle.setText("Home");
                    drawer.closeDrawers();
                }

                if (groupPosition == 2) {
                    aboutUsFragment();
                    txtTitle.setText("Acme Portfolio");
                    drawer.closeDrawers();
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
                    txtTitle.setText("Edit Profile");
                    editProfileFragment();
                    drawer.closeDrawers();
                }
                if (groupPosition == 7) {
                    txtTitle.setText("Learn More");
                    learnMoreFragment();
                    drawer.closeDrawers();
                }

                if (groupPosition == 8) {
                    // Sign Out clears the login flag and the stored user id, image, mobile number
                    // and name, then opens MainActivity and finishes, so Back does not return
                    // here.
                    sessionManager.set_KEY_LOGIN_STATUS(false);
                    sessionManager.setKEY_USER_ID("");
                    sessionManager.set_KEY_USER_IMAGE("");
                    sessionManager.set_Key_User_Mobile_No("");
                    sessionManager.set_Key_User_Name("");

                    Intent intent = new Intent(NavPortfolioActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

                // Because this listener returns true, the list does not expand or collapse groups
                // on its own, so the toggle happens here. Groups with an empty child list show
                // nothing when expanded.
                if (left_drawer.isGroupExpanded(groupPosition)) {
                    left_drawer.collapseGroup(groupPosition);
                } else {
                    left_drawer.expandGroup(groupPosition);
                }
                return true;
            }
        });


        // The request is rebuilt with the current user id before both calls; the count is asked
        // once the seen status is answered, so the badge drops.
        ivEditProfilebell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                txtTitle.setText("Notification");
                notificationListFragment();

                user_id = sessionManager.getKEY_USER_ID();

                notificationListRequest = new NotificationListRequest();

                notificationListRequest.setUser_id(user_id);
                notificationListRequest.setUser_status("1");

                System.out.println("User_Id:-" + user_id);
                getNotificationStatusUpdateRequest();

            }
        });

        // The settings icon opens the same Edit Profile screen as drawer group 6.
        ivsetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                txtTitle.setText("Edit Profile");
                editProfileFragment();

            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Installs the secondary dex files before any of the activity's own code needs them. On
        // runtimes with native multidex support the call does nothing.
        MultiDex.install(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        // Brings the toggle's indicator into line with whether the drawer is currently open or
        // closed.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Handles taps on child rows. Only group 1 (My Portfolio) has children: child 0 opens My
     * Production and child 1 opens O & M. Any other group or position only closes the drawer.
     */
    @Override
    public void clickedItem(int childPosition, int groupPosition) {
        switch (groupPosition) {

            case 1:// List Product

                    switch (childPosition) {

                        case 0:


                                txtTitle.setText("My Production");
                                myProjects();
                                drawer.closeDrawers();

                                drawer.closeDrawers();

                            break;


                        case 1:

                            txtTitle.setText("O & M");
                            onmNavFragment();
                            drawer.closeDrawers();

                            drawer.closeDrawers();
                            break;

                        default:
                            drawer.closeDrawers();

                    }

                break;


            default:
                drawer.closeDrawers();

        }
    }


    /**
     * Builds the drawer menu: nine group headers and a map giving each header its child list. Only
     * My Portfolio gets children, My Production and O & M, and every other header maps to an empty
     * list. Adding or reordering headers shifts the positions that onGroupClick and clickedItem
     * compare against, so both handlers must change with it.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listdataChild = new HashMap<>();

        listDataHeader.add(new MenuItem("Home", getResources().getDrawable(R.drawable.home)));
        listDataHeader.add(new MenuItem("My Portfolio", getResources().getDrawable(R.drawable.portfolio)));
        listDataHeader.add(new MenuItem("Acme Portfolio", getResources().getDrawable(R.drawable.aboutvivaan)));

        listDataHeader.add(new MenuItem("FAQ", getResources().getDrawable(R.drawable.faq)));
        listDataHeader.add(new MenuItem("Rooftop Requirement", getResources().getDrawable(R.drawable.rooftop_req_icon)));
        listDataHeader.add(new MenuItem("Support", getResources().getDrawable(R.drawable.support)));
        listDataHeader.add(new MenuItem("Settings", getResources().getDrawable(R.drawable.setting)));

        listDataHeader.add(new MenuItem("Learn More", getResources().getDrawable(R.drawable.learmore)));
        listDataHeader.add(new MenuItem("Sign Out", getResources().getDrawable(R.drawable.signout)));

        List<MenuItemChild> home = new ArrayList<>();
        List<MenuItemChild> listproduct = new ArrayList<MenuItemChild>();

        listproduct.add(new MenuItemChild("My Production", getResources().getDrawable(R.drawable.myproject)));
        listproduct.add(new MenuItemChild("O & M", getResources().getDrawable(R.drawable.o_m)));

        List<MenuItemChild> aboutus = new ArrayList<>();
        List<MenuItemChild> fqa = new ArrayList<>();
        List<MenuItemChild> rooftop = new ArrayList<>();
        List<MenuItemChild> support = new ArrayList<>();
        List<MenuItemChild> learnMore = new ArrayList<>();
        List<MenuItemChild> setting = new ArrayList<>();
        List<MenuItemChild> logout = new ArrayList<>();

        listdataChild.put(listDataHeader.get(0), home);
        listdataChild.put(listDataHeader.get(1), listproduct);
        listdataChild.put(listDataHeader.get(2), aboutus);
        listdataChild.put(listDataHeader.get(3), fqa);
        listdataChild.put(listDataHeader.get(4), rooftop);

        listdataChild.put(listDataHeader.get(5), support);
        listdataChild.put(listDataHeader.get(6), setting);
        listdataChild.put(listDataHeader.get(7), learnMore);
        listdataChild.put(listDataHeader.get(8), logout);


    }



    /**
     * Posts the swap to mHandler, so the replace runs on a later pass of the main loop, after the
     * click or onCreate that asked for it has returned. The fragment in R.id.frame is replaced
     * with a fade and not added to the back stack, so Back closes the activity instead of stepping
     * back to the earlier screen.
     */
    private void homeFragment() {


        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentManager homeManager = NavPortfolioActivity.this.getSupportFragmentManager();
                FragmentTransaction homeTransaction = homeManager.beginTransaction();
                homeTransaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                Fragment homeFragment = new HomeFragment();
                homeTransaction.replace(R.id.frame, homeFragment);
                // commitAllowingStateLoss lets the posted commit go through even if the activity
                // state was saved before the runnable ran, where commit would throw
                // IllegalStateException. A change made that way may be missing if the activity is
                // later restored.
                homeTransaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Same posted replace as homeFragment, this time with FAQFragment, and it is opened from
     * drawer group 3.
     */
    private void fqaFragment() {


        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentManager faqManager = NavPortfolioActivity.this.getSupportFragmentManager();
                FragmentTransaction faqTransaction = faqManager.beginTransaction();
                faqTransaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                Fragment faqFragment = new FAQFragment();
                faqTransaction.replace(R.id.frame, faqFragment);
                faqTransaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Puts a new SupportFragment in the frame with the same posted, fade-animated replace.
     */
    private void supportFragment() {


        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentManager supportManager = NavPortfolioActivity.this.getSupportFragmentManager();
                FragmentTransaction supportTransaction = supportManager.beginTransaction();
                supportTransaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                Fragment supportFragment = new SupportFragment();
                supportTransaction.replace(R.id.frame, supportFragment);
                supportTransaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Called from drawer group 5, and it shows SupportFragment through the same posted replace.
     */
    private void supportMainFragment() {


        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentManager supportManager = NavPortfolioActivity.this.getSupportFragmentManager();
                FragmentTransaction supportTransaction = supportManager.beginTransaction();
                supportTransaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                Fragment supportFragment = new SupportFragment();
                supportTransaction.replace(R.id.frame, supportFragment);
                supportTransaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Called from drawer group 4, and it puts RequiredSolarRooftopFragment in the frame.
     */
    private void supportRooftopReqFragment() {


        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentManager supportManager = NavPortfolioActivity.this.getSupportFragmentManager();
                FragmentTransaction supportTransaction = supportManager.beginTransaction();
                supportTransaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                Fragment supportFragment = new RequiredSolarRooftopFragment();
                supportTransaction.replace(R.id.frame, supportFragment);
                supportTransaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }


    /**
     * Reached from drawer group 7 and from the "Learn More" notification extra in onCreate.
     */
    private void learnMoreFragment() {


        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentManager learnMoreManager = NavPortfolioActivity.this.getSupportFragmentManager();
                FragmentTransaction learnMoreTransaction = learnMoreManager.beginTransaction();
                learnMoreTransaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                Fragment learnMoreFragment = new LearnMoreFragment();
                learnMoreTransaction.replace(R.id.frame, learnMoreFragment);
                learnMoreTransaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Shows LoginFragment in the content frame with the same posted replace.
     */
    private void loginFragment() {


        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentManager loginManager = NavPortfolioActivity.this.getSupportFragmentManager();
                FragmentTransaction loginTransaction = loginManager.beginTransaction();
                loginTransaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                Fragment loginFragment = new LoginFragment();
                loginTransaction.replace(R.id.frame, loginFragment);
                loginTransaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Shows MyContributionPageNew in the content frame in the same way.
     */
    private void myContributionFragment() {


        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentManager myContributionManager = NavPortfolioActivity.this.getSupportFragmentManager();
                FragmentTransaction myContributionTransaction = myContributionManager.beginTransaction();
                myContributionTransaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                Fragment myContributionFragment = new MyContributionPageNew();
                myContributionTransaction.replace(R.id.frame, myContributionFragment);
                myContributionTransaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * The My Production screen, NavPortfolioFragment, is opened by default on a fresh signed-in
     * start, for the matching notification extra, and from child 0 of My Portfolio.
     */
    private void myProjects() {


        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentManager myProjectManager = NavPortfolioActivity.this.getSupportFragmentManager();
                FragmentTransaction myProjectTransaction = myProjectManager.beginTransaction();
                myProjectTransaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                Fragment myProjectFragment = new NavPortfolioFragment();
                myProjectTransaction.replace(R.id.frame, myProjectFragment);
                myProjectTransaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Shows ONMNavFragment. Five of the notification extras in onCreate and child 1 of My
     * Portfolio all land here.
     */
    private void onmNavFragment() {


        Runnable onmRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentManager onmNavManager = NavPortfolioActivity.this.getSupportFragmentManager();
                FragmentTransaction onmNavTransaction = onmNavManager.beginTransaction();
                onmNavTransaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                Fragment onmNavFragment = new ONMNavFragment();
                onmNavTransaction.replace(R.id.frame, onmNavFragment);
                onmNavTransaction.commitAllowingStateLoss();
            }
        };

        if (onmRunnable != null) {
            mHandler.post(onmRunnable);
        }
    }


    /**
     * Shows AboutUsVivaanFragment for drawer group 2 and for the about_vivaan_page extra.
     */
    private void aboutUsFragment() {


        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentManager aboutUs = NavPortfolioActivity.this.getSupportFragmentManager();
                FragmentTransaction transaction = aboutUs.beginTransaction();
                transaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                Fragment aboutUsFragment = new AboutUsVivaanFragment();
                transaction.replace(R.id.frame, aboutUsFragment);
                transaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }


    /**
     * Shows NotificationFragment. It is called only from the bell tap, just before the seen-status
     * request is sent.
     */
    private void notificationListFragment() {


        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentManager notificationListManager = NavPortfolioActivity.this.getSupportFragmentManager();
                FragmentTransaction notificationListTransaction = notificationListManager.beginTransaction();
                notificationListTransaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                Fragment notificationListFragment = new NotificationFragment();
                notificationListTransaction.replace(R.id.frame, notificationListFragment);
                notificationListTransaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }


    /**
     * Reached from drawer group 6 (Settings) and from the settings icon in the toolbar.
     */
    private void editProfileFragment() {


        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentManager editProfile = NavPortfolioActivity.this.getSupportFragmentManager();
                FragmentTransaction transaction = editProfile.beginTransaction();
                transaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                Fragment editProfileFragment = new EditProfileFragment();
                transaction.replace(R.id.frame, editProfileFragment);
                transaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }

    /**
     * Puts AddProjectFragment in the content frame through the same posted replace.
     */
    private void addProjectFragment() {


        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentManager addProjectManager = NavPortfolioActivity.this.getSupportFragmentManager();
                FragmentTransaction addProjectTransaction = addProjectManager.beginTransaction();
                addProjectTransaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
                Fragment addProjectFragment = new AddProjectFragment();
                addProjectTransaction.replace(R.id.frame, addProjectFragment);
                addProjectTransaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
    }


    /**
     * Sends notificationListRequest to the sign-in notification endpoint and sets the bell badge
     * from the reply. The reply's status must be true and its data non-empty; the count on the
     * first data entry then decides the badge. A count of 0 hides the badge and clears its text,
     * while any other count shows it, so a count of 3 shows "3". A true status with empty data
     * leaves the badge unchanged.
     */
    private void getNotificationCountRequest() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {

            @Override
            public void postExecute(JSONObject response) {
                //response is the response of the serevr in the form of json response
                notificationListResponse = NotificationListResponse.create(response.toString());
                if (notificationListResponse.isStatus()) {
                    if (notificationListResponse.getData().size() > 0) {

                        if (notificationListResponse.getData().get(0).getCount() == 0) {
                            badge_notification_1.setVisibility(View.GONE);
                            badge_notification_1.setText("");
                        } else {
                            badge_notification_1.setVisibility(View.VISIBLE);
                            badge_notification_1.setText(String.valueOf(notificationListResponse.getData().get(0).getCount()));
                        }

                        Toast.makeText(mContext, notificationListResponse.getMessage(), Toast.LENGTH_LONG);
                    } else {

                        Toast.makeText(mContext, notificationListResponse.getMessage(), Toast.LENGTH_LONG);
                    }

                } else {
                    Toast.makeText(mContext, notificationListResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }


        };

        String api_key = "YOUR_API_KEY";

        // The body is the serialized shared request, so it carries whatever user id and status
        // that request holds at call time. The Key-Api value and the device id from the session
        // are passed along with it.
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..",
                "https://www.portal.example/app-admin/onm_app/webAppGetSigninNotification", notificationListRequest.serialize(),
                "Key-Api", api_key, "Device-Key", sessionManager.get_KEY_ANDROID_ID(), mContext);
        customVolley.execute();

    }

    /**
     * Sends the shared request to the seen-status endpoint, with the same key and device id as the
     * count call, for the user id the bell tap just stored in it.
     */
    private void getNotificationStatusUpdateRequest() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {

            @Override
            public void postExecute(JSONObject response) {
                //response is the response of the serevr in the form of json response
                notificationListResponse = NotificationListResponse.create(response.toString());
                // The count is requested before the status is checked, so every parsed reply,
                // successful or not, triggers a badge refresh. A transport error goes to onError
                // instead and leaves the badge as it was.
                getNotificationCountRequest();
                if (notificationListResponse.isStatus()) {
                    if (notificationListResponse.getData().size() > 0) {

                        int i = 0;
                        // Prints each message of the first data entry to standard output, and
                        // nothing else here reads them.
                        for (i = 0; i < notificationListResponse.getData().get(0).getMsg().size(); i++) {
                            System.out.println("Not List:-" + notificationListResponse.getData().get(0).getMsg().get(i));
                        }


                        Toast.makeText(mContext, notificationListResponse.getMessage(), Toast.LENGTH_LONG);
                    } else {

                        Toast.makeText(mContext, notificationListResponse.getMessage(), Toast.LENGTH_LONG);
                    }

                } else {
                    Toast.makeText(mContext, notificationListResponse.getMessage(), Toast.LENGTH_LONG);
                }
            }


            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG);
            }


        };

        String api_key = "YOUR_API_KEY";

        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..",
                "https://www.portal.example/app-admin/onm_app/webAppUpdateSeenStatus", notificationListRequest.serialize(),
                "Key-Api", api_key, "Device-Key", sessionManager.get_KEY_ANDROID_ID(), mContext);
        customVolley.execute();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns from the stopped state, so the header picks up
        // name or image values written to the session while another activity was in front.
        loadNavHeader();

    }


    /**
     * Subscribes this install to the Firebase "news" topic and reads the current registration
     * token, which getToken returns as null until one has been generated.
     */
    private void subscribeToPushService() {
        FirebaseMessaging.getInstance().subscribeToTopic("news");

        Log.d("AndroidBash", "Subscribed");
        Toast.makeText(this, "Subscribed", Toast.LENGTH_SHORT);

        String token = FirebaseInstanceId.getInstance().getToken();

        // the push token itself is kept out of the log
        Log.d("AndroidBash", "Token received");
        Toast.makeText(this, token, Toast.LENGTH_SHORT);
    }
}
