/*
 * Drives the whole app through Device, by tapping, pressing BACK, pausing and waiting frames, and
 * checks three things: the screen Game shows, the lines the last frame drew (drew), and the names
 * of the sounds played, which proxy Sounds put into Assets before each test log into played.
 * Settings is static and outlives a test, so its flag and scores are copied before each test and
 * put back after it.
 */
package com.galmezo.kidmath.multiply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.BufferUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game played from MainActivity on the stand-in device: the start, each screen, a game won
 * and one lost, pause, and the settings kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	Device device;
	final List<String> played = new ArrayList<String>();
	int[] savedScores;
	boolean savedSound;

	@Before
	public void start() throws Exception {
		// A clone, because addScore shifts entries inside the array itself; keeping the reference
		// would keep the changed scores.
		savedScores = Settings.highscores.clone();
		savedSound = Settings.soundEnabled;
		device = new Device();
		Assets.clickSound = spy("click");
		Assets.hrus = spy("select");
		Assets.levelSound = spy("level");
		Assets.puffSound = spy("puff");
		Assets.gameEnd = spy("win");
	}

	@After
	public void restoreSettings() {
		Settings.highscores = savedScores;
		Settings.soundEnabled = savedSound;
	}

	Sound spy(String name) {
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
				(proxy, method, args) -> {
					// Only play is logged; play returns a long id, which cannot be null, hence 0L,
					// while void methods get null.
					if (method.getName().equals("play"))
						played.add(name);
					return method.getReturnType() == long.class ? 0L : null;
				});
	}

	/**
	 * The " at" suffix matches the form Device.record writes, so drew("apple") does not match a
	 * line such as "apple_big at ...".
	 */
	boolean drew(String what) {
		for (String line : Device.drawn)
			if (line.startsWith(what + " at"))
				return true;
		return false;
	}

	GameScreen play() {
		// Screen y runs down: row 240 is world y 480 - 240 = 240, inside the PLAY button's
		// 205..270.
		device.tap(400, 240);
		return (GameScreen) device.screen();
	}

	void tapBunny(World world, int i) {
		Vector2 p = world.bunnies.get(i).position;
		// World y runs up and screen y down on the same 800x480 space, so a bunny at world y 100
		// is tapped at pixel row 380.
		device.tap(p.x, 480 - p.y);
	}

	/** Taps the first pair whose product is the target (right) or above it (wrong); false if none. */
	boolean answer(World world, boolean right) {
		// Pairs with j > i only, so a bunny is never paired with itself: 36 pairs from nine
		// numbers.
		for (int i = 0; i < 9; i++)
			for (int j = i + 1; j < 9; j++) {
				int product = world.numbers[i] * world.numbers[j];
				// A product above the target is what World counts as a failed answer (see
				// RulesTest).
				if (right ? product == world.result : product > world.result) {
					tapBunny(world, i);
					tapBunny(world, j);
					return true;
				}
			}
		return false;
	}

	@Test
	public void startShowsTheMenuAndCatchesBack() {
		assertTrue(device.screen() instanceof MenuScreen);
		// a BACK that libGDX does not catch goes on to Android, which would close the activity
		assertTrue(device.view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(drew("main_menu"));
		assertTrue(drew("apple"));
	}

	@Test
	public void menuButtonsOpenTheirScreensAndBackLeaves() {
		Class<?>[] screens = {GameScreen.class, HighscoresScreen.class, OptionsScreen.class, HelpScreen.class};
		// These rows are world y 240, 175, 110 and 45, one inside each of PLAY, HIGHSCORES,
		// OPTIONS and HELP, top to bottom.
		float[] y = {240, 305, 370, 435};
		// Measured with one MenuScreen alive, as at the check below, so equality means each screen
		// left has freed its batch.
		int nativeBytes = BufferUtils.getAllocatedBytesUnsafe();
		for (int i = 0; i < 4; i++) {
			device.tap(400, y[i]);
			assertEquals(screens[i], device.screen().getClass());
			device.back();
			assertTrue(device.screen() instanceof MenuScreen);
		}
		// Two clicks for each of the four round trips.
		assertEquals(8, Collections.frequency(played, "click"));
		// the screens left have released their batches' native buffers
		assertEquals(nativeBytes, BufferUtils.getAllocatedBytesUnsafe());
		device.back();
		// BACK on the menu calls Gdx.app.exit, which finishes the activity.
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void roundsCountDownAndTimeCountsSeconds() {
		World world = play().world;
		tapBunny(world, 0);
		assertTrue(drew(Assets.getBunnyRegion(world.numbers[0], true).name));
		// The menu tap gives "click"; the first tap on a bunny gives "select".
		assertEquals(List.of("click", "select"), played);
		// The second tap on the same bunny deselects it, so answer starts with nothing chosen.
		tapBunny(world, 0);
		assertTrue(answer(world, true));
		assertTrue(drew("\"ROUNDS: 9\""));
		assertTrue(played.contains("level"));
		// A new round clears the selections.
		assertFalse(world.selNumbers[0] || world.selNumbers[1] || world.selNumbers[8]);
		// 2.1 s is Math.round(2100 / 20) = 105 frames, so the clock has passed two whole seconds.
		device.waitFor(2.1f);
		assertTrue(drew("\"TIME: 2\""));
	}

	@Test
	public void tenthRightAnswerWinsAndKeepsTheTime() {
		GameScreen game = play();
		// The twenty taps add 40 frames, 0.8 s, so the whole game stays under 4 s and the time
		// reads 3.
		device.waitFor(3.1f);
		for (int round = 0; round < 10; round++)
			assertTrue(answer(game.world, true));
		assertTrue(drew("\"EXCELLENT!\""));
		assertTrue(drew("\"NEW BEST TIME: 3\""));
		device.frame();
		assertTrue(drew("carrot_big") || drew("carrot_med") || drew("carrot_sm"));
		assertTrue(played.contains("win"));
		// 3 is at or below the first entry, 100, so addScore puts it first.
		assertEquals(3, Settings.highscores[0]);
		// The file holds the flag line and then a score a line, so the first score sits between
		// two newlines.
		assertTrue(Gdx.files.local(Settings.FILE).readString().contains("\n3\n"));
		device.tap(400, 240);
		assertTrue(device.screen() instanceof MenuScreen);
	}

	@Test
	public void tooBigAProductLosesAndTheBunniesVanish() throws Exception {
		GameScreen game = play();
		World world = game.world;
		int rounds = 0;
		// When no pair overshoots, a right answer moves on to the next round; ten right answers
		// would win instead, hence the limit.
		while (!answer(world, false))
			assertTrue(++rounds < 10 && answer(world, true));
		assertTrue(drew("\"GAME OVER!\""));
		// The failed screen shows the round's right equation.
		assertTrue(drew("\"" + world.mul1 + " x " + world.mul2 + " = " + world.result + "\""));
		// going to the background pauses only a running game
		device.pause();
		device.resume();
		// Pausing a game that is already lost leaves it lost.
		assertEquals(GameScreen.GAME_FAIL, game.state);
		// 15 s is 750 frames, time enough for every bunny to vanish.
		device.waitFor(15);
		for (Bunny bunny : world.bunnies)
			assertTrue(bunny.isGone);
		assertFalse(drew(Assets.getBunnyRegion(world.numbers[0], false).name));
		// Nine bunnies, one puff each.
		assertEquals(9, Collections.frequency(played, "puff"));
		device.tap(400, 240);
		assertTrue(device.screen() instanceof MenuScreen);
	}

	@Test
	public void pauseButtonAndBackgroundPauseTheGame() throws Exception {
		GameScreen game = play();
		// Pixel (768, 30) is world (768, 450), the top-right corner.
		device.tap(768, 30);
		assertTrue(drew("resume_quit"));
		// World y 290, the upper of the two rows; 280 below is world y 200, the lower.
		device.tap(400, 190);
		assertEquals(GameScreen.GAME_RUNNING, game.state);
		device.pause();
		device.resume();
		assertTrue(drew("resume_quit"));
		device.tap(400, 280);
		assertTrue(device.screen() instanceof MenuScreen);
	}

	@Test
	public void highScoresListTheFiveBestTimes() {
		// Set directly; the high score screen reads the array when it draws.
		Settings.highscores = new int[] {12, 30, 45, 60, 99};
		device.tap(400, 305);
		assertTrue(drew("\"High Scores:\""));
		assertTrue(drew("\"1. 12 seconds\""));
		assertTrue(drew("\"5. 99 seconds\""));
		// Pixel (40, 440) is world (40, 40), the bottom-left corner that leads back to the menu.
		device.tap(40, 440);
		assertTrue(device.screen() instanceof MenuScreen);
	}

	@Test
	public void soundRowFlipsTheFlagAndSilencesTheGame() {
		device.tap(400, 370);
		assertTrue(drew("mic_on"));
		device.tap(300, 240);
		assertFalse(Settings.soundEnabled);
		assertTrue(drew("mic_off"));
		device.tap(40, 440);
		assertTrue(device.screen() instanceof MenuScreen);
		// Three taps but only two clicks: the tap after the flag turned off is silent.
		assertEquals(List.of("click", "click"), played);
	}

	@Test
	public void helpShowsThePaneUntilBack() {
		device.tap(400, 435);
		assertTrue(drew("help"));
		device.tap(40, 440);
		assertTrue(device.screen() instanceof MenuScreen);
	}

	@Test
	public void settingsAreSavedOnLeavingAndReadAtTheNextStart() throws Exception {
		assertTrue(Settings.soundEnabled);
		assertEquals(List.of(100, 150, 200, 250, 300), List.of(Settings.highscores[0], Settings.highscores[1],
				Settings.highscores[2], Settings.highscores[3], Settings.highscores[4]));
		device.tap(400, 370);
		device.tap(300, 240);
		// The first BACK leaves options for the menu, the second leaves the app; pause then runs
		// MenuScreen.pause, which saves.
		device.back();
		device.back();
		device.pause();
		// Set back to true, so only reading the file can make it false again.
		Settings.soundEnabled = true;
		// A new Device runs create again, and with it Settings.load.
		new Device();
		assertFalse(Settings.soundEnabled);
	}
}
