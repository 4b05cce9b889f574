/*
 * Collects a name, an e-mail address and a message, plus one optional picked image, checks them,
 * then sends them in one HTTP request to the URL built by CoreApiConstants.getFeedbackURL. The
 * text is handed to getFeedbackURL as one string. When an image was picked, its bytes become a
 * POST body; otherwise the builder's default GET is sent. The picked Uri is kept in a field
 * between onActivityResult and submit. OkHttp runs the call off the main thread, and both
 * callbacks return to the UI thread before sent shows a toast and, on success, closes the screen.
 */
package com.jaldatix.storyboardKIWI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.example.KIWI.R;
import com.google.common.io.ByteStreams;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The contact form: name, e-mail address, message and, where the app has it, an image. It goes to the
 * publisher as a message (AppReview.ashx), the image as the request's body.
 */
public class ContactUsActivity extends AppCompatActivity {

    /**
     * Request code that matches the gallery result back to this screen in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    private EditText et_contactus_name, et_contactus_email, et_contactus_msg;
    private ImageView iv_contactus_image;
    /**
     * Stays null until an image is picked; a non-null value makes submit send a POST.
     */
    private Uri image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_activity);
        et_contactus_name = findViewById(R.id.et_contactus_name);
        et_contactus_email = findViewById(R.id.et_contactus_email);
        et_contactus_msg = findViewById(R.id.et_contactus_msg);
        iv_contactus_image = findViewById(R.id.iv_contactus_image);
        View upload = findViewById(R.id.btn_upload_contactus_image);
        // When the app does not allow images the button is GONE, so image stays null and only text
        // is sent.
        upload.setVisibility(KIWIConstants.ImageUploadContactForm ? View.VISIBLE : View.GONE);
        upload.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        findViewById(R.id.btn_submit_contact_us).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri are ignored, and any image picked earlier is
        // kept.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            image = data.getData();
            iv_contactus_image.setImageURI(image);
            iv_contactus_image.setVisibility(View.VISIBLE);
        }
    }

    private void submit() {
        String name = et_contactus_name.getText().toString().trim();
        String email = et_contactus_email.getText().toString().trim();
        String message = et_contactus_msg.getText().toString().trim();
        // The checks stop at the first failing field, so only one error shows at a time; for
        // example, an empty name hides any problem in the e-mail or the message.
        if (name.isEmpty()) {
            et_contactus_name.setError(getString(R.string.error_please_enter_text));
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            et_contactus_email.setError(getString(R.string.please_enter_email));
            return;
        }
        if (message.isEmpty()) {
            et_contactus_msg.setError(getString(R.string.error_please_enter_message));
            return;
        }
        String url = CoreApiConstants.getFeedbackURL(CoreConstant.storeKey, name + " <" + email + ">\n" + message,
                RateAppNewDialog.versionCode(this), CoreApiConstants.getDeviceId(this));
        Request.Builder request = new Request.Builder().url(url);
        if (image != null) {
            try (InputStream in = getContentResolver().openInputStream(image)) {
                request.post(RequestBody.create(MediaType.parse("image/*"), ByteStreams.toByteArray(in)));
            } catch (IOException | NullPointerException e) {
                // A failed read is only logged, and the form still goes out without the image.
                Log.d("mytag", "contact image: " + e);
            }
        }
        // Uses a new client for each submission; enqueue returns at once and the callback runs on
        // an OkHttp worker thread, which is why both branches post to the UI thread.
        new OkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> sent(false));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean sent;
                try {
                    // Success needs an HTTP 2xx status and a JSON body whose "output" is the
                    // string "1"; any other value, a missing key (optString gives "") or a
                    // non-JSON body counts as failure.
                    sent = response.isSuccessful() && "1".equals(new JSONObject(response.body().string()).optString("output"));
                } catch (JSONException e) {
                    sent = false;
                }
                // A lambda can capture only effectively final locals, so the result is copied out
                // of the reassigned sent.
                boolean done = sent;
                runOnUiThread(() -> sent(done));
            }
        });
    }

    private void sent(boolean sent) {
        // On failure the screen stays open with the fields still filled, so the user can send
        // again.
        Toast.makeText(this, sent ? R.string.form_submit_successfully : R.string.response_failure, Toast.LENGTH_LONG).show();
        if (sent)
            finish();
    }
}
