/*
 * Drives the game clocks through TestFrame. Each test starts a game from board.data with its own
 * times and flags, feeds elapsed milliseconds through tick, plays moves, and then checks the
 * remaining times, the end of the game and its message. Both start and tick run their frame calls
 * on the event dispatch thread.
 */
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The clocks: sudden death, overtime and its renewal, reset for quick moves. */
public class ClockTest {

	private TestFrame frame;

	@After
	public void close() {
		this.frame.dispose();
	}

	/**
	 * Times are in milliseconds, Black's first.
	 */
	private void start(long black, long white, boolean suddenDeath, boolean resetTime) throws Exception {
		this.frame = new TestFrame();
		this.frame.timeParameters = new TimeParameters(black, white, suddenDeath, resetTime);
		TestFrame.onEdt(() -> this.frame.newGame("board.data"));
	}

	private void tick(long elapsed) throws Exception {
		TestFrame.onEdt(() -> this.frame.tick(elapsed));
	}

	@Test
	public void suddenDeathLosesOnTime() throws Exception {
		start(60000, 60000, true, false);
		// Only Black, who is on move, is charged. 59000 of 60000 keeps the game going, and 2000
		// more (61000 in all) loses it, with the display stopping at zero.
		tick(59000);
		assertFalse(this.frame.gameOver);
		assertEquals(60000, this.frame.whiteTime);
		tick(2000);
		assertTrue(this.frame.gameOver);
		assertEquals("Black has lost on time", this.frame.messages.get(0));
		assertEquals("Black 00:00:00", this.frame.blackClock.getText());
	}

	@Test
	public void overtimeIsEnteredRenewedAndLost() throws Exception {
		start(60000, 3600000, false, false);
		// Without sudden death, running 1000 past the 60000 main time enters overtime instead of
		// losing, and a full 60000 period is shown.
		tick(61000);
		assertFalse(this.frame.gameOver);
		assertTrue(this.frame.blackOvertime);
		assertEquals(60000, this.frame.blackTime);
		tick(50000);
		this.frame.play(7, 8, 7, 7);
		assertEquals("renewed after the move", 60000, this.frame.blackTime);
		// Black's move restarts its period at 60000, and White's clock now runs: 3600000 - 5000 =
		// 3595000.
		tick(5000);
		assertEquals(60000, this.frame.blackTime);
		assertEquals(3595000, this.frame.whiteTime);
		this.frame.play(7, 3, 7, 4);
		// Black is on move again with a fresh 60000 period, and using all of it loses.
		tick(60000);
		assertTrue(this.frame.gameOver);
		assertEquals("Black has lost on time", this.frame.messages.get(0));
	}

	@Test
	public void quickMovesLeaveTheClockWhenResetIsOn() throws Exception {
		start(600000, 600000, false, true);
		// With resetTime, Black's 30000 move leaves 600000 untouched, while the later 70000 move
		// is charged: 600000 - 70000 = 530000. White's move took no time, so White stays at
		// 600000.
		tick(30000);
		this.frame.play(7, 8, 7, 7);
		assertEquals(600000, this.frame.blackTime);
		this.frame.play(7, 3, 7, 4);
		tick(70000);
		this.frame.play(7, 7, 7, 6);
		assertEquals(530000, this.frame.blackTime);
		assertEquals(600000, this.frame.whiteTime);
	}
}
