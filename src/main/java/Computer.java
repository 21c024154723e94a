import javax.swing.JOptionPane;

/**
 * Implements a thread which plays a chess-Chu move.
 */
public class Computer extends Thread {

	private static final boolean NO = false;
	private static final boolean YES = true;
	private static final String SOURCE_FILE = "Computer.nrx";

	private boolean alwaysPromote;
	private boolean colour;
	private boolean log;
	private boolean logStats;
	private boolean matingMode;
	private boolean showpc;
	private boolean statistics;
	private boolean suppressRepetitionChecking;
	private int count;
	private int detailed;
	private int exactScores;
	private int hashingCollisions;
	private int hashingErrors;
	private int lions;
	private int lowerCutoffs;
	private int mb;
	private int mr;
	private int maxDepth;
	private int nearMisses;
	private int repetitionCount;
	private int replacements;
	private int transpositionEntries;
	private int upperCutoffs;
	private int entries;
	private long seconds;
	private long milliSeconds;
	private long timeRemaining;

	private Board homeBoard = null;
	private Move previousMove;
	private NewPosition position = null;

	private SearchParameters searchParms;
	private String[] principalContinuation;
	private String finalResult;
	private String logFileName;
	private TwoTargets targets;
	/**
	 * This counter is static, so it is shared by every Computer and accumulates over the session;
	 * getRetries() returns that running total, not a count for one move.
	 */
	protected static int retries = 0;

	/**
	 * Specify a thread which plays a chu move.
	 *
	 * @param lions		passed on to the player
	 * @param homeBoard	the board to be moved from
	 * @param previousMove the move which was made before this one
	 * @param colour	the player's colour black (true) or white (false)
	 * @param alwaysPromote whether or not to always promote
	 * your chu
	 * @param matingMode	passed on to the player; a move violating the
	 * repetition rule is then accepted without retrying
	 * @param mb		passed on to the player
	 * @param mr		passed on to the player
	 * @param statistics	whether or not statistics are required for
	 * the operation
	 * @param suppressRepetitionChecking
	 * if false then the computer avoids making illegal moves
	 * @param timeRemaining
	 * the computer's remaining allocation of time
	 * @param showpc if true then display the principal continuation
	 */
	public Computer(int lions, Board homeBoard, Move previousMove,
					boolean colour, boolean alwaysPromote, boolean matingMode,
					int mb, int mr, boolean statistics,
					boolean suppressRepetitionChecking,
					long timeRemaining,
					boolean log,
					int detailed,
					String logFileName,
					SearchParameters searchParms,
					boolean showpc,
					boolean logStats) {
		super();
		this.homeBoard = homeBoard;
		this.previousMove = previousMove;
		this.position = null;
		this.colour = colour;
		this.alwaysPromote = alwaysPromote;
		this.matingMode = matingMode;
		this.lions = lions;
		this.mb = mb;
		this.mr = mr;
		this.statistics = statistics;
		this.suppressRepetitionChecking = suppressRepetitionChecking;
		this.timeRemaining = timeRemaining;
		this.log = log;
		this.detailed = detailed;
		this.logFileName = logFileName;
		this.showpc = showpc;
		this.logStats = logStats;
		this.searchParms = searchParms;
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
	 * Obtain the number of scores computed as a statistic.
	 *
	 * @return the number of scores computed
	 */
	public int getCount() {
		return this.count;
	}

	/**
	 * Obtain the number of exact values obtained in the
	 * game tree search.
	 *
	 * @return the number of exact values obtained
	 */
	public int getExactScores() {
		return this.exactScores;
	}

	/**
	 * Obtain a string describing the result.
	 *
	 * @return the current result
	 */
	public String getFinalResult() {
		return this.finalResult;
	}

	/**
	 * Obtain the number of hashing collisions obtained
	 * in the game tree search.
	 *
	 * @return the number of hashing collisions obtained
	 */
	public int getHashingCollisions() {
		return this.hashingCollisions;
	}

	/**
	 * Obtain the number of hashing errrors obtained
	 * in the game tree search.
	 *
	 * @return the number of hashing errors obtained
	 */
	public int getHashingErrors() {
		return this.hashingErrors;
	}

	/**
	 * Obtain the number of lower cutoffs obtained
	 * in the game tree search.
	 *
	 * @return the number of lower cutoffs obtained
	 */
	public int getLowerCutoffs() {
		return this.lowerCutoffs;
	}

	/**
	 * Obtain the maximum depth which is encountered along
	 * the principal continuation during the analysis phase.
	 *
	 * @return the maximum depth
	 */
	public int getMaximumDepth() {
		return this.maxDepth;
	}

	/**
	 * Obtain the milliSeconds aspect of the duration of the computation
	 *
	 * @return the milliSeconds aspect
	 */
	public long getMilliSeconds() {
		return this.milliSeconds;
	}

	/**
	 * Obtain the number of near misses obtained
	 * in the game tree search.
	 *
	 * @return the number of near misses obtained
	 */
	public int getNearMisses() {
		return this.nearMisses;
	}

	/**
	 * Obtain the principal continuation.
	 *
	 * @return the principal continuation (null if showpc is false)
	 */
	public String[] getPrincipalContinuation() {
		return this.principalContinuation;
	}

	/**
	 * Obtain the number of repetition checks made by the
	 * computer.
	 *
	 * @return repetitionCount
	 */
	public int getRepetitionCount() {
		return this.repetitionCount;
	}

	/**
	 * Obtain the number of hashed table replacements
	 * in the game tree search.
	 *
	 * @return the number of replacements
	 */
	public int getReplacements() {
		return this.replacements;
	}

	/**
	 * Obtain the number of moves which had to be retried because
	 * the computer violated the repetition rule.
	 *
	 * @return the number of moves retried
	 */
	public int getRetries() {
		return this.retries;
	}

	/**
	 * Obtain the seconds aspect of the duration of the computation
	 *
	 * @return the seconds aspect
	 */
	public long getSeconds() {
		return this.seconds;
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
	 * Obtain the number of moves stored in the hashing
	 * table after playing a move.
	 *
	 * @return the number of hashing table entries
	 */
	public int getTotalEntries() {
		return this.entries;
	}

	/**
	 * Obtain the number of transposition table
	 * entries obtained during searching.
	 *
	 * @return the number of transposition table moves stored
	 */
	public int getTranspositionEntries() {
		return this.transpositionEntries;
	}

	/**
	 * Obtain the number of upper cutoffs obtained
	 * in the game tree search.
	 *
	 * @return the number of upper cutoffs obtained
	 */
	public int getUpperCutoffs() {
		return this.upperCutoffs;
	}

	/**
	 * Play one of the computer's moves.
	 */
	public void run() {
		Board board;
		ComputerResult result;
		Move move;
		Player player;
		boolean firstPass;
		boolean checkRepetition;
		int attempts;
		long finishTime;
		long elapsedSeconds;
		long elapsedMilliSeconds;
		long startTime;
		board = null;
		result = null;
		player = null;
		move = null;
		firstPass = YES;
		checkRepetition = YES;
		attempts = 0;
		elapsedSeconds = 0;
		elapsedMilliSeconds = 0;
		startTime = 0;
		finishTime = 0;
		// Timing starts only when statistics are wanted; otherwise seconds and milliSeconds stay 0
		// and finalResult stays null.
		if (this.statistics) {
			startTime = System.currentTimeMillis();
		}
		// The search and performMove work on a Board built from homeBoard; homeBoard itself is
		// never passed to performMove here.
		board = new Board(this.homeBoard);
		checkRepetition = (!this.suppressRepetitionChecking);
		// Without repetition checking a second attempt with checking is allowed
		if (this.suppressRepetitionChecking) {
			attempts = 2;
		}
		else {
			attempts = 1;
		}
		// firstPass lets the first search run unconditionally; after that, the loop ends at the
		// top once attempts reaches 0. A search that ends in a successful move also sets attempts
		// to 0. At most two searches run.
		while (YES) {
			if (firstPass) {
				firstPass = NO;
			}
			else if (attempts == 0) {
				break;
			}
			player = new Player(this.previousMove, board, this.colour, this.lions,
					this.alwaysPromote,
					this.matingMode, this.mb, this.mr,
					checkRepetition, this.timeRemaining,
					this.log, this.detailed,
					this.logFileName,
					this.searchParms,
					this.showpc,
					this.logStats);
			player.start();
			try {
				// The search runs on its own thread but is awaited here, so run() is synchronous.
				// An interrupt is ignored, and the best move is read anyway.
				player.join();
			}
			catch (InterruptedException interrupted) {
			}
			attempts = attempts - 1;
			move = player.getBestMove();
			// A fresh TwoTargets is made for each attempt, so getTargets() reflects only the last
			// performMove call.
			this.targets = new TwoTargets();
			if (board.performMove(move, this.targets)) {
				attempts = 0;
			}
			else if ((checkRepetition & !this.matingMode)) {
				JOptionPane.showMessageDialog(null,
					"The computer has violated the repetition rule!",
					"Repetition rule",
					JOptionPane.ERROR_MESSAGE);
			}
			else if (this.matingMode) {
				// In mating mode a rejected move is accepted and the loop ends at once.
				attempts = 0;
			}
			else {
				// Unchecked first try was rejected: count a retry, switch checking on, and search
				// again.
				retries = retries + 1;
				checkRepetition = YES;
				// The board is rebuilt from homeBoard so the retry starts from the home position,
				// not from the board the rejected performMove used.
				board = new Board(this.homeBoard);
			}
		}
		if (this.showpc) {
			// player is the one from the last attempt, so its continuation and statistics belong
			// to the move actually returned.
			this.principalContinuation =
				player.getPrincipalContinuation();
		}
		// The position is built from the last move tried, whether or not performMove accepted it.
		this.position = new NewPosition(board, move);
		if (this.statistics) {
			finishTime = System.currentTimeMillis();
			// Elapsed 2345 ms gives seconds 2 and milliSeconds 345.
			elapsedSeconds = (finishTime - startTime) / 1000;
			elapsedMilliSeconds = (finishTime - startTime) % 1000;
			this.seconds = elapsedSeconds;
			this.milliSeconds = elapsedMilliSeconds;
			this.finalResult = player.getFinalResult();
		}
		// When statistics is false these counters are never filled and their getters return 0.
		if (this.statistics) {
			result = player.getResult();
			this.count = result.getCount();
			this.exactScores = result.getExactScores();
			this.lowerCutoffs = result.getLowerCutoffs();
			this.upperCutoffs = result.getUpperCutoffs();
			this.nearMisses = result.getNearMisses();
			this.hashingCollisions = result.getHashingCollisions();
			this.hashingErrors = result.getHashingErrors();
			this.replacements = result.getReplacements();
			this.repetitionCount = result.getRepetitionCount();
			this.transpositionEntries = result.getTranspositionEntries();
			this.entries = result.getTotalEntries();
			this.maxDepth = result.getMaximumDepth();
		}
		board = null;
	}
}
