/*
 * Robolectric tests of the family-member screens of house 1, run as the logged-in tenant. They
 * open AddFamilyActivity, reach AddFamilyEditActivity through the header popup, a scanned QR code
 * or a hand-built intent, and check the list rows and toasts that follow each backend answer. The
 * helpers share the members controller and the rows list that members() sets, so members() must
 * run before anything that reads them. Some tests change the backend for one step by pointing
 * OkHttpClientUtil.baseUrl at an unreachable port or a local HttpServer, and reset it in a finally
 * block so later tests do not inherit it.
 */
package com.elredex.zaez.zk.Zxing;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elredex.zaez.zk.AppTest;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.housefragment.AddFamilyActivity;
import com.elredex.zaez.zk.activity.housefragment.AddFamilyEditActivity;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.view.RefreshLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Family members of house 1 (AddFamilyActivity, AddFamilyEditActivity). In this package for CaptureActivity's
 * camera, which the scan test feeds a QR frame.
 */
public class FamilyTest extends AppTest {

    /**
     * Set by members(). Tests pause and resume it to make the screen load its list again, and read
     * its refresh layout through it.
     */
    private ActivityController<AddFamilyActivity> members;
    /**
     * The member list of that activity. Its adapter is null until the first load answers, which is
     * what the waits on it test.
     */
    private ListView rows;

    /** AddFamilyActivity as the house page starts it ("id" = the house's idd), once its rows have loaded. */
    private AddFamilyActivity members() {
        // The login must be in place before setup(), which runs the activity through create, start
        // and resume.
        loggedIn(TENANT, TENANT_UID);
        members = Robolectric.buildActivity(AddFamilyActivity.class, intent(AddFamilyActivity.class, "id", "1")).setup();
        rows = members.get().findViewById(R.id.listView);
        // A null adapter means the first load has not answered yet. Waiting here lets callers read
        // rows at once.
        waitFor(() -> rows.getAdapter() != null);
        return members.get();
    }

    /** Taps a row of the header's + popup. */
    private static void popup(AddFamilyActivity activity, int row) {
        // getImaMx is the header's + button. The popup it opens is then looked up as the
        // application's latest PopupWindow.
        activity.getImaMx().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
    }

    private static boolean found(AddFamilyEditActivity edit) {
        // The tests treat a visible llContent as a user the search has found.
        return edit.findViewById(R.id.llContent).getVisibility() == View.VISIBLE;
    }

    private static AddFamilyEditActivity edit(Intent started) {
        // Checks the intent the caller built before starting it: the target class, and house 1
        // passed as house_id.
        assertEquals(AddFamilyEditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("house_id"));
        return start(AddFamilyEditActivity.class, started);
    }

    /** The add screen as the popup's 手机号 row starts it, searched for a number through the header's 确认. */
    private static AddFamilyEditActivity search(String mobile) {
        // Builds the intent directly with an empty mobile, so searches need no members screen. The
        // caller must log in first.
        AddFamilyEditActivity edit = edit(intent(AddFamilyEditActivity.class, "house_id", "1", "mobile", ""));
        ((EditText) edit.findViewById(R.id.edSearch)).setText(mobile);
        // getTe_function sends the search. The returned screen may therefore still be waiting for
        // the reply.
        edit.getTe_function().performClick();
        return edit;
    }

    @Test
    public void addsAFamilyMemberByPhoneNumber() {
        popup(members(), R.id.llSjh);
        // edit() also checks that the popup's intent targets house 1.
        AddFamilyEditActivity edit = edit(nextStarted());
        ((EditText) edit.findViewById(R.id.edSearch)).setText("13800000004");
        edit.getTe_function().performClick();
        waitFor(() -> found(edit));
        assertTrue(shows(edit.findViewById(R.id.llContent), "赵强"));
        edit.findViewById(R.id.btnConfirm).performClick();
        // A successful add closes the edit screen, so the toast is read only after it finishes.
        waitFor(edit::isFinishing);
        assertEquals("添加成功", toast());

        // Pausing and resuming the list screen makes it reload. The wait expects three rows: the
        // two present at start plus the new member at position 2.
        members.pause().resume();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertTrue(shows(rows.getAdapter().getView(2, null, rows), "赵强"));
    }

    @Test
    public void addsAFamilyMemberByScanningTheirCode() throws Exception {
        // Granted up front so CaptureActivity can open the camera without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddFamilyActivity family = members();
        popup(family, R.id.llSys);
        // The scan row starts CaptureActivity for a result. Its intent is therefore read from the
        // pending results, not from nextStarted().
        ShadowActivity.IntentForResult scan = shadowOf(family).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        // The fake holder does not call its callbacks by itself. Firing surfaceCreated by hand is
        // what gets the capture's camera set, so that capture.camera can be read next.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        Camera.Size size = capture.camera.getParameters().getPreviewSize();
        // The code is drawn at the preview size, so each matrix cell maps straight onto one frame
        // pixel.
        BitMatrix code = new QRCodeWriter().encode("13800000004", BarcodeFormat.QR_CODE, size.width, size.height);
        // An NV21 preview frame is width*height luminance bytes followed by half as many chroma
        // bytes. For example, 640x480 gives 307200 + 153600 = 460800 bytes. Only the luminance
        // plane is filled below; the chroma bytes stay 0.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            // Dark modules become luminance 0 and light ones 255, row by row. A decoder reading
            // the Y plane therefore sees black on white.
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
        }
        // Hands the frame to the preview callback the capture registered, as if the camera had
        // produced it.
        shadowOf(capture.camera).invokePreviewCallback(frame);
        // 300 is the result code the decoded scan must set. The same code is passed back to the
        // family screen below.
        assertEquals(300, shadowOf(capture).getResultCode());

        // Delivers the capture's result intent to the family screen. That screen is expected to
        // start the edit screen with the scanned number as mobile.
        shadowOf(family).receiveResult(scan.intent, 300, shadowOf(capture).getResultIntent());
        // The edit screen is not started at once on the result, so the test waits before taking it
        // with nextStarted().
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = nextStarted();
        assertEquals("13800000004", started.getStringExtra("mobile"));
        AddFamilyEditActivity edit = edit(started);
        waitFor(() -> found(edit));
        assertTrue(shows(edit.findViewById(R.id.llContent), "赵强"));
    }

    @Test
    public void deletesOnlyAFamilyMember() {
        members();
        // At start there are two rows: the tenant in row 0 and 王芳 in row 1.
        assertEquals(2, rows.getAdapter().getCount());
        // Row 0 is the tenant, so the confirmed delete is refused with the family-only toast.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.teDelete).performClick();
        assertTrue(shows(dialog().getWindow().getDecorView(), "是否确认删除?"));
        dialog().findViewById(R.id.btn_do).performClick();
        waitFor(() -> "只能删除家庭成员".equals(toast()));

        // The row view is built from the adapter, not taken from the ListView. It keeps its own
        // delete listener across the reload below.
        View wang = rows.getAdapter().getView(1, null, rows);
        wang.findViewById(R.id.teDelete).performClick();
        dialog().findViewById(R.id.btn_do).performClick();
        // Tapped again before the list reloads: confirmed after the reload, it is still 王芳's delete.
        wang.findViewById(R.id.teDelete).performClick();
        // Kept so its confirm can be pressed after the list has reloaded down to one row.
        Dialog again = dialog();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertTrue(shows(rows.getAdapter().getView(0, null, rows), "张伟"));
        // Clears the first refusal's toast, so the wait below can only pass on the toast of this
        // repeated delete.
        ShadowToast.reset();
        again.findViewById(R.id.btn_do).performClick();
        // 王芳 is already gone, so the repeated delete gets the same refusal as the tenant row.
        waitFor(() -> "只能删除家庭成员".equals(toast()));

        // Back on the screen while offline: the reload fails, its spinner stops and the user is told.
        RefreshLayout refresh = members.get().findViewById(R.id.refreshLayout);
        // Turned on first, so the test can see the failed reload turn it off.
        refresh.setRefreshing(true);
        // Nothing is expected to listen on localhost port 1, so the request fails instead of
        // reaching a server.
        OkHttpClientUtil.baseUrl = "http://localhost:1/";
        try {
            members.pause().resume();
            waitFor(() -> "网络连接失败".equals(toast()));
            assertFalse(refresh.isRefreshing());
        } finally {
            // Reset in finally so a failed assertion does not leave later tests offline.
            OkHttpClientUtil.baseUrl = null;
        }
    }

    @Test
    public void refusesWrongNumbersUnknownUsersLandlordsAndMembers() throws Exception {
        loggedIn(TENANT, TENANT_UID);
        // A number of the wrong length is refused before any request, so its toast is read without
        // waiting.
        search("12345678");
        assertEquals("请输入正确的手机号码", toast());
        search("13700000009");
        waitFor(() -> "未找到该用户".equals(toast()));

        // Each pair holds the number searched and the toast expected on confirming it: first the
        // landlord, then someone already a member of house 1.
        for (String[] refusal : new String[][]{{"13900000001", "不能添加房东"}, {"13800000003", "该用户已是房屋成员"}}) {
            AddFamilyEditActivity edit = search(refusal[0]);
            waitFor(() -> found(edit));
            edit.findViewById(R.id.btnConfirm).performClick();
            waitFor(() -> refusal[1].equals(toast()));
            // A refused add keeps the edit screen open.
            assertFalse(edit.isFinishing());
        }

        // A server that answers status 1 without the user's data.
        HttpServer empty = HttpServer.create(new InetSocketAddress(0), 0);
        // Port 0 in create lets the system pick a free port. Every path gets the same fixed reply.
        empty.createContext("/", exchange -> {
            // The reply has only status and msg, with no data field.
            byte[] reply = "{\"status\":\"1\",\"msg\":\"\"}".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        empty.start();
        // Saved so the finally block restores the address the other tests use, not null.
        String baseUrl = OkHttpClientUtil.baseUrl;
        OkHttpClientUtil.baseUrl = "http://localhost:" + empty.getAddress().getPort() + "/";
        try {
            AddFamilyEditActivity edit = search("13800000004");
            waitFor(() -> "未获取到用户信息".equals(toast()));
            // With no user data the result panel stays hidden.
            assertFalse(found(edit));
        } finally {
            OkHttpClientUtil.baseUrl = baseUrl;
            empty.stop(0);
        }
    }
}
