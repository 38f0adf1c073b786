/*
 * Drives MainActivity's update check against the stub server, whose APK version is 2. Clearing the
 * cached lastversion makes the app offer the update. The tests then accept or cancel the dialog
 * and check the cached version, any file asked for under /Files/, the downloaded bytes and the
 * install intent. A folder in the APK's place forces a failed download, and a path with .. checks
 * that nothing is fetched outside the apk folder.
 */
package com.pelnotra.fengyuntv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pelnotra.fengyuntv.activity.MainActivity;
import com.pelnotra.fengyuntv.util.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

public class UpdateTest extends AppTestBase {
    /**
     * The version-2 download lands here; the download tests delete it first, so a leftover file
     * can't pass for a fresh download.
     */
    private static final File APK = new File("/mnt/sdcard/OnlineTV/apk/fengyuntv-2.apk");

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        APK.delete();
        // Nothing cached yet: the app's own version code, 1, is below the server's 2.
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "lastversion", "");
        MainActivity activity = start();
        waitFor(() -> dialogMessage() != null);
        assertEquals("发现新版本,是否升级？", dialogMessage());

        answer(DialogInterface.BUTTON_POSITIVE);
        // Accepting caches the server's version, just as cancelling does.
        assertEquals("2", CacheUtils.getString(activity, "lastversion", ""));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(APK), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must match, byte for byte, the one StubServer serves from stubs/files.
        assertArrayEquals(Files.readAllBytes(new File("stubs/files/fengyuntv-2.apk").toPath()),
                Files.readAllBytes(APK.toPath()));
        APK.delete();
    }

    @Test
    public void aFailedDownloadIsShownAndOfferedAgainAtTheNextStart() {
        APK.delete();
        // A folder in the APK's place: the download can't be written and fails.
        assertTrue(APK.mkdirs());
        try {
            CacheUtils.putString(RuntimeEnvironment.getApplication(), "lastversion", "");
            start();
            waitFor(() -> dialogMessage() != null);
            answer(DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            controller.pause().stop().destroy();
            start();
            waitFor(() -> dialogMessage() != null);
        } finally {
            // The folder is left empty, so File.delete removes it as well.
            APK.delete();
        }
    }

    @Test
    public void cancelCachesTheVersionAndDownloadsNothing() {
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "lastversion", "");
        MainActivity activity = start();
        waitFor(() -> dialogMessage() != null);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("2", CacheUtils.getString(activity, "lastversion", ""));
        runFor(500);
        // server.files records every path asked for under /Files/, so zero means no download was
        // even requested.
        assertEquals(0, server.files.size());
    }

    @Test
    public void noDialogWhenTheVersionIsNotNewer() {
        MainActivity activity = start();
        // Waiting for mNetVersion to reach 2 makes sure the version answer was handled; checked
        // any earlier, a missing dialog would prove nothing.
        waitFor(() -> ReflectionHelpers.<Integer>getField(activity, "mNetVersion") == 2);
        assertNull(dialogMessage());
    }

    @Test
    public void aBoxUrlOutsideTheApkFolderIsNotDownloaded() {
        MainActivity activity = start();
        activity.showUpdateDialog("../x.apk");
        answer(DialogInterface.BUTTON_POSITIVE);
        runFor(500);
        assertEquals(0, server.files.size());
        // Resolved against the apk folder, ../x.apk would land here.
        assertFalse(new File("/mnt/sdcard/OnlineTV/x.apk").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
