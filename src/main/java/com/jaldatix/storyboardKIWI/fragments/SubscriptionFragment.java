/*
 * Loads the subscriptions for sale and adds one row per subscription, each with a title, a price
 * and a subscribe button. A tap remembers the subscription in chosen and starts the store's
 * purchase flow, passing this fragment as the listener. The store reports back through
 * onPurchasesUpdated, where a completed purchase of the chosen product is acknowledged and
 * registered with the server. The server's "1" answer confirms the registration in an alert; any
 * other answer shows a toast.
 */
package com.jaldatix.storyboardKIWI.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ee.jaldatix.core.CoreChildActivity;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.payment.LoginDto;
import com.ee.jaldatix.core.dto.payment.Subscription;
import com.ee.jaldatix.core.dto.payment.SubscriptionDto;
import com.ee.jaldatix.core.interfaces.OnPurchaseFinishListener;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.example.KIWI.R;

import java.util.List;

/**
 * The subscriptions that the store sells; a row buys its subscription in the store
 * (CoreChildActivity.launchSubscriptionFlow), and a paid one is registered with the server.
 */
public class SubscriptionFragment extends Fragment implements OnPurchaseFinishListener {

    /**
     * The subscription last tapped; a purchase is registered only when its product matches this
     * subscription's inAppKey.
     */
    private SubscriptionDto chosen;

    /**
     * The framework recreates fragments through this no-argument constructor.
     */
    public SubscriptionFragment() {
    }

    /**
     * The screen has one form here, the plain list (SubscriptionActivity passes false).
     */
    public SubscriptionFragment(boolean isNewSubscriptionUI) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscriptions, container, false);
        LinearLayout rows = view.findViewById(R.id.ll_section_subscriptions);
        String url = CoreApiConstants.getSubscriptionUrl(CoreConstant.getAuthenticationStorekey(), CoreApiConstants.getDeviceId(requireActivity()));
        Subscription.startLoadingSubscriptions(url, subscriptions -> {
            if (!isAdded())
                return;
            // A null list is treated as a network failure and only shows a toast; no rows are
            // added.
            if (subscriptions == null) {
                CommonUtility.showToast(requireActivity(), getString(R.string.no_internet_message));
                return;
            }
            for (SubscriptionDto subscription : subscriptions) {
                // Inflated with attachToRoot false and added explicitly, so the row takes its
                // layout params from rows.
                View row = inflater.inflate(R.layout.subscription_row, rows, false);
                ((TextView) row.findViewById(R.id.subscription_title)).setText(subscription.subscriptionTitle);
                ((TextView) row.findViewById(R.id.subscription_text)).setText(CommonUtility.getPriceWithCurrency(subscription.price));
                Button subscribe = row.findViewById(R.id.subscribe_btn);
                subscribe.setOnClickListener(v -> {
                    // Set before the flow starts, because the result arrives later in
                    // onPurchasesUpdated and is checked against it.
                    chosen = subscription;
                    ((CoreChildActivity) requireActivity()).launchSubscriptionFlow(subscription, this);
                });
                rows.addView(row);
            }
        });
        return view;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (!isAdded())
            return;
        // Only an OK response with a purchase list leads to registration; a user cancel and all
        // other codes each get their own toast.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Only the first product of each purchase is compared, and pending purchases are
            // skipped because their state is not PURCHASED.
            for (Purchase purchase : purchases)
                if (chosen != null && chosen.inAppKey.equals(purchase.getProducts().get(0))
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                    register(chosen, purchase);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            CommonUtility.showToast(requireActivity(), getString(R.string.purchase_canceled));
        } else {
            // The store's debug message is appended to the failure text.
            CommonUtility.showToast(requireActivity(), getString(R.string.failure_please_try_again_later) + billingResult.getDebugMessage());
        }
    }

    /**
     * Acknowledges the subscription in the store and registers it with the server for this device.
     */
    private void register(SubscriptionDto subscription, Purchase purchase) {
        // Only unacknowledged purchases are acknowledged; the acknowledgement result is not used,
        // and the registration is sent without waiting for it.
        if (!purchase.isAcknowledged())
            CoreChildActivity.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> {
            });
        new CommonAsyncTask(registrationUrl(requireActivity(), subscription, purchase), result -> {
            if (!isAdded())
                return;
            LoginDto answer = CommonAsyncTask.fromJson(result, LoginDto.class);
            // Only an output of "1" counts as registered; a null answer falls into the failure
            // toast.
            if (answer != null && "1".equals(answer.output))
                CommonUtility.showAlert(requireActivity(), getString(R.string.purchase_success_title), getString(R.string.magazine_is_subscribed));
            else
                CommonUtility.showToast(requireActivity(), getString(R.string.failure_please_try_again_later));
        }).execute();
    }

    /**
     * The server's call that registers a paid subscription (with its first option) for this device.
     */
    public static String registrationUrl(Context context, SubscriptionDto subscription, Purchase purchase) {
        // The option is the first option's ID, or 0 when the list is null or empty; for example,
        // options with IDs 7 and 9 give 7.
        long option = subscription.options == null || subscription.options.isEmpty() ? 0 : subscription.options.get(0).ID;
        return CoreApiConstants.getMagazineSubscribeUrl(context, CoreConstant.getAuthenticationStorekey(),
                subscription.id, option, purchase.getPurchaseToken(), purchase.getPurchaseToken());
    }
}
