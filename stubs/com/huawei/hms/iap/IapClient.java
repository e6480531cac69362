/* STAND-IN of Huawei Mobile Services (sign-in, games and in-app purchase that no registry serves), for runs and tests on this machine. */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-app purchase. The checkout page (the purchase intent) answers cancelled (60000) unless a test's
 * own call sets payCode to 0: then it answers paid, with purchase data naming the product and the
 * order (the developer payload), and the purchase stays owned until it is consumed. Its token
 * begins with the order id, which is how the SDK server stand-in knows the order it pays.
 */
public class IapClient {
    public static class PriceType {
        public static final int IN_APP_CONSUMABLE = 0;
    }

    public static int payCode = 60000;
    /** The paid purchases not consumed yet, as purchase data. */
    public static final List<String> ownedPurchases = new ArrayList<>();

    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.succeeded(new IsEnvReadyResult());
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        for (String productId : req.getProductIds()) {
            products.add(new ProductInfo(productId));
        }
        return Task.succeeded(new ProductInfoResult(products));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent checkout = new Intent("com.huawei.hms.iap.CHECKOUT").putExtra("returnCode", payCode);
        if (payCode == 0) {
            try {
                String purchase = new JSONObject().put("productId", req.getProductId())
                        .put("developerPayload", req.getDeveloperPayload()).put("purchaseState", 0)
                        .put("purchaseToken", req.getDeveloperPayload() + ":" + UUID.randomUUID()).toString();
                checkout.putExtra("inAppPurchaseData", purchase).putExtra("inAppDataSignature", "sig");
                synchronized (ownedPurchases) {
                    ownedPurchases.add(purchase);
                }
            } catch (JSONException e) {
                return Task.failed(e);
            }
        }
        return Task.succeeded(new PurchaseIntentResult(new Status(0, checkout)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("inAppPurchaseData"),
                data.getStringExtra("inAppDataSignature"));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        synchronized (ownedPurchases) {
            List<String> signatures = new ArrayList<>();
            for (int i = 0; i < ownedPurchases.size(); i++) {
                signatures.add("sig");
            }
            return Task.succeeded(new OwnedPurchasesResult(new ArrayList<>(ownedPurchases), signatures));
        }
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        synchronized (ownedPurchases) {
            if (ownedPurchases.removeIf(purchase -> purchase.contains("\"" + req.getPurchaseToken() + "\""))) {
                return Task.succeeded(new ConsumeOwnedPurchaseResult());
            }
        }
        return Task.failed(new IapApiException(new Status(60051, null)));
    }
}
