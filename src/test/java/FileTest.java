/*
 * Round-trips games and setups through temporary files. A game saved with a declined promotion,
 * player names and a comment is reopened in a second frame and must match in position, flags,
 * header, move list and side to move. A setup saved mid-game reloads as a fresh game. Three broken
 * files must each add exactly one message while the game on the board stays as it was.
 */
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Setups and saved games on file. */
public class FileTest {

	private TestFrame frame;

	@After
	public void close() {
		this.frame.dispose();
	}

	@Test
	public void savedGameOpensWithPositionFlagsHeaderMovesAndSideToMove() throws Exception {
		File game = File.createTempFile("game", ".data");
		this.frame = new TestFrame();
		// The Black Pawn on x = 0, y = 4 steps to y = 3, and the queued No declines its promotion.
		this.frame.position("/6,K,4,P/12/12/12/11,p/12/12/12/12/12/12/6,k,5/");
		TestFrame.answer(JOptionPane.NO_OPTION);
		this.frame.play(0, 4, 0, 3);
		this.frame.play(5, 0, 5, 1);
		this.frame.headerParameters.setBlack("Sente");
		this.frame.headerParameters.setWhite("Gote");
		this.frame.headerParameters.setComment3("third");
		this.frame.saveGame(game);
		// Read after both moves, in the form whose flags carry the declined promotion.
		String position = this.frame.board.forsyth(true, true);
		assertTrue("the declined promotion is in the flags", position.contains("p10"));

		TestFrame opened = new TestFrame();
		TestFrame.onEdt(() -> opened.openGame(game));
		assertTrue(opened.messages.isEmpty());
		assertEquals(position, opened.board.forsyth(true, true));
		assertTrue(opened.board.getPiece(0, 3).wasDelayed());
		assertEquals("Sente", opened.headerParameters.getBlack());
		assertEquals("Gote", opened.headerParameters.getWhite());
		assertEquals("third", opened.headerParameters.getComment3());
		assertEquals(2, opened.moveList.size());
		assertEquals("1 P 1e - 1d =", opened.moveList.get(0));
		assertTrue(opened.move.isBlack());
		assertEquals(2, opened.move.getNumber());
		opened.play(0, 3, 0, 2);
		// No = follows this move, so the reopened Pawn kept its declined state and was not asked
		// again.
		assertEquals("play goes on, and the pawn is not asked to promote again", "2 P 1d - 1c", opened.moveList.get(2));
		opened.dispose();
		game.delete();
	}

	@Test
	public void setupSavedAndLoadedGivesTheSamePosition() throws Exception {
		File setup = File.createTempFile("board", ".data");
		this.frame = new TestFrame();
		this.frame.play(7, 8, 7, 7);
		this.frame.play(3, 4, 3, 5);
		this.frame.saveSetup(setup);
		// The sixth line, rank y = 5, shows the moved White Go-Between among # marks.
		assertTrue(Files.readAllLines(setup.toPath()).get(5).equals("# # # # # # # # WGo-Between # # #"));
		String position = this.frame.board.forsyth();
		// Loading the setup starts a new game with the same position, an empty move list and Black
		// to move.
		TestFrame.onEdt(() -> this.frame.newGame(setup.getPath()));
		assertEquals(position, this.frame.board.forsyth());
		assertEquals(0, this.frame.moveList.size());
		assertTrue(this.frame.move.isBlack());
		// The filter accepts the temporary board...data name and rejects pieces.data.
		assertTrue(new DotDataFileFilter("board", "Board setups ").accept(setup));
		assertFalse(new DotDataFileFilter("board", "Board setups ").accept(new File("pieces.data")));
		setup.delete();
	}

	@Test
	public void malformedFilesAreReportedAndTheGameStays() throws Exception {
		File game = File.createTempFile("game", ".data");
		FileWriter writer = new FileWriter(game);
		// The header lines are followed by a board that has only two ranks.
		writer.write("1\nBlack\nWhite\n\n\n\n\n\n/12/12/\n");
		writer.close();
		this.frame = new TestFrame();
		this.frame.play(7, 8, 7, 7);
		String position = this.frame.board.forsyth();
		TestFrame.onEdt(() -> this.frame.openGame(game));
		assertEquals(1, this.frame.messages.size());
		writer = new FileWriter(game);
		// The start position is valid, but the move line "1 P x" is incomplete.
		writer.write("1\nBlack\nWhite\n\n\n\n\n\n" + new Board(true, "board.data").forsyth(true, true) + "1 P x\n");
		writer.close();
		TestFrame.onEdt(() -> this.frame.openGame(game));
		assertEquals(2, this.frame.messages.size());
		File setup = File.createTempFile("board", ".data");
		writer = new FileWriter(setup);
		writer.write("# # #\n");
		writer.close();
		TestFrame.onEdt(() -> this.frame.newGame(setup.getPath()));
		assertEquals(3, this.frame.messages.size());
		// After the three failures the game is still the one from before them: the same position,
		// one move, and White to move.
		assertEquals(position, this.frame.board.forsyth());
		assertEquals(1, this.frame.moveList.size());
		assertFalse(this.frame.move.isBlack());
		game.delete();
		setup.delete();
	}
}
