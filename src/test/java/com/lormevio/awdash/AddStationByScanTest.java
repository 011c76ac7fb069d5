/*
 * Tests the QR-code path of Addstat under Robolectric. Before each test a local WeatherApiServer
 * is started and a fresh Addstat is opened from the start screen. With camera permission, tapping
 * scan launches the scanner's CaptureActivity for a result. The test then feeds back a scanned
 * string with receiveResult and follows the app to the confirmation screen, a not-found dialog or
 * a toast. The scan button should turn green and read OPENING THE CAM while the scanner is open,
 * and return to its idle text and shape once the scan ends, whatever the outcome.
 */
package com.lormevio.awdash;

import static com.lormevio.awdash.AppDriver.BACKYARD_KEY;
import static com.lormevio.awdash.AppDriver.next;
import static com.lormevio.awdash.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.lormevio.awdash.stubs.WeatherApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddStationByScanTest {

    private Addstat add;
    private Button scan;

    @Before
    public void openAddStation() throws Exception {
        WeatherApiServer.start();
        HelloWorld list = AppDriver.start(HelloWorld.class, new Intent(Intent.ACTION_MAIN));
        list.findViewById(R.id.bu_addstation).performClick();
        add = next(list, Addstat.class);
        scan = add.findViewById(R.id.bu_qrcode);
    }

    @Test
    public void aScannedKeyOpensItsStation() throws Exception {
        // Granted up front, so the tap goes straight to the scanner instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.IntentForResult scanner = scanFor();
        assertEquals("OPENING THE CAM", scan.getText().toString());
        assertEquals(R.drawable.rounded_shape_green, shadowOf(scan.getBackground()).getCreatedFromResId());
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanner is asked for QR codes only, on camera 0.
        assertEquals("QR_CODE", scanner.intent.getStringExtra(Intents.Scan.FORMATS));
        assertEquals(0, scanner.intent.getIntExtra(Intents.Scan.CAMERA_ID, -1));

        shadowOf(add).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, BACKYARD_KEY));
        // The button resets as soon as the scan result arrives, before the key check has answered.
        assertIdle();
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Addstat_Success success = next(add, Addstat_Success.class);
        assertEquals("Backyard\nSpringfield", ((TextView) success.findViewById(R.id.tv_StationName)).getText().toString());
        // A scanned key that passed the check is stored just like a typed one and reads back
        // through LOAD_PREFS.
        assertEquals(BACKYARD_KEY, CHUTIL.LOAD_PREFS(success));
    }

    @Test
    public void goOpensTheQrCodeHelpPage() {
        add.findViewById(R.id.bu_GO).performClick();
        Intent page = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse(add.getString(R.string.AWDASH_qrcodeURL)), page.getData());
    }

    @Test
    public void deniedCameraUnknownKeyAndCancelledScan() throws Exception {
        // Without the permission, the tap asks for CAMERA; the user's answer is then simulated by
        // calling onRequestPermissionsResult directly.
        scan.performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
        add.onRequestPermissionsResult(Addstat.MY_PERMISSIONS_REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows a toast and leaves the button idle.
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertIdle();

        // A grant launches the scanner without a further tap, and scanner() picks up that launch.
        add.onRequestPermissionsResult(Addstat.MY_PERMISSIONS_REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(add).receiveResult(scanner().intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "unknown"));
        // A key the API does not know ends in a dialog instead of the confirmation screen, and the
        // dialog's OK closes it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertTrue(notFound.isShowing());
        notFound.findViewById(R.id.bu_OK).performClick();
        assertFalse(notFound.isShowing());

        // A cancelled scan returns no data; the app toasts Cancelled and resets the button.
        shadowOf(add).receiveResult(scanFor().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        assertIdle();
    }

    /**
     * Grants the permission and taps scan, returning the scanner launch that this records.
     */
    private ShadowActivity.IntentForResult scanFor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.performClick();
        return scanner();
    }

    private ShadowActivity.IntentForResult scanner() {
        // Draining the plain queue keeps this launch from being read later by
        // getNextStartedActivity, for example inside AppDriver.next.
        shadowOf(add).getNextStartedActivity(); // recorded as started too
        return shadowOf(add).getNextStartedActivityForResult();
    }

    /**
     * The idle look: the text SCAN THE QRCODE on the plain rounded shape.
     */
    private void assertIdle() {
        assertEquals("SCAN THE QRCODE", scan.getText().toString());
        assertEquals(R.drawable.rounded_shape, shadowOf(scan.getBackground()).getCreatedFromResId());
    }
}
