/*
 * Shows a purchase screen for a course or a subject, takes the payment through Razorpay Checkout,
 * and reports the resulting payment ID to the app's server. onCreate reads the stored user and
 * course data plus the intent extras, and these decide whether the course flow or the subject flow
 * runs. That flow fetches prices, the buyer's phone and email, and the Razorpay key from the
 * server, then fills the screen. A pay button sets the package type and amount before startPayment
 * opens Checkout. Checkout calls back onPaymentSuccess or onPaymentError, and on success the
 * payment is posted to the endpoint of the same flow before MainActivity is started.
 */
package com.belratec.ignitedaspirant.payment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.developer.kalert.KAlertDialog;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.MultiplePulse;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.belratec.ignitedaspirant.Activities.MainActivity;
import com.belratec.ignitedaspirant.Network.Api;
import com.belratec.ignitedaspirant.R;
import com.belratec.ignitedaspirant.Utils.Helpers;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Activity that is also the Checkout result listener, so Razorpay delivers payment outcomes to
 * onPaymentSuccess and onPaymentError on this instance.
 */
public class PaymentActivity extends Activity implements PaymentResultListener {

    private static final String TAG = PaymentActivity.class.getSimpleName();
    /**
     * Buyer, price and payment state shared between the fetch callbacks, the pay buttons and
     * startPayment. pay_amount holds the charge in currency subunits as text, and package_type is
     * "0" for a course and "1" for a subject. razorpay_api_key, userPhone and userEmail stay null
     * until a price fetch succeeds.
     */
    String course_amount, pay_amount, userFirstName, auth_token, course_discount, userPhone, package_type, userEmail, razorpay_api_key, videoID, course_name, typetext;
    private ProgressBar progressBar;
    /**
     * Discounted prices are whole rupees, filled by the price fetches and turned into subunits by
     * the pay buttons. payment_from_subject selects the flow: 0 (the default) for a course, 1 when
     * the intent carries a subjectID. It picks both the fetch in onCreate and the save call on
     * success.
     */
    int pay_course_amount, pay_subject_amount, payment_from_subject = 0;
    /**
     * Only subjectID gets an initial value here; it stays an empty string unless the intent
     * supplies one, and the other three stay null until the subject flow parses subject_price.
     */
    String subject_amount, subject_discount, subject_name, subjectID = "";
    TextView tv_pay_item_course, tv_pay_amount_course, tv_pay_item_subject, tv_pay_amount_subject;
    TextView tv_amount_full_course, tv_amount_full_subject, tv_amount_save_course, tv_amount_save_subject;
    private ScrollView sv_data;
    /**
     * mycID is the stored course ID, sent as text with every save call; it is 0 when nothing is
     * stored.
     */
    int userId, mycID;
    String mycName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment);
        Window window = getWindow();
        // FLAG_SECURE keeps this window out of screenshots and screen recordings while payment
        // details are shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // These two flags let the layout extend under the system bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        initProgressBar();
        // Preloading warms up the Checkout SDK ahead of the first pay tap.
        Checkout.preload(getApplicationContext());
        // init must run before the branch below because it is what sets payment_from_subject from
        // the intent. initProgressBar must run before either fetch, since both show the progress
        // bar.
        init();

        // init only ever leaves 0 or 1 here, so exactly one of the two fetches starts.
        if (payment_from_subject == 0){
            plans_by_auth_token();
        }
        else if (payment_from_subject == 1){
            plans_by_auth_token_subject();
        }

        Button btn_pay_subject = findViewById(R.id.btn_pay_subject);
        btn_pay_subject.setOnClickListener(view -> {
            package_type = "1";
            typetext = "Subject";
            // Appending "00" as text turns rupees into paise without arithmetic, e.g. a subject
            // price of 450 becomes "45000".
            pay_amount = pay_subject_amount + "00";
            startPayment();
        });

        Button btn_pay_course = findViewById(R.id.btn_pay_course);
        btn_pay_course.setOnClickListener(view -> {
            package_type = "0";
            typetext = "Course";
            // Same conversion for the course price, e.g. 900 becomes "90000". The value is
            // whatever the last fetch computed, or 0 if none has finished.
            pay_amount = pay_course_amount + "00";
            startPayment();
        });

        TextView txt_privacy_policy = findViewById(R.id.txt_privacy_policy);
        txt_privacy_policy.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the page in whichever app handles ACTION_VIEW for it, typically a browser.
            intent.setData(Uri.parse("https://razorpay.com/sample-application/"));
            startActivity(intent);
        });
    }

    /**
     * Loads saved course and user data, binds the price views and reads the intent extras.
     * payment_from_subject becomes 1 only when a subjectID extra is present, whether or not
     * videoID is also given.
     */
    public void init() {
        SharedPreferences mycoursePrefs = getApplicationContext().getSharedPreferences(Helpers.SHARED_mycourse, MODE_PRIVATE);
        mycID = mycoursePrefs.getInt("mycourseID", 0);
        // Falls back to the app name when no course name is saved.
        mycName = mycoursePrefs.getString("mycourseName", getApplicationContext().getResources().getString(R.string.app_name));

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(Helpers.SHARED_PREF, MODE_PRIVATE);
        userId = prefs.getInt("userId", 0);
        userFirstName = prefs.getString("userFirstName", "");
        // Here a missing token reads as an empty string, while the fetch and save methods re-read
        // it with "loggedOut" as their fallback.
        auth_token = prefs.getString("userToken", "");

        tv_pay_item_subject = findViewById(R.id.tv_pay_item_subject);
        tv_pay_amount_subject = findViewById(R.id.tv_pay_amount_subject);
        tv_pay_item_course = findViewById(R.id.tv_pay_item_course);
        tv_pay_amount_course = findViewById(R.id.tv_pay_amount_course);

        tv_amount_full_course = findViewById(R.id.tv_amount_full_course);
        tv_amount_save_course = findViewById(R.id.tv_amount_save_course);
        tv_amount_full_subject = findViewById(R.id.tv_amount_full_subject);
        tv_amount_save_subject = findViewById(R.id.tv_amount_save_subject);

        // Both pay buttons fade in over 1.8 seconds.
        YoYo.with(Techniques.FadeIn).duration(1800).playOn(findViewById(R.id.btn_pay_subject));
        YoYo.with(Techniques.FadeIn).duration(1800).playOn(findViewById(R.id.btn_pay_course));

        if (getIntent().hasExtra("videoID")) {
            videoID = getIntent().getStringExtra("videoID");
            Log.e("videoID-->", "@-->" + videoID);
        }

        if (getIntent().hasExtra("subjectID")) {
            payment_from_subject = 1;
            subjectID = getIntent().getStringExtra("subjectID");
            Log.e("subjectID-->", "@-->" + subjectID);
        }
        Log.e("payment_from_subject-->", "@-->" + payment_from_subject);

        sv_data = findViewById(R.id.sv_data);
        // The price area stays hidden until a price fetch reaches its response handler and shows
        // it.
        sv_data.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the Checkout options from the state set by the pay button and the price fetch, then
     * opens the Razorpay payment sheet. The outcome arrives later through onPaymentSuccess or
     * onPaymentError.
     */
    public void startPayment() {
        final Checkout co = new Checkout();
        co.setImage(R.drawable.icon);
        // The key comes from the server's price response, not from the app.
        co.setKeyID(razorpay_api_key);

        try {
            JSONObject options = new JSONObject();
            options.put("name", "" + getApplicationContext().getResources().getString(R.string.app_name));
            options.put("description", typetext + " Payment");
            options.put("currency", "INR");
            options.put("amount", pay_amount);//pass amount in currency subunits
            JSONObject prefil = new JSONObject();
            // Concatenating with "" turns a null email into the text "null" instead of throwing.
            prefil.put("email", "" + userEmail);
            prefil.put("contact", userPhone);

            prefil.put("userFirstName", userFirstName);
            options.put("prefill", prefil);
            //setting the payment modes
            JSONObject preferences = new JSONObject();
            preferences.put("netbanking", "1");
            preferences.put("card", "1");
            preferences.put("upi", "0");
            preferences.put("wallet", "0");

            options.put("method", preferences);

            //Now open options in payment popup
            co.open(this, options);
        } catch (final Exception e) {
            // Any failure while building the options or opening Checkout is only printed, so the
            // user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Routes the payment ID to the save call of the flow chosen at startup. Any exception is
     * logged, so nothing is thrown back into the Checkout callback.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            Log.e(TAG, "razorpayPaymentID--> " + razorpayPaymentID);
            if (payment_from_subject == 0) {
                savePaymentInfo(razorpayPaymentID);
            } else if (payment_from_subject == 1) {
                savePaymentInfo_subject(razorpayPaymentID);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Every error code is handled the same way: the response is logged and this screen closes.
     */
    @Override
    public void onPaymentError(int code, String response) {
        try {
            Log.e(TAG, "response--> " + response);
            finish();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * Records a course payment on the server with the Razorpay payment ID, the stored course ID,
     * videoID and package_type. A non-cancelable progress dialog blocks the screen until the call
     * returns.
     */
    public void savePaymentInfo(String razorpayPaymentID) {
        final KAlertDialog pDialog = new KAlertDialog(this, KAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#6277FB"));
        pDialog.setTitleText("Please wait..");
        pDialog.setContentText("Don't press back button..");
        pDialog.setCancelable(false);
        pDialog.show();

        SharedPreferences prefs = getSharedPreferences(Helpers.SHARED_PREF, MODE_PRIVATE);
        String userToken = prefs.getString("userToken", "loggedOut");

        // A new Retrofit instance is built for each call; the scalars converter returns the body
        // as a raw String.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Helpers.baseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<String> call = api.save_payment_info(userToken, mycID + "", videoID, package_type, razorpayPaymentID);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The progress dialog is closed first, so every response path leaves the screen
                // usable.
                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
                Log.e("fn -->", "savePaymentInfo");
                Log.e("call.request-->", "-->" + call.request());
                Log.e("response.body()-->", "-->" + response.body());
                if (response.isSuccessful()) {
                    try {
                        // This success dialog reuses the name of the captured progress dialog,
                        // which the code above has already closed.
                        KAlertDialog pDialog = new KAlertDialog(PaymentActivity.this, KAlertDialog.SUCCESS_TYPE);
                        pDialog.getProgressHelper().setBarColor(Color.parseColor("#6277FB"));
                        pDialog.setTitleText("Good job !");
                        pDialog.setContentText("Payment successful..");
                        pDialog.show();
                    } catch (Exception e) {
                        Log.e("exc-->", "" + e.toString());
                    }

                    // After one second MainActivity starts with CLEAR_TOP and NEW_TASK and a
                    // "sign" extra. If MainActivity is already in the task, CLEAR_TOP finishes the
                    // activities above it, including this one.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("sign", "sign");
                            startActivity(intent);
                        }
                    }, 1000);
                } else {
                    // A non-2xx reply is only logged, and the user stays on this screen without a
                    // message.
                    Log.e("respisSuccessful-->", "failed");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure is logged and the blocking dialog is closed; the user stays
                // here.
                Log.e("onFailure--> ", "-->" + t.toString());
                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
            }
        });
    }

    /**
     * Subject counterpart of savePaymentInfo: the same dialog, request and navigation sequence,
     * but it posts subjectID instead of videoID to the subject save endpoint.
     */
    public void savePaymentInfo_subject(String razorpayPaymentID) {
        final KAlertDialog pDialog = new KAlertDialog(this, KAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#6277FB"));
        pDialog.setTitleText("Please wait..");
        pDialog.setContentText("Don't press back button..");
        pDialog.setCancelable(false);
        pDialog.show();

        SharedPreferences prefs = getSharedPreferences(Helpers.SHARED_PREF, MODE_PRIVATE);
        String userToken = prefs.getString("userToken", "loggedOut");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Helpers.baseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        // package_type is whatever the last pay button set, so a subject-flow user who tapped the
        // course button posts "0".
        Call<String> call = api.save_payment_info_subject(userToken, mycID + "", subjectID, package_type, razorpayPaymentID);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
                Log.e("fn -->", "save_payment_info_subject");
                Log.e("call.request-->", "-->" + call.request());
                Log.e("response.body()-->", "-->" + response.body());

                if (response.isSuccessful()) {
                    try {
                        KAlertDialog pDialog = new KAlertDialog(PaymentActivity.this, KAlertDialog.SUCCESS_TYPE);
                        pDialog.getProgressHelper().setBarColor(Color.parseColor("#6277FB"));
                        pDialog.setTitleText("Good job !");
                        pDialog.setContentText("Payment successful..");
                        pDialog.show();
                    } catch (Exception e) {
                        Log.e("exc-->", "" + e.toString());
                    }

                    // Same delayed hand-off to MainActivity as the course flow.
                    new Handler().postDelayed(() -> {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("sign", "sign");
                        startActivity(intent);
                    }, 1000);
                } else {
                    Log.e("respisSuccessful-->", "failed");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Unlike the course save, failure here also logs the request that was sent.
                Log.e("fn -->", "save_payment_info_subject");
                Log.e("call.request-->", "-->" + call.request());
                Log.e("t-->", "-->" + t.toString());

                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
            }
        });
    }

    /**
     * Fetches the course price for videoID, along with the buyer's phone, email and Razorpay key,
     * and fills the course card. Every failure path shows a toast and finishes the activity: an
     * unsuccessful response, an empty body, a status other than "success", a parse error or a
     * network failure.
     */
    public void plans_by_auth_token() {
        progressBar.setVisibility(View.VISIBLE);

        SharedPreferences prefs = getSharedPreferences(Helpers.SHARED_PREF, MODE_PRIVATE);
        String userToken = prefs.getString("userToken", "loggedOut");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Helpers.baseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<String> call = api.plans_by_auth_token(videoID, userToken);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.e("request-->", "-->" + call.request().toString());
                        Log.e("Response body-->", "-->" + response.body());
                        try {
                            // The body is parsed as a JSON object; non-JSON text throws into the
                            // catch below.
                            JSONObject response_obj = new JSONObject(response.body());

                            String status = response_obj.getString("status");
                            if (status.equals("success")) {
                                userPhone = response_obj.getString("phone");
                                userEmail = response_obj.getString("email");
                                // An empty email is replaced by a fixed fallback address before it
                                // reaches the Checkout prefill.
                                if (userEmail.equals("")) {
                                    userEmail = "admin@portal.example";
                                }
                                razorpay_api_key = response_obj.getString("razorpay_api_key");

                                // getJSONObject throws when the key is missing or is not an
                                // object, so a missing course_price lands in the catch below and
                                // closes the screen.
                                if (response_obj.getJSONObject("course_price") != null) {
                                    JSONObject course_price = response_obj.getJSONObject("course_price");
                                    course_amount = course_price.getString("amount");
                                    course_name = course_price.getString("title");
                                    course_discount = course_price.getString("discount");
                                    tv_pay_item_course.setText("" + course_name);

                                    // The discount is a percent string. "0" charges the list price
                                    // and leaves the strike-through and savings views untouched.
                                    if (course_discount.equals("0")) {
                                        pay_course_amount = Integer.parseInt(course_amount);
                                    } else {
                                        tv_amount_full_course.setText("₹ " + course_amount);
                                        // Strike-through is ORed into the existing paint flags, so
                                        // other flags on the view are kept.
                                        tv_amount_full_course.setPaintFlags(tv_amount_full_course.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                        tv_amount_save_course.setText("You save " + course_discount + "%");
                                        // Integer division rounds the saving down, so the charge
                                        // rounds up. For example, amount "999" with discount "10"
                                        // gives 9990 / 100 = 99 off and a charge of 900.
                                        // Non-numeric text throws and takes the catch path.
                                        int reducable_amount = Integer.parseInt(course_amount) * Integer.parseInt(course_discount) / 100;
                                        pay_course_amount = Integer.parseInt(course_amount) - reducable_amount;
                                    }
                                    tv_pay_amount_course.setText("₹ " + pay_course_amount);
                                } else {
                                    Log.e("--", "getJSONObject(\"course_price\")=null");
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "No plans fetched..", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "No plans fetched..", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        // This runs after the catch as well, so the price area becomes visible
                        // even when finish() was just called.
                        sv_data.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("onEmptyResponse", "Returned empty body");
                        Toast.makeText(getApplicationContext(), "No plans fetched..", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Log.e("respisSuccessful-->", "failed");
                    Toast.makeText(getApplicationContext(), "No plans fetched..", Toast.LENGTH_SHORT).show();
                    finish();
                }
                // Hides the loader on every response path.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "No plans fetched..", Toast.LENGTH_SHORT).show();
                Log.e("onFailure--> ", t.toString());
                progressBar.setVisibility(View.GONE);
                finish();
            }
        });
    }

    /**
     * Sets a MultiplePulse spinner as the progress bar's animation; it must run before any fetch
     * touches progressBar.
     */
    private void initProgressBar() {
        progressBar = findViewById(R.id.progressBar);
        Sprite multiplePulse = new MultiplePulse();
        progressBar.setIndeterminateDrawable(multiplePulse);
    }

    /**
     * Subject-flow fetch for subjectID. It parses subject_price in addition to course_price, so
     * both cards get prices and either pay button can be used.
     */
    public void plans_by_auth_token_subject() {
        progressBar.setVisibility(View.VISIBLE);

        SharedPreferences prefs = getSharedPreferences(Helpers.SHARED_PREF, MODE_PRIVATE);
        String userToken = prefs.getString("userToken", "loggedOut");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Helpers.baseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<String> call = api.plans_by_auth_token_subject(subjectID, userToken);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.e("fn -->", "plans_by_auth_token_subject");
                        Log.e("call.request-->", "-->" + call.request());
                        Log.e("response.body()-->", "-->" + response.body());
                        try {
                            JSONObject response_obj = new JSONObject(response.body());

                            String status = response_obj.getString("status");

                            if (status.equals("success")) {
                                userPhone = response_obj.getString("phone");
                                userEmail = response_obj.getString("email");
                                if (userEmail.equals("")) {
                                    userEmail = "admin@guide.example";
                                }
                                razorpay_api_key = response_obj.getString("razorpay_api_key");
                                // Unlike the course fetch, price parsing errors here are caught
                                // locally and only printed. The screen stays open with whatever
                                // values were set before the failure.
                                try {
                                    if (response_obj.getJSONObject("course_price") != null) {
                                        JSONObject course_price = response_obj.getJSONObject("course_price");
                                        course_amount = course_price.getString("amount");
                                        course_name = course_price.getString("title");
                                        course_discount = course_price.getString("discount");
                                        tv_pay_item_course.setText("" + course_name);
                                        if (course_discount.equals("0")) {
                                            pay_course_amount = Integer.parseInt(course_amount);
                                        } else {
                                            tv_amount_full_course.setText("₹ " + course_amount);
                                            tv_amount_full_course.setPaintFlags(tv_amount_full_course.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                            tv_amount_save_course.setText("You save " + course_discount + "%");
                                            int reducable_amount = Integer.parseInt(course_amount) * Integer.parseInt(course_discount) / 100;
                                            pay_course_amount = Integer.parseInt(course_amount) - reducable_amount;
                                        }
                                        tv_pay_amount_course.setText("₹ " + pay_course_amount);
                                    } else {
                                        Log.e("--", "getJSONObject(\"course_price\")=null");
                                    }
                                    // Both prices share one try, so a missing or malformed
                                    // course_price skips the subject price too and leaves
                                    // pay_subject_amount at 0.
                                    JSONObject subject_price = response_obj.getJSONObject("subject_price");
                                    subject_amount = subject_price.getString("amount");
                                    subject_name = subject_price.getString("title");
                                    subject_discount = subject_price.getString("discount");
                                    tv_pay_item_subject.setText("" + subject_name);
                                    if (subject_discount.equals("0")) {
                                        pay_subject_amount = Integer.parseInt(subject_amount);
                                    } else {
                                        tv_amount_full_subject.setText("₹ " + subject_amount);
                                        tv_amount_full_subject.setPaintFlags(tv_amount_full_subject.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                        tv_amount_save_subject.setText("You save " + subject_discount + "%");
                                        // Same rounding as the course price: amount "450" with
                                        // discount "15" gives 6750 / 100 = 67 off and a charge of
                                        // 383.
                                        int reducable_amount = Integer.parseInt(subject_amount) * Integer.parseInt(subject_discount) / 100;
                                        pay_subject_amount = Integer.parseInt(subject_amount) - reducable_amount;
                                    }
                                    tv_pay_amount_subject.setText("₹ " + pay_subject_amount);
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "No plans fetched..", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (Exception e) {
                            // A failure in the outer parse, such as non-JSON text or a missing
                            // status, phone, email or key, is printed without a toast, and the
                            // screen stays open.
                            e.printStackTrace();
                        }
                        // Runs even after a non-success status has called finish(), as in the
                        // course fetch.
                        sv_data.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("onEmptyResponse", "Returned empty body");
                        Toast.makeText(getApplicationContext(), "No plans fetched..", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Log.e("respisSuccessful-->", "failed");
                    Toast.makeText(getApplicationContext(), "No plans fetched..", Toast.LENGTH_SHORT).show();
                    finish();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "No plans fetched..", Toast.LENGTH_SHORT).show();
                Log.e("fn -->", "plans_by_auth_token_subject");
                Log.e("call.request-->", "-->" + call.request());
                Log.e("t-->", "-->" + t.toString());
                progressBar.setVisibility(View.GONE);
                // A network failure closes the screen, the same as in the course fetch.
                finish();
            }
        });
    }
}
