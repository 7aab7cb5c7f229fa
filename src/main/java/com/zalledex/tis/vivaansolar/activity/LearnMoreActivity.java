/*
 * Builds the Learn More screen from two independent sources. A Volley request to the home
 * learn-more endpoint returns a status and a data list. The first element of that list supplies
 * four headings and four content blocks, which are written into the text views; a false status
 * only shows the server message. Separately, a CustomAsyncTask looks up a YouTube channel through
 * ContentManager, follows its first item's uploads playlist and binds the playlist items to a
 * horizontal recycler. Buttons open the savings calculator, simply-solar, blog and YouTube-more
 * screens, and the back icon closes this one.
 */
package com.zalledex.tis.vivaansolar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.ContentManager.ContentManager;
import com.zalledex.tis.vivaansolar.R;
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

public class LearnMoreActivity extends AppCompatActivity {

    private TextView txt_heading1, txt_heading2, heading2_more, txt_heading3, txt_blog_heading, btn_youtube_more, txt_content1, txt_content2;
    private TextView txt_conten3, txt_blog_data, btn_blog_more, btn_saving_calculator, txt_simply_solar_status;
    private RecyclerView video_recycler_view;
    private ImageView learn_more_back_icon;
    private RecyclerView.Adapter video_recycler_Adapter;
    private RecyclerView.LayoutManager video_LayoutManager;
    private Context context;
    private ArrayList<String> video_link_for_play_list;
    private LearnMoreDataResponse learnMoreDataResponse;
    /**
     * Filled by the channel task's execute() and read by its updateUI(); stays null when the
     * channel lookup returns no items, which leaves the video list without an adapter.
     */
    private PlayListForYouTubeChannelResponse playListResponse;
    private YoutubeChannelResonse youtubeChannelResonse;
    /**
     * channelAsyncTask holds the running channel task so youTubeChannelRequest can cancel it
     * before starting another.
     */
    private CustomAsyncTask channelAsyncTask, playListAsyncTask;
    private ArrayList<String> video_intro_List;
    private ArrayList<String> view_and_days_list;
    private ArrayList<Integer> al_video_images;
    private SessionManager sessionManager;
    private Context mContext;
    private LearnMoreRecyclerAdapter learnMoreRecyclerAdapter;
    private LearnMoreYoutubeRecyclerAdapter learnMoreYoutubeRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learn_more_activity_layout);
        // initViews runs first because the learn-more request needs sessionManager for the device
        // id, and its callback writes into the text views found there.
        initViews();
        initViewValues();
        getLearnMoreData();
        initEvents();
        // The YouTube lookup starts after the learn-more request, but the two run independently
        // and either may finish first; they update different views.
        initYoutube();
    }


    private void initYoutube() {

        youTubeChannelRequest();
    }

    /**
     * Looks up every view used by the callbacks and click handlers and sets up the horizontal
     * video recycler; no data is bound here.
     */
    private void initViews() {
        mContext = this;
        txt_heading1 = (TextView) findViewById(R.id.txt_heading1);
        txt_heading2 = (TextView) findViewById(R.id.txt_heading2);
        heading2_more = (TextView) findViewById(R.id.heading2_more);
        txt_heading3 = (TextView) findViewById(R.id.txt_heading3);
        txt_blog_heading = (TextView) findViewById(R.id.txt_blog_heading);
        learn_more_back_icon = (ImageView) findViewById(R.id.learn_more_back_icon);

        /**for content**/
        txt_content1 = (TextView) findViewById(R.id.txt_content1);
        txt_content2 = (TextView) findViewById(R.id.txt_content2);
        txt_conten3 = (TextView) findViewById(R.id.txt_conten3);
        txt_blog_data = (TextView) findViewById(R.id.txt_blog_data);


        btn_blog_more = (TextView) findViewById(R.id.btn_blog_more);

        btn_youtube_more = (TextView) findViewById(R.id.btn_youtube_more);
        btn_saving_calculator = (TextView) findViewById(R.id.btn_saving_calculator);

        /************* Adapter for Youtube****************/
        video_recycler_view = (RecyclerView) findViewById(R.id.video_recycler_view);
        video_link_for_play_list = new ArrayList<>(Arrays.asList("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
        video_recycler_view.setHasFixedSize(true);
        // Horizontal, non-reversed layout, so playlist videos scroll side by side.
        video_LayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        video_recycler_view.setLayoutManager(video_LayoutManager);
        // context is assigned here and again in initViewValues; the Volley error and status toasts
        // use context, while the request itself uses mContext.
        context = this;
        sessionManager = new SessionManager(context);
    }

    private void initViewValues() {
        context = this;
        learnMoreDataResponse = new LearnMoreDataResponse();
        learnMoreDataResponse.getStatus();


    }

    /**
     * Each button starts its own screen with an explicit intent and leaves this activity on the
     * back stack; only the back icon calls finish().
     */
    private void initEvents() {
        btn_saving_calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent calculator = new Intent(LearnMoreActivity.this, VivaamSolarActivity.class);
                startActivity(calculator);
            }
        });

        heading2_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent simplySolar = new Intent(LearnMoreActivity.this, SimplySolarActivity.class);
                startActivity(simplySolar);
            }
        });
        btn_blog_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent blogMore = new Intent(LearnMoreActivity.this, BlogActivity.class);
                startActivity(blogMore);
            }
        });
        btn_youtube_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent youtube_more = new Intent(LearnMoreActivity.this, YoutubeMoreActivity.class);
                startActivity(youtube_more);
            }
        });
        learn_more_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    /**
     * Posts an empty JSON object and, on reply, copies the first data element's texts into the
     * page.
     */
    private void getLearnMoreData() {
        JSONObject request = new JSONObject();
        VolleyTaskListener listener = new VolleyTaskListener() {

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void postExecute(JSONObject response) {
                System.out.println("Response " + response);

                // The parsed response replaces the empty object created in initViewValues.
                learnMoreDataResponse = LearnMoreDataResponse.create(response.toString());

                // On a true status every field is read from data element 0; later elements are not
                // used.
                if (learnMoreDataResponse.getStatus()) {

                    System.out.println("Heading" + learnMoreDataResponse.getData().get(0).getHeading1());
                    txt_heading1.setText(learnMoreDataResponse.getData().get(0).getHeading1());
                    txt_heading2.setText(learnMoreDataResponse.getData().get(0).getHeading2());
                    txt_heading3.setText(learnMoreDataResponse.getData().get(0).getHeading3());
                    // Heading4 and content4 feed the blog section rather than a fourth numbered
                    // section.
                    txt_blog_heading.setText(learnMoreDataResponse.getData().get(0).getHeading4());
                    //heading 1 content
                    txt_content1.setText(learnMoreDataResponse.getData().get(0).getContent1());
                    //heading 2 content
                    txt_content2.setText(learnMoreDataResponse.getData().get(0).getContent2());

                    //heading 3 content
                    txt_conten3.setText(learnMoreDataResponse.getData().get(0).getContent3());

                    //heading 4 content
                    txt_blog_data.setText(learnMoreDataResponse.getData().get(0).getContent4());

                } else {

                    // A false status leaves the text views as they were and shows the server's
                    // message.
                    Toast.makeText(context, learnMoreDataResponse.getMessage(), Toast.LENGTH_LONG).show();
                }

            }


        };

        // Uses mContext, set at the start of initViews, and the session's device id.
        CustomVolley mTask = new CustomVolley(listener, "please wait..", "https://www.backend.example/app-admin/home_app/homeLearnMoreData", request.toString(), "Key-Api", "API_KEY_PLACEHOLDER", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), mContext);
        mTask.execute();

    }

    /**
     * Fetches the channel details and then its uploads playlist, storing both in fields, and then
     * shows the playlist in the video recycler.
     */
    private void youTubeChannelRequest() {

        TaskListener listener = new TaskListener() {

            @Override
            public void execute() {
                // The first of two lookups; the playlist lookup needs its result, so the two run
                // one after the other inside execute().
                youtubeChannelResonse = ContentManager.getInstance().getYoutubeChannel();

                // Null, missing or empty items skip the playlist lookup; for example, a response
                // with zero items leaves playListResponse null and updateUI binds nothing.
                if (youtubeChannelResonse != null && youtubeChannelResonse.getItems() != null && youtubeChannelResonse.getItems().size() > 0) {
                    /************** Using this play list Id getting video **********************/

                    playListResponse = ContentManager.getInstance().getYoutubeChannelPlayList(youtubeChannelResonse.getItems().get(0).getContentDetails().getRelatedPlaylists().getUploads());
                }

            }

            // Only views are touched here, while execute() only fills the response fields, which
            // keeps the network work apart from view updates.
            @Override
            public void updateUI() {

                if (playListResponse != null) {
                    // All items of the uploads playlist response go to the adapter as returned.
                    learnMoreYoutubeRecyclerAdapter = new LearnMoreYoutubeRecyclerAdapter(mContext, playListResponse.getItems());
                    video_recycler_view.setAdapter(learnMoreYoutubeRecyclerAdapter);

                }

            }

        };

        // Cancelling with interrupt set to true and clearing the field means the field only ever
        // refers to the newest task; on the first call it is null and nothing is cancelled.
        if (channelAsyncTask != null) {
            channelAsyncTask.cancel(true);
            channelAsyncTask = null;
        }
        channelAsyncTask = new CustomAsyncTask(listener, mContext);
        channelAsyncTask.execute();
    }
}
