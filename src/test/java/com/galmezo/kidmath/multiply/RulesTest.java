/*
 * Tests World, Settings and Carrot directly, without screens: taps go in as world coordinates
 * through World.update, and a listener logs each event World reports, in order, into heard. A
 * Device is still built first, so the app has started before World is made.
 */
package com.galmezo.kidmath.multiply;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the game: World's answer check and last round, high scores, carrots. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	final List<String> heard = new ArrayList<String>();
	World world;

	@Before
	public void setUp() throws Exception {
		new Device();
		world = new World(new World.WorldListener() {
			public void win() { heard.add("win"); }
			public void newLevel() { heard.add("newLevel"); }
			public void bunnyDisappear() { heard.add("bunnyDisappear"); }
			public void bunnySelect() { heard.add("bunnySelect"); }
		});
		// Nine fixed numbers against a target of 12: bunnies 1 and 2 give 3 x 4 = 12.
		world.numbers = new int[] {2, 3, 4, 5, 6, 7, 8, 9, 2};
		world.result = 12;
	}

	void tap(int bunny) {
		Vector2 p = world.bunnies.get(bunny).position;
		// This update overload takes the tap's world position, so no camera is involved.
		world.update(0.01f, p.x, p.y);
	}

	@Test
	public void productEqualToTheTargetMovesOnAndClearsTheSelections() {
		tap(1);
		tap(2);
		assertEquals(World.ROUNDS - 1, world.rounds);
		assertEquals(List.of("bunnySelect", "bunnySelect", "newLevel"), heard);
		for (boolean selected : world.selNumbers)
			assertFalse(selected);
		assertEquals(world.mul1 * world.mul2, world.result);
	}

	@Test
	public void productAboveTheTargetFails() {
		tap(3);
		// 5 x 6 = 30 is above 12.
		tap(4);
		assertEquals(World.WORLD_STATE_GAME_FAIL, world.state);
	}

	@Test
	public void onePickOrASmallerProductWaitsAndASecondTapDeselects() {
		tap(4);
		assertEquals(World.WORLD_STATE_RUNNING, world.state);
		tap(4);
		assertFalse(world.selNumbers[4]);
		tap(0);
		// 2 x 3 = 6 is below 12, so the round goes on with both still picked.
		tap(1);
		assertEquals(World.WORLD_STATE_RUNNING, world.state);
		assertEquals(World.ROUNDS, world.rounds);
		// The product covers every picked bunny: 2 x 3 x 2 = 12.
		tap(8);
		assertEquals(World.ROUNDS - 1, world.rounds);
	}

	@Test
	public void lastRightAnswerEndsTheGameAndWinsOnce() {
		// One round left, so this right answer is the last.
		world.rounds = 1;
		tap(1);
		tap(2);
		assertEquals(World.WORLD_STATE_GAME_OVER, world.state);
		// Two further updates still give a single "win".
		world.update(0.01f);
		world.update(0.01f);
		assertEquals(List.of("bunnySelect", "bunnySelect", "win"), heard);
	}

	@Test
	public void addScoreKeepsTheFiveLowestInOrder() {
		int[] saved = Settings.highscores;
		try {
			Settings.highscores = new int[] {100, 150, 200, 250, 300};
			// 120 goes in second and pushes 300 out; 250 ties the last entry and takes its place,
			// so nothing changes; 301 is above all five and is dropped.
			Settings.addScore(120);
			Settings.addScore(250);
			Settings.addScore(301);
			assertArrayEquals(new int[] {100, 120, 150, 200, 250}, Settings.highscores);
			// 50 goes in first and pushes 250 out.
			Settings.addScore(50);
			assertArrayEquals(new int[] {50, 100, 120, 150, 200}, Settings.highscores);
		} finally {
			Settings.highscores = saved;
		}
	}

	@Test
	public void carrotBelowTheScreenWrapsToTheTop() {
		Carrot carrot = new Carrot(100, -90, 0, 0, Carrot.CARROT_VELOCITY_Y);
		carrot.update(0.05f);
		// From -90 to -97.5 in 0.05 s is 150 units a second downward; the angle grows 5 degrees in
		// the same step.
		assertEquals(-97.5f, carrot.position.y, 0.001f);
		assertEquals(5, carrot.angle, 0.001f);
		carrot.update(0.05f);
		// The next step would reach -105; the carrot is put at 600 instead.
		assertEquals(600, carrot.position.y, 0);
	}
}
