/*
 * Drives the home screen's file-share tab against a server that each test starts itself, with
 * files added for alice and bob. The first test covers several steps: the list shows only alice's
 * own recording, and the row menu opens that file in a viewer or passes it to the H5 share page.
 * It then checks that the share page's params name the file, and that the received view lists the
 * file shared with alice. The second test logs in to one server, then to another, and expects the
 * list from the one logged into last. Rows are read only after the RecyclerView has been laid out
 * by hand.
 */
package com.drabefen.fastmeetingcloud.fragment;

import com.drabefen.fastmeetingcloud.Poll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.HomeSteps;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.WebFileShare;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.ScheduleEndpoints;
import com.drabefen.standin.server.StandIns;
import com.drabefen.webview.JSInterface;
import com.drabefen.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The file-share tab of the home screen after logging in: the user's recordings from the server set in the app, one
 * opened in a viewer, one shared onward on the H5 share page, then the files shared with the user.
 */
@RunWith(RobolectricTestRunner.class)
public class FileShareFragmentTest {

    private MeetingServerStandIn server;
    private MeetingServerStandIn other;

    @After
    public void stopServers() {
        // Both fields are stopped through one loop, and a null entry is skipped, because each test
        // starts only the servers it needs: the first test leaves other null.
        for (MeetingServerStandIn started : new MeetingServerStandIn[] {server, other}) {
            if (started != null) {
                started.stop();
            }
        }
    }

    /**
     * Measuring and laying the list out in a 1000 by 100000 box makes it bind its rows as child
     * views, so they can be read. The position is a child index, and it matches the adapter
     * position only while the list is not scrolled, which holds here since the box is far taller
     * than these short lists.
     */
    private static TextView fileName(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        return list.getChildAt(position).findViewById(R.id.tv_file_name);
    }

    /**
     * Buttons are picked by their index in the popup's content view. Index 0 is the one that
     * starts the viewer intent and index 1 the one that starts the share page, as the intents
     * checked after each tap show.
     */
    private static void tapMenu(FileShareFragment fragment, int button) {
        ((ViewGroup) fragment.menuPopWindow.getContentView()).getChildAt(button).performClick();
    }

    @Test
    public void listsOpensSharesOnwardAndShowsReceivedFiles() throws Exception {
        server = StandIns.startServer();
        ScheduleEndpoints files = ScheduleEndpoints.install(server);
        // The boolean sets where a file is listed: Budget, the only one added with true, is the
        // file the received view shows at the end, and Other belongs to bob.
        files.addFile("alice", false, 11, "Weekly", server.getBaseUrl() + "/files/Weekly.mp4");
        files.addFile("alice", true, 12, "Budget", server.getBaseUrl() + "/files/Budget.pdf");
        files.addFile("bob", false, 13, "Other", server.getBaseUrl() + "/files/Other.mp4");
        RoomListActivity activity = HomeSteps.logInAndOpenHome(server).get();
        FileShareFragment fragment = HomeSteps.openTab(activity,
                R.id.bt_file_share, FileShareFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.file_shared_recycler);
        // A count of exactly 1 proves two things: Budget (received) and bob's Other are both kept
        // out of alice's own list.
        Poll.until("the condition", 10_000, () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Weekly", fileName(list, 0).getText().toString());

        InMeeting.tapRow(list, "Weekly");
        tapMenu(fragment, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected viewer URL is not the one added. Its file part reads weekly.mp4, and
        // fsToken is the login token, a dash, then the file id. A token "abc" would give
        // "/files/weekly.mp4?fsToken=abc-11".
        assertEquals(server.getBaseUrl() + "/files/weekly.mp4?fsToken="
                + PlatformConfig.getInstance().getLoginInfo().getToken() + "-11", view.getDataString());

        // Weekly's row is tapped again to bring its menu back before the second button is chosen.
        InMeeting.tapRow(list, "Weekly");
        tapMenu(fragment, 1);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), share.getComponent().getClassName());
        // The share page's URL is the server base plus the page name; it carries nothing about the
        // file, so the page must ask for the file itself.
        assertEquals(server.getBaseUrl() + "/api/MEETING_H5_FILE_SHARE_PAGE", share.getStringExtra("url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, share).setup().get();
        // The WebView is expected as the first child of the content view; the page it last loaded
        // must be the url extra.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(share.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
        assertEquals(WebFileShare.class, web.getPage());
        // the page asks its native side for its params, as the share page does on load
        ((JSInterface) shadowOf(page).getJavascriptInterface(WebViewActivity.BRIDGE_NAME))
                .nativeMessageHandle("{\"method\":\"initPage\"}");
        // The answer to initPage is evaluated later than the call, so the test polls until some
        // JavaScript has been evaluated.
        Poll.until("the condition", 10_000, () -> shadowOf(page).getLastEvaluatedJavascript() != null);
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        // The answer's JSON sits inside a JavaScript string, so its quotes arrive escaped. It must
        // carry resId 11 and the name of the row tapped.
        assertTrue(answer, answer.contains("\\\"resId\\\":11") && answer.contains("\\\"fileName\\\":\\\"Weekly\\\""));

        InMeeting.tapRow(fragment.getView(), activity.getString(R.string.file_share_received));
        // The same RecyclerView now shows the received files, and it must end up holding only
        // Budget.
        Poll.until("the condition", 10_000, () -> list.getAdapter().getItemCount() == 1 && "Budget".contentEquals(fileName(list, 0).getText()));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.back_button).getVisibility());
    }

    @Test
    public void listsComeFromTheServerSetNow() throws Exception {
        other = StandIns.startServer();
        ScheduleEndpoints.install(other).addFile("alice", false, 21, "Earlier", other.getBaseUrl() + "/files/Earlier.mp4");
        RoomListActivity first = HomeSteps.logInAndOpenHome(other).get();
        RecyclerView earlier = HomeSteps.openTab(first, R.id.bt_file_share, FileShareFragment.class)
                .getView().findViewById(R.id.file_shared_recycler);
        Poll.until("the first server's list", 10_000, () -> earlier.getAdapter().getItemCount() == 1);
        // The first home activity is finished before logging in to the second server, so only the
        // new screen's list is checked.
        first.finish();

        server = StandIns.startServer();
        ScheduleEndpoints.install(server).addFile("alice", false, 11, "Weekly", server.getBaseUrl() + "/files/Weekly.mp4");
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        RecyclerView list = HomeSteps.openTab(home, R.id.bt_file_share, FileShareFragment.class)
                .getView().findViewById(R.id.file_shared_recycler);
        Poll.until("the list", 10_000, () -> list.getAdapter().getItemCount() == 1);
        // Weekly, not Earlier, shows that the list was fetched from the server logged into now.
        assertEquals("Weekly", fileName(list, 0).getText().toString());
    }
}
