/*
 * Sends a trimmed member code to the server and shows the server's verdict in an alert. The input
 * is checked first: an empty code or no internet connection only shows a toast and sends nothing.
 * The code is URL-encoded into a request that also carries the authentication store key and the
 * device id.
 */
package com.jaldatix.storyboardKIWI.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.payment.LoginDto;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.InternetUtility;
import com.example.KIWI.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Log-in with a member code: the server (Code.ashx) accepts the code for this device or refuses it.
 */
public class MemberCode_Dailog_fragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.membercode_dialog_fragment, container, false);
        EditText code = view.findViewById(R.id.member_code_et);
        // The text is trimmed, so a code made only of spaces counts as empty.
        view.findViewById(R.id.login_button).setOnClickListener(v -> send(code.getText().toString().trim()));
        return view;
    }

    private void send(String code) {
        if (code.isEmpty()) {
            CommonUtility.showToast(requireActivity(), getString(R.string.member_code_cant_be_empty));
            return;
        }
        if (!InternetUtility.isInternetAvailable(requireActivity())) {
            CommonUtility.showToast(requireActivity(), getString(R.string.no_internet_message));
            return;
        }
        String url;
        try {
            // Encoding keeps spaces and symbols in the code from breaking the query; for example,
            // "AB 12" is sent as "AB+12". Java requires every platform to support UTF-8, so the
            // catch branch does not run in practice.
            url = CoreApiConstants.getMemberCodeURL(CoreConstant.getAuthenticationStorekey(), CoreApiConstants.getDeviceId(requireActivity()), URLEncoder.encode(code, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return;
        }
        new CommonAsyncTask(url, result -> {
            // The result arrives after the request; once the fragment is detached it has no
            // activity for the alert.
            if (!isAdded())
                return;
            LoginDto answer = CommonAsyncTask.fromJson(result, LoginDto.class);
            // Only an output of "1" counts as accepted; an unparseable answer (null) and any other
            // output both show code_not_accepted.
            CommonUtility.showAlert(requireActivity(), getString(R.string.membercode_title),
                    getString(answer != null && "1".equals(answer.output) ? R.string.code_accepted : R.string.code_not_accepted));
        }).execute();
    }
}
