/**
 * Implements a thread which plays a Chu move by running
 * an evaluator on a copy of the board.
 */
public class Computer1 extends Thread {

	private static final String SOURCE_FILE = "Computer1.nrx";

	private boolean colour;
	private boolean extraMove;
	private boolean showResult;
	private int maxDepth;
	private Board homeBoard = null;
	private Move previousMove;
	private NewPosition position = null;
	private String finalResult;
	private TwoTargets targets;

	/**
	 * Specify a thread which plays a chu move.
	 *
	 * @param homeBoard			the board to be moved from
	 * @param previousMove		the move which was made before this one
	 * @param colour			the player's colour black (true) or white (false)
	 * @param maxDepth only the first this number of plies
	 * are to be considered by the computer
	 * @param extraMove			if true then one more ply is to be searched
	 * @param showResult		if true then report the final result of
	 * the game tree search
	 */
	public Computer1(int maxDepth, Board homeBoard, Move previousMove,
					 boolean colour, boolean extraMove, boolean showResult) {
		super();
		this.homeBoard = homeBoard;
		this.previousMove = previousMove;
		this.position = null;
		this.maxDepth = maxDepth;
		this.colour = colour;
		this.extraMove = extraMove;
		this.showResult = showResult;
	}

	/**
	 * Obtain a representation of the current result as
	 * a NewPosition.
	 *
	 * @return the current result
	 */
	public NewPosition get() {
		return this.position;
	}

	/**
	 * Obtain a string describing the result of thinking,
	 * including the time taken.
	 *
	 * @return the result description
	 */
	public String getFinalResult() {
		return this.finalResult;
	}

	/**
	 * Obtain a representation of the target of this operation.
	 *
	 * @return a representation of a target piece and square to be
	 * generated
	 */
	public TwoTargets getTargets() {
		return this.targets;
	}

	/**
	 * Find a move by the computer.
	 */
	public void run() {
		Board board;
		Evaluator evaluator;
		GeneratedMove move;
		String result;
		long seconds;
		long milliSeconds;
		long finishTime;
		long startTime;
		board = null;
		evaluator = null;
		move = null;
		result = null;
		seconds = 0;
		milliSeconds = 0;
		startTime = 0;
		finishTime = 0;
		if (this.showResult) {
			startTime = System.currentTimeMillis();
		}
		// The evaluator works on a Board built from homeBoard; homeBoard itself is not handed to
		// it.
		board = new Board(this.homeBoard);
		move = new GeneratedMove(this.previousMove, -1000000);
		evaluator = new Evaluator(move, board,
			this.colour, this.maxDepth,
			this.extraMove);
		evaluator.start();
		try {
			// The search is awaited here, so run() is synchronous. An interrupt is ignored, and
			// the evaluator's results are read anyway.
			evaluator.join();
		}
		catch (InterruptedException interrupted) {
		}
		// Position and targets are always taken from the evaluator. Only the timing text depends
		// on showResult.
		this.position = evaluator.getFinalPosition();
		this.targets = evaluator.getTargets();
		if (this.showResult) {
			finishTime = System.currentTimeMillis();
			// Elapsed 2345 ms gives seconds 2 and milliSeconds 345.
			seconds = (finishTime - startTime) / 1000;
			milliSeconds = (finishTime - startTime) % 1000;
			result = evaluator.getFinalResult();
			// The description gains a time suffix, e.g. 2345 ms adds " in 2.345 seconds". When
			// showResult is false, finalResult stays null.
			this.finalResult =
				(result
				+ " in "
				+ new Long(seconds).toString()
				+ "."
				+ new Long(1000 + milliSeconds).toString().substring(1)
				+ " seconds");
		}
		board = null;
	}
}
