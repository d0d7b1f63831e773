package com.galmezo.kidmath.multiply;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * The sound flag and the five best times, lowest first, kept in a local file: the flag on the
 * first line, then one time a line.
 */
public class Settings {
	public static boolean soundEnabled = true;
	/**
	 * These are the defaults, lowest first, and they stay when there is no file.
	 */
	public static int[] highscores = new int[] {100, 150, 200, 250, 300};
	public static final String FILE = ".kidmathmultiply";

	/**
	 * Keeps the defaults when there is no file yet or it cannot be read.
	 */
	public static void load() {
		try {
			FileHandle handle = Gdx.files.local(FILE);
			String[] lines = handle.readString().split("\n");
			// On a short or malformed file, the entries parsed before the bad line keep their new
			// values and the rest keep the old ones.
			soundEnabled = Boolean.parseBoolean(lines[0].trim());
			for (int i = 0; i < 5; i++)
				highscores[i] = Integer.parseInt(lines[i + 1].trim());
		} catch (Exception e) {
			// first start: defaults
		}
	}

	public static void save() {
		StringBuilder text = new StringBuilder().append(soundEnabled).append('\n');
		for (int i = 0; i < 5; i++)
			text.append(highscores[i]).append('\n');
		// Passing false overwrites the whole file.
		Gdx.files.local(FILE).writeString(text.toString(), false);
	}

	/**
	 * Lower times are better: a time at or below an entry takes its place and moves the rest down,
	 * the slowest one dropping out.
	 */
	public static void addScore(int score) {
		for (int i = 0; i < 5; i++) {
			// Because of <=, a time equal to an entry goes ahead of it. A time above all five,
			// such as 301 against 300, is dropped.
			if (score <= highscores[i]) {
				for (int j = 4; j > i; j--)
					highscores[j] = highscores[j - 1];
				highscores[i] = score;
				break;
			}
		}
	}
}
