import java.awt.Point;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import static org.junit.Assert.fail;

/**
 * A MainFrame for tests: its messages are recorded instead of shown, its clock timer is stopped,
 * and clicks go through the mouse's pixel mapping on the Swing thread.
 */
class TestFrame extends MainFrame {

	final List<String> messages = new ArrayList<String>();

	TestFrame() {
		super();
		this.timer.stop();
	}

	void message(String text, String title) {
		this.messages.add(text);
	}

	/** Click inside square (x, y) as the mouse would. */
	void click(int x, int y) throws Exception {
		Point corner = new Coordinates(x, y, this.localBlack, 1.5f).target();
		onEdt(() -> clicked(new Coordinates(new Point(corner.x + 20, corner.y + 20), this.localBlack, 1.5f), false));
	}

	/** Click a piece, then its destination. */
	void play(int fromX, int fromY, int toX, int toY) throws Exception {
		click(fromX, fromY);
		click(toX, toY);
	}

	/** Start a game on a position given in Forsyth notation, Black to move. */
	void position(String forsyth) throws Exception {
		Board setup = new Board(forsyth, false);
		onEdt(() -> newGame(setup));
	}

	static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/** Wait up to a minute for a condition, checked on the Swing thread. */
	static void waitFor(BooleanSupplier condition) throws Exception {
		boolean[] holds = new boolean[1];
		for (int i = 0; i < 600; i++) {
			onEdt(() -> holds[0] = condition.getAsBoolean());
			if (holds[0]) {
				return;
			}
			Thread.sleep(100);
		}
		fail("timed out");
	}

	/** Answer the next question box (JOptionPane) that shows, from another thread. */
	static void answer(int option) {
		Thread answerer = new Thread(() -> {
			for (int i = 0; i < 600; i++) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()
						&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
						JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
						SwingUtilities.invokeLater(() -> pane.setValue(Integer.valueOf(option)));
						return;
					}
				}
				try {
					Thread.sleep(50);
				}
				catch (InterruptedException e) {
					return;
				}
			}
		});
		answerer.setDaemon(true);
		answerer.start();
	}
}
