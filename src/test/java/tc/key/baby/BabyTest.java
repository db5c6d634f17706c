/*
 * Runs the baby player screen under Robolectric and checks what the user sees and hears. Each test
 * starts baby through the launcher intent or through Timeinfo's return intent, presses its buttons
 * and calls timerwork and timerrecwork directly as one-second ticks, so no real Timer has to fire.
 * Reflection reaches the static index and the private player. The static index outlives each
 * activity, so a fresh launch stays on the entry the previous instance left. The recording file on
 * the shadow card and the "pref" preferences carry state between instances within a test.
 */
package tc.key.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** Drives baby and Timeinfo as the app joins them; speaker, microphone and SD card are Robolectric's shadows. */
@RunWith(RobolectricTestRunner.class)
public class BabyTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// index is static, so without this reset the previous test's position would carry into
		// this one; 0 is the first entry, the drier sound.
		Field index = baby.class.getDeclaredField("index");
		index.setAccessible(true);
		index.setInt(null, 0);
		// Every prepared source reports a 60000 ms duration with no prepare delay, so playback
		// starts at once and looping stays observable.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Starts the activity that the manifest's launcher intent names. */
	private ActivityController<? extends Activity> launcher() throws Exception {
		// Going through the package's launch intent also checks that baby is the manifest's
		// launcher, because launch() casts the result to baby.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(main, launch).setup();
	}

	private baby launch() throws Exception {
		return (baby) launcher().get();
	}

	private static MediaPlayer player(baby a) throws Exception {
		// The player is read afresh on each call because stepping while playing replaces _mp with
		// a new MediaPlayer.
		Field mp = baby.class.getDeclaredField("_mp");
		mp.setAccessible(true);
		return (MediaPlayer) mp.get(a);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	private static int picture(Activity a, int id) {
		// Compares the drawable's source resource id, not the bitmap.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int sound(baby a) throws Exception {
		return shadowOf(player(a)).getSourceResId();
	}

	private static int progress(Activity a) {
		return ((ProgressBar) a.findViewById(R.id.recprogress)).getProgress();
	}

	private int recTime() {
		// Missing key reads as 0, the same as a deleted or never-made recording.
		return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("RECTIME", 0);
	}

	private void saveRecTime(int seconds) {
		context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("RECTIME", seconds).commit();
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static File recording() {
		// Same path that the recorder is told to write, as checked in the recording test.
		return new File(Environment.getExternalStorageDirectory(), "custom.3gp");
	}

	private static File writeRecording() throws Exception {
		File file = recording();
		// createNewFile returns false if the file is already there, so tests that write it must
		// delete it before writing again.
		assertTrue(file.createNewFile());
		return file;
	}

	@Test
	public void launchShowsFirstSoundAndRecordingControlsOnlyOnCustom() throws Exception {
		// Saved before launch so the custom page reads 75 seconds when it is first shown.
		saveRecTime(75);
		baby a = launch();
		assertEquals(R.drawable.titlelogo, picture(a, R.id.Title));
		assertEquals(R.drawable.drier, picture(a, R.id.Index));
		assertEquals(R.raw.drier, sound(a));
		assertEquals("00:00", text(a, R.id.TextView01));
		for (int id : new int[] {R.id.rec, R.id.del, R.id.recprogress, R.id.TextView04}) {
			assertEquals(View.GONE, shown(a, id));
		}
		assertEquals(View.GONE, shown(a, R.id.facebook));

		// Before from the first entry wraps around to custom, the last one.
		click(a, R.id.Before);
		assertEquals(R.drawable.custom, picture(a, R.id.Index));
		assertEquals(View.VISIBLE, shown(a, R.id.rec));
		assertEquals(View.GONE, shown(a, R.id.del));
		// 75 seconds of the 300-second limit prints as 01:15/05:00, and 75 * 100 / 300 = 25 for
		// the bar.
		assertEquals("01:15/05:00", text(a, R.id.TextView04));
		assertEquals(25, progress(a));
	}

	@Test
	public void playLoopsAndCountsStopPausesThenResets() throws Exception {
		ActivityController<? extends Activity> controller = launcher();
		baby a = (baby) controller.get();
		MediaPlayer mp = player(a);
		click(a, R.id.btn);
		assertTrue(mp.isPlaying());
		assertTrue(mp.isLooping());
		assertFalse(a.findViewById(R.id.btn).isEnabled());
		for (int i = 0; i < 75; i++) {
			// Each call stands for one second of playback, so 75 calls read as 01:15.
			a.timerwork();
		}
		assertEquals("01:15", text(a, R.id.TextView01));

		// The first Stop pauses and keeps the count, and a second Stop clears it to 00:00.
		click(a, R.id.stop);
		assertFalse(mp.isPlaying());
		assertTrue(a.findViewById(R.id.btn).isEnabled());
		assertEquals("01:15", text(a, R.id.TextView01));
		click(a, R.id.stop);
		assertEquals("00:00", text(a, R.id.TextView01));

		click(a, R.id.btn);
		assertTrue(mp.isPlaying());
		// Leaving the activity must silence the loop.
		controller.pause().stop();
		assertFalse(mp.isPlaying());
	}

	@Test
	public void afterAndBeforeStepThroughAllSoundsAndKeepPlaying() throws Exception {
		baby a = launch();
		click(a, R.id.Before);
		assertEquals(R.drawable.custom, picture(a, R.id.Index));
		assertEquals(R.raw.custom, sound(a));

		int[] pictures = {R.drawable.drier, R.drawable.water, R.drawable.cleaner, R.drawable.noodle,
				R.drawable.plastic_bag, R.drawable.tv, R.drawable.custom};
		int[] sounds = {R.raw.drier, R.raw.water, R.raw.cleaner, R.raw.noodle, R.raw.plastic_bag, R.raw.tv, R.raw.custom};
		// Seven After presses from custom go through every entry in order and wrap back to custom.
		for (int i = 0; i < 7; i++) {
			click(a, R.id.After);
			assertEquals(pictures[i], picture(a, R.id.Index));
			assertEquals(sounds[i], sound(a));
		}

		// From custom, After wraps to drier, which is then started so the next step can be checked
		// while playing.
		click(a, R.id.After);
		click(a, R.id.btn);
		MediaPlayer first = player(a);
		click(a, R.id.After);
		assertEquals(R.raw.water, sound(a));
		// A step while playing builds a new player and starts it again rather than reusing the old
		// one.
		assertNotSame(first, player(a));
		assertTrue(player(a).isPlaying());

		// Stepping onto custom while playing, with a recording that cannot be read, plays the bundled sound.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.addException(DataSource.toDataSource(writeRecording().getPath()), new IOException("unreadable"));
		click(a, R.id.Before);
		// Two Before presses from water land on custom through drier.
		click(a, R.id.Before);
		assertEquals(R.raw.custom, sound(a));
		assertTrue(player(a).isPlaying());
	}

	/** Opens Timeinfo from baby, picks the spinners' entries at the given positions and returns to baby. */
	private baby setTimer(baby a, int minutes, int seconds) {
		click(a, R.id.timeinfo);
		assertTrue(a.isFinishing());
		// Timeinfo is built from the intent baby started, and baby finishes itself so that only
		// one copy stays alive.
		Timeinfo t = Robolectric.buildActivity(Timeinfo.class, shadowOf(a).getNextStartedActivity()).setup().get();
		((Spinner) t.findViewById(R.id.TimeHour)).setSelection(minutes);
		((Spinner) t.findViewById(R.id.TimeMin)).setSelection(seconds);
		click(t, R.id.back);
		assertTrue(t.isFinishing());
		Intent back = shadowOf(t).getNextStartedActivity();
		assertEquals(baby.class.getName(), back.getComponent().getClassName());
		// The returned baby is a new instance, and it shows the entry of the old one only through
		// the static index.
		return Robolectric.buildActivity(baby.class, back).setup().get();
	}

	@Test
	public void timerStopsPlaybackAfterChosenTimeAndZeroNeverStops() throws Exception {
		saveRecTime(75);
		baby a = launch();
		click(a, R.id.After);
		// Spinner positions 1 and 2 give a limit of 01:10, so the 70th tick still plays and the
		// 71st stops and resets the counter.
		baby b = setTimer(a, 1, 2);
		assertEquals("01:10", text(b, R.id.Looptime));
		assertEquals(R.drawable.water, picture(b, R.id.Index));
		assertEquals(R.raw.water, sound(b));
		click(b, R.id.btn);
		for (int i = 0; i < 70; i++) {
			b.timerwork();
		}
		assertTrue(player(b).isPlaying());
		assertEquals("01:10", text(b, R.id.TextView01));
		b.timerwork();
		assertFalse(player(b).isPlaying());
		assertEquals("00:00", text(b, R.id.TextView01));

		// Positions 0 and 0 mean no limit, so 600 ticks later the loop is still playing.
		baby c = setTimer(b, 0, 0);
		assertEquals("00:00", text(c, R.id.Looptime));
		click(c, R.id.btn);
		for (int i = 0; i < 600; i++) {
			c.timerwork();
		}
		assertTrue(player(c).isPlaying());
	}

	/** Mounts the card and starts recording on custom, reached with Before from the first entry. */
	private baby recordOnCustom() throws Exception {
		// The card is mounted before launch because rec refuses to start without it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		baby a = launch();
		click(a, R.id.Before);
		click(a, R.id.rec);
		return a;
	}

	/** Writes the file that the recorder shadow leaves out, presses Play and returns the counter after one tick. */
	private static String playRecordingOneSecond(baby a) throws Exception {
		// The recorder shadow writes nothing, so the file Play looks for on custom is created
		// here.
		writeRecording();
		click(a, R.id.btn);
		a.timerwork();
		return text(a, R.id.TextView01);
	}

	@Test
	public void recordOnCustomRunsUntilSecondPressAndSavesLength() throws Exception {
		// Targets from N on refuse world-readable preferences, so the saved length must be private.
		context.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		baby a = recordOnCustom();
		ShadowMediaRecorder recorder = shadowOf(a.recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
		// The recorder writes to custom.3gp on the card's root.
		assertEquals(recording().getPath(), recorder.getOutputPath());
		// While recording, Play, Stop and the timer button are hidden so that playback cannot
		// start meanwhile.
		for (int id : new int[] {R.id.btn, R.id.stop, R.id.timeinfo}) {
			assertEquals(View.GONE, shown(a, id));
		}
		for (int i = 0; i < 75; i++) {
			a.timerrecwork();
		}
		assertEquals("01:15/05:00", text(a, R.id.TextView04));
		assertEquals(25, progress(a));

		click(a, R.id.rec);
		// The second rec press releases the recorder, saves the 75 ticks and swaps rec for del.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertEquals(75, recTime());
		assertEquals(View.VISIBLE, shown(a, R.id.del));
		assertEquals(View.GONE, shown(a, R.id.rec));
		assertEquals(View.VISIBLE, shown(a, R.id.btn));

		assertEquals("00:01", playRecordingOneSecond(a));

		// Recording while the bundled custom sound plays: the playback timer must not tick on.
		assertTrue(recording().delete());
		// The index is still on custom from the first half, so Before moves to tv and After
		// returns to custom.
		baby b = launch();
		click(b, R.id.Before);
		click(b, R.id.btn);
		click(b, R.id.After);
		// The playback timer is captured before rec because a later check needs that exact
		// instance.
		Timer playback = b.timer;
		// performClick runs the handler whether or not rec is shown.
		click(b, R.id.rec);
		// A cancelled Timer refuses new tasks.
		assertThrows(IllegalStateException.class, () -> playback.schedule(new TimerTask() {
			public void run() {}
		}, 1000));
	}

	@Test
	public void recordingEndsAtFiveMinutesOrOnLeavingAndNeedsCard() throws Exception {
		baby a = recordOnCustom();
		// At 300 ticks recording stops by itself, with a full bar and 300 saved.
		for (int i = 0; i < 300; i++) {
			a.timerrecwork();
		}
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(a.recorder).getState());
		assertEquals("05:00/05:00", text(a, R.id.TextView04));
		assertEquals(100, progress(a));
		assertEquals(300, recTime());
		assertEquals("00:01", playRecordingOneSecond(a));
		assertTrue(recording().delete());

		ActivityController<? extends Activity> controller = launcher();
		// The static index still points at custom, so rec works on this fresh instance without a
		// Before press.
		baby b = (baby) controller.get();
		click(b, R.id.rec);
		b.timerrecwork();
		b.timerrecwork();
		// Pausing the activity ends the recording and keeps the 2 seconds already counted.
		controller.pause();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(b.recorder).getState());
		assertEquals(2, recTime());
		assertEquals(View.VISIBLE, shown(b, R.id.del));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		baby c = launch();
		click(c, R.id.rec);
		// With the card removed no recorder is made and only the card message appears.
		assertNull(c.recorder);
		assertEquals(c.getString(R.string.sdmsg), dialogMessage());
	}

	@Test
	public void playOnCustomPlaysRecordingOrSaysWhyNot() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = writeRecording();
		baby a = launch();
		click(a, R.id.Before);
		// An existing recording file shows del as soon as custom is displayed.
		assertEquals(View.VISIBLE, shown(a, R.id.del));
		click(a, R.id.btn);
		// On custom, Play uses the file on the card instead of the bundled sound.
		assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(player(a)).getDataSource());
		assertTrue(player(a).isPlaying());

		ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("unreadable"));
		// Still on custom through the static index, so Play tries the file at once.
		baby u = launch();
		click(u, R.id.btn);
		assertFalse(player(u).isPlaying());
		// A file that cannot be read and a missing file both show the same message, and neither
		// starts playback.
		assertEquals(u.getString(R.string.extmsg), dialogMessage());

		assertTrue(file.delete());
		baby b = launch();
		click(b, R.id.btn);
		assertFalse(player(b).isPlaying());
		assertEquals(b.getString(R.string.extmsg), dialogMessage());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		baby c = launch();
		click(c, R.id.btn);
		assertFalse(player(c).isPlaying());
		assertEquals(c.getString(R.string.sdmsg), dialogMessage());
	}

	@Test
	public void deleteAsksThenRemovesRecordingOrKeepsItOnCancel() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = writeRecording();
		// A saved length of 40 shows that confirming resets it to 0.
		saveRecTime(40);
		baby a = launch();
		click(a, R.id.Before);

		click(a, R.id.del);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.delmsg), dialogMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dialog button work is posted to the main looper, so it runs only after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(file.exists());

		click(a, R.id.del);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(file.exists());
		assertEquals(View.VISIBLE, shown(a, R.id.rec));
		assertEquals(View.GONE, shown(a, R.id.del));
		// After a confirmed delete the page goes back to an empty recording with the rec button
		// shown.
		assertEquals("00:00/05:00", text(a, R.id.TextView04));
		assertEquals(0, progress(a));
		assertEquals(0, recTime());
	}

	@Test
	public void twitterOpensShareAddressAndCloses() throws Exception {
		baby a = launch();
		click(a, R.id.twitter);
		// The share button opens a view intent and closes the screen.
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, share.getAction());
		Uri uri = share.getData();
		assertEquals("twitter.com", uri.getHost());
		assertEquals("/share", uri.getPath());
		assertTrue(a.isFinishing());
	}
}
