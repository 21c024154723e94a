/*
 * Checks that the program starts on the standard position built from its shipped files. It counts
 * the pieces and crown princes of each side, names the pieces on chosen squares, checks that Black
 * moves first and reads the first row of the Forsyth text. A second test loads the HTML help panel
 * and follows a link within the page. The wait cursor shows while the linked page loads and clears
 * once it has loaded.
 */
import java.awt.Cursor;
import java.awt.Component;
import java.awt.Container;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program starts on the standard position from the shipped files, and shows its help page. */
public class StartTest {

	/**
	 * Returns an empty string for an empty square, otherwise a colour letter and the piece name,
	 * for example "B King" at (5, 11).
	 */
	private static String name(Board board, int x, int y) {
		PieceRepresentation piece = board.getPiece(x, y);
		return piece == null ? "" : (piece.isBlack() ? "B " : "W ") + piece.getName();
	}

	@Test
	public void startsOnTheStandardPosition() throws Exception {
		TestFrame frame = new TestFrame();
		Board board = frame.board;
		// Each side starts with 46 pieces.
		assertEquals(46, board.getPiecesOnBoard(true));
		assertEquals(46, board.getPiecesOnBoard(false));
		assertEquals(1, board.getCrownPrinces(true));
		assertEquals(1, board.getCrownPrinces(false));
		assertEquals("B King", name(board, 5, 11));
		assertEquals("B Drunk Elephant", name(board, 6, 11));
		assertEquals("B Lion", name(board, 5, 9));
		assertEquals("B Free King", name(board, 6, 9));
		assertEquals("B Kylin", name(board, 5, 10));
		assertEquals("B Phoenix", name(board, 6, 10));
		assertEquals("B Lance", name(board, 0, 11));
		assertEquals("B Go-Between", name(board, 8, 7));
		assertEquals("B Pawn", name(board, 0, 8));
		assertEquals("W King", name(board, 6, 0));
		assertEquals("W Lion", name(board, 6, 2));
		assertEquals("W Go-Between", name(board, 3, 4));
		assertEquals("W Reverse Chariot", name(board, 11, 1));
		// Squares such as (10, 1) and (5, 5) start empty.
		assertEquals("", name(board, 10, 1));
		assertEquals("", name(board, 5, 5));
		assertTrue(frame.move.isBlack());
		// \R splits on any line break, so only the first row of the Forsyth text is compared.
		assertEquals("/L00,FL00,C00,S00,G00,K,DE00,G00,S00,C00,FL00,L00/", board.forsyth(true, true).split("\\R")[0]);
		frame.dispose();
	}

	private static JEditorPane editor(Container container) {
		for (Component component : container.getComponents()) {
			if (component instanceof JEditorPane) {
				return (JEditorPane) component;
			}
			if (component instanceof Container && editor((Container) component) != null) {
				return editor((Container) component);
			}
		}
		return null;
	}

	@Test
	public void helpShowsThePageAndFollowsLinks() throws Exception {
		HtmlPanel panel = new HtmlPanel("help.html");
		JEditorPane html = editor(panel);
		// getText can throw while the page is still loading, so that case counts as not ready.
		TestFrame.waitFor(() -> {
			try {
				return html.getText().contains("Menus");
			}
			catch (RuntimeException loading) {
				return false;
			}
		});
		// The link is resolved against the current page's URL, so it points to the menus anchor on
		// the same help page.
		URL link = new URL(html.getPage(), "help.html#menus");
		int[] cursor = new int[1];
		TestFrame.onEdt(() -> {
			panel.hyperlinkUpdate(new HyperlinkEvent(html, HyperlinkEvent.EventType.ACTIVATED, link));
			// The cursor is read in the same Swing task as the event, so it shows the wait cursor
			// set at the start of loading.
			cursor[0] = html.getCursor().getType();
		});
		assertEquals(Cursor.WAIT_CURSOR, cursor[0]);
		TestFrame.waitFor(() -> html.getCursor().getType() != Cursor.WAIT_CURSOR);
		// Once loading is done, the page's reference is the anchor that was followed.
		assertEquals("menus", html.getPage().getRef());
	}
}
