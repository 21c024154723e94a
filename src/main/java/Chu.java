/**
 * Implements an application which plays chess-Chu.
 */
public class Chu {

	private static final boolean YES = true;
	private static final String SOURCE_FILE = "Chu.nrx";

	/**
	 * Prevent instantiation
	 */
	private Chu() {
	}

	/**
	 * Start a chess-Chu session. Construct and display
	 * the main window.
	 *
	 * @param args an array of Strings (ignored)
	 */
	public static void main(String[] args) {
		MainFrame frame;
		frame = null;
		frame = new MainFrame();
		// pack() comes before setVisible so the frame is sized to its contents before it is shown.
		frame.pack();
		frame.setVisible(YES);
	}
}
