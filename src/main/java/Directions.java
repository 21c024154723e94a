/**
* Defines values used internally to indicate direction
* of movement for any piece moving in the chess-
* board.
* <br>NORTH indicates upwards
* <br>SOUTH indicates downwards
* <br>EAST indicates left
* <br>WEST indicates right
*/
public interface Directions {

	/**
	 * Coordinates.inc interprets these values. NORTH lowers Y and EAST lowers X, and any int other
	 * than these eight leaves a location unchanged.
	 */
	static final String SOURCE_FILE = "Directions.nrx";
	/**
	 * Defines a direction.
	 */
	public static final int NORTH = 0;
	/**
	 * Defines a direction.
	 */
	public static final int SOUTH = 1;
	/**
	 * Defines a direction.
	 */
	public static final int EAST = 2;
	/**
	 * Defines a direction.
	 */
	public static final int WEST = 3;
	/**
	 * Defines a direction.
	 */
	public static final int NORTHWEST = 4;
	/**
	 * Defines a direction.
	 */
	public static final int NORTHEAST = 5;
	/**
	 * Defines a direction.
	 */
	public static final int SOUTHWEST = 6;
	/**
	 * Defines a direction.
	 */
	public static final int SOUTHEAST = 7;
}
