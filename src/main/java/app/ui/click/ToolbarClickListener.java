/*
 * Handles four kinds of taps chosen by the type code, casting the shared target to match. Code 0
 * confirms a ToolDialogFragment, 1 is the photo editor's undo, 2 the home screen's add-photo
 * button, and any other code starts a subscription purchase on the premium plan screen. While the
 * drawing pad is active, undo removes the last stroke; otherwise it hands a history undo to the
 * view model on a background coroutine. The purchase path builds billing flow params from either
 * the plan's product details or its older SKU details, then launches the flow. It records
 * analytics events before the launch and again if the launch fails.
 */
package app.ui.click;

import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsHolder;
import app.playback.CoroutineLauncher;
import app.playback.Intrinsics;
import app.editor.EditPhotoViewModel;
import app.editor.UndoCoroutine;

import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;
import firebase.FirebaseApp;
import tracking.AnalyticsSource;
import kotlin.collections.CollectionsKt;
import plans.PlanAdapter;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import purchase.PlanItem;
import timber.log.Timber;
import billing.BillingFlowParams;
import billing.BillingResult;
import billing.ProductDetails;
import databinding.DrawingBinding;
import databinding.EditPhotoBinding;

import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.error.LegacyPurchaseFailedException;
import ixvelio.app.remove.error.PurchaseFailedException;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ToolbarClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // These locals are shared across cases. value is the empty fallback for the editor's image
        // ID and, in the purchase path, becomes the plan's offer token. offerToken stays null
        // unless the plan has offer details.
        String value = "";
        String offerToken = null;
        switch (type) {
            case 0: {
                ToolDialogFragment dialog = (ToolDialogFragment) target;
                int instanceId = ToolDialogFragment.INSTANCE_ID;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Dismisses first, then runs onConfirm if it is set, the same order as
                // ConfirmDialogFragment's confirm button.
                dialog.dismiss();
                Function0<Unit> onConfirm = dialog.onConfirm;
                if (onConfirm != null) {
                    onConfirm.invoke();
                }
                return;
            }
            case 1: {
                EditPhotoActivity activity = (EditPhotoActivity) target;
                int instanceId = EditPhotoActivity.INSTANCE_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                EditPhotoBinding binding = activity.binding;
                // A null binding is reported through throwUninitializedPropertyAccessException
                // naming binding. The same guard protects each field read below.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // While the drawing pad is active, undo works on strokes only and never touches
                // the view model's edit history.
                if (binding.editPad.isDrawing()) {
                    EditPhotoBinding currentBinding = activity.binding;
                    if (currentBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    DrawingBinding drawingBinding = currentBinding.editPad.drawingBinding;
                    if (drawingBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    SnapDrawingView drawingView = drawingBinding.drawingView;
                    // An empty path stack makes the tap do nothing. Otherwise the newest path
                    // moves from pathStack to removedPaths, and the view is invalidated so it
                    // redraws without that path. onPathsChanged, if set, is then told that the
                    // paths changed.
                    if (!drawingView.pathStack.isEmpty()) {
                        drawingView.removedPaths.add(drawingView.pathStack.pop());
                        drawingView.invalidate();
                        Function0<Unit> onPathsChanged = drawingView.onPathsChanged;
                        if (onPathsChanged != null) {
                            onPathsChanged.invoke();
                        }
                    }
                } else if (activity.getViewModel().hasEdits()) {
                    EditPhotoViewModel viewModel = activity.getViewModel();
                    String sessionId = viewModel.getSessionId();
                    String imageId = viewModel.getImageId();
                    new Bundle();
                    Bundle bundle = new Bundle();
                    // Null session and image IDs become empty strings, so both keys are always in
                    // the bundle.
                    bundle.putString("session_id", sessionId == null ? "" : sessionId);
                    bundle.putString("image_id", imageId != null ? imageId : value);
                    if (AnalyticsHolder.instance == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.instance == null) {
                                FirebaseApp app = FirebaseApp.getInstance();
                                app.checkNotDeleted();
                                AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.applicationContext);
                            }
                        }
                    }
                    FirebaseAnalytics analytics = AnalyticsHolder.instance;
                    Intrinsics.checkNotNull(analytics);
                    analytics.a.c(null, "EDITOR_CLICK_UNDO", bundle, false, true, null);
                    // The coroutine starts only when the edit history is non-empty, so an undo
                    // event can be recorded with nothing to undo. The undo runs in the view
                    // model's scope on Dispatchers.IO, off the main thread, and that scope ends
                    // with the view model.
                    if (!viewModel.getEditHistory().isEmpty()) {
                        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), 0, new UndoCoroutine(viewModel, null), 2, null);
                    }
                }
            }
            return;
            case 2: {
                HomeActivity activity = (HomeActivity) target;
                int instanceId = HomeActivity.INSTANCE_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // pickPhoto runs before the add-photo event is recorded, so if pickPhoto throws,
                // the event is skipped.
                activity.pickPhoto();
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            app.checkNotDeleted();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                Intrinsics.checkNotNull(analytics);
                analytics.a.c(null, "HOMEPAGE_CLICK_ADD_PHOTO", bundle, false, true, null);
            }
            return;
            default: {
                PremiumPlanActivity activity = (PremiumPlanActivity) target;
                int instanceId = PremiumPlanActivity.INSTANCE_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PlanAdapter adapter = activity.adapter;
                // The plan adapter must be set before the subscribe button is used; otherwise this
                // throws.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                final PlanItem planItem = adapter.selectedPlan;
                // With no selected plan, the tap does nothing, not even the subscribe event.
                if (planItem != null) {
                    final String productId = planItem.getProductId();
                    final Bundle bundle = new Bundle();
                    bundle.putAll(androidx.core.os.BundleKt.bundleOf(new Pair<>("product_id", productId)));
                    // The subscribe and purchasing events go through AnalyticsHolder.getAnalytics
                    // with the PREMIUM_PLAN source. The failure events use the inline creation
                    // block instead.
                    AnalyticsHolder.getAnalytics(AnalyticsSource.PREMIUM_PLAN).a.c(null, "PREMIUM_PLAN_CLICK_SUBSCRIBE", bundle, false, true, null);
                    ProductDetails productDetails = planItem.productDetails;
                    // Plans with ProductDetails use the product-based flow. Otherwise the plan's
                    // SkuDetails drive the legacy flow, and a plan with neither only records the
                    // subscribe event.
                    if (productDetails != null) {
                        ProductDetails.OfferDetails offerDetails = planItem.getOfferDetails();
                        if (offerDetails != null) {
                            offerToken = offerDetails.offerToken;
                        }
                        // If the plan's offer details carry a token, value becomes that token.
                        // With no offer details, or a null token, value stays empty.
                        if (offerToken != null) {
                            value = offerToken;
                        }
                        BillingFlowParams.Builder builder = new BillingFlowParams.Builder();
                        BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
                        productDetailsParamsBuilder.productDetails = productDetails;
                        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                            Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails());
                            productDetailsParamsBuilder.offerToken = productDetails.getOneTimePurchaseOfferDetails().offerToken;
                        }
                        // The params end up carrying value as their offer token: the plan's offer
                        // token, or the empty string when it has none.
                        productDetailsParamsBuilder.offerToken = value;
                        // Each check throws NullPointerException with its message if the field is
                        // null. productDetails is non-null on this path.
                        Objects.requireNonNull(productDetailsParamsBuilder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
                        Objects.requireNonNull(productDetailsParamsBuilder.offerToken, "offerToken is required for constructing ProductDetailsParams.");
                        // The flow covers exactly one product: a one-element list, copied into a
                        // new ArrayList for the builder.
                        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = CollectionsKt.listOf(new BillingFlowParams.ProductDetailsParams(productDetailsParamsBuilder));
                        builder.productDetailsParamsList = new ArrayList<>(productDetailsParamsList);
                        BillingFlowParams billingFlowParams = builder.build();
                        // The purchasing event uses the ID from productDetails, while the
                        // subscribe event above used planItem.getProductId().
                        String productId2 = productDetails.productId;
                        Intrinsics.checkNotNullExpressionValue(productId2, "product.productId");
                        final Bundle bundle2 = new Bundle();
                        bundle2.putAll(androidx.core.os.BundleKt.bundleOf(new Pair<>("product_id", productId2)));
                        AnalyticsHolder.getAnalytics(AnalyticsSource.PREMIUM_PLAN).a.c(null, "PREMIUM_PLAN_PURCHASING", bundle2, false, true, null);
                        // launchBillingFlow takes the activity and the params and returns a
                        // BillingResult. Only a non-zero response code is handled here; with a
                        // zero code this listener's work is done.
                        BillingResult billingResult = activity.getViewModel().billing.billingClient.launchBillingFlow(activity, billingFlowParams);
                        int responseCode = billingResult.responseCode;
                        // On failure the exception text holds the product ID and the billing debug
                        // message, in the form "Unable to purchase product P, error: M". It is
                        // logged once through Timber.Forest at priority 6, which is Android's
                        // Log.ERROR.
                        if (responseCode != 0) {
                            Throwable throwable = new PurchaseFailedException("Unable to purchase product " + productDetails.productId + ", error: " + billingResult.debugMessage);
                            Objects.requireNonNull(Timber.Forest);
                            Timber.Tree[] trees = {Timber.Forest};
                            for (Timber.Tree tree : trees) {
                                tree.log(6, throwable);
                            }
                            String productId3 = productDetails.productId;
                            Intrinsics.checkNotNullExpressionValue(productId3, "product.productId");
                            int failedCode = billingResult.responseCode;
                            Bundle bundle3 = new Bundle();
                            // The failure event carries product_id and response_code, with the
                            // code turned into a string, so a code of 5 is sent as "5".
                            bundle3.putAll(androidx.core.os.BundleKt.bundleOf(new Pair<>("product_id", productId3), new Pair<>("response_code", String.valueOf(failedCode))));
                            if (AnalyticsHolder.instance == null) {
                                synchronized (AnalyticsHolder.lock) {
                                    if (AnalyticsHolder.instance == null) {
                                        FirebaseApp app = FirebaseApp.getInstance();
                                        app.checkNotDeleted();
                                        AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.applicationContext);
                                    }
                                }
                            }
                            FirebaseAnalytics analytics = AnalyticsHolder.instance;
                            Intrinsics.checkNotNull(analytics);
                            analytics.a.c(null, "PREMIUM_PLAN_PURCHASED_FAILED", bundle3, false, true, null);
                        }
                    } else {
                        // In the legacy path, the purchasing event is recorded with the SKU
                        // string, then a flow is launched for the single SkuDetails.
                        SkuDetails skuDetails = planItem.skuDetails;
                        if (skuDetails != null) {
                            String productId4 = skuDetails.getSku();
                            Intrinsics.checkNotNullExpressionValue(productId4, "sku.sku");
                            final Bundle bundle2 = new Bundle();
                            bundle2.putAll(androidx.core.os.BundleKt.bundleOf(new Pair<>("product_id", productId4)));
                            AnalyticsHolder.getAnalytics(AnalyticsSource.PREMIUM_PLAN).a.c(null, "PREMIUM_PLAN_PURCHASING", bundle2, false, true, null);
                            BillingFlowParams.Builder builder2 = new BillingFlowParams.Builder();
                            ArrayList skuDetailsList = new ArrayList<>();
                            skuDetailsList.add(skuDetails);
                            builder2.skuDetailsList = skuDetailsList;
                            BillingFlowParams billingFlowParams2 = builder2.build();
                            BillingResult billingResult2 = activity.getViewModel().billing.billingClient.launchBillingFlow(activity, billingFlowParams2);
                            int responseCode2 = billingResult2.responseCode;
                            // Failure handling matches the product path, except that it uses
                            // LegacyPurchaseFailedException and the SKU as the product ID.
                            if (responseCode2 != 0) {
                                Throwable throwable2 = new LegacyPurchaseFailedException("Unable to purchase product " + skuDetails.getSku() + ", error: " + billingResult2.debugMessage);
                                Objects.requireNonNull(Timber.Forest);
                                Timber.Tree[] trees = {Timber.Forest};
                                for (Timber.Tree tree : trees) {
                                    tree.log(6, throwable2);
                                }
                                String productId3 = skuDetails.getSku();
                                Intrinsics.checkNotNullExpressionValue(productId3, "sku.sku");
                                int failedCode2 = billingResult2.responseCode;
                                Bundle bundle3 = new Bundle();
                                bundle3.putAll(androidx.core.os.BundleKt.bundleOf(new Pair<>("product_id", productId3), new Pair<>("response_code", String.valueOf(failedCode2))));
                                if (AnalyticsHolder.instance == null) {
                                    synchronized (AnalyticsHolder.lock) {
                                        if (AnalyticsHolder.instance == null) {
                                            FirebaseApp app = FirebaseApp.getInstance();
                                            app.checkNotDeleted();
                                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.applicationContext);
                                        }
                                    }
                                }
                                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                                Intrinsics.checkNotNull(analytics);
                                analytics.a.c(null, "PREMIUM_PLAN_PURCHASED_FAILED", bundle3, false, true, null);
                            }
                        }
                    }
                }
            }
            break;
        }
    }
}
