/*
 * Checks the O&M screens through their views. Each test signs in, opens O & M from the drawer and
 * reaches pages through page(), which waits until a pager has made a fragment of that type with a
 * view. Tabs are chosen on their TabLayouts, dates are set through the real DatePickerDialogs, and
 * list rows are read by column(), which binds each row with the list's adapter. overHttps() runs
 * the steps whose requests must be answered with cleartext cut. Several tests wait for every shown
 * dialog to close, so that no earlier request is still running when the next step starts.
 */
package com.zalledex.tis.vivaansolar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalledex.tis.vivaansolar.Custom.CustomDialog;
import com.zalledex.tis.vivaansolar.activity.NavPortfolioActivity;
import com.zalledex.tis.vivaansolar.fragment.AddProjectFragment;
import com.zalledex.tis.vivaansolar.fragment.ONMNavFragment;
import com.zalledex.tis.vivaansolar.fragment.ONMRaiseQueryFragment;
import com.zalledex.tis.vivaansolar.fragment.ONMRooftopTypeFragment;
import com.zalledex.tis.vivaansolar.fragment.ONM_Billing_Consumption_Fragment;
import com.zalledex.tis.vivaansolar.fragment.ONM_Billing_History_Frament;
import com.zalledex.tis.vivaansolar.fragment.ONM_Fragment;
import com.zalledex.tis.vivaansolar.fragment.ONM_Maintenance_Report_Fragment;
import com.zalledex.tis.vivaansolar.fragment.ONM_Payment_Fragment;
import com.zalledex.tis.vivaansolar.testsupport.App;
import com.zalledex.tis.vivaansolar.testsupport.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The O&M jobs: drawer My Portfolio > O & M after the app's own sign-in, against the backend
 * stand-in. Asha (101 rooftop, 102 ground) for the jobs; Meera (no O&M project); Omkar's
 * account (1201 rooftop with a bill of empty fields, 1202 ground with no bill, reading or report) for
 * the not-found and status-false paths; Tara's account (2301 of another type, 2302 rooftop with a
 * bill that lacks fields).
 */
@RunWith(RobolectricTestRunner.class)
public class OnmJobsTest {

    /**
     * Asha's two projects become tabs RT101 and GM102, each title with two leading spaces. The
     * rooftop page carries three sub-tabs and the ground page four.
     */
    @Test
    public void projectsBecomeTabsWithTheSubTabsOfTheirType() throws Exception {
        ONMNavFragment onm = onm(openOnm("asha@example.com", "secret12"));
        Fragment rooftop = page(onm, ONMRooftopTypeFragment.class), ground = page(onm, ONM_Fragment.class);
        assertEquals(Arrays.asList("  RT101", "  GM102"), tabTitles(onm, R.id.onm_tabs));
        assertEquals(Arrays.asList("Billing \nPayment", "Billing\nHistory", "Raise\nQuery"),
                tabTitles(rooftop, R.id.onm_query_project_list_tabs));
        assertEquals(Arrays.asList("Billing \nPayment", "Billing\nHistory", "Energy \nConsumption Details", "Maintenance \nReport"),
                tabTitles(ground, R.id.onm_fragment_tabs));
    }

    /**
     * Meera has no O&M project, so the frame ends on AddProjectFragment and the bar reads Add
     * Project.
     */
    @Test
    public void userWithoutOnmProjectLandsOnAddProject() throws Exception {
        NavPortfolioActivity nav = openOnm("meera@example.com", "meera123");
        Backend.await(() -> frame(nav) instanceof AddProjectFragment);
        assertEquals("Add Project", NavPortfolioActivity.txtTitle.getText().toString());
    }

    /**
     * Checks the latest bill on each page, then hands the ground bill to DownloadManager. Exactly
     * one download request must be queued, for the bill file's path.
     */
    @Test
    public void billingPaymentShowsLatestBillAndDownloadsItsPdf() throws Exception {
        NavPortfolioActivity nav = App.signIn("asha@example.com", "secret12");
        // The sign-in's own dialogs must close first, so the count taken next starts from a screen
        // with no request running.
        Backend.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Dialogs shown so far; opening O & M must add three, and all must close.
        int shown = ShadowDialog.getShownDialogs().size();
        // The project list, then both pages' bills as the pages are made: three requests, each with its dialog.
        overHttps(() -> tapOnm(nav), () -> ShadowDialog.getShownDialogs().size() >= shown + 3
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        ONMNavFragment onm = onm(nav);
        ONM_Payment_Fragment rooftop = page(page(onm, ONMRooftopTypeFragment.class), ONM_Payment_Fragment.class);
        // The rooftop's latest bill is INV-1003, with amount payable 15700.00 = 13200.00 + 2500.00
        // balance.
        Backend.await(() -> text(rooftop, R.id.txt_invoice_number).equals("INV-1003"));
        assertEquals("05-03-2017", text(rooftop, R.id.txt_payment_date));
        assertEquals("20-03-2017", text(rooftop, R.id.txt_due_date));
        assertEquals("13200.00", text(rooftop, R.id.txt_amount));
        assertEquals("2500.00", text(rooftop, R.id.txt_balance));
        assertEquals("15700.00", text(rooftop, R.id.txt_amount_payble));

        // The device's download UI, which the code checks for before it hands over the file.
        Intent downloads = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.android.providers.downloads.ui", "com.android.providers.downloads.ui.DownloadList");
        // Robolectric's package manager resolves only what is registered, so the ResolveInfo gives
        // the exact package and class of the intent above.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.providers.downloads.ui";
        info.activityInfo.name = "com.android.providers.downloads.ui.DownloadList";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(downloads, info);
        // Tab 1 is GM102, whose latest bill is INV-2001.
        onm.getView().<TabLayout>findViewById(R.id.onm_tabs).getTabAt(1).select();
        ONM_Payment_Fragment ground = page(page(onm, ONM_Fragment.class), ONM_Payment_Fragment.class);
        Backend.await(() -> text(ground, R.id.txt_invoice_number).equals("INV-2001"));
        ground.getView().findViewById(R.id.btn_download_pdf).performClick();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The queued URI must end in the bill's upload path.
        assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getUri().toString().endsWith("/app-admin/uploads/bills/1488340000_bill.pdf"));
    }

    /**
     * Readings for one day, with the left arrow moving back one day and the right arrow returning.
     * shift() computes the expected label in the dd-MMM-yyyy form.
     */
    @Test
    public void energyConsumptionListsReadingsAndArrowsAskForAnotherDay() throws Exception {
        ONM_Fragment ground = page(onm(openOnm("asha@example.com", "secret12")), ONM_Fragment.class);
        // Sub-tab 2 of the ground page is Energy Consumption.
        ground.getView().<TabLayout>findViewById(R.id.onm_fragment_tabs).getTabAt(2).select();
        ONM_Billing_Consumption_Fragment energy = page(ground, ONM_Billing_Consumption_Fragment.class);
        Backend.await(() -> !text(energy, R.id.txt_month_year_value).isEmpty());
        assertEquals(Arrays.asList("Energy generated", "Peak power", "Specific yield", "CO2 saved"),
                column(energy, R.id.onm_consumption_recycler, R.id.txt_onm_consumtionrecycler_item_title));
        String day = text(energy, R.id.txt_month_year_value);
        energy.getView().findViewById(R.id.consumption_left_nav).performClick();
        // Waits for the label to change, then checks it moved back exactly one day, for example
        // 01-Mar-2017 to 28-Feb-2017.
        Backend.await(() -> !text(energy, R.id.txt_month_year_value).equals(day));
        assertEquals(shift(day, -1), text(energy, R.id.txt_month_year_value));
        energy.getView().findViewById(R.id.cunsumption_right_nav).performClick();
        Backend.await(() -> text(energy, R.id.txt_month_year_value).equals(day));
    }

    /**
     * Rooftop history from 1 Jan to 28 Feb 2017 (picker months are zero-based, so 0 and 1) holds
     * two bills of 12500.00 and two payments.
     */
    @Test
    public void billingHistoryListsTheBillsAndPaymentsBetweenPickedDates() throws Exception {
        ONMRooftopTypeFragment rooftop = page(onm(openOnm("asha@example.com", "secret12")), ONMRooftopTypeFragment.class);
        ONM_Billing_History_Frament history = historyBetween(rooftop, 2017, 0, 1, 2017, 1, 28);
        // The heading row marks that rows have come; it stays INVISIBLE when nothing is found.
        Backend.await(() -> history.getView().findViewById(R.id.recycler_heading_layout).getVisibility() == View.VISIBLE);
        int list = R.id.onm_billing_history_description_recycler;
        assertEquals(Arrays.asList("05-01-2017", "15-01-2017", "05-02-2017", "18-02-2017"), column(history, list, R.id.txt_date_item));
        assertEquals(Arrays.asList("12500.00", "0.00", "12500.00", "0.00"), column(history, list, R.id.txt_debit_item));
        assertEquals(Arrays.asList("0.00", "12500.00", "0.00", "10000.00"), column(history, list, R.id.txt_credit_item));
        // Each balance is the previous one plus debit minus credit: 12500, then 12500 − 12500 = 0,
        // then 12500 again, then 12500 − 10000 = 2500.
        assertEquals(Arrays.asList("12500.00", "0.00", "12500.00", "2500.00"), column(history, list, R.id.txt_balance_item));
    }

    /**
     * The ground page's report opens at 10-03-2017 with three lines, and the left arrow goes to
     * 10-02-2017 with two. Right returns, and right again past the latest toasts "Data not
     * available" and leaves the date as it was.
     */
    @Test
    public void maintenanceReportStepsBetweenReportsWithTheArrows() throws Exception {
        ONM_Fragment ground = page(onm(openOnm("asha@example.com", "secret12")), ONM_Fragment.class);
        int date = R.id.txt_maintenance_report_date, list = R.id.maintanance_report_recycler;
        // The first report request must be answered over HTTPS. The page is looked up inside the
        // condition, since the report page may not exist yet when the tab is selected.
        overHttps(() -> ground.getView().<TabLayout>findViewById(R.id.onm_fragment_tabs).getTabAt(3).select(),
                () -> text(page(ground, ONM_Maintenance_Report_Fragment.class), date).equals("10-03-2017"));
        ONM_Maintenance_Report_Fragment report = page(ground, ONM_Maintenance_Report_Fragment.class);
        assertEquals(Arrays.asList("Module cleaning done", "Inverter firmware updated", "Vegetation cleared"),
                column(report, list, R.id.metainance_report_item));
        report.getView().findViewById(R.id.maintenance_report_left_nav).performClick();
        Backend.await(() -> text(report, date).equals("10-02-2017"));
        assertEquals(Arrays.asList("Module cleaning done", "Cable trays inspected"), column(report, list, R.id.metainance_report_item));
        report.getView().findViewById(R.id.maintenance_report_right_nav).performClick();
        Backend.await(() -> text(report, date).equals("10-03-2017"));
        // Cleared so the toast awaited next can only come from this last click.
        ShadowToast.reset();
        report.getView().findViewById(R.id.maintenance_report_right_nav).performClick();
        Backend.await(() -> "Data not available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10-03-2017", text(report, date));
    }

    /**
     * Sends a unique query, checks that the confirmation popup carries an SR number and that the
     * text area is cleared. Then it finds the same text in previous requests, marked Pending with
     * that number.
     */
    @Test
    public void raisedQueryIsConfirmedAndAppearsInThePreviousRequests() throws Exception {
        ONMRooftopTypeFragment rooftop = page(onm(openOnm("asha@example.com", "secret12")), ONMRooftopTypeFragment.class);
        ONMRaiseQueryFragment query = queryPage(rooftop);
        // nanoTime makes the text unique, so indexOf finds this run's row among those left by
        // earlier runs.
        String mine = "Meter display blank, ref " + System.nanoTime();
        query.getView().<EditText>findViewById(R.id.txt_raise_query_text_area).setText(mine);
        overHttps(() -> query.getView().findViewById(R.id.btn_query_send).performClick(),
                () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        Dialog popup = ShadowDialog.getLatestDialog();
        String message = popup.<TextView>findViewById(R.id.popup_window_infodetail).getText().toString();
        // For example, "Your service request SR42 has been raised successfully." matches.
        assertTrue(message, message.matches("Your service request SR\\d+ has been raised successfully\\."));
        assertEquals("", text(query, R.id.txt_raise_query_text_area));
        popup.findViewById(R.id.popup_window_button).performClick();
        assertFalse(popup.isShowing());

        overHttps(() -> query.getView().findViewById(R.id.btn_previous_request).performClick(),
                () -> query.getView().findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        int row = column(query, R.id.query_recycler, R.id.txt_query_item).indexOf(mine);
        assertTrue(row >= 0);
        assertEquals("Pending", column(query, R.id.query_recycler, R.id.txt_status_item).get(row));
        // Stripping every non-digit from the message leaves the SR number's digits, e.g. SR42
        // gives 42, which the row's serial column must show.
        assertEquals(message.replaceAll("\\D", ""), column(query, R.id.query_recycler, R.id.txt_serial_number_item).get(row));
    }

    // ---- error paths: empty values, no data, status false, refused input, network failure ----

    @Test
    public void paymentShowsNaForEmptyValuesAndNotFoundWithoutABill() throws Exception {
        // Omkar's rooftop bill has empty fields. The amount 900.00 and the date 01-04-2017 show,
        // empty invoice number and due date show N/A, and the description stays blank.
        ONMNavFragment onm = onm(openOnm("omkar@example.com", "omkar123"));
        ONM_Payment_Fragment bill = page(page(onm, ONMRooftopTypeFragment.class), ONM_Payment_Fragment.class);
        Backend.await(() -> text(bill, R.id.txt_amount).equals("900.00"));
        assertEquals("N/A", text(bill, R.id.txt_invoice_number));
        assertEquals("N/A", text(bill, R.id.txt_due_date));
        assertEquals("", text(bill, R.id.txt_description));
        assertEquals("01-04-2017", text(bill, R.id.txt_payment_date));

        // The ground project has no bill, so the not-found layout shows while both the bill layout
        // and the download button are GONE.
        ONM_Payment_Fragment none = page(page(onm, ONM_Fragment.class), ONM_Payment_Fragment.class);
        Backend.await(() -> none.getView().findViewById(R.id.txt_data_not_found_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.getView().findViewById(R.id.onm_billing_payment_relative_layout).getVisibility());
        assertEquals(View.GONE, none.getView().findViewById(R.id.btn_download_pdf).getVisibility());
    }

    /**
     * Tara's project of another type gets no tab, so RT2302 is the only one. Its missing bill
     * fields show as the empty ones do.
     */
    @Test
    public void projectOfAnotherTypeGetsNoTabAndMissingBillFieldsShowNa() throws Exception {
        ONMNavFragment onm = onm(openOnm("tara@example.com", "tara1234"));
        ONM_Payment_Fragment bill = page(page(onm, ONMRooftopTypeFragment.class), ONM_Payment_Fragment.class);
        assertEquals(Arrays.asList("  RT2302"), tabTitles(onm, R.id.onm_tabs));
        Backend.await(() -> text(bill, R.id.txt_amount).equals("2300.00"));
        assertEquals("N/A", text(bill, R.id.txt_invoice_number));
        assertEquals("N/A", text(bill, R.id.txt_due_date));
        assertEquals("", text(bill, R.id.txt_description));
    }

    /**
     * Leaves pages whose requests are still running, in the orders set out below. The app must
     * stay on O & M with no dialog left open.
     */
    @Test
    public void pagesLeftBeforeTheirRepliesLetTheAppGoOn() throws Exception {
        NavPortfolioActivity nav = openOnm("asha@example.com", "secret12");
        ONMNavFragment onm = onm(nav);
        ONM_Fragment ground = page(onm, ONM_Fragment.class);
        TabLayout tabs = ground.getView().findViewById(R.id.onm_fragment_tabs);
        // A tab at a time, so that the pager drops a page out of reach at once, before any reply:
        // energy and report load as they are made and are dropped on the way back.
        for (int tab : new int[]{1, 2, 1, 0}) tabs.getTabAt(tab).select();
        Backend.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        ONM_Billing_History_Frament history = page(ground, ONM_Billing_History_Frament.class);
        // Months are zero-based: 0 is January and 2 is March.
        pick(history, R.id.from_date_layout, 2017, 0, 1);
        pick(history, R.id.to_date_layout, 2017, 2, 31);
        history.getView().findViewById(R.id.btn_get_history).performClick();
        // History is dropped at the last tab; then the query page, at the rooftop's first tab.
        for (int tab : new int[]{1, 2, 3}) tabs.getTabAt(tab).select();
        Backend.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        ONMRooftopTypeFragment rooftop = page(onm, ONMRooftopTypeFragment.class);
        // Asks for previous requests, then sub-tabs 1 and 0 leave the query page before its reply.
        queryPage(rooftop).getView().findViewById(R.id.btn_previous_request).performClick();
        for (int tab : new int[]{1, 0}) rooftop.getView().<TabLayout>findViewById(R.id.onm_query_project_list_tabs).getTabAt(tab).select();
        Backend.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The same O & M fragment still fills the frame, so no late reply moved the app elsewhere.
        assertEquals(onm, frame(nav));
    }

    /**
     * Omkar's ground project has no readings and no reports. The energy page shows its not-found
     * layout with the top layout GONE, and the report page toasts and keeps its date empty.
     */
    @Test
    public void groundProjectWithoutReadingsOrReportsShowsNotFound() throws Exception {
        ONM_Fragment ground = page(onm(openOnm("omkar@example.com", "omkar123")), ONM_Fragment.class);
        ground.getView().<TabLayout>findViewById(R.id.onm_fragment_tabs).getTabAt(2).select();
        ONM_Billing_Consumption_Fragment energy = page(ground, ONM_Billing_Consumption_Fragment.class);
        Backend.await(() -> energy.getView().findViewById(R.id.data_not_found_consumption_relative_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, energy.getView().findViewById(R.id.top_relativ_layout).getVisibility());

        // Reset so the toast awaited below cannot be an earlier one.
        ShadowToast.reset();
        ground.getView().<TabLayout>findViewById(R.id.onm_fragment_tabs).getTabAt(3).select();
        ONM_Maintenance_Report_Fragment report = page(ground, ONM_Maintenance_Report_Fragment.class);
        Backend.await(() -> "Data not available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(report, R.id.txt_maintenance_report_date));
    }

    /**
     * Tapping the to-date before a from-date and asking with no dates are each refused by a toast.
     * A 2016 range with no bills then toasts and keeps the heading INVISIBLE.
     */
    @Test
    public void historyRefusesMissingDatesAndTellsWhenNothingWasBilled() throws Exception {
        ONMRooftopTypeFragment rooftop = page(onm(openOnm("omkar@example.com", "omkar123")), ONMRooftopTypeFragment.class);
        rooftop.getView().<TabLayout>findViewById(R.id.onm_query_project_list_tabs).getTabAt(1).select();
        ONM_Billing_History_Frament history = page(rooftop, ONM_Billing_History_Frament.class);
        history.getView().findViewById(R.id.to_date_layout).performClick();
        assertEquals("please select from date first", ShadowToast.getTextOfLatestToast());
        history.getView().findViewById(R.id.btn_get_history).performClick();
        assertEquals("please choose from date and to date", ShadowToast.getTextOfLatestToast());

        // The whole of 2016, since month 11 is December.
        historyBetween(rooftop, 2016, 0, 1, 2016, 11, 31);
        Backend.await(() -> "No billing history found for these dates".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, history.getView().findViewById(R.id.recycler_heading_layout).getVisibility());
    }

    /**
     * Whitespace alone counts as empty, so the field shows an error and no CustomDialog popup
     * opens. Omkar has raised nothing, so previous requests toasts and keeps the list's layout
     * GONE.
     */
    @Test
    public void queryRefusesEmptyTextAndTellsWhenNoneWasRaised() throws Exception {
        ONMRaiseQueryFragment query = queryPage(page(onm(openOnm("omkar@example.com", "omkar123")), ONMRooftopTypeFragment.class));
        EditText area = query.getView().findViewById(R.id.txt_raise_query_text_area);
        area.setText("   ");
        query.getView().findViewById(R.id.btn_query_send).performClick();
        assertEquals("please raise your query", area.getError().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);

        query.getView().findViewById(R.id.btn_previous_request).performClick();
        Backend.await(() -> "No query raised yet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, query.getView().findViewById(R.id.bottom_layout).getVisibility());
    }

    /**
     * Offline, the O & M project-list request fails, the toast carries ConnectException and no
     * project tab is made.
     */
    @Test
    public void networkFailureIsToldOnTheOnmScreen() throws Exception {
        NavPortfolioActivity nav = App.signIn("asha@example.com", "secret12");
        // The start screen's own requests end first, so that only the O&M request meets the failure.
        Backend.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        Backend.offline(() -> {
            ShadowToast.reset();
            tapOnm(nav);
            Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
            assertEquals(0, onm(nav).getView().<TabLayout>findViewById(R.id.onm_tabs).getTabCount());
        });
    }

    // ---- helpers: what a user's fingers and eyes do ----

    private static NavPortfolioActivity openOnm(String user, String password) throws Exception {
        // Returns right after the tap; callers wait for the fragment through onm().
        NavPortfolioActivity nav = App.signIn(user, password);
        tapOnm(nav);
        return nav;
    }

    /** Drawer: expand My Portfolio and tap its child O & M. */
    private static void tapOnm(NavPortfolioActivity nav) {
        // Group 1 is My Portfolio and its child 1 is O & M. Expanding the group first puts its
        // children into the list, so the child has a row to click.
        ExpandableListView drawer = nav.findViewById(R.id.left_drawer);
        drawer.expandGroup(1);
        // The packed position of child 1 in group 1 is turned into the flat row index that
        // performItemClick takes.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 1);
    }

    /** Takes the step with plain http cut and waits for its replies: a request sent in cleartext gets none. */
    private static void overHttps(Backend.Action step, BooleanSupplier replied) throws Exception {
        Backend.withoutCleartext(() -> {
            step.run();
            Backend.await(replied);
        });
    }

    private static Fragment frame(NavPortfolioActivity nav) {
        return nav.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static ONMNavFragment onm(NavPortfolioActivity nav) {
        // Waits because the frame may still hold the previous screen just after the drawer tap.
        Backend.await(() -> frame(nav) instanceof ONMNavFragment);
        return (ONMNavFragment) frame(nav);
    }

    /** The page of this type that the parent's pager has made, once its view is there. */
    private static <T extends Fragment> T page(Fragment parent, Class<T> type) {
        // The list carries the match out of the lambda, which cannot assign a local variable.
        final List<T> found = new ArrayList<>();
        Backend.await(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) return found.add(type.cast(f));
            return false;
        });
        return found.get(0);
    }

    private static List<String> tabTitles(Fragment f, int tabs) {
        TabLayout layout = f.getView().findViewById(tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < layout.getTabCount(); i++)
            titles.add(layout.getTabAt(i).getCustomView().<TextView>findViewById(R.id.txt_title).getText().toString());
        return titles;
    }

    private static String text(Fragment f, int id) {
        return f.getView().<TextView>findViewById(id).getText().toString();
    }

    /** One text of each row, as the list's own adapter binds it. */
    @SuppressWarnings("unchecked")
    private static List<String> column(Fragment f, int list, int id) {
        // Rows are created and bound through the adapter instead of read from the screen, so rows
        // out of view count too, in the adapter's order.
        RecyclerView view = f.getView().findViewById(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = view.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // createViewHolder and bindViewHolder run the adapter's own create and bind code, so
            // each text is what the adapter sets.
            RecyclerView.ViewHolder row = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(row.itemView.<TextView>findViewById(id).getText().toString());
        }
        return texts;
    }

    private static String shift(String day, int days) throws Exception {
        // Must match the energy page's label, such as 05-Mar-2017; MMM uses the default locale's
        // month names.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
        Calendar c = Calendar.getInstance();
        c.setTime(format.parse(day));
        // Calendar.add carries across months and years, so 01-Mar-2017 minus one day is
        // 28-Feb-2017.
        c.add(Calendar.DAY_OF_MONTH, days);
        return format.format(c.getTime());
    }

    private static ONMRaiseQueryFragment queryPage(ONMRooftopTypeFragment rooftop) {
        // Sub-tab 2 of the rooftop page is Raise Query.
        rooftop.getView().<TabLayout>findViewById(R.id.onm_query_project_list_tabs).getTabAt(2).select();
        return page(rooftop, ONMRaiseQueryFragment.class);
    }

    /** Opens the history tab, picks both dates in the pickers and asks for the history. */
    private static ONM_Billing_History_Frament historyBetween(ONMRooftopTypeFragment rooftop, int y1, int m1, int d1, int y2, int m2, int d2) {
        // Sub-tab 1 of the rooftop page is Billing History.
        rooftop.getView().<TabLayout>findViewById(R.id.onm_query_project_list_tabs).getTabAt(1).select();
        ONM_Billing_History_Frament history = page(rooftop, ONM_Billing_History_Frament.class);
        pick(history, R.id.from_date_layout, y1, m1, d1);
        pick(history, R.id.to_date_layout, y2, m2, d2);
        history.getView().findViewById(R.id.btn_get_history).performClick();
        return history;
    }

    /**
     * Opens the field's picker, sets a date with a zero-based month and confirms. Idling the main
     * looper then runs the work the confirm posted before the caller goes on.
     */
    private static void pick(Fragment f, int field, int year, int month, int day) {
        f.getView().findViewById(field).performClick();
        // Assumes the click opened a DatePickerDialog; any other dialog throws ClassCastException
        // here.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
