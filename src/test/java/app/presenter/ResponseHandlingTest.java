/*
 * Checks how RxUtils.handleResponse and the app's ErrorHandlingObserver subclasses turn a response
 * envelope into view calls. It does so both with envelopes built in memory and with real requests
 * to the test server. Recorder stands in for the view and logs each call as a string. answer
 * clears that log, pushes one envelope through handleResponse and returns a copy of the log.
 * waitFor drives the main looper until the last logged call has a given prefix.
 */
package app.presenter;

import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;
import com.selrenix.acekid.app.AceKidApplication;
import com.selrenix.acekid.entity.ApiResponse;
import com.selrenix.acekid.entity.LoginByCodeEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.contract.main.RegisterView;
import app.contract.main.UserInfoView;
import app.net.api.ApiRepository;
import app.ui.observer.ErrorHandlingObserver;
import app.util.media.RxUtils;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules every request rests on: the envelope codes, the view calls they become, the token header. */
public class ResponseHandlingTest extends ServerTestBase {

    /** Records each view call the observers make, in order. */
    static class Recorder implements RegisterView, UserInfoView {
        /**
         * One list shared by the whole test: answer clears it, and the server test clears it by
         * hand between steps, or earlier calls would leak into the comparisons.
         */
        final List<String> calls = new ArrayList<>();
        public void showMsg(String msg) { calls.add("msg:" + msg); }
        public void appUpdate(String msg) { calls.add("update:" + msg); }
        public void tokenInvalid() { calls.add("tokenInvalid"); }
        public void showError() { calls.add("error"); }
        public void hideLoadingDialog() { calls.add("hide"); }
        public void sendCodeSuccess() { calls.add("sent"); }
        public void verifyCodeSuccess(String token) { calls.add("token:" + token); }
        public void getUserBaseInformationSuccess(boolean pwd, boolean baby) { calls.add("base:" + pwd + "," + baby); }
    }

    private final Recorder view = new Recorder();

    /**
     * There is no ioToMain in this chain, so the envelope is handled before subscribeWith returns,
     * which is why answer can read the log without waiting.
     */
    private <T> List<String> answer(ErrorHandlingObserver<T> observer, int code, String msg, T data) {
        ApiResponse<T> response = new ApiResponse<>();
        response.code = code;
        response.msg = msg;
        response.data = data;
        view.calls.clear();
        Observable.just(response).compose(RxUtils.<T>handleResponse()).subscribeWith(observer);
        // Returns a copy, because the next answer clears view.calls.
        return new ArrayList<>(view.calls);
    }

    private void waitFor(String prefix) throws Exception {
        // Looks only at the last entry, so it returns once the final expected call lands; earlier
        // entries are asserted afterwards.
        waitUntil(() -> !view.calls.isEmpty() && view.calls.get(view.calls.size() - 1).startsWith(prefix));
    }

    @Test
    public void envelopeCodesBecomeViewCalls() {
        VerificationPresenter presenter = new VerificationPresenter();
        presenter.attachView(view);
        String unknown = AceKidApplication.getInstance().getString(R.string.unKnown_error);

        // Code 0 with data goes straight to onNext: no hide call, only "sent".
        assertEquals(Arrays.asList("sent"), answer(new SendCodeObserver(presenter, view), 0, "ok", new LoginByCodeEntity()));
        // Code 0 with null data is treated as a failure with the unknown-error text. The unknown
        // code 7 gets the same treatment below. Code 100 shows the server's msg, 101 hands msg to
        // appUpdate, and 401 ends in tokenInvalid, each after hide.
        assertEquals(Arrays.asList("hide", "msg:" + unknown, "error"), answer(new SendCodeObserver(presenter, view), 0, "ok", null));
        assertEquals(Arrays.asList("hide", "msg:Wrong", "error"), answer(new SendCodeObserver(presenter, view), 100, "Wrong", null));
        assertEquals(Arrays.asList("hide", "update:New#http://x/"), answer(new SendCodeObserver(presenter, view), 101, "New#http://x/", null));
        assertEquals(Arrays.asList("hide", "msg:Expired", "tokenInvalid"), answer(new SendCodeObserver(presenter, view), 401, "Expired", null));
        assertEquals(Arrays.asList("hide", "msg:" + unknown, "error"), answer(new SendCodeObserver(presenter, view), 7, "Odd", null));
        // The flag gates only the error state; a given message replaces the unknown-error text.
        assertEquals(Arrays.asList("hide", "msg:Wrong"), answer(new UserInfoObserver(new UserInfoPresenter(), view, false), 100, "Wrong", null));
        // Code 7 again, now with "Failed" given to the observer and true as its flag, which adds
        // the error call that the false flag above withheld.
        assertEquals(Arrays.asList("hide", "msg:Failed", "error"), answer(new BoughtSeriesObserver(new BoughtSeriesPresenter(), view, "Failed", true), 7, "Odd", null));
    }

    @Test
    public void serverRefusalsReachTheView() throws Exception {
        VerificationPresenter presenter = new VerificationPresenter();
        presenter.attachView(view);

        // A real request that the server refuses. Its text reaches showMsg verbatim, and
        // waitFor("error") returns once the error call is last.
        presenter.verifyCode("13800000000", "1234");
        waitFor("error");
        assertEquals(Arrays.asList("hide", "msg:The verification code is wrong.", "error"), view.calls);

        view.calls.clear();
        // No logIn happens in this test, so the server answers with the token-expired code. Only
        // the first entry is asserted, because the message text is the server's.
        presenter.getUserBaseInformation();
        waitFor("tokenInvalid");
        assertEquals("hide", view.calls.get(0));

        view.calls.clear();
        // The server reports a newer version only for this check. The finally block restores it
        // even if the wait times out, so other tests see the old values.
        server.setVersion(3, 2);
        try {
            ApiRepository.getInstance().checkVersion("android", 1)
                    .compose(RxUtils.ioToMain())
                    .compose(RxUtils.handleResponse())
                    .subscribeWith(new VersionCheckObserver(new UpdatePresenter(), view));
            waitFor("update:");
        } finally {
            server.setVersion(1, 1);
        }
        // Entry 0 is hide. Entry 1 holds msg as appUpdate received it, with the update page on
        // whatever port the loopback server took.
        String update = view.calls.get(1);
        assertTrue(update, update.matches("update:.+#http://127\\.0\\.0\\.1:\\d+/pages/update\\.html"));
    }
}
