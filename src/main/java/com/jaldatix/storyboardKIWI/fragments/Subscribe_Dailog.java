/*
 * Lists the titles of the user's active subscriptions, loaded from the server each time the
 * fragment resumes. A button opens SubscriptionActivity to subscribe, and the back button removes
 * this fragment from its parent manager.
 */
package com.jaldatix.storyboardKIWI.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.payment.ActiveSubscriptionDTO;
import com.ee.jaldatix.core.dto.payment.Subscription;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.SubscriptionActivity;

/**
 * The user's subscriptions, and the way to subscribe: the subscription screen (SubscriptionActivity).
 * Shown over the editions home or in the account menu's container.
 */
public class Subscribe_Dailog extends DialogFragment {

    /**
     * Filled asynchronously in onResume, with one title per line.
     */
    private TextView activeSubscriptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe_dialog, container, false);
        activeSubscriptions = view.findViewById(R.id.tv_active_sub);
        view.findViewById(R.id.btn_subscribe).setOnClickListener(v -> startActivity(new Intent(requireActivity(), SubscriptionActivity.class)));
        // Back removes the fragment directly, without popping the back stack.
        view.findViewById(R.id.ib_back_sub).setOnClickListener(v -> getParentFragmentManager().beginTransaction().remove(this).commit());
        return view;
    }

    /**
     * Loading here and not in onCreateView refreshes the list after returning from
     * SubscriptionActivity, so a new purchase shows up.
     */
    @Override
    public void onResume() {
        super.onResume();
        String url = CoreApiConstants.getActiveSubscriptionUrl(CoreConstant.getAuthenticationStorekey(), CoreApiConstants.getDeviceId(requireActivity()));
        Subscription.startLoadingActiveSubscriptions(url, subscriptions -> {
            if (!isAdded())
                return;
            StringBuilder titles = new StringBuilder();
            if (subscriptions != null)
                for (ActiveSubscriptionDTO active : subscriptions)
                    titles.append(titles.length() > 0 ? "\n" : "").append(active.subscription.subscriptionTitle);
            // A null answer or an empty list both show no_subscription.
            activeSubscriptions.setText(titles.length() > 0 ? titles : getString(R.string.no_subscription));
        });
    }
}
