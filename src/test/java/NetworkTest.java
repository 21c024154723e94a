/*
 * Tests network play between two TestFrame instances on this machine. In the first test one frame
 * waits for a connection on a loopback port and the other connects to it. The two then take turns
 * moving, with each step run on the Swing thread, and the test compares their move lists, boards
 * and clocks until White resigns. The second test checks the text of a proposal line, how the
 * other side applies it, and that MainFrame.settings rejects a move line or a proposal whose time
 * is not a number. The third test types a non-numeric port into the connection dialog and presses
 * OK.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.net.ServerSocket;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Two programs play each other over a loopback socket through Transmitter. */
public class NetworkTest {

	@Test
	public void twoProgramsPlayOverLoopbackUntilOneResigns() throws Exception {
		TestFrame server = new TestFrame();
		TestFrame client = new TestFrame();
		// Binding to port 0 makes the system pick a free port, and closing it at once leaves that
		// number for awaitClient to listen on.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		// Each thread writes only its own slot, and the test reads a slot only after joining that
		// thread, so the value it reads is the final one.
		String[] lines = new String[2];
		Thread listener = new Thread(() -> {
			try {
				lines[0] = server.awaitClient(port);
			}
			catch (Exception e) {
				// The exception is kept as text so that the assertion below shows it as the
				// failure message.
				lines[0] = e.toString();
			}
		});
		listener.start();
		// This pause lets the listener start listening before the client tries to connect.
		Thread.sleep(300);
		Thread connector = new Thread(() -> {
			try {
				lines[1] = client.connect("localhost", port);
			}
			catch (Exception e) {
				lines[1] = e.toString();
			}
		});
		connector.start();
		listener.join();
		assertTrue(lines[0], lines[0].startsWith("PROPOSAL"));
		// The server game starts from the proposal it received before the client's answer is
		// checked.
		TestFrame.onEdt(() -> server.startServerGame(lines[0]));
		connector.join();
		assertEquals("ACCEPT", lines[1]);
		TestFrame.onEdt(() -> client.startClientGame(lines[1]));
		// The server takes the colour opposite to the proposer's, so it starts by waiting to
		// receive Black's first move.
		assertFalse("the server plays White", server.localBlack);
		assertEquals(MoveStatus.Receiving, server.status);

		// Clicking its own pawn while Black is to move must leave nothing selected.
		server.click(7, 3);
		assertFalse("the server cannot move for Black", server.selected);
		client.play(7, 8, 7, 7);
		// Each move reaches the other frame over the socket, so the test polls until that frame
		// has one more move and is waiting for its own.
		TestFrame.waitFor(() -> server.moveList.size() == 1 && server.status == MoveStatus.MoveAwaited);
		server.play(7, 3, 7, 4);
		TestFrame.waitFor(() -> client.moveList.size() == 2 && client.status == MoveStatus.MoveAwaited);
		client.play(7, 7, 7, 6);
		TestFrame.waitFor(() -> server.moveList.size() == 3 && server.status == MoveStatus.MoveAwaited);
		server.play(7, 4, 7, 5);
		TestFrame.waitFor(() -> client.moveList.size() == 4 && client.status == MoveStatus.MoveAwaited);
		client.play(7, 6, 7, 5);
		TestFrame.waitFor(() -> server.moveList.size() == 5 && server.status == MoveStatus.MoveAwaited);
		// On the fifth move Black's pawn captures the White pawn that had reached (7,5), so White
		// has 45 of its 46 starting pieces left.
		assertEquals("3 P 8g x 8f", server.moveList.get(4));
		assertEquals(client.board.forsyth(true, true), server.board.forsyth(true, true));
		assertEquals(45, server.board.getPiecesOnBoard(false));
		assertEquals(client.blackTime, server.blackTime);

		// The answering thread must start before resign, because resign shows a confirmation box
		// that blocks the Swing thread until OK is chosen.
		TestFrame.answer(JOptionPane.OK_OPTION);
		TestFrame.onEdt(() -> server.resign());
		assertEquals("White resigns", server.messages.get(0));
		// The client only learns of the resignation over the socket, so the test polls until its
		// game is over.
		TestFrame.waitFor(() -> client.gameOver);
		assertEquals("Black wins: White resigned or lost on time", client.statusLine.getText());
		server.dispose();
		client.dispose();
	}

	@Test
	public void proposalCarriesTheSettingsAndTheServerTakesTheOtherColour() throws Exception {
		TestFrame client = new TestFrame();
		// The arguments give Black 60000 and White 120000, with sudden death on and time reset
		// off, as the assertions below on the server's copy confirm.
		client.timeParameters = new TimeParameters(60000, 120000, true, false);
		client.lighting.setSelected(false);
		String proposal = client.proposal();
		assertEquals("PROPOSAL none board.data true false true false 60000 120000", proposal);
		TestFrame server = new TestFrame();
		// Applying the client's proposal makes the server play the other colour, White, with the
		// same times and lighting.
		server.applyProposal(proposal);
		assertFalse(server.localBlack);
		assertEquals(60000, server.timeParameters.getBlack());
		assertEquals(120000, server.timeParameters.getWhite());
		assertTrue(server.timeParameters.getSuddenDeath());
		assertFalse(server.timeParameters.getResetTime());
		assertFalse(server.lighting.isSelected());
		try {
			// Any line that is not a proposal must be refused with an IllegalArgumentException.
			MainFrame.settings("MOVE 1 P 8i - 8h TIME 100");
			fail("a move is no proposal");
		}
		catch (IllegalArgumentException expected) {
		}
		try {
			// A time field that is not a number must also be refused.
			MainFrame.settings("PROPOSAL none board.data true false true false sixty 120000");
			fail("times are numbers");
		}
		catch (IllegalArgumentException expected) {
		}
		client.dispose();
		server.dispose();
	}

	/** The first field or button in a container, at any depth, that shows the text. */
	private static Component find(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof JTextField && ((JTextField) component).getText().equals(text)
				|| component instanceof JButton && ((JButton) component).getText().equals(text)) {
				return component;
			}
			Component inside = component instanceof Container ? find((Container) component, text) : null;
			if (inside != null) {
				return inside;
			}
		}
		return null;
	}

	@Test
	public void aPortTypedWithoutEnterIsCheckedOnOk() throws Exception {
		TestFrame client = new TestFrame();
		client.port = 1234;
		// invokeLater rather than invokeAndWait, because the modal dialog would block the call
		// until it closes.
		SwingUtilities.invokeLater(() -> client.actionPerformed(new ActionEvent(client, 0, "Connect to a game...")));
		InternetDialog[] dialog = new InternetDialog[1];
		// Polls the open windows until the connection dialog is showing.
		TestFrame.waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof InternetDialog && window.isShowing()) {
					dialog[0] = (InternetDialog) window;
				}
			}
			return dialog[0] != null;
		});
		// The port field, which starts at 1234, gets text that is not a number, and OK is pressed
		// without Enter.
		TestFrame.onEdt(() -> {
			((JTextField) find(dialog[0], "1234")).setText("port");
			((JButton) find(dialog[0], "OK")).doClick();
		});
		boolean[] tried = new boolean[1];
		// Counts as a connection attempt if the status line shows the fallback port or a message
		// was recorded.
		TestFrame.onEdt(() -> tried[0] = client.statusLine.getText().startsWith("Connecting to localhost port 9959")
			|| !client.messages.isEmpty());
		assertEquals(9959, client.port);
		assertTrue(client.statusLine.getText(), tried[0]);
		client.dispose();
	}
}
