/*
 * Drives the account screens under Robolectric: activities are started from intents, their views
 * are filled in and clicked directly, and each test checks the toasts, dialogs, started activities
 * and values kept in the "date" shared preferences. SMS codes come from the test server, whose
 * last code for a number is typed back in. Timed steps move the main looper clock forward, while
 * network replies are awaited with waitFor. Helpers at the end set consent, log in with a fresh
 * code, read and write text fields, and turn System.exit into a result.
 */
package com.elredex.zaez.zk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elredex.zaez.zk.activity.LoginActivity;
import com.elredex.zaez.zk.activity.MainActivity;
import com.elredex.zaez.zk.activity.RegisterActivity;
import com.elredex.zaez.zk.activity.RlsbActivity;
import com.elredex.zaez.zk.activity.SmrzActivity;
import com.elredex.zaez.zk.activity.SplashActivity;
import com.elredex.zaez.zk.activity.mainfragment.MineFragment;
import com.elredex.zaez.zk.activity.mine.FwxyActivity;
import com.elredex.zaez.zk.activity.mine.MessageActivity;
import com.elredex.zaez.zk.face.FaceLivenessExpActivity;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.ValidateUtils;

import org.junit.Test;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account and onboarding: privacy dialog, agreement, SMS login, register, real-name steps, logout. */
public class AccountTest extends AppTest {

    /**
     * UNVERIFIED logs in but is routed to real-name steps with uid "2", LANDLORD is refused by the
     * tenant app, and ID passes IDCardValidate as checked in idCardAndPhoneRules.
     */
    private static final String UNVERIFIED = "13800000002", LANDLORD = "13900000001", ID = "110101199003070011";

    @Test
    public void privacyDialogExitEndsAppAndConfirmKeepsItAway() {
        start(LoginActivity.class, intent(LoginActivity.class));
        Dialog first = dialog();
        // Without stored consent, opening login shows the privacy dialog first.
        assertTrue(shows(first.getWindow().getDecorView(), "存储权限"));
        // Exit ends the whole app through System.exit, which exits() catches.
        assertTrue(exits(() -> first.findViewById(R.id.btnExit).performClick()));

        start(LoginActivity.class, intent(LoginActivity.class));
        Dialog second = dialog();
        // A fresh launch after exiting shows a new dialog because nothing was stored.
        assertNotSame(first, second);
        second.findViewById(R.id.btnConfirm).performClick();
        assertFalse(second.isShowing());
        // Confirming stores "1" under system_message, the same value consented() writes.
        assertEquals("1", sp("system_message"));
        start(LoginActivity.class, intent(LoginActivity.class));
        // The latest dialog is still the confirmed one, so the third launch showed none.
        assertSame(second, dialog());
    }

    @Test
    public void agreementOpensFromPrivacyDialogAndRegister() {
        start(LoginActivity.class, intent(LoginActivity.class));
        dialog().findViewById(R.id.teXy).performClick();
        started(FwxyActivity.class);
        RegisterActivity r = start(RegisterActivity.class, intent(RegisterActivity.class));
        r.findViewById(R.id.teFwxy).performClick();
        started(FwxyActivity.class);
        r.findViewById(R.id.teYstk).performClick();
        Activity f = start(FwxyActivity.class, started(FwxyActivity.class));
        assertTrue(shows(f.getWindow().getDecorView(), "服务协议及隐私条款"));
        assertTrue(shows(f.getWindow().getDecorView(), "本应用为租客提供"));
    }

    @Test
    public void loginBySmsCodeFromLaunch() {
        consented();
        start(SplashActivity.class, intent(SplashActivity.class));
        // With consent stored, the splash moves on to login after three seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity a = start(LoginActivity.class, started(LoginActivity.class));
        type(a, R.id.edPhoneNum, TENANT);
        a.findViewById(R.id.teGetCode).performClick();
        // The countdown text appears only once the code request succeeded, so it doubles as the
        // wait for the server.
        waitFor(() -> text(a, R.id.teGetCode).equals("60 s"));
        type(a, R.id.edCode, server.lastCode(TENANT));
        a.findViewById(R.id.btnLogin).performClick();
        started(MainActivity.class);
        assertEquals(TENANT, sp("mobile"));
        assertEquals(TENANT_UID, sp("uid"));
        // Login stores mobile and uid and closes the login screen so back does not return to it.
        assertTrue(a.isFinishing());
    }

    @Test
    public void codeButtonCountsDownAndBlocksResend() {
        consented();
        LoginActivity a = start(LoginActivity.class, intent(LoginActivity.class));
        type(a, R.id.edPhoneNum, TENANT);
        a.findViewById(R.id.teGetCode).performClick();
        waitFor(() -> text(a, R.id.teGetCode).equals("60 s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of looper time takes one off the countdown.
        assertEquals("59 s", text(a, R.id.teGetCode));
        Dialog sending = dialog();
        a.findViewById(R.id.teGetCode).performClick();
        // The dialog of the first request is still the latest, so a tap during the countdown sends
        // nothing.
        assertSame("no second request while counting", sending, dialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        // After the remaining 59 s the button shows its idle text and takes taps again.
        assertEquals("请获取验证码", text(a, R.id.teGetCode));
        a.findViewById(R.id.teGetCode).performClick();
        assertNotSame(sending, dialog());
        waitFor(() -> text(a, R.id.teGetCode).equals("60 s"));
    }

    @Test
    public void loginRefusesEmptyFieldsBadNumberAndWrongCode() {
        consented();
        LoginActivity a = start(LoginActivity.class, intent(LoginActivity.class));
        a.findViewById(R.id.teGetCode).performClick();
        assertEquals("请输入手机号", toast());
        a.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入手机号", toast());
        type(a, R.id.edPhoneNum, "12345");
        a.findViewById(R.id.btnLogin).performClick();
        // With a number present, the empty code is reported before the number's format is checked.
        assertEquals("请输入验证码", toast());
        a.findViewById(R.id.teGetCode).performClick();
        waitFor(() -> "请输入正确的手机号".equals(toast()));
        // A refused number starts no countdown.
        assertFalse(text(a, R.id.teGetCode).endsWith(" s"));

        type(a, R.id.edPhoneNum, TENANT);
        a.findViewById(R.id.teGetCode).performClick();
        waitFor(() -> text(a, R.id.teGetCode).equals("60 s"));
        // Picks a code sure to differ from the real one.
        type(a, R.id.edCode, server.lastCode(TENANT).equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(nextStarted());
        // A refused login stores nothing.
        assertEquals("", sp("mobile"));
    }

    @Test
    public void loginRefusesLandlordAndSendsUnverifiedToSmrz() {
        consented();
        LoginActivity landlord = login(LANDLORD);
        waitFor(() -> "该账号是房东账号，请登录房东端".equals(toast()));
        assertNull(nextStarted());
        assertEquals("", sp("mobile"));
        // The landlord stays on the login screen.
        assertFalse(landlord.isFinishing());

        login(UNVERIFIED);
        started(SmrzActivity.class);
        assertEquals(UNVERIFIED, sp("mobile"));
        assertEquals("2", sp("uid"));
    }

    // Registration waits until the agreement box is ticked
    @Test
    public void registerWaitsForAgreementThenOpensSmrz() throws Exception {
        consented();
        LoginActivity l = start(LoginActivity.class, intent(LoginActivity.class));
        l.findViewById(R.id.teGoRegister).performClick();
        RegisterActivity r = start(RegisterActivity.class, started(RegisterActivity.class));
        type(r, R.id.edPhoneNum, "13800000099");
        r.findViewById(R.id.teGetCode).performClick();
        waitFor(() -> text(r, R.id.teGetCode).equals("60 s"));
        type(r, R.id.edCode, server.lastCode("13800000099"));
        for (int tap = 0; tap < 2; tap++) {
            r.findViewById(R.id.btnLNext).performClick();
            assertEquals("请阅读并同意服务协议及隐私条款", toast());
        }
        // Real time passes so a request sent off the main thread would have answered; idling then
        // runs anything it posted, and still only the agreement toast shows and nothing starts.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请阅读并同意服务协议及隐私条款", toast());
        assertNull(nextStarted());

        r.findViewById(R.id.imaCheck).performClick();
        r.findViewById(R.id.btnLNext).performClick();
        started(SmrzActivity.class);
        assertEquals("注册成功", toast());
        assertEquals("13800000099", sp("mobile"));
        // The new account's uid comes from the server's reply.
        assertEquals("6", sp("uid"));
    }

    @Test
    public void registerRefusesEmptyFieldsAndTakenNumber() {
        RegisterActivity r = start(RegisterActivity.class, intent(RegisterActivity.class));
        r.findViewById(R.id.teGetCode).performClick();
        assertEquals("请输入手机号", toast());
        r.findViewById(R.id.btnLNext).performClick();
        assertEquals("请输入手机号", toast());
        type(r, R.id.edPhoneNum, TENANT);
        r.findViewById(R.id.btnLNext).performClick();
        assertEquals("请输入验证码", toast());
        r.findViewById(R.id.teGetCode).performClick();
        waitFor(() -> text(r, R.id.teGetCode).equals("60 s"));
        type(r, R.id.edCode, server.lastCode(TENANT));
        r.findViewById(R.id.imaCheck).performClick();
        r.findViewById(R.id.btnLNext).performClick();
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertNull(nextStarted());

        // registered, but the user-info request fails: back to login, not on with the register reply
        RegisterActivity r2 = start(RegisterActivity.class, intent(RegisterActivity.class));
        type(r2, R.id.edPhoneNum, "13800000098");
        r2.findViewById(R.id.teGetCode).performClick();
        waitFor(() -> text(r2, R.id.teGetCode).equals("60 s"));
        type(r2, R.id.edCode, server.lastCode("13800000098"));
        r2.findViewById(R.id.imaCheck).performClick();
        r2.findViewById(R.id.btnLNext).performClick();
        // Switching to an unreachable port after the tap makes only the follow-up user-info
        // request fail; finally resets it even if the wait fails, so later tests do not reach port
        // 1.
        OkHttpClientUtil.baseUrl = "http://localhost:1/"; // the register request is on its way already
        try {
            started(LoginActivity.class);
        } finally {
            OkHttpClientUtil.baseUrl = null;
        }
    }

    // Identity and region, with the checks that need a chosen region
    @Test
    public void smrzSendsIdentityAndOpensFaceStep() {
        loggedIn(UNVERIFIED, "2");
        SmrzActivity s = start(SmrzActivity.class, intent(SmrzActivity.class));
        // Opening the real-name screen clears the stored mobile; it is back once the face step is
        // reached.
        assertEquals("", sp("mobile"));
        type(s, R.id.edName, "李雷");
        type(s, R.id.edSfz, ID);
        s.findViewById(R.id.teQy).performClick();
        // A one-element array lets the waitFor lambda hand the found list back out.
        ListView[] list = new ListView[1];
        waitFor(() -> dialog() != null && (list[0] = dialog().findViewById(R.id.listView)) != null
                && list[0].getAdapter() != null);
        for (int level = 0; level < 3; level++) {
            ListAdapter shown = list[0].getAdapter();
            list[0].performItemClick(null, 0, 0);
            // The first two picks load the next level into a new adapter; the third pick, the
            // district, closes the choice.
            if (level < 2) waitFor(() -> list[0].getAdapter() != shown);
        }
        assertEquals("浙江省杭州市西湖区", text(s, R.id.teQy));
        // reopened and closed without a pick: the chosen region stays
        Dialog picked = dialog();
        s.findViewById(R.id.teQy).performClick();
        // Waits for a new picker dialog, not the one from the earlier pick.
        waitFor(() -> dialog() != picked && dialog().findViewById(R.id.imaDismiss) != null);
        dialog().findViewById(R.id.imaDismiss).performClick();

        s.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入详细地址", toast());
        type(s, R.id.edXxdz, "文三路1号");
        // Same digits as ID but for the last, so only the check digit is wrong.
        type(s, R.id.edSfz, "110101199003070012");
        s.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入正确的身份证号", toast());
        type(s, R.id.edSfz, ID);
        s.findViewById(R.id.btnNext).performClick();
        Intent rlsb = started(RlsbActivity.class);
        assertEquals("李雷", rlsb.getStringExtra("name"));
        assertEquals(ID, rlsb.getStringExtra("idCard"));
        // Row 0 at each level gives province, city and district ids 1, 11 and 111.
        assertEquals("1|11|111", String.join("|", SmrzActivity.smrzParams.get("pid"), SmrzActivity.smrzParams.get("cid"), SmrzActivity.smrzParams.get("rid")));
        assertEquals(UNVERIFIED, sp("mobile"));
    }

    @Test
    public void smrzChecksFieldsInOrderAndBackGoesToLogin() {
        loggedIn(UNVERIFIED, "2");
        SmrzActivity s = start(SmrzActivity.class, intent(SmrzActivity.class));
        s.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入真实姓名", toast());
        type(s, R.id.edName, "李雷");
        s.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入身份证号", toast());
        type(s, R.id.edSfz, ID);
        s.findViewById(R.id.btnNext).performClick();
        // Fields are checked name, ID number, region, each stopping at the first gap.
        assertEquals("请选择区域", toast());
        assertNull(nextStarted());
        s.getLlBack().performClick();
        started(LoginActivity.class);
        // Back from real-name returns to login and leaves no stored mobile.
        assertEquals("", sp("mobile"));
    }

    @Test
    public void faceStepEndsInLicenceRefusal() {
        loggedIn(UNVERIFIED, "2");
        RlsbActivity r = start(RlsbActivity.class, intent(RlsbActivity.class, "name", "李雷", "idCard", ID));
        // The face SDK has no licence in tests, so its setup reports -1 as soon as the screen
        // opens.
        assertEquals("初始化失败 = -1, 人脸识别SDK未授权，无法使用", toast());
        r.findViewById(R.id.llRlsb).performClick();
        // Tapping asks for the camera permission with request code 100.
        assertEquals(100, shadowOf(r).getLastRequestedPermission().requestCode);
        // Takes the system's permission screen off the queue so later checks see the next start.
        nextStarted(); // the system's permission screen
        r.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请手动打开相机权限", toast());

        shadowOf(r.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        r.findViewById(R.id.llRlsb).performClick();
        Intent face = started(FaceLivenessExpActivity.class);
        assertEquals(ID, face.getStringExtra("idCard"));
        // With the permission granted, the face screen starts with the ID number and this screen
        // closes.
        assertTrue(r.isFinishing());
        start(FaceLivenessExpActivity.class, face);
        assertEquals("人脸识别SDK未授权，无法使用", toast());
        // The face screen only reports the missing licence and goes nowhere.
        assertNull(nextStarted());
    }

    @Test
    public void loggedOutWhenAccountSignsInOnAnotherDevice() {
        consented();
        // The login is made under device id phone-B.
        ConfigAll.getInstance().setDevice_id("phone-B");
        login(TENANT);
        started(MainActivity.class);
        // back on this phone, with its app lock set
        ConfigAll.getInstance().setDevice_id("phone-A");
        context().getSharedPreferences("date", 0).edit().putString("aqdl_type_1", "szmm").putString("aqdl_mm", "123456").commit();
        start(MessageActivity.class, intent(MessageActivity.class));
        // Coming back as phone-A, the next screen sends the user to login with change "1".
        Intent login = started(LoginActivity.class);
        assertEquals("1", login.getStringExtra("change"));
        start(LoginActivity.class, login);
        assertEquals("当前账号已在其它设备登录", toast());
        assertEquals("", sp("mobile"));
        assertEquals("", sp("aqdl_type_1"));
        // The forced logout also wipes the app-lock type and password.
        assertEquals("", sp("aqdl_mm"));
    }

    @Test
    public void logoutClearsLoginAndExits() {
        loggedIn(TENANT, TENANT_UID);
        MainActivity m = start(MainActivity.class, intent(MainActivity.class));
        MineFragment mine = null;
        // MainActivity holds its pages as fragments; the loop picks the MineFragment among them.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = (MineFragment) f;
        mine.getView().findViewById(R.id.llExit).performClick();
        Dialog d = dialog();
        assertTrue(shows(d.getWindow().getDecorView(), "是否确认退出"));
        // Confirming logout clears the login and ends the app through System.exit.
        assertTrue(exits(() -> d.findViewById(R.id.btn_do).performClick()));
        assertEquals("", sp("mobile"));
        assertTrue(m.isFinishing());

        start(SplashActivity.class, intent(SplashActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After logout the splash leads to login rather than the main screen.
        started(LoginActivity.class);
    }

    @Test
    public void idCardAndPhoneRules() throws Exception {
        assertTrue(ValidateUtils.IDCardValidate(ID));
        assertTrue(ValidateUtils.IDCardValidate("11010519491231002X"));
        assertTrue(ValidateUtils.IDCardValidate("11010519491231002x"));
        assertTrue(ValidateUtils.IDCardValidate("440304200002290014"));      // 29 Feb of a leap year
        assertFalse(ValidateUtils.IDCardValidate("110101199003070012"));     // check digit
        assertFalse(ValidateUtils.IDCardValidate("990105194912310023"));     // area code
        assertFalse(ValidateUtils.IDCardValidate("110101199002300014"));     // 30 Feb
        assertFalse(ValidateUtils.IDCardValidate("110101209901010017"));     // born in the future
        assertFalse(ValidateUtils.IDCardValidate("110101189901010011"));     // before 1900
        assertFalse(ValidateUtils.IDCardValidate("110101900307001"));        // 15 digits
        assertFalse(ValidateUtils.IDCardValidate(""));

        // With type "0" only an 11-digit mobile starting like TENANT passes; a 128 prefix, ten
        // digits or a landline fail.
        assertTrue(ValidateUtils.validPhoneNum("0", TENANT));
        assertFalse(ValidateUtils.validPhoneNum("0", "12800000001"));
        assertFalse(ValidateUtils.validPhoneNum("0", "1380000000"));
        assertFalse(ValidateUtils.validPhoneNum("0", "010-12345678"));
        // Type "2" also takes a landline with area code, but not a short number.
        assertTrue(ValidateUtils.validPhoneNum("2", "010-12345678"));
        assertTrue(ValidateUtils.validPhoneNum("2", TENANT));
        assertFalse(ValidateUtils.validPhoneNum("2", "12345"));
    }

    /** The privacy statement was accepted earlier. */
    private static void consented() {
        // commit writes at once, so the activity started next already reads the consent.
        context().getSharedPreferences("date", 0).edit().putString("system_message", "1").commit();
    }

    /** Opens LoginActivity, asks for a code for the number and logs in with the code the backend made. */
    private LoginActivity login(String mobile) {
        // Returns right after the login tap without waiting for the reply; callers wait for what
        // follows.
        LoginActivity a = start(LoginActivity.class, intent(LoginActivity.class));
        type(a, R.id.edPhoneNum, mobile);
        a.findViewById(R.id.teGetCode).performClick();
        waitFor(() -> text(a, R.id.teGetCode).equals("60 s"));
        type(a, R.id.edCode, server.lastCode(mobile));
        a.findViewById(R.id.btnLogin).performClick();
        return a;
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the action with System.exit turned into an exception (it would end the test JVM); true if it exited. */
    private static boolean exits(Runnable action) {
        // The old manager is kept so it can be put back whatever the action does.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other check, so code in the action and the later restore are not
            // refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
            // The action ran to its end without calling exit.
            return false;
        } catch (SecurityException e) {
            // Only the exception thrown by checkExit counts as an exit; any other
            // SecurityException gives false.
            return "exit".equals(e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }
}
