/*
 * Runs the activity's RequestManager over HTTP against the test server and records listener
 * callbacks with Recorder to check their order and payload. setmListener returns the manager, so
 * each chain sets the listener right before its request. app.settle() runs before the assertions
 * so the responses have arrived. The tests cover two overlapping requests, a stopped server, a
 * favourite toggled and listed again, and the login check across several account states.
 */
package com.zalvavex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvavex.iptv.api.RequestManager;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;
import com.zalvavex.iptv.models.channel.Channel;
import com.zalvavex.iptv.models.vod.Vod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** RequestManager against the stand-in server, as the running app holds it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class RequestManagerTest {
    private AppDriver app;

    @After
    public void tearDown() {
        // app stays null if the AppDriver constructor threw; the check keeps tearDown from adding
        // a NullPointerException.
        if (app != null) app.close();
    }

    /** Records the callbacks in order; onSuccess as "success:<class of the list's first item>". */
    static class Recorder implements IRequestManagerListener {
        final List<String> calls = new ArrayList<>();
        /**
         * Keeps the last onSuccess payload so a test can compare it with what the activity stored.
         */
        Object result;

        public void onBefore() { calls.add("before"); }
        public void onStartError(Throwable t) { calls.add("startError"); }
        public void onCompleteError(Throwable t) { calls.add("completeError"); }
        public void onComplete() { calls.add("complete"); }

        public void onSuccess(Object o) {
            result = o;
            // For a non-empty list, the first item's class is recorded, so a list of Channel gives
            // success:Channel. An empty list or any other object records its own class.
            Object first = o instanceof List && !((List<?>) o).isEmpty() ? ((List<?>) o).get(0) : o;
            calls.add("success:" + first.getClass().getSimpleName());
        }
    }

    @Test
    public void overlappingRequestsEachReachTheirOwnListener() throws Exception {
        app = new AppDriver();
        RequestManager requests = app.activity.mRequestManager;
        Recorder channels = new Recorder();
        Recorder vods = new Recorder();
        requests.setmListener(channels).getChannels();
        // The second listener is set before the first response arrives, so each request must keep
        // the listener it was made with.
        requests.setmListener(vods).getVods();
        // Before settling, only onBefore has run for the channels request.
        assertEquals(List.of("before"), channels.calls);
        app.settle();
        // After settling, each recorder shows before, one success and complete, with no crossed
        // payload types.
        assertEquals(List.of("before", "success:Channel", "complete"), channels.calls);
        assertEquals(List.of("before", "success:Vod", "complete"), vods.calls);
        // The payload handed to the listener must be the same list the activity keeps in
        // mSharedObject.
        assertEquals(channels.result, app.activity.mSharedObject.getChannels());
        // Checked only after both requests completed: nothing is left in
        // BaseActivity.mDisposableList.
        assertTrue(BaseActivity.mDisposableList.isEmpty());
    }

    @Test
    public void aFailedRequestReachesTheErrorCallback() throws Exception {
        app = new AppDriver();
        // Stopping the server before the request makes its connection fail.
        app.server.stop();
        Recorder recorder = new Recorder();
        app.activity.mRequestManager.setmListener(recorder).getChannels();
        app.settle();
        // A failure records completeError after before, with no success or complete entry.
        assertEquals(List.of("before", "completeError"), recorder.calls);
    }

    @Test
    public void aFavouriteToggledOnTheServerShowsInTheNextList() throws Exception {
        app = new AppDriver();
        RequestManager requests = app.activity.mRequestManager;
        requests.setmListener(new Recorder()).getVods();
        app.settle();
        Vod first = app.activity.mSharedObject.getVods().get(0);
        // The first vod must start without a favourite; otherwise the later check would pass
        // without the toggle.
        assertTrue(!first.isFav());
        // Type 2 is the type the movie favourite calls use, as serverAddFav(2, ...) in
        // VodSeriesTest does. The vod's string id is parsed into an Integer.
        requests.setmListener(new Recorder()).toggleFav("add", 2, Integer.valueOf(first.getId()));
        app.settle();
        requests.setmListener(new Recorder()).getVods();
        app.settle();
        Vod again = app.activity.mSharedObject.getVods().get(0);
        // A matching id shows the first item is still the same movie, so the flag is compared on
        // it.
        assertEquals(first.getId(), again.getId());
        assertTrue(again.isFav());
    }

    @Test
    public void theLoginCheckRefusesTheShippedAccountsAndPassesAnActiveOne() throws Exception {
        // The server data gets one extra account, with state active, beside those already in the
        // data.
        app = new AppDriver(AppDriver.dataWithAccount("9876543210", "active", "2099-12-31"));
        // Each pair is a refused code and a word the toast must contain, compared in lower case.
        String[][] refused = {{"1234567890", "expired"}, {"2345678901", "inactive"}, {"5555555555", "failed"}};
        for (String[] account : refused) {
            login(account[0]);
            // A refused login leaves no login object in mSharedObject.
            assertNull(app.activity.mSharedObject.getLogin());
            assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains(account[1]));
        }
        login("9876543210");
        assertNotNull(app.activity.mSharedObject.getLogin());
        assertEquals("9876543210", app.activity.mSharedObject.getLogin().getUserCode());
    }

    private void login(String code) throws Exception {
        // The code is stored as the code preference before doLogin(false) runs; the settle
        // afterwards waits for the answer.
        app.activity.mPreferencesHelper.setPreferencesValue("code", code);
        app.activity.mRequestManager.setmListener(new Recorder()).doLogin(false);
        app.settle();
    }
}
