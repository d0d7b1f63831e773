package com.galmezo.kidmath.multiply;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start here: runs MainActivity on the stand-in Device and reads commands from standard
 * input, one a line (tap X Y, back, wait SECONDS, pause, resume); after each it prints the screen
 * shown and what that frame drew. It stops at the end of its input.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	public static void main(String[] args) {
		org.junit.runner.Result result = JUnitCore.runClasses(Play.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		Device device = new Device();
		device.print(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] word = line.trim().split("\\s+");
			switch (word[0]) {
				case "tap": device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
				case "back": device.back(); break;
				case "wait": device.waitFor(Float.parseFloat(word[1])); break;
				case "pause": device.pause(); break;
				case "resume": device.resume(); break;
				default:
					System.out.println("commands: tap X Y, back, wait SECONDS, pause, resume");
					continue;
			}
			device.print(System.out);
		}
	}
}
