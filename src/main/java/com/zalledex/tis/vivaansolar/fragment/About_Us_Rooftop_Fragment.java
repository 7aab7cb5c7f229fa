/*
 * Shows a map with one marker per rooftop project returned by a server request, plus a custom info
 * window whose button opens that project's page. onCreateView inflates the layout and asks the
 * nested map fragment for the map asynchronously. onMapReady then configures the map, starts the
 * request and handles the location permission. The request callback adds the markers and installs
 * the info window adapter. Each marker's snippet holds its project's list index, so the adapter
 * and the button can find the entry again, and the map and info window views are fields shared by
 * all these callbacks.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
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
import com.zalledex.tis.vivaansolar.apputill.MarkerPositionTest;
import com.zalledex.tis.vivaansolar.apputill.OnInfoWindowElemTouchListener;
import com.zalledex.tis.vivaansolar.pojo.AboutUs.About_Us_Response;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * Receives the map through OnMapReadyCallback; mMap stays null until onMapReady runs, and every
 * path that draws on the map starts from there.
 */
public class About_Us_Rooftop_Fragment extends Fragment implements OnMapReadyCallback {

    private GoogleMap mMap;
    private MapWrapperLayout mapWrapperLayout;
    private ViewGroup infoWindow;
    private TextView infoTitle;
    private ImageView imageView;
    private Button infoButton;
    /**
     * Touch handler for the info window's button; it needs the marker set on each getInfoContents
     * call so that a confirmed tap knows which project to open.
     */
    private OnInfoWindowElemTouchListener infoButtonListener;
    private ProgressBar infoProgressBar;
    private View parentView;
    private Context mContext;

    private SessionManager sessionManager;
    /**
     * Last parsed server reply; the button and image lookups index into its rooftop list with the
     * snippet value, so it must stay set while markers exist.
     */
    private About_Us_Response about_us_response;
    private MarkerPositionTest test;
    private LatLngBounds.Builder builder;
    private LatLngBounds bounds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.activity_demo__map, container, false);
        // initView must run before the view is returned, since it looks up the map wrapper inside
        // parentView and starts loading the map.
        initView();

        initValue();
        return parentView;
    }

    private void initView() {
        mContext = getActivity();
        sessionManager = new SessionManager(mContext);


        mapWrapperLayout = (MapWrapperLayout) parentView.findViewById(R.id.map_relative_layout);
        // The map fragment is nested in this layout, so it is looked up through the child fragment
        // manager; getMapAsync calls onMapReady later on the main thread.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        // The wrapper is given the map and a height in pixels, for example 59 dp becomes 118 px at
        // density 2.0 through getPixelsFromDp.
        mapWrapperLayout.init(mMap, getPixelsFromDp(getActivity(), 59));

        // The request is sent only now because its callback adds markers to mMap, which first
        // becomes non-null here.
        about_us_rooftop_http_request();

        // The my-location layer is turned on only if fine location is already granted; otherwise
        // permission is requested with code 1 and onRequestPermissionsResult finishes the job.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, the one sent from onMapReady, is handled; any other code has no
        // effect.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The permission is checked again before enabling the layer; this returns
                    // early only when neither fine nor coarse location is held.
                    if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mMap.setMyLocationEnabled(true);
                }
            }
        }

    }


    private void about_us_rooftop_http_request() {
        // The body sent is this empty object's text, {}.
        JSONObject jsonObject = new JSONObject();
        VolleyTaskListener listener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                // Parses the raw reply; a null result skips all marker work.
                about_us_response = About_Us_Response.create(jsonObject.toString());
                if (about_us_response != null) {
                    // Markers are added only when the rooftop list exists and has at least one
                    // entry.
                    if (about_us_response.getData().getRooftop() != null && about_us_response.getData().getRooftop().size() > 0) {
                        for (int i = 0; i < about_us_response.getData().getRooftop().size(); i++) {

                            double lat = about_us_response.getData().getRooftop().get(i).getLatitude();
                            double lng = about_us_response.getData().getRooftop().get(i).getLongitude();

                            // The snippet carries the loop index as text, e.g. "3" for the fourth
                            // rooftop, which getInfoContents and the button later turn back into a
                            // list index with Integer.parseInt.
                            mMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(lat, lng))
                                    .title(about_us_response.getData().getRooftop().get(i).getName())
                                    .snippet("" + i)
                                    .icon(BitmapDescriptorFactory.defaultMarker()));

                            LatLng location = new LatLng(lat, lng);
                            // Each pass animates to the current marker at zoom level 5, so the
                            // camera ends on the last rooftop in the list.
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, 5);
                            mMap.animateCamera(cameraUpdate);

                            // Setting the infowindow adapter for the google map
                            infoWindow = (ViewGroup) getActivity().getLayoutInflater()
                                    .inflate(R.layout.info_window, null);
                            // These fields are reassigned on every pass, so after the loop the
                            // views, listener and adapter from the final pass serve all markers,
                            // which are told apart only by their snippets.
                            infoTitle = (TextView) infoWindow.findViewById(R.id.title);
                            imageView = (ImageView) infoWindow.findViewById(R.id.imageView);
                            infoButton = (Button) infoWindow
                                    .findViewById(R.id.button);
                            infoProgressBar = (ProgressBar) infoWindow.findViewById(R.id.info_progress_bar);

                            // The button and two drawables are handed to the listener;
                            // onClickConfirmed runs for a confirmed tap and receives the marker
                            // last set by getInfoContents.
                            infoButtonListener = new OnInfoWindowElemTouchListener(infoButton,
                                    getResources().getDrawable(R.drawable.round_but_green_sel),
                                    getResources().getDrawable(R.drawable.round_but_red_sel)) {
                                @Override
                                protected void onClickConfirmed(View v, Marker marker) {
                                    // Opens the project page of the tapped marker
                                    Intent intent = new Intent(getActivity(), VivaamSolarProject.class);
                                    // The marker's snippet selects the rooftop entry whose
                                    // redirect link is passed under the key URL.
                                    intent.putExtra("URL", about_us_response.getData().getRooftop().get(Integer.parseInt(marker.getSnippet())).getRedirect_link());
                                    startActivity(intent);


                                }
                            };
                            // The map renders info windows as a static image, so the button's view
                            // never gets real clicks; this touch listener is what reacts to it.
                            infoButton.setOnTouchListener(infoButtonListener);
                            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                                @Override
                                public View getInfoWindow(Marker marker) {
                                    // Returning null keeps the map's default window frame and
                                    // makes it call getInfoContents for the body.
                                    return null;
                                }

                                @Override
                                public View getInfoContents(final Marker marker) {
                                    // Runs each time a window opens, including the reopen after an
                                    // image arrives, so the title and the listener's marker are
                                    // refreshed every time.
                                    infoTitle.setText(marker.getTitle());
                                    infoButtonListener.setMarker(marker);

                                    // The map draws the window once, so an image that arrives
                                    // later is shown by opening the window again.
                                    final boolean[] drawn = {false};
                                    // The image file name from the tapped marker's entry is
                                    // appended to a fixed upload folder; noPlaceholder leaves
                                    // whatever the shared image view last held until the new image
                                    // loads.
                                    Picasso.with(getActivity()).load("http://www.projectsite.example/app-admin/uploads/projects/" + about_us_response.getData().getRooftop().get(Integer.parseInt(marker.getSnippet())).getImage()).noPlaceholder().into(imageView, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            infoProgressBar.setVisibility(View.GONE);
                                            // drawn is still false if Picasso delivers the image
                                            // during into, for example from its memory cache, so
                                            // the window is not reopened from inside its own
                                            // drawing; a later delivery reopens it only if it is
                                            // still showing.
                                            if (drawn[0] && marker.isInfoWindowShown()) marker.showInfoWindow();
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                                    drawn[0] = true;

                                    // We must call this to set the current marker and infoWindow references
                                    // to the MapWrapperLayout
                                    mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
                                    return infoWindow;
                                }
                            });

                        }
                    } else {
                        Toast.makeText(getContext(), "", Toast.LENGTH_LONG);
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        };
        // Sends the request with a progress message, the URL and the {} body, then two name and
        // value pairs, a fixed key under Key-Api and the stored device id under Device-Key, and
        // finally the window context.
        new CustomVolley(
                listener,
                "Please Wait..",
                "http://www.projectsite.example/app-admin/home_app/webAppProjectMapData",
                jsonObject.toString(),
                "Key-Api",
                "API_KEY_PLACEHOLDER",
                "Device-Key",
                sessionManager.get_KEY_ANDROID_ID(),
                getActivity().getWindow().getContext()
        ).execute();
    }

    private void initValue() {

    }

    /**
     * Converts dp to whole pixels by multiplying by display density and rounding to nearest: 59 dp
     * at density 1.5 gives 88.5, plus 0.5 is 89.0, cast to 89.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
