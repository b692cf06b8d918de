package backend;

import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LoginUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;

/**
 * Runs the stand-in backend server for each test and points the app at it.
 *
 * <pre>
 *   &#64;Rule public final BackendRule backend = new BackendRule();
 *   ...
 *   NetWorkUtil.Companion.create().getNewsList(params)   // now asks backend.server
 *   backend.server.smsCode("13900000000")                // the last SMS code sent to that phone
 * </pre>
 *
 * Before each test it starts a new server on a free port (fresh state from stubs/backend/seed.json),
 * sets Constants.BASE_HOST to its URL and clears the in-memory login token (LoginUtil.TOKEN); after
 * the test it stops the server and puts BASE_HOST back. Work the app puts on Schedulers.io() runs at
 * once on the calling thread, so a request has answered before the test idles the main looper. The seed's 桂建通 user is mobile
 * 13800000001 / ID 450302198506122013, password Gjt@123456.
 */
public class BackendRule extends ExternalResource {
    public BackendServer server;
    private String oldHost;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick a free port, and a new server each time means no test sees
        // another's registrations or used-up codes.
        server = new BackendServer().start(0);
        // Saved before it is overwritten so after() can put it back.
        oldHost = Constants.BASE_HOST;
        Constants.BASE_HOST = server.url();
        LoginUtil.TOKEN = "";
        // Trampoline runs io work on the calling thread, so a request has answered before the call
        // returns and no test has to wait for it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        // Drops the trampoline hook so no later test inherits it.
        RxJavaPlugins.reset();
        server.stop();
        Constants.BASE_HOST = oldHost;
        // Cleared again so a token from this test never reaches the next one.
        LoginUtil.TOKEN = "";
    }
}
