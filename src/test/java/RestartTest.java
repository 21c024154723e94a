/*
 * Tests the saving and restarting of network games. The first test connects to the database, first
 * with a wrong password so that a message is recorded, and then with the right one. It logs three
 * timed moves into a new restart table through a Transmitter, replays them into the frame and
 * checks the pieces, the side to move and both clocks before it drops the table. The second test
 * saves a catalog line from a temporary working directory and reads it back through RestartIndex.
 */
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JList;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Network games saved in the database (README: "The database") and restarted from the catalog. */
public class RestartTest {

	@Test
	public void restartTableIsLoggedReadBackAndReplayed() throws Exception {
		TestFrame frame = new TestFrame();
		frame.databasePassword = "wrong";
		assertFalse(frame.connectDatabase());
		assertTrue(frame.messages.get(0).startsWith("Unable to connect to the database"));
		frame.databasePassword = "chu";
		assertTrue(frame.connectDatabase());
		frame.createRestartTable(9990);
		// The Transmitter is given only the frame's database connection and the restart table
		// created just above, which is enough to log moves.
		Transmitter log = new Transmitter(null, null, null, 0, true, true, true, frame.connection, "restart9990");
		log.logForRestart("1 P 8i - 8h", "3590000");
		log.logForRestart("1 P 8d - 8e ", "3580000");
		log.logForRestart("2 P 8h - 8g", "3500000");
		TestFrame.onEdt(() -> {
			try {
				frame.replay(9990);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Three moves were logged, so White is to move. Black's clock is the time from the third
		// move (3500000) and White's is from the second (3580000).
		assertEquals(3, frame.moveList.size());
		assertTrue(frame.board.getPiece(7, 6).isBlack());
		assertFalse(frame.board.getPiece(7, 4).isBlack());
		assertFalse(frame.move.isBlack());
		assertEquals(3500000, frame.blackTime);
		assertEquals(3580000, frame.whiteTime);
		assertEquals("restart9990", frame.restartTable);
		Statement statement = frame.connection.createStatement();
		// Dropping the table lets the test create restart9990 again on its next run.
		statement.executeUpdate("DROP TABLE restart9990");
		statement.close();
		frame.dispose();
	}

	/**
	 * Searches depth first for the first component of the given type and walks a matching subtree
	 * twice, once to test and once to return.
	 */
	private static Component find(Container container, Class<?> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				return component;
			}
			if (component instanceof Container && find((Container) component, type) != null) {
				return find((Container) component, type);
			}
		}
		return null;
	}

	@Test
	public void catalogLineIsReadBackByRestartIndex() throws Exception {
		File folder = Files.createTempDirectory("chu").toFile();
		new File(folder, "FILES").mkdir();
		String workingDirectory = System.getProperty("user.dir");
		// The catalog file is found through user.dir, so it is written under the temporary
		// folder's FILES directory, and the old value is restored right after the click.
		System.setProperty("user.dir", folder.getPath());
		RestartCatalog catalog = new RestartCatalog(null, 7, "<server>", 9959, false, true, false, "none");
		TestFrame.onEdt(() -> ((JButton) find(catalog.getContentPane(), JButton.class)).doClick());
		System.setProperty("user.dir", workingDirectory);
		File file = new File(folder, "FILES/restart.catalog");
		// The saved line starts with the restart number, the address, the port and the handicap
		// text.
		assertTrue(Files.readAllLines(file.toPath()).get(0).startsWith("7 <server> 9959 Handicap is none"));
		RestartIndex index = new RestartIndex(null, file);
		// Selecting the first entry loads that line's number, address and port into the index.
		TestFrame.onEdt(() -> ((JList) find(index.getContentPane(), JList.class)).setSelectedIndex(0));
		assertEquals(7, index.getNumber());
		assertEquals("<server>", index.getAddress());
		assertEquals(9959, index.getPort());
	}
}
