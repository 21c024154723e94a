/**
 * Stores the result of a game tree search by the
 * evaluator.
 */

class ComputerResult {

	private static final String SOURCE_FILE = "Player.nrx";

	/**
	 * All fields are assigned only in the constructor and there are no setters, so the object is
	 * read-only once built.
	 */
	private Move move;
	private int count;
	private int exactHits;
	private int hashingCollisions;
	private int hashingErrors;
	private int lowerCutoffs;
	private int maxDepth;
	private int nearMisses;
	private int repetitionCount;
	private int replacements;
	private int transpositionEntries;
	private int upperCutoffs;
	private int entries;
	private int value;

	/**
	 * Save the values obtained during the analysis of a
	 * prior move.
	 *
	 * @param value the score for the current position
	 * @param count the number of moves generated
	 * @param exactHits an exact value was obtained this many times
	 * @param lowerCutoffs a lower cutoff occurred this many times
	 * @param upperCutoffs a upper cutoff occurred this many times
	 * @param nearMisses a near miss occurred this many times
	 * @param hashingCollisions a hashing collision occurred this many times
	 * @param hashingErrors a hashing error occurred this many times
	 * @param replacements this many hashed table entries were replaced
	 * @param repetitionCount the number of repetition checks made by the
	 * computer
	 * @param transpositionEntries the number of moves stored in the transposition
	 * tables during this move
	 * @param entries there were this many entries in the hashed table
	 * @param maxDepth the maximum depth which is encountered along
	 * the principal continuation during the analysis phase
	 * @param move the best move
	 */
	public ComputerResult(int value, int count,
						  int exactHits,
						  int lowerCutoffs,
						  int upperCutoffs,
						  int nearMisses,
						  int hashingCollisions,
						  int hashingErrors,
						  int replacements,
						  int repetitionCount,
						  int transpositionEntries,
						  int entries,
						  int maxDepth,
						  Move move) {
		// All the counters are ints. Arguments passed in the wrong order still compile and are
		// silently stored under the wrong names, so callers must follow the declared order.
		super();
		this.value = value;
		this.count = count;
		this.exactHits = exactHits;
		this.lowerCutoffs = lowerCutoffs;
		this.upperCutoffs = upperCutoffs;
		this.nearMisses = nearMisses;
		this.hashingCollisions = hashingCollisions;
		this.hashingErrors = hashingErrors;
		this.replacements = replacements;
		this.repetitionCount = repetitionCount;
		this.transpositionEntries = transpositionEntries;
		this.entries = entries;
		// The caller's Move reference is kept as given, not copied; getMove() returns that same
		// object.
		this.move = move;
		this.maxDepth = maxDepth;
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
	 * Obtain the number of exact values which were
	 * obtained during the investigation of the current
	 * position.
	 *
	 * @return the number of exact values obtained
	 */
	public int getExactScores() {
		// This counter is stored as exactHits but exposed under the name exactScores, which is the
		// name Computer uses.
		return this.exactHits;
	}

	/**
	 * Obtain the number of hashing collisions which were
	 * obtained during the investigation of the current
	 * position.
	 *
	 * @return the number of hashing collisions obtained
	 */
	public int getHashingCollisions() {
		return this.hashingCollisions;
	}

	/**
	 * Obtain the number of hashing errors which were
	 * obtained during the investigation of the current
	 * position.
	 *
	 * @return the number of hashing errors obtained
	 */
	public int getHashingErrors() {
		return this.hashingErrors;
	}

	/**
	 * Obtain the number of lower cutoffs which were
	 * obtained during the investigation of the current
	 * position.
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
	 * Obtain the best move which was calculated for
	 * the current position.
	 *
	 * @return an encoded move
	 */
	public Move getMove() {
		return this.move;
	}

	/**
	 * Obtain the number of near misses which were obtained
	 * during the investigation of the current position.
	 *
	 * @return the number of near misses obtained
	 */
	public int getNearMisses() {
		return this.nearMisses;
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
	 * Obtain the number of hashed table replacements which were
	 * obtained during the investigation of the current position.
	 *
	 * @return the number of replacements entries
	 */
	public int getReplacements() {
		return this.replacements;
	}

	/**
	 * Obtain the number of entries which were placed in
	 * the hashed table during the arrival at, and analysis
	 * of, this position.
	 *
	 * @return the number of hashed table entries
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
	 * Obtain the number of upper cutoffs which were
	 * obtained during the investigation of the current
	 * position.
	 *
	 * @return the number of upper cutoffs obtained
	 */
	public int getUpperCutoffs() {
		return this.upperCutoffs;
	}

	/**
	 * Obtain the score for the current position.
	 *
	 * @return the score
	 */
	public int getValue() {
		// The value is kept here, but Computer does not copy it into its own statistics.
		return this.value;
	}
}
