package com.valdedor.khassidaonline;

import static com.valdedor.khassidaonline.StartApp.serve;
import static com.valdedor.khassidaonline.StartApp.titles;
import static com.valdedor.khassidaonline.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valdedor.khassidaonline.player.PlaybackStatus.*;
import static com.valdedor.khassidaonline.player.RadioService.status;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdedor.khassidaonline.activity.MainActivity;
import com.valdedor.khassidaonline.activity.YoutubePlayer;
import com.valdedor.khassidaonline.activity.YoutubePlaylistsDetailsActivity;
import com.valdedor.khassidaonline.adapter.PlaylistsAdapter;
import com.valdedor.khassidaonline.adapter.YoutubeVideosAdapter;
import com.valdedor.khassidaonline.model.youtube.Video.ItemV;
import com.valdedor.khassidaonline.player.RadioService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import youtube.YoutubeDataApiStub;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private YoutubeDataApiStub stub;
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        // Served before the activity is built, because YoutubeApi reads the youtube.api property
        // in its constructor, during onCreate.
        stub = serve();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    @Test
    public void startScreenPagesAndFiltersVideos() throws Exception {
        RecyclerView videos = main.findViewById(R.id.rv_videos);
        // The first page holds 10 videos, with the newest on top.
        waitFor(() -> titles(videos).indexOf("Yaa Jumlatan") == 0 && count(videos) == 10);
        // Scroll to the bottom, then back and forth once more. The extra onScrolled calls at the
        // bottom while the second page loads must not fetch it twice.
        videos.scrollBy(0, 100000);
        videos.scrollBy(0, -1);
        videos.scrollBy(0, 1);
        // 12 is the 10 plus the 2 on the last page. That answer has no token, so paging ends.
        waitFor(() -> count(videos) == 12);
        // Lets any late duplicate answer arrive, which would push the count past 12.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(12, count(videos));

        EditText search = main.findViewById(R.id.et_search);
        // Upper case matches "Jazboul Qoulob", so the filter ignores case.
        search.setText("JAZBOUL");
        waitFor(() -> count(videos) == 1);
        // Clearing the box shows both pages again.
        search.setText("");
        waitFor(() -> count(videos) == 12);
    }

    @Test
    public void playlistScreenListsAndFiltersItems() throws Exception {
        RecyclerView items = openPlaylist().findViewById(R.id.rv_items);
        waitFor(() -> count(items) == 4);
        ((EditText) ((Activity) items.getContext()).findViewById(R.id.et_search)).setText("fawz");
        waitFor(() -> titles(items).equals(List.of("Matlaboul Fawzayni")));
    }

    @Test
    public void tapsOpenThePlayerForBothTypes() throws Exception {
        RecyclerView videos = main.findViewById(R.id.rv_videos);
        waitFor(() -> !titles(videos).isEmpty());
        Intent video = tap(main, videos, 0);
        assertEquals(1, video.getIntExtra("Type", 0));
        assertPlayer(video, "Yaa Jumlatan", "v12");

        Activity details = openPlaylist();
        RecyclerView items = details.findViewById(R.id.rv_items);
        waitFor(() -> titles(items).size() > 1);
        Intent item = tap(details, items, 1);
        assertEquals(2, item.getIntExtra("Type", 0));
        assertPlayer(item, "Jazboul Qoulob", "v02");
    }

    @Test
    public void unknownPlaylistLeavesAnEmptyListAndAMessage() throws Exception {
        // Set directly. No playlist has this id, so the answer is 404 and the page null.
        PlaylistsAdapter.playlistId = "PL99";
        Activity details = Robolectric.buildActivity(YoutubePlaylistsDetailsActivity.class).setup().get();
        waitFor(() -> details.getString(R.string.load_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(details.findViewById(R.id.rv_items)));
        assertFalse(details.isFinishing());
    }

    @Test
    public void replaceWithAndAddAllReportTheirRanges() {
        List<String> events = new ArrayList<>();
        YoutubeVideosAdapter adapter = new YoutubeVideosAdapter(null, items(8));
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                events.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("removed " + start + "+" + count);
            }
        });
        // From 8 to 5: 5 changed, 3 removed. From 5 to 7: 5 changed, 2 inserted. From 7 to 7: only
        // 7 changed. Then 3 are added after the 7, making 10 in all.
        adapter.replaceWith(items(5));
        adapter.replaceWith(items(7));
        adapter.replaceWith(items(7));
        adapter.addAll(items(3));
        assertEquals(List.of("changed 0+5", "removed 5+3", "changed 0+5", "inserted 5+2",
                "changed 0+7", "inserted 7+3"), events);
        assertEquals(10, adapter.getItemCount());

        // Items set while a filter is on still reach the full list, so clearing the filter shows
        // all 3.
        YoutubeVideosAdapter typedFirst = new YoutubeVideosAdapter(null, new ArrayList<>());
        typedFirst.getFilter().filter("x");
        typedFirst.replaceWith(items(2));
        typedFirst.addAll(items(1));
        typedFirst.getFilter().filter("");
        assertEquals(3, typedFirst.getItemCount());
    }

    @Test
    public void radioButtonPlaysWithNotificationUntilStopped() {
        stream();
        Button radio = main.findViewById(R.id.btn_radio);
        radio.performClick();
        // The click only sends the intent; the service is then run by hand with it.
        Intent play = shadowOf(main).getNextStartedService();
        assertEquals(RadioService.ACTION_PLAY, play.getAction());
        assertEquals(main.getString(R.string.radio_pause), radio.getText().toString());

        ServiceController<RadioService> service = Robolectric.buildService(RadioService.class, play).create().startCommand(0, 1);
        // Runs the posted onPrepared, which starts playback and shows the notification.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        Notification notification = notifications().get(0);
        assertEquals(main.getString(R.string.live_broadcast), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The notification's first action stops the service and cancels the notification.
        service.withIntent(shadowOf(notification.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
        assertTrue(notifications().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void radioPausesResumesAndAnErrorCancelsTheNotification() {
        // A 1000 ms stream with no preparation delay, failing 500 ms into playback.
        stream().scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        RadioService service = Robolectric.buildService(RadioService.class).create().get();
        service.onStartCommand(new Intent(RadioService.ACTION_PLAY), 0, 1);
        assertEquals(LOADING, status);
        // onPrepared runs only when the main looper does.
        ShadowLooper.idleMainLooper();
        assertEquals(PLAYING, status);
        service.onStartCommand(new Intent(RadioService.ACTION_PAUSE), 0, 2);
        assertEquals(PAUSED, status);
        // The notification stays while paused.
        assertEquals(1, notifications().size());
        service.onStartCommand(new Intent(RadioService.ACTION_PLAY), 0, 3);
        assertEquals(PLAYING, status);

        // Runs past the scheduled error.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ERROR, status);
        assertTrue(notifications().isEmpty());
    }

    private ShadowMediaPlayer.MediaInfo stream() {
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(1000, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main.getString(R.string.radio_stream_url)), stream);
        // status is static and outlives each test, so it is reset here.
        RadioService.status = IDLE;
        return stream;
    }

    private List<Notification> notifications() {
        return shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static ArrayList<ItemV> items(int count) {
        // The same ItemV is repeated; only the counts matter.
        return new ArrayList<>(Collections.nCopies(count, new ItemV()));
    }

    private Activity openPlaylist() throws Exception {
        RecyclerView playlists = main.findViewById(R.id.rv_playlists);
        waitFor(() -> !titles(playlists).isEmpty());
        Intent intent = tap(main, playlists, 0);
        assertEquals(YoutubePlaylistsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(YoutubePlaylistsDetailsActivity.class, intent).setup().get();
    }

    /** Taps the item at the position and returns the intent of the screen that it starts. */
    private static Intent tap(Activity activity, RecyclerView list, int position) {
        // This is null unless the row is laid out, so callers wait for titles first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertPlayer(Intent intent, String title, String videoId) {
        assertEquals(YoutubePlayer.class.getName(), intent.getComponent().getClassName());
        YoutubePlayer player = Robolectric.buildActivity(YoutubePlayer.class, intent).setup().get();
        assertEquals(title, ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://www.youtube.com/embed/" + videoId,
                shadowOf((WebView) player.findViewById(R.id.wv_player)).getLastLoadedUrl());
    }
}
