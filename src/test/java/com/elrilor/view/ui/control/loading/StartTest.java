/*
 * Robolectric tests of the app's start-up flow: the launcher splash, the one-page feature guide,
 * the first-run country choice and the app password prompt. Each test builds LoadingActivity
 * through splash() and then hands AppHost.follow the activity class expected next, using the
 * activity it returns as the next screen. Along the way the tests check visible texts, stored
 * settings and the application's started and first-launch flags. A stub server is started once for
 * the class, and its value is put in the shipin7.server system property before any activity
 * exists. Where a flow depends on stored state, such as a saved password or the started flag, the
 * test sets that state itself.
 */
package com.elrilor.view.ui.control.loading;

import static com.elrilor.view.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.elrilor.view.AppHost;
import com.elrilor.view.R;
import com.elrilor.view.SignatureCheckPassed;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.ui.component.PageIndicatorsView;
import com.elrilor.view.ui.control.loading.country.SelectCountryActivity;
import com.elrilor.view.ui.control.main.RootActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.EzvizServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignatureCheckPassed.class, instrumentedPackages = "com.elrilor.view.util")
public class StartTest {

    /**
     * Runs once for the class, before any test builds an activity, so the property is already set
     * whenever start-up code may read it.
     */
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("shipin7.server", EzvizServer.start(0));
    }

    static Activity splash() {
        // A MAIN/LAUNCHER intent is the one the system sends when the app is started from the
        // launcher; setup() drives create, start and resume before the activity is returned.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
    }

    @Test
    public void launchInitialisesAndMovesOn() {
        Activity splash = splash();
        // The splash shows exactly one text.
        assertEquals(Arrays.asList("iVMS"), texts(splash));
        // After the guide opens, three things hold: the splash is finishing, the application is
        // marked started, and the database file has been created.
        AppHost.follow(splash, NewFeatureActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(CustomApplication.getInstance().getAppInfo().isStarted());
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("database.hik").exists());
    }

    @Test
    public void guideShowsItsPageAndIndicatorAndStartMovesOn() {
        Activity guide = AppHost.follow(splash(), NewFeatureActivity.class);
        assertEquals(Arrays.asList("Add devices by QR code",
                "Scan the QR code of a device or of a device list to add it quickly.", "Start"), texts(guide));
        PageIndicatorsView indicator = (PageIndicatorsView) guide.findViewById(R.id.page_indicator);
        // The guide has a single page, so the indicator reports one page in total with index 0
        // selected.
        assertEquals(1, indicator.getTotalPage());
        assertEquals(0, indicator.getSelectIndex());
        // The skip button, labelled Start, both finishes the guide and clears the first-launch
        // flag before the country screen opens.
        guide.findViewById(R.id.newfeature_skip_button).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(CustomApplication.getInstance().getAppInfo().isFirstLaunch());
        AppHost.follow(guide, SelectCountryActivity.class);
    }

    @Test
    public void firstRunChoosesCountryAndNextStartSkipsTheChoice() {
        Activity guide = AppHost.follow(splash(), NewFeatureActivity.class);
        guide.findViewById(R.id.newfeature_skip_button).performClick();
        Activity select = AppHost.follow(guide, SelectCountryActivity.class);
        // The list is found as the first child of the content root rather than by id.
        ExpandableListView list = (ExpandableListView) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList("Africa", "America", "Asia", "Europe", "Oceania"), texts(select));
        // Group 3 is Europe; idling the main looper lets the list lay out the child rows it has
        // just added.
        list.expandGroup(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Andorra", texts(select).get(5));
        // performItemClick takes a flat list position, so child 1 of group 3 is packed and then
        // converted; the choice is stored as country value 101.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 1)), 0);
        assertEquals(101, SettingsStore.getInstance().getCountryValue());
        AppHost.follow(select, RootActivity.class);

        // Clearing the started flag makes the next splash behave like a fresh launch. Because a
        // country is already stored, the splash goes straight to RootActivity and skips the guide
        // and the country screen.
        CustomApplication.getInstance().getAppInfo().setStarted(false);
        AppHost.follow(splash(), RootActivity.class);
    }

    @Test
    public void appPasswordWrongIsRefusedRightContinues() {
        // With a saved password, the splash asks for it instead of moving on.
        SettingsStore.getInstance().saveLegacyPassword("1234");
        Activity splash = splash();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask).contains("Enter Password"));
        // The two refused inputs are an empty entry and a wrong one. Each opens its own error
        // dialog, and confirming that dialog leaves the password dialog still showing.
        for (String[] typed : new String[][] {{"", "The password cannot be empty."}, {"9999", "Wrong password."}}) {
            ((EditText) ask.findViewById(R.id.password_edit)).setText(typed[0]);
            ask.findViewById(R.id.dialog_positive_btn).performClick();
            Dialog error = ShadowDialog.getLatestDialog();
            assertTrue(texts(error).contains(typed[1]));
            error.findViewById(R.id.dialog_positive_btn).performClick();
            assertTrue(ask.isShowing());
        }
        // Idling runs any posted work. No activity is started and the app stays unstarted, so the
        // refusals blocked start-up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(CustomApplication.getInstance().getAppInfo().isStarted());
        ((EditText) ask.findViewById(R.id.password_edit)).setText("1234");
        ask.findViewById(R.id.dialog_positive_btn).performClick();
        AppHost.follow(splash, NewFeatureActivity.class);
    }
}
