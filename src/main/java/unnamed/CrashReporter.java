/*
 * Reports exceptions whose stack trace, or the stack trace of any cause, holds an SDK frame.
 * handle always sends a Kusto event, and sends a Kibana report unless the exception equals the
 * last one Kibana accepted. Both sends are posted to one background looper thread. The calling
 * thread blocks on a CountDownLatch until each send answers or five seconds pass. After a Kibana
 * send succeeds, the exception's message and stack trace are stored through EventUtils, and
 * getCrashAction reads them back to skip duplicates.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.taboola.android.Taboola;
import com.taboola.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.taboola.android.global_components.gueh.TBLExceptionHandler;
import com.taboola.android.global_components.network.TBLNetworkManager;
import com.taboola.android.global_components.network.handlers.TBLKibanaHandler;
import com.taboola.android.global_components.network.handlers.TBLKustoHandler;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reports exceptions whose stack trace contains Taboola SDK frames.
 * The exception data is sent to Kibana and Kusto.
 */
public class CrashReporter extends TBLExceptionHandler {

    public static final String TAG = "dv1";

    public final TBLKibanaHandler kibanaHandler;
    public final TBLKustoHandler kustoHandler;

    /**
     * Network work runs on this handler's own looper thread, so the thread calling handle only
     * waits on the latch.
     */
    public final Handler       handler;
    public TBLNetworkManager   networkManager;
    public Context             context;

    public CrashReporter(Context context, TBLNetworkManager networkManager) {
        this.context = context;
        this.networkManager = networkManager;

        handler = new Handler(createLooper());

        // Both handlers are read once here, so later changes to networkManager do not redirect
        // reports.
        kustoHandler = this.networkManager.getKustoHandler();
        kibanaHandler = this.networkManager.getKibanaHandler();
    }

    /**
     * Starts a new HandlerThread on each call; getLooper blocks until that thread's looper exists,
     * so the Handler built from it can be used at once.
     */
    public final Looper createLooper() {
        HandlerThread handlerThread = new HandlerThread("SDKExceptionHandler");
        handlerThread.start();
        return handlerThread.getLooper();
    }

    /**
     * The latch is sized to the number of actions, and each branch counts it down exactly once:
     * sends from their success or error callback, unknown codes at once. For handle's usual (0, 1)
     * the latch starts at 2 and falls as Kusto and Kibana answer; for (0, -1) the -1 counts down
     * immediately, leaving only Kusto to wait for.
     */
    public final void handleCrashActions(Throwable throwable, Integer... callbackActions) {
        if (callbackActions.length == 0) {
            return;
        }

        final CountDownLatch counter = new CountDownLatch(callbackActions.length);

        // 1: send to Kibana, 0: send to Kusto, anything else: nothing to send
        for (int action : callbackActions) {
            switch (action) {
                case 1:
                    sendToKibana(throwable, counter);
                    break;
                case 0:
                    sendToKusto(throwable, counter);
                    break;
                case -1:
                default:
                    counter.countDown();
                    break;
            }
        }

        try {
            // The await result is ignored, so after a timeout this returns while posted sends may
            // still be running.
            counter.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger.error(TAG, "handleCrashAction thread interrupted while waiting for report.");
        }
    }

    /**
     * Logs the exception and reports it from a separate thread,
     * waiting up to 5 seconds for the reports to finish.
     *
     * @param throwable the exception to report
     */
    @Override
    public void handle(Throwable throwable) {

        String exceptionMessage = throwable.getLocalizedMessage();
        Logger.error(TAG,"Exception message: " + exceptionMessage);

        // The Kibana action is 1, or -1 for a repeat of the last Kibana-reported exception, which
        // sends nothing.
        handleCrashActions(throwable, getKustoAction(), getCrashAction(throwable));
    }

    @Override
    public boolean isHandling(Throwable throwable) {

        // Frames from the exception and then from each cause in turn are pooled, so an SDK frame
        // inside a wrapped cause still counts.
        ArrayList<StackTraceElement> stackTraceElementList =
                new ArrayList<>(Arrays.asList(throwable.getStackTrace()));

        while (true) {
            if (throwable.getCause() != null) {
                Throwable currCause = throwable.getCause();
                stackTraceElementList.addAll(Arrays.asList(currCause.getStackTrace()));
                throwable = currCause;
            } else {
                break;
            }
        }

        return containsSdkFrame(stackTraceElementList);
    }

    /**
     * True at the first frame whose class name contains com.taboola.android but neither the plus
     * nor the vertical package name; empty names are skipped. Example: com.taboola.android.plus.X
     * is ignored, com.taboola.android.utils.Y matches.
     */
    public final boolean containsSdkFrame(ArrayList<StackTraceElement> stackTraceElementList) {
        for (StackTraceElement currFrame: stackTraceElementList) {
            final String frameClassName = currFrame.getClassName();
            if (!TextUtils.isEmpty(frameClassName)) {
                if (frameClassName.contains("com.taboola.android") &&
                    !frameClassName.contains("com.taboola.android.plus") &&
                    !frameClassName.contains("com.taboola.android.vertical")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Send exception data to Kibana
     */
    public final void sendToKibana(final Throwable throwable, final CountDownLatch counter) {
        Logger.error(TAG, "Sending exception to Kibana. Message: " + throwable.getLocalizedMessage());

        // The report itself is built inside the posted task, on the handler thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                kibanaHandler.sendGUEHExceptionToKibana(buildReport(throwable), new HttpManager.NetworkResponse() {
                    @Override
                    public void onError(HttpError error) {
                        Logger.error(TAG, "sendExceptionToKibana | Exception not reported, error: " + error);
                        counter.countDown();
                    }

                    @Override
                    public void onResponse(HttpResponse response) {
                        Logger.debug(TAG, "sendExceptionToKibana | Exception reported, response: " + response);
                        // Only a successful send records the exception, using getMessage rather
                        // than the localized message, in the form getCrashAction compares against.
                        EventUtils.saveLastReportedException(context, throwable.getMessage(), Arrays.toString(throwable.getStackTrace()));
                        counter.countDown();
                    }
                });
            }
        });
    }

    /**
     * Send exception data to kusto
     */
    public final void sendToKusto(final Throwable throwable, final CountDownLatch counter) {
        Logger.error(TAG, "Sending exception to Kusto. " +
                " Message: " + throwable.getLocalizedMessage());

        // Unlike the Kibana report, the event is built on the calling thread before posting.
        final KustoEvent event = new KustoEvent(throwable);

        handler.post(new Runnable() {
            @Override
            public void run() {
                kustoHandler.sendEventToKusto(event, new HttpManager.NetworkResponse() {
                    @Override
                    public void onError(HttpError error) {
                        Logger.error(TAG, "sendExceptionToKusto | Exception not reported, error: " + error);
                        counter.countDown();
                    }

                    @Override
                    public void onResponse(HttpResponse response) {
                        Logger.debug(TAG, "sendExceptionToKusto | Exception reported, response: " + response);
                        counter.countDown();
                    }
                });
            }
        });
    }

    /**
     * Returns -1 only when both the stored message and the stored stack-trace string equal this
     * exception's; TextUtils.equals treats two nulls as equal.
     */
    public final int getCrashAction(Throwable throwable) {
        Pair<String, String> gueh = EventUtils.getLastReportedException(context);
        String sessionExceptionMsg = gueh.first;
        String sessionStackTrace = gueh.second;

        // Skip Kibana when this exception is the one last reported there
        boolean isSame = TextUtils.equals(sessionExceptionMsg, throwable.getMessage()) &&
                TextUtils.equals(sessionStackTrace, Arrays.toString(throwable.getStackTrace()));

        return isSame ? -1 : 1;
    }

    public final int getKustoAction() {
        return 0;
    }

    public final CrashReport buildReport(Throwable throwable) {
        String appBundleId = context.getPackageName();
        String exceptionMessage = throwable.getLocalizedMessage();

        final String PUB_SESSION_ID = SessionUtils.getSessionId();

        TBLAdvertisingIdInfo advertisingIdInfo = Taboola.getTaboolaImpl().getAdvertisingIdInfo();
        // Without advertising-id info the uid is an empty string.
        String uid = advertisingIdInfo != null ? advertisingIdInfo.e() : "";

        String stackTrace = Arrays.toString(throwable.getStackTrace());

        return new CrashReport(appBundleId, exceptionMessage, "3.6.1", PUB_SESSION_ID, uid, stackTrace);
    }
}
