package com.drabefen.fastmeetingcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;

import org.robolectric.RuntimeEnvironment;

import com.drabefen.fastmeetingcloud.activity.SettingsSteps;
import com.drabefen.standin.server.BindingEndpoints;
import com.drabefen.standin.server.ContactEndpoints;
import com.drabefen.standin.server.FeedbackFtpServer;
import com.drabefen.standin.server.JoinRecordEndpoints;
import com.drabefen.standin.server.LogEndpoints;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.OpenApiEndpoints;
import com.drabefen.standin.server.RoomEndpoints;
import com.drabefen.standin.server.ScheduleEndpoints;
import com.drabefen.standin.server.UpdateEndpoints;
import com.drabefen.standin.server.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts the program as its host does: the manifest's Application, then its launcher activity,
 * following every activity a screen starts. Each screen (and a dialog over it) is printed with its
 * texts and controls and saved as target/screens/NN-Name.png. Run with
 * {@code mvn test -Dtest=Launcher}; {@code -Dtaps="Agree,>,>,Get started,Log in,Account=alice,Password=secret,Log in"} taps those texts in turn ({@code >} swipes a pager on, {@code hint=text} types into a field; a tap is a finger's touch at the word's place). Every window shown (dialogs and popups too) is drawn at its place. The
 * meeting-server stand-in is started first and set as the app's server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Incremented before formatting, so the first image is numbered 01.
     */
    private int shot;
    /**
     * Text of the last toast printed; the same text showing again straight after is not printed.
     */
    private String lastToast;

    @Test
    public void start() throws Exception {
        // The meeting server this run talks to: the stand-in on this machine, set as the app's
        // server the way the server setting does.
        MeetingServerStandIn server = StandIns.startServer();
        // every area's services
        RoomEndpoints.install(server);
        ScheduleEndpoints.install(server);
        JoinRecordEndpoints.install(server);
        // The directory gets one department and one user, alice, the account the start-up line
        // prints.
        ContactEndpoints directory = ContactEndpoints.install(server);
        directory.addDepartment(1, 0, "Company");
        directory.addUser(1, "alice", "Alice", 1);
        OpenApiEndpoints.install(server).enablePresence();
        UpdateEndpoints.install(server);
        BindingEndpoints.install(server);
        LogEndpoints.install(server);
        // the feedback FTP server its address list names; uploads land in target/feedback
        File uploads = new File("target/feedback");
        // The address list entry ERR_HOMEPAGE points at the FTP server that was just started.
        server.addAddress("ERR_HOMEPAGE", FeedbackFtpServer.start(uploads).address());
        // the forgotten-password page its address list names (a browser opens it)
        server.addAddress("WS_FORGET_PASSWORD", Map.of("url", server.getBaseUrl() + "/forget"));
        SettingsSteps.setServer(server);
        System.out.println("server stand-in at " + server.getBaseUrl() + " (account alice/secret), feedback to "
                + uploads.getAbsolutePath());
        // Limiting the query to this package keeps launcher activities of other packages out.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is taken; a manifest with no launcher activity makes get(0) throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        // Setting the class makes the intent explicit, which is what open() needs to treat it as
        // an in-app screen.
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // listFiles returns null when the folder does not exist yet; old images are deleted so one
        // run's numbering is never mixed with another's.
        File[] old = new File("target/screens").listFiles();
        for (File png : old == null ? new File[0] : old) {
            png.delete();
        }
        Activity activity = open(main);
        List<String> taps = new ArrayList<>();
        // With no property, split yields one empty string, which the check drops, so only the
        // first screen is shown. For example, "Agree, >" gives [Agree, >].
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                taps.add(tap.trim());
            }
        }
        // open() returns null for a screen outside the app, which ends the loop as well.
        for (int step = 0; step < 30 && activity != null; step++) {
            settle();
            show(activity);
            // This call consumes the intent, so a screen that starts another while being set up is
            // followed before any tap is used.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next == null && !taps.isEmpty()) {
                String tap = taps.remove(0);
                if (tap.equals(">")) {
                    // swipes the screen's pager to its next page
                    ViewPager pager = findPager(topView(activity));
                    if (pager != null) {
                        // With no smooth scroll the page changes at once; ViewPager clamps the
                        // index, so swiping past the last page leaves it on the last.
                        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                    }
                } else if (tap.contains("=")) {
                    // types into the field with that hint
                    TextView field = Screens.find(tap.substring(0, tap.indexOf('=')), true);
                    if (field != null) {
                        field.setText(tap.substring(tap.indexOf('=') + 1));
                    }
                } else {
                    // a finger on the word: the touch reaches whatever takes it at that place
                    TextView word = Screens.find(tap, false);
                    if (word != null) {
                        Screens.touch(word);
                    } else {
                        System.out.println("   [no such word] " + tap);
                    }
                }
                settle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    // the tap changed this screen only
                    show(activity);
                }
            }
            // The taps ran out and nothing was started: the run ends on this screen.
            if (next == null) {
                break;
            }
            Screens.coverAll();
            activity = open(next);
        }
    }

    /**
     * Only an intent without a component counts as leaving the app; Class.forName throws if the
     * named activity class is not on the classpath.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            // a page of another app (the browser): printed, the run ends there
            System.out.println("== opens outside the app: " + intent.getAction() + " " + intent.getDataString());
            return null;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // setup drives the activity to resumed; it is never paused or destroyed here, so earlier
        // activities stay alive underneath.
        return controller.setup().visible().get();
    }

    /**
     * Lets the app's requests (on their own threads), the engine's looper and the main one run.
     */
    private static void settle() throws InterruptedException {
        // at least 20 rounds, and up to 100 while no screen has been started
        for (int i = 0; i < 100 && (i < 20
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null); i++) {
            // The engine may not exist yet; its looper is idled separately, because idling the
            // main looper does not run it.
            MeetingCoreMessage engine = MeetingCoreMessage.getInstance();
            if (engine != null) {
                shadowOf(engine.getLooper()).idle();
            }
            // the clock runs 2 s on (the screens' own delays); then only real time passes, so that
            // no time-out of the app runs out before an answer that is on its way
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(i < 10 ? 200 : 0));
            // The real sleep gives the request threads time to answer between rounds.
            Thread.sleep(50);
        }
    }

    /**
     * The last window in the list is taken as the top one; with no windows, the activity's decor
     * view stands in.
     */
    private static View topView(Activity activity) {
        List<View> windows = Screens.windows();
        return windows.isEmpty() ? activity.getWindow().getDecorView() : windows.get(windows.size() - 1);
    }

    private void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getName());
        for (View window : Screens.windows()) {
            // Any window other than the activity's own decor is labelled as lying over it.
            if (window != activity.getWindow().getDecorView()) {
                System.out.println("  -- over it: " + window.getClass().getSimpleName());
            }
            print(window);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   [toast] " + toast);
            lastToast = toast;
        }
        // Shot 3 on LoginActivity gives 03-LoginActivity.png; from shot 100 on the number has
        // three digits.
        File png = new File("target/screens", String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        Screens.save(png);
        System.out.println("   saved " + png.getPath());
    }

    private static void print(View view) {
        // Returning here skips the view's whole subtree as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // EditText and CompoundButton are tested before Button because both are TextViews, and
            // CompoundButton also extends Button. Any other clickable TextView counts as a button.
            String kind = view instanceof EditText ? "field" : view instanceof CompoundButton ? "switch"
                    : view instanceof Button || view.isClickable() ? "button" : "text";
            // A field is shown by its hint, with typed text after it, e.g. "[field] Account =
            // alice"; a view with empty text prints nothing, but its children are still walked.
            CharSequence text = view instanceof EditText ? ((EditText) view).getHint() : ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                CharSequence typed = view instanceof EditText ? ((EditText) view).getText() : null;
                System.out.println("   [" + kind + "] " + text + (typed != null && typed.length() > 0 ? " = " + typed : ""));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    /**
     * Depth-first in child order: the first pager found wins, so an outer pager is returned before
     * any pager nested inside it.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
