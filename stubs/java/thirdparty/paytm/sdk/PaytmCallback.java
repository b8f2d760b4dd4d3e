// Stand-in for the Paytm payment SDK callback (thirdparty.paytm.sdk), not served by any registry.
package thirdparty.paytm.sdk;

import android.os.Bundle;

public interface PaytmCallback {
    void someUIErrorOccurred(String inErrorMessage);

    void onErrorProceed(String inErrorMessage);

    void clientAuthenticationFailed(String inErrorMessage);

    void networkNotAvailable();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);

    void onTransactionResponse(Bundle inResponse);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();
}
