/*
 * Builds the Learn More screen: it inflates a layout, fills four heading and content pairs from a
 * server response, and shows a YouTube channel's uploaded videos in a horizontal list.
 * onCreateView runs the steps in order: find the views, start the Volley request for the text,
 * wire the four buttons that open other activities, then start the YouTube lookup. Both request
 * callbacks write into views found by initView, so that call must come first. The YouTube lookup
 * uses a CustomAsyncTask with a TaskListener: execute fetches the data into shared fields, and
 * updateUI reads those fields to set the adapter.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.zalledex.tis.vivaansolar.ContentManager.ContentManager;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.activity.BlogActivity;
import com.zalledex.tis.vivaansolar.activity.SimplySolarActivity;
import com.zalledex.tis.vivaansolar.activity.VivaamSolarActivity;
import com.zalledex.tis.vivaansolar.activity.YoutubeMoreActivity;
import com.zalledex.tis.vivaansolar.adapter.LearnMoreRecyclerAdapter;
import com.zalledex.tis.vivaansolar.adapter.LearnMoreYoutubeRecyclerAdapter;
import com.zalledex.tis.vivaansolar.pojo.LearnMore.LearnMoreDataResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomAsyncTask;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.TaskListener;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;
import com.zalledex.tis.vivaansolar.youTubeContent.PlayListForYouTubeChannelResponse;
import com.zalledex.tis.vivaansolar.youTubeContent.youTubeChannel.YoutubeChannelResonse;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Fragment class responsible for Learn More section Displays information like blogs and calculation of saving tips
 * related to solar energy.
 *
 */
public class LearnMoreFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; every findViewById in initView searches it.
     */
    private View parentview;

    /**
     * Written by the task listener's execute step and read by its updateUI step, so the two steps
     * pass data through these fields rather than through return values.
     */
    private PlayListForYouTubeChannelResponse playListResponse;
    private YoutubeChannelResonse youtubeChannelResonse;
    private TextView txt_heading1, txt_heading2, txt_heading3, txt_content1, txt_content2, txt_conten3, txt_blog_heading, txt_blog_data;
    private TextView btn_saving_calculator, heading2_more, btn_blog_more, btn_youtube_more, txt_simply_solar_status;
    /**
     * The hosting activity, set in initView; it is used for the session manager, the async tasks
     * and the video adapter.
     */
    private Context mContext;
    private RecyclerView video_recycler_view;
    private LearnMoreYoutubeRecyclerAdapter learnMoreYoutubeRecyclerAdapter;
    private ArrayList<String> video_intro_List;
    private ArrayList<Integer> al_video_images;
    private ArrayList<String> view_and_days_list;
    private RecyclerView.Adapter video_recycler_Adapter;
    private RecyclerView.LayoutManager video_LayoutManager;
    private ArrayList<String> video_link_for_play_list;
    /**
     * Kept so a new request can cancel the one still running before it replaces it.
     */
    private CustomAsyncTask channelAsyncTask;
    private CustomAsyncTask playListAsyncTask;

    private LearnMoreDataResponse learnMoreDataResponse;


    /**
     * Application context set in initViewValues; the Volley callbacks use it for their toasts.
     */
    private Context context;
    private SessionManager sessionManager;
    private LearnMoreRecyclerAdapter learnMoreRecyclerAdapter;

    public LearnMoreFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check runs before any view exists; if the result is anything other than SUCCESS, the
        // library's error dialog is shown with request code 0 and the fragment carries on anyway.
        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getActivity());
        if (result != YouTubeInitializationResult.SUCCESS) {
            result.getErrorDialog(getActivity(), 0).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parentview = inflater.inflate(R.layout.learn_more_demo, container, false);
        // initView must run before getLearnMoreData, which reads the device key from the
        // sessionManager created there and fills the views found there.
        initView();
        initViewValues();
        getLearnMoreData();
        initEvents();
        initYoutube();

        return parentview;
    }

    private void initYoutube() {
        youTubeChannelRequest();
    }

    /**
     * Makes two lookups in one task: first the channel, then the playlist whose id is the
     * channel's uploads playlist.
     */
    private void youTubeChannelRequest() {
        TaskListener taskListener = new TaskListener() {

            @Override
            public void execute() {
                youtubeChannelResonse = ContentManager.getInstance().getYoutubeChannel();
                // Guards against a null response or empty items before get(0); if the guard fails,
                // playListResponse keeps its earlier value, which is null on the first run, so
                // updateUI sets no adapter.
                if (youtubeChannelResonse != null && youtubeChannelResonse.getItems() != null && youtubeChannelResonse.getItems().size() > 0) {
                    String playlistId = youtubeChannelResonse.getItems().get(0).getContentDetails().getRelatedPlaylists().getUploads();
                    playListResponse = ContentManager.getInstance().getYoutubeChannelPlayList(playlistId);
                }
            }

            @Override
            public void updateUI() {
                if (playListResponse != null) {
                    // A fresh adapter is built for each response, replacing any list shown before.
                    learnMoreYoutubeRecyclerAdapter = new LearnMoreYoutubeRecyclerAdapter(mContext, playListResponse.getItems());
                    video_recycler_view.setAdapter(learnMoreYoutubeRecyclerAdapter);
                }
            }
        };
        // Cancelling with interruption before creating the replacement keeps two tasks from
        // writing the shared response fields at the same time.
        if (channelAsyncTask != null) {
            channelAsyncTask.cancel(true);
            channelAsyncTask = null;
        }
        channelAsyncTask = new CustomAsyncTask(taskListener, mContext);
        channelAsyncTask.execute();
    }


    private void youTubeChannelPlayListRequest() {
        TaskListener taskListener = new TaskListener() {

            @Override
            public void execute() {
                playListResponse = ContentManager.getInstance().getYoutubeChannelPlayList("");
            }

            @Override
            public void updateUI() {
                if (playListResponse != null) {

                }
            }
        };
        // Uses the same cancel-then-replace pattern as the channel request, for the playlist task
        // field.
        if (playListAsyncTask != null) {
            playListAsyncTask.cancel(true);
            playListAsyncTask = null;
        }
        playListAsyncTask = new CustomAsyncTask(taskListener, mContext);
        playListAsyncTask.execute();
    }


    /**
     * Initialize controls and other required entities associated with this fragment
     */
    private void initView() {
        // Uses the activity rather than the application context, so the session manager and later
        // tasks are tied to the hosting activity.
        mContext = getActivity();
        sessionManager = new SessionManager(mContext);
        txt_heading1 = (TextView) parentview.findViewById(R.id.txt_heading1);
        txt_heading2 = (TextView) parentview.findViewById(R.id.txt_heading2);
        heading2_more = (TextView) parentview.findViewById(R.id.heading2_more);
        txt_heading3 = (TextView) parentview.findViewById(R.id.txt_heading3);
        txt_blog_heading = (TextView) parentview.findViewById(R.id.txt_blog_heading);

        txt_content1 = (TextView) parentview.findViewById(R.id.txt_content1);
        txt_content2 = (TextView) parentview.findViewById(R.id.txt_content2);
        txt_conten3 = (TextView) parentview.findViewById(R.id.txt_conten3);
        txt_blog_data = (TextView) parentview.findViewById(R.id.txt_blog_data);
        btn_blog_more = (TextView) parentview.findViewById(R.id.btn_blog_more);
        btn_youtube_more = (TextView) parentview.findViewById(R.id.btn_youtube_more);
        btn_saving_calculator = (TextView) parentview.findViewById(R.id.btn_saving_calculator);
        video_recycler_view = (RecyclerView) parentview.findViewById(R.id.video_recycler_view);

        video_link_for_play_list = new ArrayList<>(Arrays.asList("https://www.youtube.com/channel/CHANNEL_ID", "https://www.youtube.com/channel/CHANNEL_ID"));

        // The RecyclerView's own size does not depend on how many videos the adapter holds, which
        // lets it skip relayout when items change.
        video_recycler_view.setHasFixedSize(true);
        // Horizontal and not reversed, so the first playlist item appears at the left.
        video_LayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        video_recycler_view.setLayoutManager(video_LayoutManager);


    }

    /**
     * Initializes the values
     */
    private void initViewValues() {

        // The application context outlives the activity, so toasts raised in late callbacks do not
        // depend on it.
        context = getActivity().getApplication().getApplicationContext();
    }

    /**
     * Initializes Click events
     */
    private void initEvents() {
        // Each button starts its activity with an explicit intent and no extras, so the target
        // screens load their own data.
        btn_saving_calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), VivaamSolarActivity.class);
                startActivity(intent);
            }
        });

        heading2_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SimplySolarActivity.class);
                startActivity(intent);
            }
        });

        btn_blog_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BlogActivity.class);
                startActivity(intent);
            }
        });

        btn_youtube_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YoutubeMoreActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Requests for Learn More API to get the required data
     */
    private void getLearnMoreData() {

        // Nothing is put into this object, so the request body is just "{}".
        JSONObject mParameters = new JSONObject();

        VolleyTaskListener mVolleyCustomeRequestListener =
                new VolleyTaskListener() {
                    @Override
                    public void postExecute(JSONObject retobj) {
                        System.out.println("Response " + retobj);
                        // The response JSON is turned back into a string and parsed into the
                        // response type, replacing any earlier response.
                        learnMoreDataResponse = LearnMoreDataResponse.create(retobj.toString());

                        // When the status is true, only the first element of the data list is
                        // read; its fourth heading and content go to the blog views.
                        if (learnMoreDataResponse.getStatus()) {

                            System.out.println("Heading" + learnMoreDataResponse.getData().get(0).getHeading1());
                            txt_heading1.setText(learnMoreDataResponse.getData().get(0).getHeading1());
                            txt_heading2.setText(learnMoreDataResponse.getData().get(0).getHeading2());
                            txt_heading3.setText(learnMoreDataResponse.getData().get(0).getHeading3());
                            txt_blog_heading.setText(learnMoreDataResponse.getData().get(0).getHeading4());

                            txt_content1.setText(learnMoreDataResponse.getData().get(0).getContent1());
                            txt_content2.setText(learnMoreDataResponse.getData().get(0).getContent2());
                            txt_conten3.setText(learnMoreDataResponse.getData().get(0).getContent3());
                            txt_blog_data.setText(learnMoreDataResponse.getData().get(0).getContent4());
                        } else {

                            // When the status is false, the server's message is shown instead and
                            // the views keep their layout text.
                            Toast.makeText(context, learnMoreDataResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(VolleyError result) {
                        // Network or server failures from Volley surface only as a long toast
                        // carrying the error's message.
                        Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
                    }

                };

        // Passes the listener, a wait message, the endpoint, the serialized body, two name and
        // value pairs (Key-Api and Device-Key, the latter from the session's stored Android ID)
        // and the activity window's context.
        CustomVolley customVolley = new CustomVolley(mVolleyCustomeRequestListener, "Please Wait..", "https://www.company.example/app-admin/home_app/homeLearnMoreData", mParameters.toString(),
                "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext());
        customVolley.execute();


    }

}
