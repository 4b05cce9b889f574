/*
 * On a button tap, connects to Google Play Billing, queries the subscriptions the user owns, and
 * matches them against the subscriptions the server lists for this store and device. Each
 * purchase's first product ID is compared with each subscription's inAppKey, and every match
 * yields a registration URL from SubscriptionFragment.registrationUrl. All registrations are sent
 * at once, and a success alert is shown when the last one answers. With no owned subscriptions or
 * no matches, a no-subscription alert is shown instead.
 */
package com.jaldatix.storyboardKIWI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.payment.Subscription;
import com.ee.jaldatix.core.dto.payment.SubscriptionDto;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.fragments.SubscriptionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Restores the store subscriptions of this user: asks the store what it owns and registers each of the
 * server's subscriptions among them for this device.
 */
public class RestorePurchasesFragment extends Fragment {

    /**
     * A new client is built on every tap and stored here, replacing the previous one.
     */
    private BillingClient billingClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.restore_purchases_layout, container, false);
        view.findViewById(R.id.service_repair_purchase).setOnClickListener(v -> restore());
        return view;
    }

    private void restore() {
        // The purchase listener does nothing; this screen only queries purchases.
        billingClient = BillingClient.newBuilder(requireActivity())
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener((billingResult, purchases) -> {
                })
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On OK, subscriptions are queried and register is posted to the UI thread, where
                // it shows alerts. Any other code shows the failure text followed by the billing
                // debug message.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                            (result, purchases) -> requireActivity().runOnUiThread(() -> register(purchases)));
                else
                    CommonUtility.showToast(requireActivity(), getString(R.string.failure_please_try_again_later) + billingResult.getDebugMessage());
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void register(List<Purchase> purchases) {
        // The fragment may have been detached while billing answered, and requireActivity would
        // then throw.
        if (!isAdded())
            return;
        if (purchases.isEmpty()) {
            CommonUtility.showAlert(requireActivity(), getString(R.string.restore_purchases), getString(R.string.no_subscription_found));
            return;
        }
        String url = CoreApiConstants.getSubscriptionUrl(CoreConstant.getAuthenticationStorekey(), CoreApiConstants.getDeviceId(requireActivity()));
        Subscription.startLoadingSubscriptions(url, subscriptions -> {
            // A null subscription list ends here with no alert.
            if (!isAdded() || subscriptions == null)
                return;
            List<String> registrations = new ArrayList<>();
            // Only the first product of each purchase is compared, and a purchase matching two
            // server entries gives two registrations.
            for (Purchase purchase : purchases)
                for (SubscriptionDto subscription : subscriptions)
                    if (subscription.inAppKey.equals(purchase.getProducts().get(0)))
                        registrations.add(SubscriptionFragment.registrationUrl(requireActivity(), subscription, purchase));
            if (registrations.isEmpty())
                CommonUtility.showAlert(requireActivity(), getString(R.string.restore_purchases), getString(R.string.no_subscription_found));
            // A one-element array lets the lambdas share a counter.
            int[] done = {0};
            for (String registration : registrations)
                new CommonAsyncTask(registration, result -> {
                    // The alert shows when the count reaches the number of registrations, e.g. on
                    // the third answer of three. The result is not checked, so failed answers
                    // count too.
                    if (++done[0] == registrations.size() && isAdded())
                        CommonUtility.showAlert(requireActivity(), getString(R.string.restore_purchases), getString(R.string.restore_sub));
                }).execute();
        });
    }
}
