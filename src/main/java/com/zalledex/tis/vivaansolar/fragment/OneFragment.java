/*
 * Shows a Google map inside a child SupportMapFragment and adds one marker for each ground entry
 * of the About_Us_Response given to the one-argument constructor. onCreateView inflates the
 * layout, and initView asks the map fragment for its map. onMapReady runs later; it turns on zoom,
 * hands the map to the MapWrapperLayout and adds the markers. Each marker's snippet holds its
 * index in the ground list, and a shared info window adapter uses that index to fill the window's
 * title and image. The info window views and the button listener live in fields that the adapter
 * and MapWrapperLayout reuse for whichever marker is open.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.apputill.MapWrapperLayout;
import com.zalledex.tis.vivaansolar.apputill.OnInfoWindowElemTouchListener;
import com.zalledex.tis.vivaansolar.pojo.AboutUs.About_Us_Response;
import com.squareup.picasso.Picasso;

/**
 * A simple {@link Fragment} subclass.
 */
public class OneFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Info window view tree and its child views; addMarkerToMap refills these on every loop pass,
     * and getInfoContents writes into them for the marker being opened.
     */
    private ViewGroup infoWindow;
    private TextView infoTitle;
    private Button infoButton;
    /**
     * Receives the opened marker through setMarker, so onClickConfirmed can name that marker in
     * its toast.
     */
    private OnInfoWindowElemTouchListener infoButtonListener;
    private ImageView imageView;
    private MapWrapperLayout mapWrapperLayout;
    private GoogleMap googleMap;

    /**
     * Argument keys written by newInstance.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String PROJECT_NAME = "NAME";
    public static final String IMAGE_URL = "IMAGE_URL";
    public static final String REDIRECT_LINK = "LINK";

    public static final String TYPE = "type";
    private View parentView;
    private TextView txt_content;
    private int status;
    /**
     * Set in onMapReady and needed by addMarkerToMap, so markers can only be added once the map is
     * ready.
     */
    private GoogleMap mMap;
    /**
     * Source of marker positions, titles and image names.
     */
    private About_Us_Response about_us_response;


    public OneFragment(About_Us_Response about_us_response) {
        this.about_us_response = about_us_response;

    }

    public OneFragment() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.activity_demo__map, container, false);
        initView();
        // Reads about_us_response, which only the one-argument constructor sets; an instance made
        // by the no-argument constructor or by newInstance has it null here and shows no markers.
        if (about_us_response != null) System.out.println("Ground data size :- " + about_us_response.getData().getGround().size());
        return parentView;
    }


    private void initView() {
        mapWrapperLayout = (MapWrapperLayout) parentView.findViewById(R.id.map_relative_layout);

        // The map fragment is a child declared in the inflated layout, so it is looked up through
        // the child fragment manager. getMapAsync returns at once, and onMapReady runs once the
        // map exists.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        // Relies on initView having set mapWrapperLayout before getMapAsync was called. The second
        // argument is 59 dp converted to pixels, for example 118 at a density of 2.0.
        mapWrapperLayout.init(mMap, getPixelsFromDp(getActivity(), 59));
        if (about_us_response != null) addMarkerToMap(about_us_response);
    }


    /**
     * Packs the five strings into an arguments Bundle under the key constants above and returns a
     * fragment made with the empty constructor.
     */
    public static OneFragment newInstance(String latitude, String longitude, String name, String url, String redirect_link) {
        OneFragment oneFragment = new OneFragment();
        Bundle argument = new Bundle();
        argument.putString(LATITUDE, latitude);
        argument.putString(LONGITUDE, longitude);
        argument.putString(PROJECT_NAME, name);
        argument.putString(IMAGE_URL, url);
        argument.putString(REDIRECT_LINK, redirect_link);
        oneFragment.setArguments(argument);
        return oneFragment;
    }

    //Add marker on Google Map
    private void addMarkerToMap(final About_Us_Response about_us_response) {

        // Both arrays have one slot per ground entry. An empty list leaves the loop unrun, so no
        // marker is added and no info window adapter is set.
        final Double[] Latitude = new Double[about_us_response.getData().getGround().size()];
        final Double[] Longitude = new Double[about_us_response.getData().getGround().size()];
        for (int i = 0; i < about_us_response.getData().getGround().size(); i++) {

            Latitude[i] = about_us_response.getData().getGround().get(i).getLatitude().doubleValue();
            Longitude[i] = about_us_response.getData().getGround().get(i).getLongitude().doubleValue();
            System.out.println("latitude = " + Latitude[i] + " longitude = " + Longitude[i]);
            // The snippet carries the loop index as text, for example "2" for the third entry;
            // getInfoContents parses it back to find that entry's image.
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Latitude[i], Longitude[i]))
                    .title(about_us_response.getData().getGround().get(i).getName())
                    .snippet("" + i)
                    .icon(BitmapDescriptorFactory.defaultMarker()));
            // Inflated without a parent because the map, not a layout, shows this view. Each pass
            // replaces infoWindow and the views below it, and getInfoContents reads these fields
            // when it is called, so the views from the final pass serve every marker.
            infoWindow = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.info_window, null);

            infoTitle = (TextView) infoWindow.findViewById(R.id.title);

            imageView = (ImageView) infoWindow.findViewById(R.id.imageView);

            infoButton = (Button) infoWindow.findViewById(R.id.button);
            // Built with the button and two drawables; when it confirms a click on the open
            // marker's button, a toast shows that marker's title.
            infoButtonListener = new OnInfoWindowElemTouchListener(infoButton,
                    getResources().getDrawable(R.drawable.round_but_green_sel),
                    getResources().getDrawable(R.drawable.round_but_red_sel)) {
                @Override
                protected void onClickConfirmed(View v, Marker marker) {
                    // Here we can perform some action triggered after clicking the button
                    Toast.makeText(getActivity(), marker.getTitle() + "'s button clicked!", Toast.LENGTH_SHORT).show();
                }
            };
            infoButton.setOnTouchListener(infoButtonListener);

            //Marker Listener
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    // Returning null keeps the map's default window frame and makes the map call
                    // getInfoContents for the inside.
                    return null;
                }

                @Override
                public View getInfoContents(final Marker marker) {

                    // Setting up the infoWindow with current's marker info
                    infoTitle.setText(marker.getTitle());
                    infoButtonListener.setMarker(marker);
                    // The image comes from the ground entry whose index the marker's snippet holds.
                    // The map draws the window once, so an image that arrives later is shown by
                    // opening the window again.
                    final boolean[] drawn = {false};
                    Picasso.with(getActivity()).load("https://www.portal.example/app-admin/uploads/projects/" + about_us_response.getData().getGround().get(Integer.parseInt(marker.getSnippet())).getImage())
                            .noPlaceholder().centerCrop().fit()
                            .into(imageView, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    // A callback that runs while into() is still inside
                                    // getInfoContents finds drawn false and does nothing, since
                                    // the window is about to be drawn anyway. A later callback
                                    // reopens the window only if it is still shown, which calls
                                    // getInfoContents again with the image loaded.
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
    }


    /*
     * This method used for convert dp to px
     * */
    public static int getPixelsFromDp(Context context, float dp) {
        // density is the screen's pixels-per-dp factor. Adding 0.5 before the int cast rounds
        // positive values to the nearest whole number: 59 dp at 1.5 gives 88.5 + 0.5 = 89.0, so 89
        // px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
