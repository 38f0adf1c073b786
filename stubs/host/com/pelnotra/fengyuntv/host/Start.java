/*
 * Stand-in for the TV that hosts the app: starts the stub server and MainActivity under
 * Robolectric, out of touch mode as a TV is, then reads remote-control keys from standard input,
 * one a line (left, right, up, down, enter, center, menu, back; ok and cancel answer a dialog;
 * quit), and prints what the screen shows after each. While a dialog shows, it takes the keys. Run it with stubs/start.sh.
 */
package com.pelnotra.fengyuntv.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pelnotra.fengyuntv.R;
import com.pelnotra.fengyuntv.activity.MainActivity;
import com.pelnotra.fengyuntv.core.ResOnLineStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final Map<String, Integer> KEYS = Map.of("left", KeyEvent.KEYCODE_DPAD_LEFT,
            "right", KeyEvent.KEYCODE_DPAD_RIGHT, "up", KeyEvent.KEYCODE_DPAD_UP,
            "down", KeyEvent.KEYCODE_DPAD_DOWN, "enter", KeyEvent.KEYCODE_ENTER,
            "center", KeyEvent.KEYCODE_DPAD_CENTER, "menu", KeyEvent.KEYCODE_MENU, "back", KeyEvent.KEYCODE_BACK);
    private static final int[] TABS = {R.id.tv_01, R.id.tv_02, R.id.tv_03, R.id.tv_04, R.id.tv_05,
            R.id.tv_06, R.id.tv_07};

    @Test
    public void run() throws Exception {
        StubServer.start();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = ""; line != null && !activity.isFinishing(); line = in.readLine()) {
            String command = line.trim().toLowerCase();
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean dialogShows = dialog != null && dialog.isShowing();
            if (KEYS.containsKey(command)) {
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KEYS.get(command));
                    if (dialogShows) {
                        dialog.dispatchKeyEvent(key);
                    } else {
                        activity.dispatchKeyEvent(key);
                    }
                }
            } else if (command.matches("ok|cancel")) {
                if (dialogShows) {
                    ((AlertDialog) dialog).getButton(command.equals("ok")
                            ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                }
            } else if (command.equals("quit")) {
                break;
            } else if (!command.isEmpty()) {
                System.out.println("Keys: " + KEYS.keySet() + ", ok, cancel, quit");
            }
            // Lets the network answer, then lets a second go by, as a person's next key comes later.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(activity);
        }
        System.out.println(activity.isFinishing() ? "The app has finished." : "Stopped.");
        StubServer.stop();
    }

    private static void show(MainActivity activity) {
        StringBuilder screen = new StringBuilder("\n");
        int current = 0;
        for (int i = 0; i < TABS.length; i++) {
            TextView tab = (TextView) activity.findViewById(TABS[i]);
            boolean green = tab.getCurrentTextColor() == activity.getResources().getColor(R.color.green);
            current = green ? i : current;
            screen.append(green ? "[" + tab.getText() + "] " : " " + tab.getText() + "  ");
        }
        if (activity.findViewById(R.id.ll_top).getVisibility() == View.VISIBLE) {
            ListView lv = (ListView) activity.getSupportFragmentManager().getFragments().get(current)
                    .getView().findViewById(R.id.lv);
            for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
                ResOnLineStream stream = (ResOnLineStream) lv.getAdapter().getItem(i);
                screen.append(i == lv.getSelectedItemPosition() ? "\n  > " : "\n    ").append(stream.getName());
            }
        } else {
            screen.setLength(1);
        }
        IjkMediaPlayer player = ReflectionHelpers.getField(activity.findViewById(R.id.vd), "mMediaPlayer");
        if (player != null && player.isPlaying()) {
            screen.append("\nPlaying: ").append(player.getDataSource());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            screen.append("\nDialog: ").append(message.getText()).append("  (ok / cancel)");
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            screen.append("\nStarted: ").append(started.getAction()).append(' ').append(started.getData())
                    .append(' ').append(started.getType());
        }
        System.out.println(screen);
    }
}
