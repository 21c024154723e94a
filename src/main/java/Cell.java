/**
 * Implements a class which represents a chess-Chu
 * board square.
 */
public class Cell implements Lighting {

	/**
	 * Lighting 0 means the square is neither light nor dark; this is the state after construction
	 * and after clearLighting().
	 */
	private static final boolean YES = true;
	private static final String SOURCE_FILE = "Cell.nrx";

	private int lighting = CLEAR;
	private PieceRepresentation piece = null;

	/**
	 * Create a new empty square on the chess-Chu board.
	 * Indicate that the square is unlit (i.e. neither light nor
	 * dark) and empty.
	 */
	public Cell() {
		this.piece = null;
		this.lighting = CLEAR;
	}

	/**
	 * Make a duplicate of a specified chess-Chu board square.
	 *
	 * @param cell the square to be cloned
	 */
	public Cell(Cell cell) {
		this.lighting = cell.lighting;
		if (cell.piece != null) {
			// The piece is obtained through replicate() rather than by sharing the source's
			// reference; an empty source gives an empty copy with the same lighting.
			this.piece = cell.piece.replicate();
		}
		else {
			this.piece = null;
		}
	}

	/**
	 * Specify that the current square is neither light nor dark.
	 */
	public void clearLighting() {
		this.lighting = CLEAR;
	}

	/**
	 * Finalizer
	 * Reset the fields and call the superclass finalizer.
	 */
	protected void finalize() {
		// Only the piece is cleared here, not the lighting. Any Throwable from the superclass
		// finalizer is discarded.
		reset();
		try {
			super.finalize();
		}
		catch (Throwable e) {
		}
	}

	/**
	 * Obtain an integer representing a chess-Chu piece graphic.
	 * Return -1 if no such graphic exists in the current
	 * chess-Chu square.
	 *
	 * @return an integer defining the corresponding chess-Chu piece
	 *	   graphic
	 */
	public int getGraphic() {
		int graphic;
		// -1 is returned for an empty square.
		graphic = -1;
		if (this.piece != null) {
			graphic = this.piece.getGraphic();
		}
		return graphic;
	}

	/**
	 * Obtain an integer indicating that the current chess-Chu
	 * square is light, dark, or neither light nor dark.
	 *
	 * @return the square's lighting
	 */
	public int getLighting() {
		return this.lighting;
	}

	/**
	 * Indicate whether or not the current square is an
	 * empty square or a black piece.
	 *
	 * @return true if the current square is an empty one
	 *	   or if it contains a black chu
	 */
	public boolean isBlack() {
		// An empty square also reports true, so callers must test piece() for null to tell an
		// empty square from a black piece.
		if (this.piece != null) {
			return this.piece.isBlack();
		}
		else {
			return YES;
		}
	}

	/**
	 * Obtain the chu, if any, in the current chess-Chu
	 * square.
	 *
	 * @return the square's piece (null if the square is empty)
	 */
	public PieceRepresentation piece() {
		return this.piece;
	}

	/**
	 * Create a chess-Chu square with the same
	 * settings as the current one.
	 *
	 * @return a duplicate square
	 */
	public Cell replicate() {
		return new Cell(this);
	}

	/**
	 * Remove the contents of the current chess-Chu
	 * square.
	 */
	public void reset() {
		// The lighting is kept; only the piece is removed.
		this.piece = null;
	}

	/**
	 * Set the contents of the current chess-Chu
	 * square.
	 * <br>
	 * The lighting is not changed here.
	 *
	 * @param piece the new piece
	 */
	public void set(PieceRepresentation piece) {
		// Passing null empties the square, as reset() does.
		this.piece = piece;
	}

	/**
	 * Indicate whether the current square is light,
	 * dark, or neither.
	 *
	 * @param lighting the new lighting
	 */
	public void setLighting(int lighting) {
		this.lighting = lighting;
	}
}
