/*
 * A callback contract for SMS code retrieval: it receives either the extracted code or a notice
 * that retrieval failed.
 */
package app.listeners;

public interface SmsCodeCallback {
        void onCodeReceived(String code);
        void onRetrievalFailed();
}
