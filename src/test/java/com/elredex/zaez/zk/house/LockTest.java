/*
 * Robolectric tests of opening a house's door lock from its page. Each test sets Bluetooth, GPS
 * and the location permission with phone(), taps the lock icon, then checks toasts, the lock
 * dialog and the resource the icon was drawn from. Timed steps advance the main looper with
 * idleFor, so dialog timeouts run without real waiting. Permission and Bluetooth prompts are
 * answered by hand from the activity's pending results. hex2byte is tested on its own at the end.
 */
package com.elredex.zaez.zk.house;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.housefragment.HouseInfoFraggment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Opening the door lock of a house page over Bluetooth (FastBle stand-in), and the rules that path rests on. */
public class LockTest extends HouseTab {

    /** The phone: Bluetooth on or off, GPS on or off, the location permission granted or not. */
    private static void phone(boolean bluetooth, boolean gps, boolean location) {
        // Sets all three states on each call, so a test can change one state mid-attempt by
        // calling phone again.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        if (location) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private static int icon(HouseInfoFraggment page) {
        // Returns the resource id the icon's drawable was created from, for comparison with
        // icon_locked or icon_unlocked.
        return shadowOf(((ImageView) page.getView().findViewById(R.id.imaJs)).getDrawable()).getCreatedFromResId();
    }

    private static void tapLock(HouseInfoFraggment page) {
        page.getView().findViewById(R.id.imaJs).performClick();
    }

    private static boolean lockDialogShows(String text) {
        // False while no dialog exists, so it can be polled inside waitFor.
        return dialog() != null && dialog().isShowing() && shows(dialog().getWindow().getDecorView(), text);
    }

    private static void idleFor(int seconds) {
        // Moves the main looper's clock forward and runs whatever falls due, so posted timeouts
        // fire without real time passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void opensTheLockOverBluetooth() {
        phone(true, true, true);
        HouseInfoFraggment page = houseTab();
        tapLock(page);
        // The toast comes only after the backend reply, so it is waited for.
        waitFor(() -> "开锁成功".equals(toast()));
        assertEquals(R.mipmap.icon_unlocked, icon(page));
        // After opening, the dialog stays up showing its wait-for-closing text, and the icon shows
        // unlocked.
        assertTrue(lockDialogShows("等待关锁"));
    }

    @Test
    public void refusesWithGpsOffWithoutALockAndAfterTheAccessExpired() {
        phone(true, false, true);
        HouseInfoFraggment page = houseTab();
        tapLock(page);
        // With GPS off the attempt stops at once: the toast is already there, and the location
        // settings screen is started for a result.
        assertEquals("请打开定位开关", toast());
        ShadowActivity.IntentForResult settings = shadowOf(page.getActivity()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        phone(true, true, true);
        // Page 1 is a house with no lock, and page 2 a house whose access has expired.
        tapLock(page(1));
        waitFor(() -> "该房屋未安装门锁".equals(toast()));
        tapLock(page(2));
        waitFor(() -> "开锁权限已过期，请联系房东".equals(toast()));
        // A refused attempt opens no dialog and leaves the icon locked.
        assertNull(dialog());
        assertEquals(R.mipmap.icon_locked, icon(page(2)));
    }

    /** Bluetooth is switched on 8 s into the attempt: the timeout counts from the new dialog, not the first. */
    @Test
    public void theTimeoutOfTheLatestDialogEndsTheAttempt() {
        phone(false, true, true);
        HouseInfoFraggment page = houseTab();
        tapLock(page);
        // With Bluetooth off, the searching dialog shows and an enable request is started for a
        // result.
        waitFor(() -> lockDialogShows("正在搜索"));
        ShadowActivity.IntentForResult enable = shadowOf(page.getActivity()).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());

        idleFor(8);
        phone(true, true, true);
        shadowOf(page.getActivity()).receiveResult(enable.intent, Activity.RESULT_OK, null);
        waitFor(() -> "开锁成功".equals(toast()));
        // Worked time: 8 s before the result and 5 s after it make 13 s since the first dialog,
        // yet the latest dialog still shows.
        idleFor(5);
        assertTrue(lockDialogShows("等待关锁"));
        assertEquals(R.mipmap.icon_unlocked, icon(page));
        // 8 s more, 13 s into the latest dialog, closes it and puts the locked icon back.
        idleFor(8);
        assertFalse(dialog().isShowing());
        assertEquals(R.mipmap.icon_locked, icon(page));

        // The phone turns while a timeout and house replies are pending: the pages whose views went do nothing more.
        tapLock(page);
        waitFor(() -> lockDialogShows("等待关锁"));
        main.recreate();
        idleFor(13);
        assertNull(page.getView());
    }

    /** Answers the app's pending permission request as the system does. */
    private static void answerPermission(Activity main, int result) {
        // In Robolectric the location request shows up as an ACTION_REQUEST_PERMISSIONS intent
        // among the activity's pending results.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.intent.getAction());
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // The result copies the request and adds one result per permission asked, matching the
        // single name checked above.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent(asked.intent).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    /** Each permission answer acts once, after the grant check; a denial or a refused Bluetooth ends the attempt. */
    @Test
    public void permissionAndBluetoothAnswers() {
        phone(false, true, false);
        HouseInfoFraggment page = houseTab();
        Activity main = page.getActivity();
        tapLock(page);
        waitFor(() -> lockDialogShows("正在搜索"));
        // The grant is set in the shadow before the answer arrives, so the grant check the app
        // makes after the answer passes.
        phone(false, true, true);
        answerPermission(main, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult enable = null, started;
        int enables = 0;
        // Drains every pending started-for-result intent. The granted answer must have led to
        // exactly one Bluetooth enable request.
        while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(started.intent.getAction())) {
                enable = started;
                enables++;
            }
        }
        assertEquals(1, enables);
        // Refusing Bluetooth ends the attempt and closes the dialog.
        shadowOf(main).receiveResult(enable.intent, Activity.RESULT_CANCELED, null);
        assertFalse(dialog().isShowing());

        phone(true, true, false);
        tapLock(page);
        waitFor(() -> lockDialogShows("正在搜索"));
        answerPermission(main, PackageManager.PERMISSION_DENIED);
        // One more second lets anything posted after the denial run before the checks: no dialog,
        // no toast, and the icon still locked.
        idleFor(1);
        assertFalse(dialog().isShowing());
        assertNull(toast());
        assertEquals(R.mipmap.icon_locked, icon(page));
    }

    @Test
    public void hex2byteReadsPairsOfHexDigits() {
        // Each pair of hex digits is one byte. 31 is 0x31, the character 1, so this string gives
        // the bytes of 123456.
        assertArrayEquals("123456".getBytes(), HouseInfoFraggment.hex2byte("313233343536"));
        // ff is 255, which is -1 as a signed Java byte.
        assertArrayEquals(new byte[]{0x0a, -1}, HouseInfoFraggment.hex2byte("0aff"));
        // Upper-case and lower-case digits read the same.
        assertArrayEquals(new byte[]{0x0a, -1}, HouseInfoFraggment.hex2byte("0AfF"));
        // An empty string gives an empty array.
        assertEquals(0, HouseInfoFraggment.hex2byte("").length);
        try {
            // Three digits leave half a byte over, and the call must throw
            // IllegalArgumentException.
            HouseInfoFraggment.hex2byte("abc");
            fail("odd length");
        } catch (IllegalArgumentException e) {
            // an odd digit cannot make a byte
        }
    }
}
