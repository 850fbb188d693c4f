/*
 * Drives the about screen and the contact screens under Robolectric by clicking views and checking
 * the intent each click starts. Each hop goes through open(), which clicks a view, takes the next
 * started intent from the shadow, checks its target class and builds that screen from the same
 * intent, so extras set by one screen reach the next. Enquiry flows end at SendAllDetails, where
 * sentMailBody unwraps the chooser and returns the mail text, compared with mailStart plus the
 * expected body. The static SoulOrganPianoActivity.check is reset before each test because one
 * test sets it to true.
 */
package com.ralrenix.contactus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrenix.AboutUs;
import com.ralrenix.Documentation;
import com.ralrenix.MeetDeveloper;
import com.ralrenix.R;
import com.ralrenix.SoulOrganPianoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** AboutUs's controls and the contact flow from Choose_Bussiness_support to the sent mail. */
@RunWith(RobolectricTestRunner.class)
public class ContactFlowTest {

    /**
     * Runs before every test so no test sees the true left behind by
     * aboutUsAdRowShowsOnlyWhenCheckIsSet, whatever order the tests run in.
     */
    @Before
    public void resetStatics() {
        SoulOrganPianoActivity.check = false;
    }

    @Test
    public void aboutUsControlsOpenTheirScreensAndBackArrowFinishes() {
        // setup() creates, starts, resumes and shows the activity, so layouts and click listeners
        // exist before any click.
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // Each clickAndGetStarted call takes one intent off the shadow's started list, so these
        // four checks read the four starts in click order.
        assertEquals(Documentation.class.getName(), clickAndGetStarted(about, R.id.learn_piano).getComponent().getClassName());
        assertEquals(Choose_Bussiness_support.class.getName(), clickAndGetStarted(about, R.id.techSupport).getComponent().getClassName());
        assertEquals(Choose_Bussiness_support.class.getName(), clickAndGetStarted(about, R.id.Contact_us).getComponent().getClassName());
        assertEquals(MeetDeveloper.class.getName(), clickAndGetStarted(about, R.id.drpu).getComponent().getClassName());
        // No started intent is checked here; the test needs only that the back arrow called
        // finish().
        about.findViewById(R.id.gopiano).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutUsMailAndWebControlsSendTheirIntents() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // chooserTarget checks that the outer intent is ACTION_CHOOSER and returns the wrapped
        // one, so the checks below see the mail intent itself.
        Intent mail = chooserTarget(about, R.id.mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@LabelSoft.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        Intent contact = chooserTarget(about, R.id.buttonContact);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:", contact.getDataString());
        assertArrayEquals(new String[]{"support@BulkText.example"}, contact.getStringArrayExtra(Intent.EXTRA_EMAIL));

        Intent email = chooserTarget(about, R.id.buttonEmail);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());

        // Website and buy-now start ACTION_VIEW with no chooser, so clickAndGetStarted is used
        // directly.
        Intent site = clickAndGetStarted(about, R.id.website);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.LabelSoft.example", site.getDataString());
        Intent buy = clickAndGetStarted(about, R.id.buttonBuyNow);
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("https://www.bulktext.example/bulk-sms/order-bulk-sms-software-android-mobilephone.html", buy.getDataString());
    }

    @Test
    public void aboutUsAdRowShowsOnlyWhenCheckIsSet() {
        AboutUs withoutAds = Robolectric.buildActivity(AboutUs.class).setup().get();
        // Idling the main looper runs any tasks AboutUs posted during setup before visibility is
        // read, so the check sees the settled state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, withoutAds.findViewById(R.id.linearads3).getVisibility());

        // Set before the second build, so the flag is in place when that screen is set up.
        SoulOrganPianoActivity.check = true;
        AboutUs withAds = Robolectric.buildActivity(AboutUs.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, withAds.findViewById(R.id.linearads3).getVisibility());
    }

    @Test
    public void businessEnquiryReachesSendAllDetailsWithPreviewAndMailBody() {
        // Business path: chooser, then Business_Enquiry, then FeedBack through the affiliate
        // option, which fills the text view with a fixed prompt.
        Activity business = open(chooser(), R.id.BusinessRadioButton, Business_Enquiry.class);
        FeedBack feedBack = open(business, R.id.AffiliatedLayout, FeedBack.class);
        assertEquals("I want to sell your products and want to earn commission", text(feedBack, R.id.TextView));
        type(feedBack, R.id.ExtraTextEdit, "Sell in Spain");
        SendAllDetails details = open(feedBack, R.id.FeedBackNextLayout, SendAllDetails.class);

        // The leading space is part of the shown name and reappears in the body, giving "Support
        // Request for: Affiliated..." where the support flows give "for:Technical Support".
        assertEquals(" Affiliated sign up Request", text(details, R.id.SWName));
        assertEquals("Sell in Spain", text(details, R.id.SWIssue));
        // This path has no order step, so the order preview is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.SWOrder).getVisibility());
        assertEquals(mailStart(details) + "Support Request for: Affiliated sign up Request\n\nEnquiry details:\nSell in Spain",
                sentMailBody(details));
    }

    @Test
    public void supportEnquiryWithOrderIdReachesSendAllDetailsWithPreviewAndMailBody() {
        // FileLayout leads to "Technical Support"; orderStep returns with the order step already
        // showing.
        Enquiry_message message = orderStep(R.id.FileLayout, "App crashes");
        type(message, R.id.OrderExtraTextEdit, "ORD-42");
        SendAllDetails details = open(message, R.id.OrderNextLayout, SendAllDetails.class);

        assertEquals("Technical Support", text(details, R.id.SWName));
        assertEquals("App crashes", text(details, R.id.SWIssue));
        assertEquals("ORD-42", text(details, R.id.SWOrder));
        assertEquals(mailStart(details) + "Support Request for:Technical Support\n\n Issue Details:\nApp crashes\n\nOrder Id:ORD-42",
                sentMailBody(details));
    }

    @Test
    public void purchaseQueryAnsweredNoReachesSendAllDetailsWithNotPurchasedText() {
        Enquiry_message message = orderStep(R.id.BusinessLayout, "Price?");
        // Answering No hides the order ID field, so Next succeeds with no ID typed and the preview
        // and body carry the fixed not-purchased sentence in its place.
        message.findViewById(R.id.NoRB).performClick();
        assertEquals(View.GONE, message.findViewById(R.id.OrderEditTextLayout).getVisibility());
        SendAllDetails details = open(message, R.id.OrderNextLayout, SendAllDetails.class);

        assertEquals("Query related to Purchase", text(details, R.id.SWName));
        assertEquals("Price?", text(details, R.id.SWIssue));
        assertEquals("No, I have not purchased yet.", text(details, R.id.SWOrder));
        assertEquals(mailStart(details) + "Support Request for:Query related to Purchase\n\n Issue Details:\nPrice?"
                + "\n\nOrder Id:No, I have not purchased yet.", sentMailBody(details));
    }

    @Test
    public void feedbackReachesSendAllDetailsWithPreviewAndMailBody() {
        Choose_Bussiness_support choose = chooser();
        // Opening AboutUs here takes that start off the list, so the next open() reads the
        // FeedBack start and not this one.
        open(choose, R.id.AboutUsImg, AboutUs.class);
        FeedBack feedBack = open(choose, R.id.FeedBackRadioButton, FeedBack.class);
        assertEquals("Feedback or suggestion", text(feedBack, R.id.HeaderText));
        type(feedBack, R.id.ExtraTextEdit, "Nice app");
        SendAllDetails details = open(feedBack, R.id.FeedBackNextLayout, SendAllDetails.class);

        // Feedback has no option name, so the name preview is hidden and the body uses the
        // "Feedback or suggestion:" header.
        assertEquals(View.GONE, details.findViewById(R.id.SWName).getVisibility());
        assertEquals("Nice app", text(details, R.id.SWIssue));
        assertEquals(mailStart(details) + "Feedback or suggestion:\nNice app", sentMailBody(details));
    }

    @Test
    public void emptyMessageAndEmptyOrderIdShowNoticeAndStay() {
        FeedBack feedBack = open(chooser(), R.id.FeedBackRadioButton, FeedBack.class);
        // assertNoticeAndStay checks that Next starts nothing, shows a dialog with this notice and
        // that ok closes it.
        assertNoticeAndStay(feedBack, R.id.FeedBackNextLayout, "Please type your message");

        Activity support = open(chooser(), R.id.SupportRadioButton, Support_Enquiry.class);
        Enquiry_message message = open(support, R.id.BusinessLayout, Enquiry_message.class);
        assertNoticeAndStay(message, R.id.IssuesNextLayout, "Please type your message");
        // After the refused Next the issue step is still showing.
        assertEquals(View.VISIBLE, message.findViewById(R.id.IssueLayout).getVisibility());

        type(message, R.id.ExtraTextEdit, "Refund");
        // With an issue typed this Next passes to the order step, whose Next is then refused
        // because no order ID is typed.
        message.findViewById(R.id.IssuesNextLayout).performClick();
        assertNoticeAndStay(message, R.id.OrderNextLayout, "Please enter your Order ID");
    }

    @Test
    public void enquiryBackFromOrderStepReturnsToIssueStepThenFinishes() {
        Enquiry_message message = orderStep(R.id.FileLayout, "Sound stops");
        type(message, R.id.OrderExtraTextEdit, "ORD-7");
        // On the order step BackLayout1 returns to the issue step and clears the typed ID instead
        // of finishing; BackLayout on the issue step then finishes.
        message.findViewById(R.id.BackLayout1).performClick();
        assertEquals(View.VISIBLE, message.findViewById(R.id.IssueLayout).getVisibility());
        assertEquals(View.GONE, message.findViewById(R.id.OrderLayout).getVisibility());
        assertEquals("", text(message, R.id.OrderExtraTextEdit));
        assertFalse(message.isFinishing());

        message.findViewById(R.id.BackLayout).performClick();
        assertTrue(message.isFinishing());
    }

    private static Choose_Bussiness_support chooser() {
        return Robolectric.buildActivity(Choose_Bussiness_support.class).setup().get();
    }

    /** Support -> option -> Enquiry_message with the issue typed and the order step showing. */
    private static Enquiry_message orderStep(int optionId, String issue) {
        Activity support = open(chooser(), R.id.SupportRadioButton, Support_Enquiry.class);
        Enquiry_message message = open(support, optionId, Enquiry_message.class);
        type(message, R.id.ExtraTextEdit, issue);
        message.findViewById(R.id.IssuesNextLayout).performClick();
        // Checking the switch here means every caller starts from a known order step.
        assertEquals(View.GONE, message.findViewById(R.id.IssueLayout).getVisibility());
        assertEquals(View.VISIBLE, message.findViewById(R.id.OrderLayout).getVisibility());
        return message;
    }

    /**
     * Builds the screen from the exact started intent so its extras are kept; fails on a wrong
     * target class, and a click that started nothing gives a null intent, which throws on
     * getComponent().
     */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        Intent intent = clickAndGetStarted(from, viewId);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent clickAndGetStarted(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        // getNextStartedActivity removes and returns the oldest unread started intent, or null
        // when none is left.
        return shadowOf(from).getNextStartedActivity();
    }

    private static Intent chooserTarget(Activity from, int viewId) {
        Intent chooser = clickAndGetStarted(from, viewId);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String sentMailBody(SendAllDetails details) {
        // Each send path must target the same support address; the body comes back from EXTRA_TEXT
        // for a full-string compare.
        Intent mail = chooserTarget(details, R.id.SendLayout);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"support@appdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        return mail.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String mailStart(Activity activity) {
        // The app name comes from resources, so the expected opening follows the app_name string.
        return "Dear appdesk.example Support Team, I downloaded your App " + activity.getString(R.string.app_name)
                + " and I have following query:\n\n";
    }

    private static void assertNoticeAndStay(Activity activity, int nextId, String notice) {
        // Null means the click started no activity, so the screen stayed.
        assertNull(clickAndGetStarted(activity, nextId));
        assertEquals(notice, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.Message)).getText().toString());
        // Pressing ok must dismiss the notice dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void type(Activity activity, int editId, String value) {
        ((EditText) activity.findViewById(editId)).setText(value);
    }

    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }
}
