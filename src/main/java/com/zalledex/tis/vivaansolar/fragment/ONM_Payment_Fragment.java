/*
 * Shows the billing and payment details of one project and lets the user download its invoice PDF.
 * The project arrives in the argument bundle that newInstance fills, and initViewsValue builds the
 * request from its id and sends it while the view is being created. setUserVisibleHint re-sends
 * that same request object whenever the fragment becomes visible after its view exists. A
 * successful response fills the text views from the first data entry and replaces pdfUrl with that
 * entry's invoice file. The download button hands pdfUrl to the system DownloadManager once
 * isDownloadManagerAvailable confirms that the downloads component resolves. A failed response
 * hides the details and the button, shows the not-found layout and toasts the server's message.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.pojo.ONMActivity.ONMProjectListResponse;
import com.zalledex.tis.vivaansolar.pojo.ONMBillingPayment.ONMBilingPaymentRquest;
import com.zalledex.tis.vivaansolar.pojo.ONMBillingPayment.ONMBillingPaymentResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ONM_Payment_Fragment extends Fragment{

    /**
     * Bundle key shared by newInstance, which writes the project, and initViewsValue, which reads
     * it back.
     */
    public static final String PROJECT_DATA = "project_data";
    private View parent_view;
    private Context mContext;
    private SessionManager sessionManager;
    private ONMProjectListResponse.ONMProjectListData projectListData;
    private ONMBilingPaymentRquest onmBilingPaymentRquest;
    private ONMBillingPaymentResponse onmBillingPaymentResponse;
    private RelativeLayout onm_billing_payment_relative_layout;
    private TextView txt_amount,txt_payment_date,txt_invoice_number,txt_description,txt_due_date,txt_amount_payble,txt_balance;
    /**
     * Starting download address; each successful response overwrites it with the invoice file, and
     * downloadFile always reads the current value.
     */
    private String pdfUrl  = "http://www.app-portal.example/app-admin/uploads/bills/1492255236_bill.pdf";
    private Button btn_download_pdf;
    private RelativeLayout txt_data_not_found_layout;
    private ProgressDialog pDialog;
    private NotificationCompat.Builder mBuilder;
    /*Notification*/
    private NotificationManager mNotifyManager;
    private int id = 1;
    private int counter = 0;
    public static final int progress_bar_type = 0;
    public ONM_Payment_Fragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        parent_view = inflater.inflate(R.layout.onm_payment_new_fragment,container,false);
        // initView must come first because initViewsValue sends the request immediately, and that
        // request needs the SessionManager and the views bound there.
        initView();
        initViewsValue();
        initEvents();

        return parent_view;
    }





    private void initView(){
        mContext = getActivity();
        sessionManager = new SessionManager(mContext);
        /*Text View*/
         txt_amount = (TextView)parent_view.findViewById(R.id.txt_amount);
         txt_payment_date = (TextView)parent_view.findViewById(R.id.txt_payment_date);
         txt_invoice_number = (TextView)parent_view.findViewById(R.id.txt_invoice_number);
         txt_description = (TextView)parent_view.findViewById(R.id.txt_description);
         txt_balance = (TextView)parent_view.findViewById(R.id.txt_balance);
         txt_due_date = (TextView)parent_view.findViewById(R.id.txt_due_date);
         txt_amount_payble = (TextView)parent_view.findViewById(R.id.txt_amount_payble);

        /*Button*/
        btn_download_pdf = (Button) parent_view.findViewById(R.id.btn_download_pdf);
        /*Relative Layout*/
        onm_billing_payment_relative_layout = (RelativeLayout)parent_view.findViewById(R.id.onm_billing_payment_relative_layout);
        txt_data_not_found_layout   = (RelativeLayout)parent_view.findViewById(R.id.txt_data_not_found_layout);




    }

    private void initViewsValue(){
        projectListData = new ONMProjectListResponse.ONMProjectListData();
        // Replaces the empty object created just above; the fragment is expected to be built
        // through newInstance so the arguments hold the project.
        projectListData = (ONMProjectListResponse.ONMProjectListData)getArguments().getSerializable(PROJECT_DATA);

        String project_id = projectListData.getProject_id();

        // Built once and kept in a field, so every later refresh sends the same project id for the
        // life of the fragment.
        onmBilingPaymentRquest = new ONMBilingPaymentRquest();
        onmBilingPaymentRquest.setProject_id(project_id);

        onmPaymentHttpRequest();

    }

    private void initEvents(){

        btn_download_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 // If the downloads component does not resolve, the click does nothing and no
                 // message is shown.
                 if(isDownloadManagerAvailable(mContext)){
                     downloadFile();
                }

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The parent_view check drops calls that arrive before onCreateView, when the request
        // object and views are not set yet; the first load is sent from initViewsValue instead.
        if (isVisibleToUser && parent_view != null) {
            onmPaymentHttpRequest();
        }
    }

    /*Volley Request*/
    private void onmPaymentHttpRequest(){

        VolleyTaskListener taskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                        onmBillingPaymentResponse = ONMBillingPaymentResponse.create(jsonObject.toString());
                        System.out.println("Status:-" + onmBillingPaymentResponse.isStatus());
                        if (onmBillingPaymentResponse.isStatus()) {
                            // Success makes the details and download button visible and hides the
                            // not-found layout, undoing a previous failure's state.
                            onm_billing_payment_relative_layout.setVisibility(View.VISIBLE);
                            btn_download_pdf.setVisibility(View.VISIBLE);
                            txt_data_not_found_layout.setVisibility(View.GONE);
                            // Every field comes from the first data entry. A null or empty value
                            // shows "N/A", except description, which falls back to an empty
                            // string.
                            if (onmBillingPaymentResponse.getData().get(0).getAmount() != null && !onmBillingPaymentResponse.getData().get(0).getAmount().equals("")) {
                                txt_amount.setText(onmBillingPaymentResponse.getData().get(0).getAmount());
                            } else {
                                txt_amount.setText("N/A");
                            }

                            if (onmBillingPaymentResponse.getData().get(0).getDate() != null && !onmBillingPaymentResponse.getData().get(0).getDate().equals("")) {
                                // Dates go through changeDate for display, but only when they are
                                // non-empty, so an empty date shows "N/A" rather than being
                                // parsed.
                                txt_payment_date.setText(changeDate(onmBillingPaymentResponse.getData().get(0).getDate()));
                            } else {
                                txt_payment_date.setText("N/A");
                            }

                            if (onmBillingPaymentResponse.getData().get(0).getInvoice_number() != null && !onmBillingPaymentResponse.getData().get(0).getInvoice_number().equals("")) {
                                txt_invoice_number.setText(onmBillingPaymentResponse.getData().get(0).getInvoice_number());
                            } else {
                                txt_invoice_number.setText("N/A");
                            }

                            if (onmBillingPaymentResponse.getData().get(0).getDescription() != null && !onmBillingPaymentResponse.getData().get(0).getDescription().equals("")) {
                                txt_description.setText(onmBillingPaymentResponse.getData().get(0).getDescription());
                            } else {
                                txt_description.setText("");
                            }

                            if (onmBillingPaymentResponse.getData().get(0).getDue_date() != null && !onmBillingPaymentResponse.getData().get(0).getDue_date().equals("")) {
                                txt_due_date.setText(changeDate(onmBillingPaymentResponse.getData().get(0).getDue_date()));
                            } else {
                                txt_due_date.setText("N/A");
                            }

                            if (onmBillingPaymentResponse.getData().get(0).getAmount_payable() != null && !onmBillingPaymentResponse.getData().get(0).getAmount_payable().equals("")) {
                                txt_amount_payble.setText(onmBillingPaymentResponse.getData().get(0).getAmount_payable());
                            } else {
                                txt_amount_payble.setText("N/A");
                            }

                            if (onmBillingPaymentResponse.getData().get(0).getBalance() != null && !onmBillingPaymentResponse.getData().get(0).getBalance().equals("")) {
                                txt_balance.setText(onmBillingPaymentResponse.getData().get(0).getBalance());
                            } else {
                                txt_balance.setText("N/A");
                            }
                            // The download button now points at this entry's invoice file,
                            // replacing the address from the field's starting value or from an
                            // earlier response.
                            pdfUrl = onmBillingPaymentResponse.getData().get(0).getInvoice_file();
                        }else{
                            // On a false status the details and button are hidden, so a stale
                            // invoice cannot be downloaded, and the server's message is shown.
                            onm_billing_payment_relative_layout.setVisibility(View.GONE);
                            btn_download_pdf.setVisibility(View.GONE);
                            txt_data_not_found_layout.setVisibility(View.VISIBLE);
                            Toast.makeText(mContext,onmBillingPaymentResponse.getMessage(),Toast.LENGTH_LONG).show();

                        }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Toast.makeText(mContext,volleyError.getMessage(),Toast.LENGTH_LONG).show();
            }
        };

        // Hands CustomVolley the listener, a progress message, the endpoint, the serialized
        // request and two name/value pairs, the second holding the device id stored by
        // SessionManager.
        CustomVolley customVolley = new CustomVolley(taskListener, "Please Wait..", "https://www.app-portal.example/app-admin/onm_app/webAppGetOnmBillingPayment", onmBilingPaymentRquest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(),getActivity().getWindow().getContext());
        customVolley.execute();

    }

    /*Down Load Manager*/
    public void downloadFile(){
        // Queues a system download of whatever pdfUrl holds at the time of the click, with a fixed
        // title and description for the download notification.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfUrl));
        request.setDescription("Acme Power pdf file");
        request.setTitle("Acme Power.pdf");
        // allowScanningByMediaScanner and setNotificationVisibility exist only from API 11, so
        // older devices skip them and get the default notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // A null directory type puts the file at the root of the app's external files folder,
        // always under the same fixed name.
        request.setDestinationInExternalFilesDir(getActivity(), null, "AcmePower.pdf");

// get download service and enqueue file
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // The download then runs in the system service; the id returned by enqueue is not kept, so
        // this fragment does not track its progress.
        manager.enqueue(request);
    }

    /**
     * Returns false below API 9, where DownloadManager does not exist. Otherwise it asks the
     * package manager whether an activity matches the system downloads-list component, and any
     * exception during that lookup also gives false.
     */
    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName("com.android.providers.downloads.ui", "com.android.providers.downloads.ui.DownloadList");
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            return list.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores the project in a one-entry bundle under PROJECT_DATA; arguments set this way are kept
     * when Android re-creates the fragment.
     */
    public static ONM_Payment_Fragment newInstance(ONMProjectListResponse.ONMProjectListData projectListData){
        ONM_Payment_Fragment onm_payment_fragment = new ONM_Payment_Fragment();
        Bundle args = new Bundle(1);
        args.putSerializable(PROJECT_DATA, projectListData);
        onm_payment_fragment.setArguments(args);
        return onm_payment_fragment;

    }

    private String changeDate(String beforeText){

        String afterText = null;
        // Reads the server's year-first pattern and rewrites it day-first, so only the field order
        // changes and the month stays in the middle.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat  sdf = new SimpleDateFormat ("dd-MM-yyyy");

        Date dateObj = null;
        try {
            // A ParseException is only printed, leaving dateObj null for the format call below.
            dateObj = format.parse(beforeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        afterText = sdf.format(dateObj);

        return afterText;

    }



}
