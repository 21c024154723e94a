/*
 * Exercises play through the frame and the rules beneath it. Frame tests click or play squares
 * given as x, y on the 12 by 12 board, with Black starting at the high ranks and moving first.
 * They check lighting, the status line, move notation and messages, with dialog answers queued by
 * TestFrame.answer. Later tests build boards from position strings and call Board,
 * PieceRepresentation and GeneratedMove directly through attempt. Messages accumulate in order
 * within a test, which is why later checks index further into the list.
 */
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** People play moves by clicking, and the rules the moves rest on. */
public class MoveTest {

	private TestFrame frame;

	@After
	public void close() {
		if (this.frame != null) {
			this.frame.dispose();
		}
	}

	/**
	 * An empty square reads as "", so assertions can compare names without a null check.
	 */
	private static String name(Board board, int x, int y) {
		return board.getPiece(x, y) == null ? "" : board.getPiece(x, y).getName();
	}

	@Test
	public void playsMovesAndCapturesByClicking() throws Exception {
		this.frame = new TestFrame();
		// (5, 5) is empty and (7, 3) holds a White Pawn, so neither click selects anything while
		// Black is on move.
		this.frame.click(5, 5);
		this.frame.click(7, 3);
		assertFalse("an empty square or an opponent's piece selects nothing", this.frame.selected);
		this.frame.click(7, 8);
		assertTrue(this.frame.selected);
		// Selecting lights the square in front of the Pawn, and the status line names the piece
		// and what it promotes to.
		assertEquals(Lighting.STEP, this.frame.board.getCell(7, 7).getLighting());
		assertEquals("Pawn, promotes to Tokin", this.frame.statusLine.getText());
		this.frame.click(7, 8);
		assertFalse("clicking the selected piece again lets it go", this.frame.selected);
		assertEquals(Lighting.CLEAR, this.frame.board.getCell(7, 7).getLighting());
		this.frame.play(7, 8, 7, 7);
		assertEquals("1 P 8i - 8h", this.frame.moveList.get(0));
		assertFalse(this.frame.move.isBlack());
		this.frame.play(7, 3, 7, 4);
		this.frame.play(7, 7, 7, 6);
		this.frame.play(7, 4, 7, 5);
		// Black tries to move two squares and is refused. The Pawn stays selected, so the next
		// click on (7, 5) completes the capture as Black's third move, which is the fifth list
		// entry.
		this.frame.play(7, 6, 7, 4);
		assertEquals("a pawn cannot move two squares", "Pawn", name(this.frame.board, 7, 6));
		this.frame.click(7, 5);
		assertEquals("3 P 8g x 8f", this.frame.moveList.get(4));
		assertEquals("3 P 8g x 8f captures Pawn", this.frame.statusLine.getText());
		assertEquals(45, this.frame.board.getPiecesOnBoard(false));
		assertTrue(this.frame.board.getPiece(7, 5).isBlack());
		assertTrue(this.frame.messages.isEmpty());
	}

	@Test
	public void refusesARepeatedPositionAndTheSameSideMovesAgain() throws Exception {
		this.frame = new TestFrame();
		// Both sides step out and back to the start position. Repeating Black's first step would
		// recreate an earlier position, so it is refused with one message and Black stays on move;
		// a different step is then accepted.
		this.frame.play(8, 7, 8, 6);
		this.frame.play(3, 4, 3, 5);
		this.frame.play(8, 6, 8, 7);
		this.frame.play(3, 5, 3, 4);
		String before = this.frame.board.forsyth();
		this.frame.play(8, 7, 8, 6);
		assertEquals(1, this.frame.messages.size());
		assertEquals(before, this.frame.board.forsyth());
		assertTrue(this.frame.move.isBlack());
		assertEquals(4, this.frame.moveList.size());
		this.frame.play(3, 7, 3, 6);
		assertEquals(5, this.frame.moveList.size());
	}

	@Test
	public void lionCapturesThenStepsOn() throws Exception {
		this.frame = new TestFrame();
		// Position strings list ranks from y = 0 and squares from right to left, with digits
		// counting empty squares. Here the Black Lion is on (5, 8) and a White Pawn stands in
		// front of it on (5, 7).
		this.frame.position("/6,K,5/12/12/11,P/12/12/12/6,P,5/6,ln,5/12/12/6,k,5/");
		TestFrame.answer(JOptionPane.YES_OPTION);
		this.frame.play(5, 8, 5, 7);
		// After the capture the move waits for a second step: (5, 6) is lit and the Lion is still
		// shown on its source square.
		assertEquals(MoveStatus.SecondMovePending, this.frame.status);
		assertEquals(Lighting.LION_A, this.frame.board.getCell(5, 6).getLighting());
		assertEquals("Lion", name(this.frame.board, 5, 8));
		this.frame.click(5, 6);
		assertEquals("1 Ln 6i x 6h - 6g", this.frame.moveList.get(0));
		assertEquals("Lion", name(this.frame.board, 5, 6));
		assertNull(this.frame.board.getPiece(5, 7));
		assertNull(this.frame.board.getPiece(5, 8));
		// Only White's King and its Pawn on (0, 3) remain.
		assertEquals(2, this.frame.board.getPiecesOnBoard(false));

		Move stepped = new Move(new Move(false, 0));
		stepped.parse("1 Ln 6i - 6h - 5g");
		assertEquals("two steps without a capture keep both squares", "1 Ln 6i - 6h - 5g", stepped.notate());
	}

	@Test
	public void promotionIsAskedAndRecorded() throws Exception {
		this.frame = new TestFrame();
		// The Black Pawn is on (0, 4) and the Silver on (2, 4). Stepping to y = 3 brings the
		// question, and No leaves a Pawn marked = in the list.
		this.frame.position("/6,K,4,P/12/12/12/9,s,1,p/12/12/12/12/12/12/6,k,5/");
		TestFrame.answer(JOptionPane.NO_OPTION);
		this.frame.play(0, 4, 0, 3);
		assertEquals("1 P 1e - 1d =", this.frame.moveList.get(0));
		assertEquals("Pawn", name(this.frame.board, 0, 3));
		assertTrue(this.frame.board.getPiece(0, 3).wasDelayed());
		this.frame.play(5, 0, 5, 1);
		this.frame.play(0, 3, 0, 2);
		assertEquals("a Pawn which declined is not asked again", "2 P 1d - 1c", this.frame.moveList.get(2));
		this.frame.play(5, 1, 5, 0);
		TestFrame.answer(JOptionPane.YES_OPTION);
		this.frame.play(2, 4, 2, 3);
		assertEquals("3 S 3e - 3d +", this.frame.moveList.get(4));
		// Yes promotes the Silver; + marks the promotion in the list.
		assertEquals("(Vertical Mover)", name(this.frame.board, 2, 3));
	}

	@Test
	public void gameEndsWithoutRoyalsOrWithABareRoyal() throws Exception {
		this.frame = new TestFrame();
		// The Black Gold on (5, 7) takes White's only King on (5, 6). The game ends, and a later
		// move adds nothing to the list.
		this.frame.position("/11,P/12/12/12/12/12/6,K,5/6,g,5/12/12/12/6,k,5/");
		this.frame.play(5, 7, 5, 6);
		assertTrue(this.frame.gameOver);
		assertEquals("Black wins: White has no royal piece left", this.frame.messages.get(0));
		this.frame.play(0, 0, 0, 1);
		assertEquals("no moves after the end", 1, this.frame.moveList.size());

		// The Gold takes White's last Pawn, leaving White's King bare while Black keeps a Rook on
		// (11, 10). In the next position, without the Rook, the same capture leaves a royal and a
		// Gold against a bare royal.
		this.frame.position("/12/12/12/12/12/6,K,5/6,P,5/6,g,5/12/12/r,11/6,k,5/");
		this.frame.play(5, 7, 5, 6);
		assertEquals("Black wins: White has only royal pieces left", this.frame.messages.get(1));

		this.frame.position("/12/12/12/12/12/6,K,5/6,P,5/6,g,5/12/12/12/6,k,5/");
		this.frame.play(5, 7, 5, 6);
		assertEquals("Draw: a bare royal against a royal and a Gold", this.frame.messages.get(2));

		Board board = new Board("/6,K,5/12/12/12/12/6,g,5/6,p,5/12/12/12/12/6,k,5/", false);
		assertFalse("a Gold and a Pawn", board.onlyPieceIsGold(true));
		// Removing the Pawn leaves Black a King and the Gold, which is 2 pieces, and White's
		// single King is untouched.
		board.clear(new Coordinates(new java.awt.Point(5, 6)));
		assertTrue(board.onlyPieceIsGold(true));
		assertEquals("clearing a square takes only its piece off the counts", 2, board.getPiecesOnBoard(true));
		assertEquals(1, board.getCrownPrinces(true));
		assertEquals(1, board.getPiecesOnBoard(false));
	}

	@Test
	public void rightClickLightsThePiecesReachingASquare() throws Exception {
		this.frame = new TestFrame();
		// A right click on the empty (5, 7) lights the Black pieces that reach it, while the
		// diagonal Pawn on (4, 8) stays clear. A left click afterwards clears the lighting.
		TestFrame.onEdt(() -> this.frame.clicked(new Coordinates(new java.awt.Point(5, 7)), true));
		assertEquals("own pawn in front", Lighting.STEP_CAPTURE, this.frame.board.getCell(5, 8).getLighting());
		assertEquals("own Lion two squares away", Lighting.LION_B_CAPTURE, this.frame.board.getCell(5, 9).getLighting());
		assertEquals(Lighting.CLEAR, this.frame.board.getCell(4, 8).getLighting());
		this.frame.click(4, 8);
		assertEquals(Lighting.CLEAR, this.frame.board.getCell(5, 9).getLighting());
	}

	// The rules below are Board's own, driven as Generator drives them (moves that raise no dialogs).

	private static int attempt(Board board, Move previous, int fromX, int fromY, int toX, int toY) {
		// Selects the source into the move, lights its reach, then asks movePiece for the target
		// under MoveAwaited. The raw status is returned, and the tests compare it with 2 or
		// MoveCancelled.
		Move move = new Move(previous);
		Coordinates from = new Coordinates(new java.awt.Point(fromX, fromY));
		assertTrue(board.selectPiece(from, move));
		board.setLighting(from);
		return board.movePiece(new Coordinates(new java.awt.Point(toX, toY)), move, previous, MoveStatus.MoveAwaited);
	}

	@Test
	public void lionCaptureRules() throws Exception {
		Move previous = new Move(false, 0);
		Board unprotected = new Board("/6,K,5/12/12/12/12/12/6,LN,5/12/6,ln,5/12/12/6,k,5/", false);
		assertEquals("a Lion may take an unprotected Lion two squares away", 2, attempt(unprotected, previous, 5, 8, 5, 6));
		Board guarded = new Board("/6,K,5/12/12/12/12/6,P,5/6,LN,5/12/6,ln,5/12/12/6,k,5/", false);
		assertEquals("but not a protected one", MoveStatus.MoveCancelled, attempt(guarded, previous, 5, 8, 5, 6));
		// A Black Rook on (5, 10) reaches the White Lion up the open file. Once the previous move
		// is flagged as a Lion capture, the same move is cancelled.
		Board rook = new Board("/6,K,5/12/12/12/12/12/6,LN,5/12/12/12/6,r,5/6,k,5/", false);
		assertEquals(2, attempt(rook, previous, 5, 10, 5, 6));
		previous.setLionCaptured(true);
		assertEquals("no Lion may be taken by another piece just after a Lion was", MoveStatus.MoveCancelled,
			attempt(rook, previous, 5, 10, 5, 6));
	}

	@Test
	public void promotionZoneIsTheFarFourRanks() throws Exception {
		Board board = new Board("/6,K,5/12/12/12/12/12/12/12/11,p/12/12/6,k,5/", false);
		java.util.Hashtable pieces = board.getPieces().accessPieces();
		PieceRepresentation pawn = board.getPiece(0, 8);
		Coordinates rank = new Coordinates(new java.awt.Point(0, 8));
		// Starting from y = 8, a move to y = 4 stays outside Black's zone, y = 3 is inside it, and
		// y = 0 makes promotion compulsory.
		assertFalse(pawn.checkAndPromote(rank, new Coordinates(new java.awt.Point(0, 4)), false, false, pieces).isPromoted());
		assertTrue(pawn.checkAndPromote(rank, new Coordinates(new java.awt.Point(0, 3)), false, false, pieces).isPromoted());
		Promotion last = pawn.checkAndPromote(rank, new Coordinates(new java.awt.Point(0, 0)), false, false, pieces);
		assertTrue("a Pawn reaching the last rank must promote", last.wasCompulsory());
		PieceRepresentation white = board.getPiece(5, 0);
		assertFalse("a King has no promotion", white.checkAndPromote(new Coordinates(new java.awt.Point(5, 0)),
			new Coordinates(new java.awt.Point(5, 11)), false, false, pieces).isPromoted());
		PieceRepresentation whitePawn = new PieceRepresentation((Piece) pieces.get("Pawn"), false);
		assertTrue("White's zone is the ranks y = 8 to 11", whitePawn.checkAndPromote(new Coordinates(new java.awt.Point(3, 7)),
			new Coordinates(new java.awt.Point(3, 8)), false, false, pieces).isPromoted());
	}

	@Test
	public void secondStepBackToTheSourceLeavesTheLionThere() throws Exception {
		Board board = new Board("/6,K,5/12/12/12/12/12/12/6,P,5/6,ln,5/12/12/6,k,5/", false);
		Move previous = new Move(false, 0);
		Move move = new Move(previous);
		Coordinates source = new Coordinates(new java.awt.Point(5, 8));
		board.selectPiece(source, move);
		board.setLighting(source);
		// Taking the Pawn in front leaves the Lion's second step still to be decided.
		assertEquals(MoveStatus.SecondMoveDecisionPending,
			board.movePiece(new Coordinates(new java.awt.Point(5, 7)), move, previous, MoveStatus.MoveAwaited));
		// Between the two steps, the move is marked pending and the Lion is placed on the
		// first-step square so that lionMove2 lights its second steps from there. Both squares are
		// restored before the second step is judged.
		move.setPending(true);
		PieceRepresentation lion = board.getPiece(5, 8);
		PieceRepresentation pawn = board.getPiece(5, 7);
		board.set(source, null);
		board.set(move.getStage1(), lion);
		board.lionMove2(move);
		board.set(source, lion);
		board.set(move.getStage1(), pawn);
		assertEquals(Lighting.LION_A, board.getCell(5, 8).getLighting());
		// Stepping back to the source finishes the move as a pass or igui. After updatePosition
		// the Lion is back on (5, 8), the Pawn is gone, the move is notated x!, and White has only
		// its King.
		assertEquals(MoveStatus.PerformMovePending, board.movePiece(source, move, previous, MoveStatus.SecondMovePending));
		assertTrue(move.wasPassOrIgui());
		assertTrue(new GeneratedMove(move, 0).updatePosition(board));
		assertEquals("1 Ln 6i x! 6h", move.notate());
		assertEquals("Lion", name(board, 5, 8));
		assertNull(board.getPiece(5, 7));
		assertEquals(1, board.getPiecesOnBoard(false));
	}
}
