/*
 * Checks the first-start agreement dialog that GuideActivity shows and the choice it stores under
 * guide_state in the "guide" shared preferences. Accepting writes "1" and lets the next button
 * open MainActivity, and a later GuideActivity then goes to MainActivity without a dialog.
 * Declining finishes the guide and leaves the key unset. Reading opens AgreementActivity while the
 * dialog stays up. Each test gets a fresh server from TestBackend and stops it afterwards.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;

import com.altero.huaxiu.view.activity.AgreementActivity;
import com.altero.huaxiu.view.activity.GuideActivity;
import com.altero.huaxiu.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** First start: the guide asks for the service agreement before the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the stored choice and falls back to the empty string when the key is absent, which is
     * exactly what declining leaves behind.
     */
    private static String guideState() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("guide", Context.MODE_PRIVATE)
                .getString("guide_state", "");
    }

    @Test
    public void acceptingStoresTheChoiceAndOpensTheMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.service_agreement_tv_next).performClick();
        // The choice is persisted as "1" at the moment of accepting, and the second start below
        // depends on it.
        assertEquals("1", guideState());
        assertTrue(!agreement.isShowing());

        guide.findViewById(R.id.guide_bt_next).performClick();
        started(guide, MainActivity.class);
        assertTrue(guide.isFinishing());

        // The next start goes straight on without asking again.
        ShadowDialog.reset();
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        started(again, MainActivity.class);
    }

    @Test
    public void decliningClosesTheGuideAndEnteringIsRefused() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.guide_bt_next).performClick();
        // Before any choice is made, the next button starts nothing.
        assertNull(shadowOf(guide).getNextStartedActivity());

        ShadowDialog.getLatestDialog().findViewById(R.id.service_agreement_tv_canel).performClick();
        // Cancelling closes the whole guide and writes nothing, so the empty default is read back.
        assertTrue(guide.isFinishing());
        assertEquals("", guideState());
    }

    @Test
    public void readingOpensTheAgreementAndKeepsTheChoiceOpen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.service_agreement_tv_message).performClick();
        started(guide, AgreementActivity.class);
        assertTrue(agreement.isShowing());
    }
}
