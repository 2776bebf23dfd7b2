/*
 * Robolectric tests of the app-lock screens. Each test seeds the lock type (aqdl_type_1) and
 * password (aqdl_mm) in the "date" preferences through lock(). It then starts a screen with an
 * "action" extra: 0 when a lock is being set, 1 when the app is being unlocked. The tests drive
 * the screens with button taps, strokes on the gesture grid and fingerprint results from the
 * Robolectric shadow. They check the toasts, titles, stored preferences and the next activity the
 * app started. The setup before each test logs the tenant in and leaves no lock chosen.
 */
package com.elredex.zaez.zk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.app.KeyguardManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elredex.zaez.zk.activity.LoginActivity;
import com.elredex.zaez.zk.activity.MainActivity;
import com.elredex.zaez.zk.activity.SplashActivity;
import com.elredex.zaez.zk.activity.mine.aqdl.AqdlActivity;
import com.elredex.zaez.zk.activity.mine.aqdl.AqdlSsmmActivity;
import com.elredex.zaez.zk.activity.mine.aqdl.AqdlSzmmActivity;
import com.elredex.zaez.zk.activity.mine.aqdl.AqdlZwmmActivity;
import com.elredex.zaez.zk.activity.mine.aqdl.FingerprintDialogFragment;
import com.github.ihsg.patternlocker.PatternLockerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowServiceManager;

import java.time.Duration;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App lock: choose the type, digits, gesture, fingerprint, unlock at launch, forgot password. */
public class AppLockTest extends AppTest {

    /**
     * loggedIn writes "none" under aqdl_type_1 because TENANT_UID is "1", so lock("", "") must run
     * after it to blank that key again.
     */
    @Before
    public void tenant() {
        loggedIn(TENANT, TENANT_UID);
        lock("", "");
    }

    @Test
    public void firstMainOffersLockAndRowOpensSetter() {
        start(MainActivity.class, intent(MainActivity.class));
        Dialog offer = null;
        // Keeps the last shown dialog that holds the teQw view; if none does, offer stays null and
        // the click below fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.teQw) != null) offer = d;
        offer.findViewById(R.id.teQw).performClick();
        assertFalse(offer.isShowing());
        // started() waits for the intent the offer's click produced and checks that it targets
        // AqdlActivity; the screen is then built from that same intent.
        AqdlActivity a = start(AqdlActivity.class, started(AqdlActivity.class));
        a.findViewById(R.id.ReSz).performClick();
        // Setting a new digit lock is expected to use action 0.
        assertEquals(0, started(AqdlSzmmActivity.class).getIntExtra("action", -1));
    }

    @Test
    public void switchingTypeAsksFirstAndFingerprintRowNeedsHardware() {
        // A digit lock is already stored, so choosing the gesture type must ask before it changes
        // anything.
        lock("szmm", "123456");
        AqdlActivity a = start(AqdlActivity.class, intent(AqdlActivity.class));
        // With no fingerprint feature or hardware reported, the fingerprint row is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ReZw).getVisibility());
        a.findViewById(R.id.ReSs).performClick();
        assertTrue(shows(dialog().getWindow().getDecorView(), "当前为数字密码，是否更换为手势密码？"));
        // Nothing is started until the question is confirmed.
        assertEquals(null, nextStarted());
        dialog().findViewById(R.id.btn_do).performClick();
        assertEquals(0, started(AqdlSsmmActivity.class).getIntExtra("action", -1));

        // The row needs both the system feature and detected hardware; a new instance is started
        // so that it reads the changed state.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        fingerprint().setIsHardwareDetected(true);
        a = start(AqdlActivity.class, intent(AqdlActivity.class));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ReZw).getVisibility());
    }

    @Test
    public void setSixDigitPassword() {
        AqdlSzmmActivity a = start(AqdlSzmmActivity.class, action(AqdlSzmmActivity.class, 0));
        tap(a, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6);
        // getTe_function is the confirm control of the digit screen.
        a.getTe_function().performClick();
        assertEquals("设置成功", toast());
        assertEquals("szmm", sp("aqdl_type_1"));
        assertEquals("123456", sp("aqdl_mm"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void digitPasswordNeedsSixDigitsAndDeleteTakesLast() {
        AqdlSzmmActivity a = start(AqdlSzmmActivity.class, action(AqdlSzmmActivity.class, 0));
        // Only five digits: the confirm is refused and the type stays blank.
        tap(a, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5);
        a.getTe_function().performClick();
        assertEquals("请输入6位数字密码", toast());
        assertEquals("", sp("aqdl_type_1"));
        // Delete removes the fifth digit, so its box te5 is empty again.
        tap(a, R.id.btnDel);
        assertEquals("", text(a, R.id.te5));
        // After the delete the entry is 1234; 6 and 7 fill it to 123467, and the 8 is not taken
        // because six digits are already there, which is what gets stored.
        tap(a, R.id.btn6, R.id.btn7, R.id.btn8);
        assertEquals("*", text(a, R.id.te6));
        a.getTe_function().performClick();
        assertEquals("123467", sp("aqdl_mm"));
    }

    @Test
    public void setGesturePassword() {
        AqdlSsmmActivity a = start(AqdlSsmmActivity.class, action(AqdlSsmmActivity.class, 0));
        // Cells 0, 1, 2 and 5 are the top row and then the right cell of the middle row; the
        // stored password is these indices joined, "0125".
        draw(a, 0, 1, 2, 5);
        assertEquals("请再次绘制手图案", text(a, R.id.title));
        draw(a, 0, 1, 2, 5);
        assertEquals("设置成功", text(a, R.id.title));
        assertEquals("ssmm", sp("aqdl_type_1"));
        assertEquals("0125", sp("aqdl_mm"));
        // The screen finishes only after a delay, so the main looper's clock is advanced by two
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());
    }

    @Test
    public void gestureNeedsFourPointsAndTheSamePatternTwice() {
        AqdlSsmmActivity a = start(AqdlSsmmActivity.class, action(AqdlSsmmActivity.class, 0));
        // Three points are refused with a message before any pattern is kept.
        draw(a, 0, 1, 2);
        assertEquals("请至少连接四个点", text(a, R.id.title));
        draw(a, 0, 1, 2, 5);
        // 0125 followed by 0124 do not match.
        draw(a, 0, 1, 2, 4);
        assertEquals("两次图案不一致，请重新绘制", text(a, R.id.title));
        // After a mismatch the next stroke counts as a new first pattern, so the screen asks for
        // it again and nothing is stored.
        draw(a, 0, 1, 2, 4);
        assertEquals("请再次绘制手图案", text(a, R.id.title));
        assertEquals("", sp("aqdl_type_1"));
    }

    @Test
    public void setFingerprintLogin() throws Exception {
        AqdlZwmmActivity a = start(AqdlZwmmActivity.class, action(AqdlZwmmActivity.class, 0));
        // scan() shows the fingerprint dialog with a working cipher, so the shadow's results reach
        // it.
        FingerprintDialogFragment f = scan(a);
        fingerprint().authenticationFails();
        assertEquals("指纹验证失败，请再试一次", ((TextView) f.getDialog().findViewById(R.id.teMessage)).getText().toString());
        // Confirming before a successful scan is refused with a toast and the screen stays open.
        a.getTe_function().performClick();
        assertEquals("未验证指纹", toast());
        assertFalse(a.isFinishing());
        // A successful scan alone stores the type "zwmm" and finishes the screen.
        fingerprint().authenticationSucceeds();
        assertEquals("zwmm", sp("aqdl_type_1"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void fingerprintNeedsHardwareScreenLockAndFinger() throws Exception {
        // a phone without the fingerprint service at all
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        // Each start below is a new screen that checks the current device state and reports the
        // first requirement missing.
        start(AqdlZwmmActivity.class, action(AqdlZwmmActivity.class, 0));
        assertEquals("您的手机不支持指纹功能", toast());
        // With the service present but no hardware detected, the answer is still that the phone
        // has no fingerprint support.
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, true);
        start(AqdlZwmmActivity.class, action(AqdlZwmmActivity.class, 0));
        assertEquals("您的手机不支持指纹功能", toast());
        fingerprint().setIsHardwareDetected(true);
        start(AqdlZwmmActivity.class, action(AqdlZwmmActivity.class, 0));
        assertEquals("您还未设置锁屏，请先设置锁屏并添加一个指纹", toast());
        // With hardware and a secure keyguard but no enrolled finger, only the last requirement
        // remains.
        shadowOf(context().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        start(AqdlZwmmActivity.class, action(AqdlZwmmActivity.class, 0));
        assertEquals("您至少需要在系统设置中添加一个指纹", toast());

        lock("zwmm", "");
        // In unlock mode (action 1) the confirm control is hidden, and a successful scan goes
        // straight to MainActivity.
        AqdlZwmmActivity unlock = start(AqdlZwmmActivity.class, action(AqdlZwmmActivity.class, 1));
        assertEquals(View.GONE, unlock.getTe_function().getVisibility());
        scan(unlock);
        fingerprint().authenticationSucceeds();
        started(MainActivity.class);
    }

    @Test
    public void unlockAtLaunchWithDigits() {
        lock("szmm", "123456");
        start(SplashActivity.class, intent(SplashActivity.class));
        // Three seconds of looper time take the splash past its wait, after which it routes to the
        // stored lock type.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent unlock = started(AqdlSzmmActivity.class);
        assertEquals(1, unlock.getIntExtra("action", -1));
        AqdlSzmmActivity a = start(AqdlSzmmActivity.class, unlock);
        // The six right digits unlock without a confirm; the 200 ms that follow let the start of
        // MainActivity happen.
        tap(a, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        started(MainActivity.class);
    }

    @Test
    public void wrongDigitsOrGestureSayPasswordWrong() {
        lock("szmm", "123456");
        AqdlSzmmActivity digits = start(AqdlSzmmActivity.class, action(AqdlSzmmActivity.class, 1));
        // The digits reversed are wrong: the title reports it and the first box is emptied for a
        // new entry.
        tap(digits, R.id.btn6, R.id.btn5, R.id.btn4, R.id.btn3, R.id.btn2, R.id.btn1);
        assertEquals("密码错误", text(digits, R.id.title));
        assertEquals("", text(digits, R.id.te1));

        lock("ssmm", "0125");
        AqdlSsmmActivity gesture = start(AqdlSsmmActivity.class, action(AqdlSsmmActivity.class, 1));
        // Cells 0, 3, 6, 7 go down the left column and along the bottom, so the stroke does not
        // match the stored 0125.
        draw(gesture, 0, 3, 6, 7);
        assertEquals("密码错误", text(gesture, R.id.title));
        // A second after the wrong stroke, still nothing has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, nextStarted());
        draw(gesture, 0, 1, 2, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        started(MainActivity.class);
    }

    // On both unlock screens that offer it
    @Test
    public void forgotPasswordClearsLoginAndOpensLogin() {
        // The loop runs once on the digit screen and once on the gesture screen.
        for (Class<? extends BaseActivity> screen : new Class[]{AqdlSzmmActivity.class, AqdlSsmmActivity.class}) {
            // Each pass seeds the lock and mobile again because the previous pass cleared them.
            lock("szmm", "123456");
            context().getSharedPreferences("date", 0).edit().putString("mobile", TENANT).commit();
            BaseActivity a = start(screen, action(screen, 1));
            a.findViewById(R.id.teForgetPsw).performClick();
            assertTrue(shows(dialog().getWindow().getDecorView(), "忘记密码后将重新登录"));
            dialog().findViewById(R.id.btn_do).performClick();
            // Confirming the forgot-password dialog blanks mobile, type and password, finishes the
            // screen and opens LoginActivity.
            assertEquals("", sp("mobile"));
            assertEquals("", sp("aqdl_type_1"));
            assertEquals("", sp("aqdl_mm"));
            assertTrue(a.isFinishing());
            started(LoginActivity.class);
        }
    }

    private static void lock(String type, String password) {
        // commit() writes synchronously, so a screen started right after this call reads the new
        // values; the key aqdl_type_1 matches TENANT_UID "1".
        context().getSharedPreferences("date", 0).edit().putString("aqdl_type_1", type).putString("aqdl_mm", password).commit();
    }

    private static Intent action(Class<?> cls, int action) {
        return intent(cls).putExtra("action", action);
    }

    private static ShadowFingerprintManager fingerprint() {
        // Outcomes set on this shadow (hardware, success, failure) are delivered to whatever is
        // authenticating through the fingerprint service.
        return Shadow.extract(context().getSystemService(FingerprintManager.class));
    }

    /**
     * The fingerprint dialog as AqdlZwmmActivity shows it. Under Robolectric the screen cannot show it itself (no
     * AndroidKeyStore for its key), so it gets a cipher with a key of the JCE.
     */
    private static FingerprintDialogFragment scan(Activity a) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // A fresh JCE AES key in encrypt mode gives the dialog a cipher that is initialised, which
        // it needs for its crypto object.
        cipher.init(Cipher.ENCRYPT_MODE, KeyGenerator.getInstance("AES").generateKey());
        FingerprintDialogFragment f = new FingerprintDialogFragment();
        f.setCipher(cipher);
        f.show(a.getFragmentManager(), "fingerprint");
        // Runs the show transaction now, so the dialog exists when the caller reads it.
        a.getFragmentManager().executePendingTransactions();
        // Runs the work the dialog posted to the main looper, so authentication has begun before
        // the caller feeds it results.
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    private static void tap(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** One stroke through the given cells (0–8, row by row) of the gesture grid. */
    private static void draw(Activity a, int... cells) {
        PatternLockerView v = a.findViewById(R.id.pattern_lock_view);
        // Each cell is a third of the shorter side, and the 3×3 grid is centred in the view.
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
        // The loop runs once more than there are cells: the last round repeats the final cell and
        // sends ACTION_UP there.
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            // Cell c has column c % 3 and row c / 3; for a 300×600 view, cell is 100, and cell 5
            // maps to x = 0 + 2.5 × 100 = 250 and y = 150 + 1.5 × 100 = 300.
            float x = (v.getWidth() - 3 * cell) / 2 + (c % 3 + 0.5f) * cell, y = (v.getHeight() - 3 * cell) / 2 + (c / 3 + 0.5f) * cell;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }
}
