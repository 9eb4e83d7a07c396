/*
 * Tests of the splash's rules: the first-launch channel latch, membership state, the pay and
 * sensitive-word fallbacks, and the Tools helpers that its requests use. Each test stages answers
 * and preferences, launches the splash, and checks the next screen, the stored preferences or the
 * sent form fields.
 */
package com.tm.zhiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lzy.okgo.model.HttpParams;
import com.tm.zhiyuan.common.api.URLs;
import com.tm.zhiyuan.logic.main.aActivity.MainActivity;
import com.tm.zhiyuan.service.RomUtil;
import com.tm.zhiyuan.utils.DeviceIdFactory;
import com.tm.zhiyuan.utils.Tools;
import com.tm.zhiyuan.view.activity.newActivity.NewMainActivity;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;

/** The rules and branches behind what the splash does. */
public class AppLoadingRulesTest extends AppLoadingTestBase {

    /**
     * Writes the channel meta-data value that Tools.getChannelName returns.
     */
    void huaWei() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", "HuaWei");
    }

    /**
     * The agreement flag in the "frist" preferences file; it reads false until agree is tapped.
     */
    boolean accepted() {
        return app.getSharedPreferences("frist", 0).getBoolean("ok", false);
    }

    @Test
    public void acceptingGoesOnToTheVersionWhenTheBasicRequestFails() throws Exception {
        // A 500 from the basic request must not stop the chain: the version answer still leads a
        // logged-out user to the login screen.
        answer(URLs.appBasic, new MockResponse().setResponseCode(500));
        answer(URLs.VERSION, ok("{}"));
        launch();
        tap(popup(null), R.id.xieyi_agree);
        assertEquals(AppLoadingTest.LOGIN, nextScreen());
    }

    @Test
    public void huaWeiFirstLaunchWithAShieldAppInstalledForcesNewMain() throws Exception {
        huaWei();
        login();
        install("pkg.shield");
        // The basic answer's data is a comma-separated package list. On a first launch with this
        // channel, an installed listed package forces NewMainActivity, stores is_mkf as 0 despite
        // true in the version answer, and leaves the agreement unaccepted.
        answer(URLs.appBasic, ok("\"pkg.other,pkg.shield\""));
        answer(URLs.VERSION, ok("{\"is_mkf\":true}"));
        launch();
        tap(popup(null), R.id.xieyi_agree);
        assertEquals(NewMainActivity.class.getName(), nextScreen());
        assertEquals(0, prefInt("is_mkf"));
        assertFalse(accepted());
    }

    @Test
    public void huaWeiLatchIsSetWithoutAShieldAppAndThenKeepsTheConfiguredMain() throws Exception {
        huaWei();
        answer(URLs.appBasic, ok("\"pkg.shield\""));
        answer(URLs.VERSION, ok("{\"is_mkf\":true}"));
        launch();
        tap(popup(null), R.id.xieyi_agree);
        assertEquals(AppLoadingTest.LOGIN, nextScreen());
        // With no listed package installed, isCloseA is latched to "1". Later launches then follow
        // is_mkf even once a listed package is installed; clearing the latch brings the forced
        // NewMainActivity back.
        assertEquals("1", pref("isCloseA"));
        assertTrue(accepted());
        login();
        install("pkg.shield");
        laterLaunch();
        assertEquals(MainActivity.class.getName(), nextScreen());
        Tools.setSharedPreferencesValues(app, "isCloseA", "");
        laterLaunch();
        assertEquals(NewMainActivity.class.getName(), nextScreen());
    }

    @Test
    public void isMemberIsZeroWithoutMembershipAndTwoWhenItEndedAndTheDeviceUuidStandsInForTheId() throws Exception {
        login();
        // Each case is {member_time, expected is_member}: 0 gives "0", and an end one hour in the
        // past gives "2". is_member is cleared before each launch, so waitFor cannot pass on the
        // previous case's value.
        String[][] cases = {{"0", "0"}, {String.valueOf(System.currentTimeMillis() / 1000 - 3600), "2"}};
        for (String[] memberTime : cases) {
            answer(URLs.REFRESH, ok("{\"member_time\":" + memberTime[0] + "}"));
            Tools.setSharedPreferencesValues(app, "is_member", "");
            launch();
            waitFor(() -> memberTime[1].equals(pref("is_member")));
        }
        // This test puts no ANDROID_ID, so the expected IMEI is the ROM name, '+', and the
        // DeviceIdFactory UUID.
        assertEquals(RomUtil.getName() + "+" + DeviceIdFactory.getInstance(app).getDeviceUuid(), form(URLs.REFRESH).get("IMEI"));
    }

    @Test
    public void paySettingsFallBackWhenTheAnswerFails() throws Exception {
        Tools.setSharedPreferencesValues(app, "appId", "wx1");
        login();
        launch();
        // No pay answer is staged. The expected fallback clears appId and stores payOne to payFour
        // as 0, 1, 1, 0.
        waitFor(() -> "0".equals(pref("payFour")));
        assertEquals(Arrays.asList("", "0", "1", "1"), Arrays.asList(pref("appId"), pref("payOne"), pref("payTwo"), pref("payThree")));
    }

    @Test
    public void emptySensitiveRowsKeepTheStoredList() throws Exception {
        Tools.setSharedPreferencesValues(app, "update_time", "170");
        Tools.setSharedPreferencesValues(app, "Sensitive", "old");
        answer(URLs.getSensitive, ok("{\"update_time\":\"180\",\"rows\":[]}"));
        launch();
        tap(popup(null), R.id.xieyi_agree);
        // The request carries the stored time 170. Empty rows still move update_time to 180, but
        // they keep the stored word list.
        assertEquals("170", form(URLs.getSensitive).get("update_time"));
        waitFor(() -> "180".equals(pref("update_time")));
        assertEquals("old", pref("Sensitive"));
    }

    @Test
    public void signIsTheMd5OfTheSortedParameters() throws Exception {
        HttpParams params = new HttpParams();
        params.put("b", "2");
        // The int is signed as its decimal text; the expected text rebuilds the sorted order by
        // hand.
        params.put("a", 1);
        Tools.getSign(params);
        String text = "a=1&b=2&timestamp=" + params.values.get("timestamp");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), params.values.get("sign"));
    }

    @Test
    public void headerValuesAreUrlEncodedOutsideVisibleAscii() {
        assertEquals("%E7%9F%A5a b%0A", Tools.getValidUA("知a b\n"));
    }

    @Test
    public void anyInstalledPackageOfTheListCounts() {
        install("pkg.b");
        // The space after the comma is trimmed, so the second name matches.
        assertTrue(Tools.isHasOtherAPP(app.getPackageManager(), "pkg.a, pkg.b"));
        assertFalse(Tools.isHasOtherAPP(app.getPackageManager(), "pkg.a"));
    }
}
