/*
 * Checks the computer player in two ways. Through TestFrame, the computer takes a side, answers or
 * opens the game, and hands the board back cleared. Called directly, Computer.run searches a board
 * built from board.data. Each chosen move must appear in legalMoves, which lists Generator's
 * notations for the same position. The frame-level tests poll with waitFor, because the reply is
 * not there yet when the call that starts it returns.
 */
import java.util.LinkedList;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The computer plays a side through Computer (and the chu210 stand-in) or Computer1. */
public class ComputerTest {

	private TestFrame frame;

	@After
	public void close() {
		if (this.frame != null) {
			this.frame.dispose();
		}
	}

	/** The notations of every legal move from a position, as the search generates them. */
	private static LinkedList<String> legalMoves(Board board, Move previous) {
		// Generates on a replica, so the caller's board is left unchanged; each element from
		// getMoves is cast to GeneratedMove to read its notation.
		Generator generator = new Generator(board.replicate(), previous, false);
		generator.generate();
		LinkedList<String> notations = new LinkedList<String>();
		for (Object move : generator.getMoves()) {
			notations.add(((GeneratedMove) move).getMove().notate());
		}
		return notations;
	}

	private void repliesAsWhite(boolean javaSearch) throws Exception {
		this.frame = new TestFrame();
		// javaSearch picks which of the two searches answers, and statistics makes the status line
		// report the search.
		this.frame.javaSearch.setSelected(javaSearch);
		this.frame.statistics.setSelected(true);
		this.frame.computerWhite.setSelected(true);
		this.frame.play(7, 8, 7, 7);
		// Copied before the reply so that the reply can be checked against the moves that were
		// legal at that point.
		Board before = this.frame.board.replicate();
		Move black = this.frame.previous;
		// The reply is complete once the list holds Black's move and White's answer and the frame
		// again awaits a move.
		TestFrame.waitFor(() -> this.frame.moveList.size() == 2 && this.frame.status == MoveStatus.MoveAwaited);
		assertFalse(this.frame.previous.isBlack());
		assertTrue(legalMoves(before, black).contains(this.frame.previous.notate()));
		assertTrue(this.frame.board.isInteractive());
		// Every cell of the 12 by 12 board must be clear.
		for (int x = 0; x < 12; x++) {
			for (int y = 0; y < 12; y++) {
				assertEquals("the search's lighting is not shown", Lighting.CLEAR, this.frame.board.getCell(x, y).getLighting());
			}
		}
		assertTrue(this.frame.move.isBlack());
		assertTrue(this.frame.statusLine.getText().contains("Searched"));
	}

	@Test
	public void computerRepliesThroughTheNativePlayer() throws Exception {
		repliesAsWhite(false);
	}

	@Test
	public void computerRepliesThroughTheJavaSearch() throws Exception {
		repliesAsWhite(true);
	}

	@Test
	public void colourTrueIsBlack() throws Exception {
		Board board = new Board(true, "board.data");
		Move previous = new Move(false, 0);
		Computer computer = new Computer(0, board, previous, true, false, false, 3, 2, true, false, 3600000, false, 0,
			"chu.log", new SearchParameters(3, 10, 40, 200, 200, 4, 3, 30000, 50000), true, false);
		computer.run();
		Move move = computer.get().getMove();
		assertTrue(move.isBlack());
		assertEquals(1, move.getNumber());
		assertTrue(legalMoves(board, previous).contains(move.notate()));
		assertTrue(computer.getCount() > 0);
		// The first entry of the principal continuation is the move that was played, and the
		// search reached depth 3.
		assertEquals(move.notate(), computer.getPrincipalContinuation()[0]);
		assertEquals(3, computer.getMaximumDepth());
		// The home board still holds a piece on the move's source square, so the search played on
		// its own board, which counts 46 Black pieces.
		assertEquals("the computer's board has the move, its home board not", 46,
			computer.get().getBoard().getPiecesOnBoard(true));
		assertNotNull(board.getPiece(move.getSource().x(), move.getSource().y()));
	}

	@Test
	public void searchHoldsLateInTheGameAndListsEachMoveOnce() throws Exception {
		Board board = new Board(true, "board.data");
		Computer computer = new Computer(0, board, new Move(false, 200), true, false, false, 3, 2, true, false, 3600000,
			false, 0, "chu.log", new SearchParameters(3, 10, 40, 200, 200, 4, 3, 30000, 50000), true, false);
		computer.run();
		// A previous move numbered 200 still yields a Black move.
		assertTrue("move 200 of 200 expected", computer.get().getMove().isBlack());
		// Lower case is Black. This Black Pawn stands on y = 9, behind the y = 8 rank that Black's
		// Pawns start from.
		Board behind = new Board("/6,K,5/12/12/12/12/12/12/12/12/11,p/12/6,k,5/", false);
		assertTrue("a Pawn behind its starting rank is scored", new Evaluator(null, behind, true, 1, false).evaluate() > 0);
		LinkedList<String> moves = legalMoves(new Board("/6,K,5/12/12/12/9,s,2/12/12/12/12/12/12/6,k,5/", false),
			new Move(false, 0));
		// The Silver's step that declines promotion is listed, with = marking the refusal.
		assertTrue(moves.contains("1 S 3e - 3d ="));
		assertEquals("no move is listed twice", new java.util.HashSet<String>(moves).size(), moves.size());
	}

	@Test
	public void computerOpensTheGameAsBlack() throws Exception {
		this.frame = new TestFrame();
		// computerTurn starts the search on the event dispatch thread, and the status already
		// shows the computer moving when onEdt returns.
		TestFrame.onEdt(() -> {
			this.frame.computerBlack.setSelected(true);
			this.frame.computerTurn();
		});
		assertEquals(MoveStatus.ComputerMoving, this.frame.status);
		this.frame.click(7, 8);
		assertFalse("clicks are ignored while the computer thinks", this.frame.selected);
		TestFrame.waitFor(() -> this.frame.moveList.size() == 1 && this.frame.status == MoveStatus.MoveAwaited);
		assertTrue(this.frame.previous.isBlack());
		assertFalse(this.frame.move.isBlack());
	}
}
