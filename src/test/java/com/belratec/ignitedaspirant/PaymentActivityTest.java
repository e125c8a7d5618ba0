/*
 * Robolectric tests of the payment screen, opened with a "subjectID" or "videoID" extra, against
 * the plans and saved payments of the test backend. They check the prices and savings shown and
 * the options handed to Razorpay's checkout activity. They also check what follows a payment: the
 * success dialog, the start of the dashboard, and live classes that lose their premium mark
 * because the backend now counts the subject or course as paid. Checkout never runs. pay only
 * captures the intent the screen would start, and paid calls the success callback directly.
 */
package com.belratec.ignitedaspirant;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belratec.ignitedaspirant.Activities.MainActivity;
import com.belratec.ignitedaspirant.initsdk.LiveclassActivity;
import com.belratec.ignitedaspirant.payment.PaymentActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends Screens {

    /**
     * Waits until the plans show (sv_data visible) or the screen finishes on a refusal, so the
     * caller can check either outcome.
     */
    private PaymentActivity openPlans(String extra, String id) throws InterruptedException {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra(extra, id)).setup().get();
        await(() -> payment.findViewById(R.id.sv_data).getVisibility() == View.VISIBLE || payment.isFinishing());
        return payment;
    }

    /**
     * Clicks a pay button and returns the intent the screen started for a result, which the
     * callers expect to be the checkout.
     */
    private static ShadowActivity.IntentForResult pay(PaymentActivity payment, int button) {
        payment.findViewById(button).performClick();
        // Runs any work the click posted before the started intent is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(payment).getNextStartedActivityForResult();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCourseAndSubjectPlansOfASubject() throws InterruptedException {
        // Subject 11 brings two plans, its course's and its own.
        PaymentActivity payment = openPlans("subjectID", "11");
        assertEquals("Medical Entrance 2027", text(payment, R.id.tv_pay_item_course));
        assertEquals("₹ 12000", text(payment, R.id.tv_amount_full_course));
        assertEquals("You save 25%", text(payment, R.id.tv_amount_save_course));
        // The course plan is 12000 less 25%, which gives the 9000 to pay.
        assertEquals("₹ 9000", text(payment, R.id.tv_pay_amount_course));
        assertEquals("Physics", text(payment, R.id.tv_pay_item_subject));
        TextView fullSubject = payment.findViewById(R.id.tv_amount_full_subject);
        assertEquals("₹ 3000", fullSubject.getText().toString());
        assertTrue((fullSubject.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("You save 10%", text(payment, R.id.tv_amount_save_subject));
        // The subject plan is 3000 less 10%, which gives 2700.
        assertEquals("₹ 2700", text(payment, R.id.tv_pay_amount_subject));
    }

    @Test
    public void showsTheCoursePlanOfAVideo() throws InterruptedException {
        PaymentActivity payment = openPlans("videoID", "201");
        assertEquals("Engineering Entrance 2027", text(payment, R.id.tv_pay_item_course));
        // No full price is shown for this course, only the amount to pay.
        assertEquals("", text(payment, R.id.tv_amount_full_course));
        assertEquals("₹ 9000", text(payment, R.id.tv_pay_amount_course));
    }

    @Test
    public void refusedPlansCloseTheScreen() throws InterruptedException {
        // Subject 99 is expected to be refused, so the screen must toast and finish.
        assertTrue(openPlans("subjectID", "99").isFinishing());
        assertEquals("No plans fetched..", ShadowToast.getTextOfLatestToast());
        // An unknown token must close the screen too, even for video 101, which opens fine when
        // signed in.
        signIn("unknown-token", 0);
        assertTrue(openPlans("videoID", "101").isFinishing());
    }

    /**
     * Checks that the intent targets Razorpay's CheckoutActivity, then parses the JSON it carries
     * in the "OPTIONS" extra.
     */
    private static JSONObject options(ShadowActivity.IntentForResult checkout) throws JSONException {
        assertEquals("com.razorpay.CheckoutActivity", checkout.intent.getComponent().getClassName());
        return new JSONObject(checkout.intent.getStringExtra("OPTIONS"));
    }

    /** Delivers the paid answer that Razorpay would give (no payment can be made here); the dashboard follows. */
    private static void paid(PaymentActivity payment) throws InterruptedException {
        // onPaymentSuccess is the checkout's success callback; the id pay_test_1 is what the
        // backend then saves.
        payment.onPaymentSuccess("pay_test_1");
        // The dialog's texts are read from its own decor view, since a dialog is not part of the
        // activity's view tree.
        await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Good job !"));
        // Each poll removes one started intent, so intents other than MainActivity's are skipped
        // until the dashboard's appears.
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
    }

    /**
     * Reopens the live-class list to read the premium marks of its first two rows. The backend
     * keeps payments per token while it runs, so a paid subject or course shows as free here.
     */
    private static List<Integer> premiumMarks() throws InterruptedException {
        RecyclerView rows = openList(LiveclassActivity.class, R.id.recyclerViewForLiveclasses);
        return Arrays.asList(rows.getChildAt(0).findViewById(R.id.iv_premium).getVisibility(),
                rows.getChildAt(1).findViewById(R.id.iv_premium).getVisibility());
    }

    @Test
    public void paidSubjectIsSavedAndItsLiveClassesBecomeFree() throws Exception {
        PaymentActivity payment = openPlans("subjectID", "11");
        JSONObject options = options(pay(payment, R.id.btn_pay_subject));
        // Checkout amounts are in paise: 2700 rupees × 100 = 270000.
        assertEquals("270000", options.getString("amount"));
        assertEquals("INR", options.getString("currency"));
        assertEquals("Ignited Aspirant", options.getString("name"));
        assertEquals("Subject Payment", options.getString("description"));
        assertEquals("9000000001", options.getJSONObject("prefill").getString("contact"));
        assertEquals("1", options.getJSONObject("method").getString("card"));
        assertEquals("rzp_test_standin", options.getString("key"));

        paid(payment);
        // Both rows lose the mark: row 0 was free already, and row 1's subject, 11, is now paid.
        assertEquals(Arrays.asList(View.GONE, View.GONE), premiumMarks());
    }

    @Test
    public void paidCourseFromAVideoIsSaved() throws Exception {
        PaymentActivity payment = openPlans("videoID", "101");
        JSONObject options = options(pay(payment, R.id.btn_pay_course));
        // 9000 rupees × 100 = 900000 paise, the payable course price.
        assertEquals("900000", options.getString("amount"));
        assertEquals("Course Payment", options.getString("description"));

        paid(payment);
        // A course payment frees every live class of that course, so both rows lose the mark.
        assertEquals(Arrays.asList(View.GONE, View.GONE), premiumMarks());
    }

    @Test
    public void cancelledPaymentClosesTheScreen() throws InterruptedException {
        PaymentActivity payment = openPlans("videoID", "101");
        ShadowActivity.IntentForResult checkout = pay(payment, R.id.btn_pay_course);
        // A RESULT_CANCELED answer from checkout, as when the user backs out, must close the
        // screen.
        shadowOf(payment).receiveResult(checkout.intent, Activity.RESULT_CANCELED, null);
        assertTrue(payment.isFinishing());
    }

    @Test
    public void privacyPolicyOpensItsPage() throws InterruptedException {
        PaymentActivity payment = openPlans("subjectID", "11");
        payment.findViewById(R.id.txt_privacy_policy).performClick();
        Intent page = shadowOf(payment).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://razorpay.com/sample-application/", page.getDataString());
    }
}
