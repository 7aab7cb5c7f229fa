/*
 * Shows grid-connected project sites as markers on a Google map, each with an info window that has
 * a button. onCreateView finds the nested SupportMapFragment and asks for the map. onMapReady then
 * enables zoom, sets up MapWrapperLayout, starts the network request, and turns on the my-location
 * layer or asks for location permission. The response is parsed into About_Us_Response, and each
 * ground entry becomes a marker. Its info window shows the entry's name and image, and its button
 * opens VivaamSolarProject with the entry's redirect link. The response, the map and the info
 * window views sit in fields shared by these callbacks.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.activity.VivaamSolarProject;
import com.zalledex.tis.vivaansolar.apputill.MapWrapperLayout;
import com.zalledex.tis.vivaansolar.apputill.OnInfoWindowElemTouchListener;
import com.zalledex.tis.vivaansolar.pojo.AboutUs.About_Us_Response;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class About_Us_Ground_Fragment extends Fragment implements OnMapReadyCallback {

    private View parentView;
    /**
     * Null until onMapReady; the request and the permission callback that use it both start from
     * onMapReady, so they see it set.
     */
    private GoogleMap mMap;
    private SessionManager sessionManager;
    private Context mContext;
    private About_Us_Response about_us_response;
    /**
     * These info window views and the button listener are rebuilt on every pass over the ground
     * list, and the adapter reads whichever set the last pass left.
     */
    private ViewGroup infoWindow;
    private Button infoButton;
    private OnInfoWindowElemTouchListener infoButtonListener;
    private TextView infoTitle;
    private ProgressBar infoProgressBar;
    private ImageView imageView;
    private MapWrapperLayout mapWrapperLayout;
    private LatLngBounds.Builder builder;
    private LatLngBounds bounds;


    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public About_Us_Ground_Fragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must hold a MapWrapperLayout with id map_relative_layout and a
        // SupportMapFragment with id map, both looked up in initView.
        parentView = inflater.inflate(R.layout.grid_connected_fragment_layout, container, false);

        initView();


        return parentView;
    }


    private void initView() {
        mContext = getActivity();
        sessionManager = new SessionManager(mContext);
        mapWrapperLayout = (MapWrapperLayout) parentView.findViewById(R.id.map_relative_layout);

        // The map fragment is nested in this fragment's layout, so it is found through the child
        // fragment manager.
        SupportMapFragment mapFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.map);

        // onMapReady is called back later, once the map is ready, and every use of mMap runs from
        // that point on.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);

        // The second argument is 59 dp converted to pixels for this screen. The request starts
        // only after the wrapper has its map.
        mapWrapperLayout.init(mMap, getPixelsFromDp(getActivity(), 59));
        about_us_ground_http_request();


        // The location check runs after the request is started, so the markers load whether or not
        // permission is granted.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        } else {
            // Request code 1 must match the case handled in onRequestPermissionsResult. The
            // permission is asked through this fragment, so the result comes back to it.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and mMap is already set because the request is made from
        // onMapReady.
        switch (requestCode) {
            case 1:
                // An empty grantResults array means the request was interrupted, so the length is
                // checked before reading index 0.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                }
        }
    }


    /**
     * Posts to the project map endpoint and, on success, adds one marker per ground entry; onError
     * does nothing.
     */
    private void about_us_ground_http_request() {

        JSONObject jsonObject = new JSONObject();
        String about_us_url = "https://www.projects-portal.example/app-admin/home_app/webAppProjectMapData";
        VolleyTaskListener listener = new VolleyTaskListener() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void postExecute(JSONObject jsonObject) {

                // The parsed result replaces the field that the button and the info windows read
                // later. A null from create skips all marker work.
                about_us_response = About_Us_Response.create(jsonObject.toString());
                if (about_us_response != null) {
                    System.out.println("About Us:- " + String.valueOf(about_us_response));

                    // Markers are added only when the ground list exists and has at least one
                    // entry, and they go in list order, index 0 first.
                    if (about_us_response.getData().getGround() != null && about_us_response.getData().getGround().size() > 0) {


                        for (int i = 0; i < about_us_response.getData().getGround().size(); i++) {

                            double latitude = about_us_response.getData().getGround().get(i).getLatitude();
                            double longitude = about_us_response.getData().getGround().get(i).getLongitude();
                            // The marker snippet holds the index into the ground project list
                            MarkerOptions options = new MarkerOptions()
                                    .position(new LatLng(latitude, longitude))
                                    .title(about_us_response.getData().getGround().get(i).getName())
                                    .snippet("" + i)
                                    .icon(BitmapDescriptorFactory.defaultMarker());
                            mMap.addMarker(options);

                            // Each pass restarts the camera animation, so the map ends centered on
                            // the last entry at zoom level 5.
                            CameraUpdate location = CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(latitude, longitude), 5);
                            mMap.animateCamera(location);

                            infoWindow = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.info_window, null);
                            infoTitle = (TextView) infoWindow.findViewById(R.id.title);
                            imageView = (ImageView) infoWindow.findViewById(R.id.imageView);
                            infoButton = (Button) infoWindow.findViewById(R.id.button);
                            infoProgressBar = (ProgressBar) infoWindow.findViewById(R.id.info_progress_bar);

                            // The listener gets the button and two drawables. onClickConfirmed
                            // runs for the marker that getInfoContents sets on it.
                            infoButtonListener = new OnInfoWindowElemTouchListener(infoButton,
                                    getResources().getDrawable(R.drawable.round_but_green_sel),
                                    getResources().getDrawable(R.drawable.round_but_red_sel)) {
                                @Override
                                protected void onClickConfirmed(View v, Marker marker) {
                                    // Here we can perform some action triggered after clicking the button
                                    Intent intent = new Intent(getActivity(), VivaamSolarProject.class);

                                    // Integer.parseInt turns the snippet back into the list index;
                                    // for example, snippet "2" picks the third ground entry, whose
                                    // redirect link goes in the URL extra.
                                    intent.putExtra("URL", about_us_response.getData().getGround().get(Integer.parseInt(marker.getSnippet())).getRedirect_link());

                                    startActivity(intent);
                                    Toast.makeText(getActivity(), marker.getTitle() + "'s button clicked!", Toast.LENGTH_SHORT);

                                }
                            };
                            // Info windows are drawn by the map as a static image, so the button
                            // is driven through this touch listener rather than by normal clicks.
                            infoButton.setOnTouchListener(infoButtonListener);


                            // A new adapter is set in every pass, so the one from the final pass
                            // serves all markers, using that pass's views.
                            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                                // Returning null keeps the map's default window frame and makes
                                // the map call getInfoContents for the body.
                                @Override
                                public View getInfoWindow(Marker marker) {
                                    return null;
                                }

                                @Override
                                public View getInfoContents(final Marker marker) {
                                    // Setting up the infoWindow with current's marker info
                                    infoTitle.setText(marker.getTitle());

                                    // Records the open marker, so the button's click handler reads
                                    // that marker's snippet.
                                    infoButtonListener.setMarker(marker);

                                    // The image file name comes from the same ground entry chosen
                                    // by the snippet index. The progress bar is hidden only on
                                    // success, so it stays visible when loading fails. The map
                                    // draws the window once, so an image that arrives later is
                                    // shown by opening the window again.
                                    final boolean[] drawn = {false};
                                    Picasso.with(getActivity())
                                            .load("https://www.projects-portal.example/app-admin/uploads/projects/" + about_us_response.getData().getGround().get(Integer.parseInt(marker.getSnippet())).getImage())
                                            .noPlaceholder()
                                            .into(imageView, new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    infoProgressBar.setVisibility(View.GONE);
                                                    // The window is reopened only after getInfoContents
                                                    // has returned and only while it is still open, so a
                                                    // window the user closed stays closed.
                                                    if (drawn[0] && marker.isInfoWindowShown()) marker.showInfoWindow();
                                                }

                                                @Override
                                                public void onError() {

                                                }
                                            });
                                    // This is set after into() returns, so if Picasso reports
                                    // success during that call, for instance from its memory
                                    // cache, the window is not reopened from inside
                                    // getInfoContents.
                                    drawn[0] = true;


                                    // We must call this to set the current marker and infoWindow references
                                    // to the MapWrapperLayout
                                    mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
                                    // Returned as the window body, which the map draws as it looks
                                    // at this moment.
                                    return infoWindow;
                                }
                            });
                        }
                    } else {

                        Toast.makeText(getContext(), "", Toast.LENGTH_LONG);
                    }
                }

            }
        };
        // Hands CustomVolley the listener, a wait message, the URL, the body "{}" from the empty
        // JSONObject, two name and value string pairs with the stored Android id under Device-Key,
        // and the activity window's context.
        CustomVolley customVolley = new CustomVolley(listener, "Please Wait..", about_us_url, jsonObject.toString(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext());
        customVolley.execute();


    }

    /**
     * Converts density-independent pixels to pixels: 59 dp at density 2.0 gives 118 + 0.5 = 118.5,
     * which is cast to 118; at density 1.5 it gives 88.5 + 0.5 = 89. Adding 0.5 before truncating
     * rounds positive values to the nearest pixel.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
