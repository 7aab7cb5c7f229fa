package com.zalledex.tis.vivaansolar.ContentManager;

import com.google.gson.Gson;
import com.zalledex.tis.vivaansolar.youTubeContent.PlayListForYouTubeChannelResponse;
import com.zalledex.tis.vivaansolar.youTubeContent.youTubeChannel.YoutubeChannelResonse;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Reads the channel's videos from the YouTube Data API. The calls block, so they run off the UI
 * thread; each returns null when the request fails.
 */
public class ContentManager {

    private static final String YOUTUBE_API_URL = "https://www.googleapis.com/youtube/v3/";
    private static final String CHANNEL_ID = "EXAMPLE_CHANNEL_ID";
    private static final String API_KEY = "API_KEY_PLACEHOLDER";

    private static ContentManager instance;

    /**
     * Synchronized so two threads calling it for the first time can't each create an instance.
     */
    public static synchronized ContentManager getInstance() {
        if (instance == null) {
            instance = new ContentManager();
        }
        return instance;
    }

    /**
     * The channel's details, among them the id of its uploads playlist.
     */
    public YoutubeChannelResonse getYoutubeChannel() {
        return get(YOUTUBE_API_URL + "channels?part=contentDetails&id=" + CHANNEL_ID + "&key=" + API_KEY,
                YoutubeChannelResonse.class);
    }

    /**
     * The first 20 videos of a playlist.
     */
    public PlayListForYouTubeChannelResponse getYoutubeChannelPlayList(String playlistId) {
        // playlistId goes into the query unchanged, so it must hold only URL-safe characters.
        return get(YOUTUBE_API_URL + "playlistItems?part=snippet&maxResults=20&playlistId=" + playlistId + "&key=" + API_KEY,
                PlayListForYouTubeChannelResponse.class);
    }

    private <T> T get(String url, Class<T> responseClass) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            // The "\A" delimiter makes the Scanner return the whole body as one token; an empty
            // body throws and ends up as null below.
            return new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), responseClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure.
            if (connection != null) connection.disconnect();
        }
    }
}
