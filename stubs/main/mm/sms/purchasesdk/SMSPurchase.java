// Stand-in for China Mobile's MM SMS purchase SDK. It sends no SMS and charges nothing: every order
// is answered unpaid, unless a test's own call to setPaid makes it answer paid.
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

public class SMSPurchase {
    private static final int INIT_OK = 100;
    private static final int PAID = 1001;
    private static final int NOT_PAID = 1200;
    private static final SMSPurchase instance = new SMSPurchase();
    private static boolean paid = false;

    public static SMSPurchase getInstance() {
        return instance;
    }

    /** For tests only: whether later orders are answered paid. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public void setAppInfo(String appId, String appKey, int count) {
    }

    public void smsInit(Context context, OnSMSPurchaseListener listener) {
        listener.onInitFinish(INIT_OK);
    }

    public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener) {
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("Paycode", paycode);
        result.put("TradeID", UUID.randomUUID().toString());
        listener.onBillingFinish(paid ? PAID : NOT_PAID, result);
    }

    public static String getReason(int code) {
        switch (code) {
        case PAID:
            return "订购成功";
        case NOT_PAID:
            return "未付费：计费替身不收费";
        default:
            return "未知错误（" + code + "）";
        }
    }
}
