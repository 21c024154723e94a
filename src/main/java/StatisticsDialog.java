import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Quoting some statistics to the player at the end of game cycle.
 * These statistics are all totals.  Individual hits do not have to be timed.
 */
public class StatisticsDialog extends JDialog
{
	/**
	 * File field is self-referential.
	 */
	private static final String FILE_NAME = "StatisticsDialog.nrx";
	private static final boolean DISABLED = false;

	// Exact, lower bound, upper bound and near are transposition-table hits.  Replacements is self-explanatory.
	private JLabel time, exact, lower, upper, near, total, collide, errors, replace, repetitions, entries, retries, depth, finalResult;

	/**
	 * count is the divisor for the transposition percentage, and tableSize is the divisor for the
	 * table fill. seconds and milliSeconds are printed as "seconds.milliSeconds" with no zero
	 * padding, so 3 and 5 show as 3.5. milliSeconds is never read as a fraction of seconds.
	 */
	public StatisticsDialog(
		String result,
		long seconds,
		long milliSeconds,
		int count,
		int exactScores,
		int lowerCutoffs,
		int upperCutoffs,
		int nearMisses,
		int hashingCollisions,
		int hashingErrors,
		int replacements,
		int repetitionCount,
		int totalEntries,
		int tableSize,
		int retryCount,
		int maximumDepth,
		JFrame jf)
	{
		// The dialog is modeless, so the game continues while the statistics stay open.
		super(jf, "Show Statistics", false); // modeless

		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);

		// BoxLayout stacks the labels top to bottom in the order they are added, so the order of
		// the add calls below is the display order.
		getContentPane().setLayout(new BoxLayout(getContentPane(),
			BoxLayout.Y_AXIS));

		// Try to build the dialogue in the order required to be displayed.

		// 1st line time taken by program
		time = new JLabel(new StringBuffer()
		.append("Computer took ").append(seconds).append(".").append(milliSeconds)
		.append(" ").append(" seconds to move")
		.toString());

		getContentPane().add(time);

		// Result of the move
		finalResult = new JLabel (result);
		this.getContentPane().add(finalResult);

		// Exactly annotated saved scores go first:
		// done exact-score hits

		exact = new JLabel(new StringBuffer()
		.append("Number of exact-score transpositons found: ").append(exactScores)
		.toString());
		getContentPane().add(exact);

		// done lower-bound score hits

		lower = new JLabel(new StringBuffer()
		.append("Number of lower-bound-score transpositons found: ").append(lowerCutoffs)
		.toString());
		getContentPane().add(lower);

		// done upper-bound score hits

		upper = new JLabel(new StringBuffer()
		.append("Number of upper-bound-score transpositons found: ").append(upperCutoffs)
		.toString());
		getContentPane().add(upper);

		// done total score hits

		total = new JLabel(new StringBuffer()
		.append("Total number of transpositons found: ")
		.append(exactScores + lowerCutoffs + upperCutoffs)
		.append(" ").append(", ").append(" ")
		.append(((float)(100*(exactScores + lowerCutoffs + upperCutoffs)))/count)
		.append("%")
		.toString());
		getContentPane().add(total);



		// done near miss counts
		near = new JLabel(new StringBuffer()
		.append("Number of insufficient transpositons found: ").append(nearMisses)
		.toString());
		getContentPane().add(near);

		// done hashing collisions

		collide = new JLabel(new StringBuffer()
		.append("Number of hashing collisions: ").append(hashingCollisions)
		.toString());
		getContentPane().add(collide);

		// done hashing errors

		errors = new JLabel(new StringBuffer()
		.append("Number of hashing errors (checksums differ): ").append(hashingErrors)
		.toString());
		getContentPane().add(errors);

		// done replacements

		replace = new JLabel(new StringBuffer()
		.append("Number of transposition-table entries replaced: ").append(replacements)
		.toString());
		getContentPane().add(replace);

		// done repetitions

		repetitions = new JLabel(new StringBuffer()
		.append("Number of illegal positions due to repetition: ").append(repetitionCount)
		.toString());
		getContentPane().add(repetitions);

		// done percentage of table used:

		entries = new JLabel(new StringBuffer()
		.append("There are ").append(totalEntries).append(" ")
		.append("entries in the transposition table, out of a possible")
		.append(" ").append(tableSize).append(",")
		.append(" ").append(((float)(100*totalEntries))/tableSize)
		.append("%")
		.toString());
		getContentPane().add(entries);

		// Retries

		retries = new JLabel(new StringBuffer()
		.append("Number of times the computer has been forced to retry (cumulative), due to illegal move: ").append(retryCount)
		.toString());
		getContentPane().add(retries);

		// Maximum depth:

		depth = new JLabel(new StringBuffer()
		.append("Maximum depth searched (excluding selective search): ")
		.append(maximumDepth)
		.toString());
		getContentPane().add(depth);

	}
}
