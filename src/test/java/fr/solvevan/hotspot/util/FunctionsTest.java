/*
 * Checks getCountFromLong: false gives elapsed time as hh:mm:ss, true gives time left out of two
 * hours, and past two hours gives Attente.
 */
package fr.solvevan.hotspot.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class FunctionsTest {

	@Test
	void countIsElapsedTimeOrTheSfrTwoHourCountdown() {
		assertEquals("01:02:03", Functions.getCountFromLong(3723000, false));
		// 7 200 000 − 61 000 ms leaves 7 139 s, which is 1 h 58 min 59 s.
		assertEquals("01:58:59", Functions.getCountFromLong(61000, true));
		assertEquals("00:05:00", Functions.getCountFromLong(6900000, true));
		assertEquals("00:00:00", Functions.getCountFromLong(7200000, true));
		assertEquals("Attente", Functions.getCountFromLong(7201000, true));
	}
}
