/*
 * Offers three choices. Like opens the store listing through a market: link, dislike swaps the
 * rating view for a feedback form, and remind-me-later just dismisses the dialog. Submitting
 * non-blank feedback sends it, with the version code and device ID, in a request built by
 * CoreApiConstants.getFeedbackURL. The dialog closes at once, and the result toast appears later.
 */
package com.jaldatix.storyboardKIWI;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.example.KIWI.R;

/**
 * Asks whether the user likes the app: yes opens the app's page in the store to rate it, no asks what
 * to improve and sends that to the publisher (AppReview.ashx); later closes it.
 */
public class RateAppNewDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rate_app_new_layout, container, false);
        view.findViewById(R.id.iv_like).setOnClickListener(v -> {
            try {
                // Without an app able to open market: links, the toast is shown instead; the
                // dialog is dismissed either way.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), R.string.cant_find_market_app_rate, Toast.LENGTH_LONG).show();
            }
            dismiss();
        });
        view.findViewById(R.id.iv_dislike).setOnClickListener(v -> {
            view.findViewById(R.id.ll_rate).setVisibility(View.GONE);
            view.findViewById(R.id.dislike).setVisibility(View.VISIBLE);
        });
        view.findViewById(R.id.tv_remind_me_later).setOnClickListener(v -> dismiss());
        EditText feedback = view.findViewById(R.id.et_feedback_text);
        view.findViewById(R.id.btn_submit_feedback).setOnClickListener(v -> {
            // Text of only whitespace counts as empty, and the dialog stays open with an error on
            // the field. The untrimmed text is what gets sent.
            if (feedback.getText().toString().trim().isEmpty()) {
                feedback.setError(getString(R.string.error_please_enter_text));
                return;
            }
            // The application context is used because the toast runs after dismiss, when this
            // fragment may no longer have a context.
            Context context = requireContext().getApplicationContext();
            String url = CoreApiConstants.getFeedbackURL(CoreConstant.storeKey, feedback.getText().toString(), versionCode(context), CoreApiConstants.getDeviceId(context));
            // A null result counts as failure; any other answer, even an empty one, shows the
            // success message.
            new CommonAsyncTask(url, result -> Toast.makeText(context, result == null ? R.string.failure_please_try_again_later : R.string.feedback_submit_succes, Toast.LENGTH_LONG).show()).execute();
            dismiss();
        });
        return view;
    }

    /** The app's version code, which a review is sent with. */
    static int versionCode(Context context) {
        try {
            // Looks up the app's own package; if that lookup fails, 0 is sent as the version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
