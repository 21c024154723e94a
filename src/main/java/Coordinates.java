import java.awt.Point;

/**
 * Encodes coordinates in a chess-Chu
 * board.
 */
public class Coordinates implements Lighting, Directions {

	private static final String SOURCE_FILE = "Coordinates.nrx";
	/**
	 * X runs across the board and Y along it, each 0 to 11 on the board. The string form shows X +
	 * 1 and a letter for Y.
	 */
	private int X;
	private int Y;
	private int targetX;
	private int targetY;

	/**
	 * Set up representation of a coordinate
	 * in the chess-Chu board co-ordinate system
	 * and a specific graphical representation.
	 *
	 * @param X board co-ordinate
	 * @param Y board co-ordinate
	 * @param targetX graphical coordinate
	 * @param targetY graphical coordinate
	 */
	public Coordinates(int X, int Y, int targetX, int targetY) {
		super();
		this.X = X;
		this.Y = Y;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	/**
	 * Specify a coordinate in a chess-chu board and
	 * compute its graphical position.
	 *
	 * @param X board co-ordinate across the board
	 * @param Y board co-ordinate along the board
	 * @param flipped boolean indicating whether or not the board is
	 * drawn upside down
	 * @param scale a float value scaling the elements of
	 * the graphical chess-Chu board
	 */
	public Coordinates(int X, int Y, boolean flipped, float scale) {
		super();
		double boardOriginXd;
		double boardOriginYd;
		double squareSized;
		double targetX;
		double targetY;
		targetX = 0;
		targetY = 0;
		// Board margins and square size in unscaled pixels
		boardOriginXd = 12.0 * scale;
		boardOriginYd = 11.0 * scale;
		squareSized = scale * 35;
		this.X = X;
		this.Y = Y;
		// Flipping mirrors both axes. X is counted from the right edge, and Y grows downward
		// instead of upward.
		if (flipped) {
			// With scale 1.0, square (0,0) flipped has its corner at (11*35+12, 11) = (397, 11).
			// Unflipped it is at (12, 11*35+11) = (12, 396).
			targetX =
				(((11 - this.X)
				  * squareSized)
				 + boardOriginXd);
			targetY =
				((this.Y * squareSized)
				 + boardOriginYd);
			this.targetX = (int) targetX;
			this.targetY = (int) targetY;
		}
		else {
			targetX =
				((this.X * squareSized)
				 + boardOriginXd);
			targetY =
				(((11 - this.Y)
				  * squareSized)
				 + boardOriginYd);
			this.targetX = (int) targetX;
			this.targetY = (int) targetY;
		}
	}

	/**
	 * Specify a coordinate in a chess-chu board in the
	 * board coordinate system.
	 *
	 * @param target a board coordinate pair
	 */
	public Coordinates(Point target) {
		// Only board coordinates are set, so target() gives (0, 0) for this form.
		super();
		this.X = target.x;
		this.Y = target.y;
	}

	/**
	 * Obtain the board square containing a pixel position
	 * and snap the graphical position to that square.
	 * Positions before the board give -1.
	 *
	 * @param target a graphical coordinate
	 * @param flipped boolean indicating whether or not the board is
	 * drawn upside down
	 * @param scale a float value scaling the elements of
	 * the graphical chess-chu board
	 */
	public Coordinates(Point target,
					   boolean flipped,
					   float scale) {
		super();
		double boardOriginXd;
		double boardOriginYd;
		double squareSized;
		double Xd;
		double Yd;
		Xd = 0;
		Yd = 0;
		this.X = 0;
		this.Y = 0;
		this.targetX = target.x;
		this.targetY = target.y;
		// Board margins and square size in unscaled pixels
		boardOriginXd = 12.0 * scale;
		boardOriginYd = 11.0 * scale;
		squareSized = scale * 35;
		if (flipped) {
			// This inverts the flipped layout. With scale 1.0, pixel x 30 gives 12 - 18/35 =
			// 11.49, so X is 11.
			Xd =
				12.0 -
				((this.targetX - boardOriginXd) / squareSized);
			// The cast truncates toward zero, so a value such as -0.5 would become square 0.
			// Forcing -1.1 makes any point before the board give -1. Points past the far edge are
			// not clamped.
			if (Xd < 0) {
				Xd = -1.1;
			}
			this.X = (int) Xd;
			Yd =
				((this.targetY - boardOriginYd) / squareSized);
			if (Yd < 0) {
				Yd = -1.1;
			}
			this.Y = (int) Yd;
			// The pixel position is snapped back to the corner of the chosen square, so target()
			// no longer returns the clicked point.
			this.targetX =
				(int) ((11 - this.X)
					   * squareSized +
					   boardOriginXd);
			this.targetY =
				(int) (this.Y * squareSized
					   + boardOriginYd);
		}
		else {
			// Unflipped, with scale 1.0, pixel (30, 413) gives X 18/35 = 0.51, so X is 0. Y is 12
			// - 402/35 = 0.51, so Y is 0.
			Xd =
				((this.targetX - boardOriginXd) / squareSized);
			if (Xd < 0) {
				Xd = -1.1;
			}
			this.X = (int) Xd;
			Yd =
				12.0 -
				((this.targetY - boardOriginYd) / squareSized);
			if (Yd < 0) {
				Yd = -1.1;
			}
			this.Y = (int) Yd;
			this.targetX =
				(int) (this.X * squareSized
					   + boardOriginXd);
			this.targetY =
				(int) ((11 - this.Y)
					   * squareSized +
					   boardOriginYd);
		}
	}

	/**
	 * Create an internal representation of a
	 * location in a chess-chu board, given
	 * a String representation made of a one or
	 * two digit number followed by a letter.
	 *
	 * @param s a string representation of a square in a chessboard
	 */
	public Coordinates(String s) {
		super();
		char letter;
		String trimmed;
		letter = 0;
		trimmed = null;
		trimmed = s.trim();
		// The input must hold at least two characters after trimming, with the digits first and a
		// lowercase letter after them. "12b" gives X 11, Y 1, and "3a" gives X 2, Y 0. Shorter
		// text or non-digits throw. The pixel position is left at (0, 0).
		if (Character.isDigit(trimmed.charAt(1))) {
			letter = trimmed.charAt(2);
			this.X = (new Integer(trimmed.substring(0, 2))).intValue() - 1;
		}
		else {
			letter = trimmed.charAt(1);
			this.X = (new Integer(String.valueOf(trimmed.charAt(0)))).intValue() - 1;
		}
		this.Y = letter - 'a';
	}

	/**
	 * Construct a description of the current square in
	 * the form of a number followed by a letter, i.e. 12b.
	 *
	 * @return a textual description of the current location
	 */
	public String describe() {
		char letter;
		int number;
		number = 0;
		letter = 0;
		number = this.X + 1;
		// This is the inverse of the String constructor: X 11 and Y 1 give "12b".
		letter = (char) ('a' + Y);
		return (new Integer(number).toString()) + (new Character(letter).toString());
	}

	/**
	 * Determine whether this coordinate and another have
	 * the same values.
	 *
	 * @param other a coordinate pair to be compared to this pair
	 * @return true if this is the same as other (false otherwise)
	 */
	public boolean equals(Coordinates other) {
		if (other == null) {
			return false;
		}
		else {
			// This overloads rather than overrides Object.equals, so it applies only where the
			// static type is Coordinates. Only X and Y are compared, never the pixel position.
			return (this.X == other.X & this.Y == other.Y);
		}
	}

	/**
	 * Inc this location by moving it one or more
	 * squares in a given direction.
	 *
	 * @param direction one of NORTH, EAST, etc. from Directions
	 * @param delta the number of squares to move
	 * @param positive true if the move is to be made in the
	 * given direction. If false then the move is made in
	 * the opposite direction.
	 */
	public void inc(int direction, int delta, boolean positive) {
		// NORTH lowers Y and EAST lowers X, matching Directions, where EAST means left. From
		// (5,5), NORTHEAST with delta 2 gives (3,3). An unknown direction leaves the location
		// unchanged. The result is not bounded to the board.
		if ((direction == NORTH & positive | direction == SOUTH & !positive)) {
			this.Y = this.Y - delta;
		}
		else if ((direction == SOUTH & positive | direction == NORTH & !positive)) {
			this.Y = this.Y + delta;
		}
		else if ((direction == EAST & positive | direction == WEST & !positive)) {
			this.X = this.X - delta;
		}
		else if ((direction == WEST & positive | direction == EAST & !positive)) {
			this.X = this.X + delta;
		}
		else if ((direction == NORTHEAST & positive | direction == SOUTHWEST & !positive)) {
			this.X = this.X - delta;
			this.Y = this.Y - delta;
		}
		else if ((direction == NORTHWEST & positive | direction == SOUTHEAST & !positive)) {
			this.X = this.X + delta;
			this.Y = this.Y - delta;
		}
		else if ((direction == SOUTHEAST & positive | direction == NORTHWEST & !positive)) {
			this.X = this.X - delta;
			this.Y = this.Y + delta;
		}
		else if ((direction == SOUTHWEST & positive | direction == NORTHEAST & !positive)) {
			this.X = this.X + delta;
			this.Y = this.Y + delta;
		}
	}

	/**
	 * Obtain a duplicate of this coordinate position.
	 *
	 * @return a duplicate position
	 */
	public Coordinates replicate() {
		Coordinates copy;
		// The copy keeps the pixel position as well as the board coordinates.
		copy = new Coordinates(this.X, this.Y, this.targetX, this.targetY);
		return copy;
	}

	/**
	 * Obtain the graphical equivalent of this
	 * coordinate pair.
	 *
	 * @return the graphical representation
	 */
	public Point target() {
		return new Point(targetX, targetY);
	}

	/**
	 * Obtain the X co-ordinate.
	 *
	 * @return the X board co-ordinate
	 */
	public int x() {
		return X;
	}

	/**
	 * Obtain the Y co-ordinate.
	 *
	 * @return the Y board co-ordinate
	 */
	public int y() {
		return Y;
	}
}
