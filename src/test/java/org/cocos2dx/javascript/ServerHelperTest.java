/*
 * Drives ServerHelper's init and report calls against the local Backend and checks both what
 * reaches the server and how the app reacts. The backend, app and DEVICE_ID come from
 * AppTestSupport, and the first test changes that shared backend as it goes: it stops the server
 * and sets the field to null for its last round. initAndAwait resets the state init writes, runs
 * init, and waits for SwcbApp.exceptionUser to flip. The second test checks that the report posts
 * carry the Backend's sign and common fields, then breaks the key to provoke a sign error.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.zw.backend.Backend;
import com.zw.fuse.bean.ZWConfig;
import com.zw.fuse.utils.Debug;
import com.zw.sdk.SwcbApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * The game server reports of ServerHelper against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerHelperTest extends AppTestSupport {
    /**
     * The flag starts at the opposite of the result each caller expects, so its change is the only
     * sign that init finished; a round that should leave the flag as it was would never satisfy
     * the await.
     */
    private void initAndAwait(boolean exceptionUserBefore) throws Exception {
        // The earlier count lets the check below prove that exactly one more init post arrived;
        // when backend is null, that check is skipped.
        int before = backend == null ? 0 : backend.requests("/single/v2/init").size();
        SwcbApp.exceptionUser = exceptionUserBefore;
        ServerHelper.list.clear();
        ServerHelper.init(app);
        await(() -> SwcbApp.exceptionUser != exceptionUserBefore);
        if (backend != null) {
            assertEquals(before + 1, backend.requests("/single/v2/init").size());
        }
    }

    @Test
    public void initMarksTheDeviceWhenTheServerListsIt() throws Exception {
        // Backend returns this string as the EXCEPTION field unchanged; putting DEVICE_ID after
        // another id checks that init matches an entry that is not first.
        backend.exception = "device-9;" + DEVICE_ID;
        backend.closeLoading = "3";
        initAndAwait(false);
        assertTrue(SwcbApp.exceptionUser);
        assertEquals("3", SwcbApp.closeloading);
        // Backend signs by sorting the fields by key, joining them as k=v&, appending key= and its
        // key, and taking the MD5 hex; a match shows init signed with the same key.
        Backend.Request init = backend.requests("/single/v2/init").get(0);
        assertEquals(backend.sign(init.params), init.params.get("sign"));
        assertEquals("168005", init.params.get("pform_id"));

        // The list now holds only another id, so init must clear the flag set in the round before.
        backend.exception = "device-9";
        initAndAwait(true);
        assertFalse(SwcbApp.exceptionUser);

        // With no server answering and backend null, the count check is off, but the flag must
        // still fall from true to false.
        backend.stop();
        backend = null;
        ServerHelper.list.add(DEVICE_ID);
        initAndAwait(true);
        assertFalse(SwcbApp.exceptionUser);
    }

    @Test
    public void reportsReachTheServerSignedAndABadSignIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServerHelper.active(app);
        ServerHelper.regist(activity, "sdk-1");
        ServerHelper.yflogin(activity, "sdk-1", "u-1", "s-1", "r-1");
        // Three posts are expected under /sjcb/v2/report/: one each for active, userReg and login.
        await(() -> backend.requests("/sjcb/v2/report/").size() == 3);
        for (Backend.Request request : backend.requests("/sjcb/v2/report/")) {
            // The request text is the failure message, so a wrong sign shows which post carried
            // it.
            assertEquals(request.toString(), backend.sign(request.params), request.params.get("sign"));
            assertEquals("168005", request.params.get("pform_id"));
            assertEquals(DEVICE_ID, request.params.get("device_id"));
            assertEquals("zwgame", request.params.get("site"));
        }
        assertEquals("sdk-1", backend.requests("/userReg").get(0).params.get("sdk_uid"));
        assertEquals(Build.MODEL, backend.requests("/userReg").get(0).params.get("model"));
        Map<String, String> login = backend.requests("/report/login").get(0).params;
        assertEquals("u-1 s-1 r-1", login.get("uid") + " " + login.get("sid") + " " + login.get("roleid"));

        // With a wrong key the app's sign no longer matches, and Backend answers code 1 "sign
        // error"; the test waits for ServerHelper to log that exact reply under Debug.TAG.
        ZWConfig.mKey = "wrong key";
        ServerHelper.active(app);
        await(() -> ShadowLog.getLogsForTag(Debug.TAG).stream()
                .anyMatch(item -> item.msg.equals("yf ACTIVE onResponse={\"code\":1,\"msg\":\"sign error\"}")));
    }
}
