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
	 * i3 is the divisor for the transposition percentage, and i13 is the divisor for the table
	 * fill. i1 and i2 are printed as "i1.i2" with no zero padding, so 3 and 5 show as 3.5. i2 is
	 * never read as a fraction of i1.
	 */
	public StatisticsDialog(
		String result,
		long i1,
		long i2,
		int i3,
		int i4,
		int i5,
		int i6,
		int i7,
		int i8,
		int i9,
		int i10,
		int i11,
		int i12,
		int i13,
		int i14,
		int i15,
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
		.append("Computer took ").append(i1).append(".").append(i2)
		.append(" ").append(" seconds to move")
		.toString());

		getContentPane().add(time);

		// Result of the move
		finalResult = new JLabel (result);
		this.getContentPane().add(finalResult);

		// Exactly annotated saved scores go first:
		// done exact-score hits

		exact = new JLabel(new StringBuffer()
		.append("Number of exact-score transpositons found: ").append(i4)
		.toString());
		getContentPane().add(exact);

		// done lower-bound score hits

		lower = new JLabel(new StringBuffer()
		.append("Number of lower-bound-score transpositons found: ").append(i5)
		.toString());
		getContentPane().add(lower);

		// done upper-bound score hits

		upper = new JLabel(new StringBuffer()
		.append("Number of upper-bound-score transpositons found: ").append(i6)
		.toString());
		getContentPane().add(upper);

		// done total score hits

		total = new JLabel(new StringBuffer()
		.append("Total number of transpositons found: ")
		.append(i4 + i5 + i6)
		.append(" ").append(", ").append(" ")
		.append(((float)(100*(i4 + i5 + i6)))/i3)
		.append("%")
		.toString());
		getContentPane().add(total);



		// done near miss counts
		near = new JLabel(new StringBuffer()
		.append("Number of insufficient transpositons found: ").append(i7)
		.toString());
		getContentPane().add(near);

		// done hashing collisions

		collide = new JLabel(new StringBuffer()
		.append("Number of hashing collisions: ").append(i8)
		.toString());
		getContentPane().add(collide);

		// done hashing errors

		errors = new JLabel(new StringBuffer()
		.append("Number of hashing errors (checksums differ): ").append(i9)
		.toString());
		getContentPane().add(errors);

		// done replacements

		replace = new JLabel(new StringBuffer()
		.append("Number of transposition-table entries replaced: ").append(i10)
		.toString());
		getContentPane().add(replace);

		// done repetitions

		repetitions = new JLabel(new StringBuffer()
		.append("Number of illegal positions due to repetition: ").append(i11)
		.toString());
		getContentPane().add(repetitions);

		// done percentage of table used:

		entries = new JLabel(new StringBuffer()
		.append("There are ").append(i12).append(" ")
		.append("entries in the transposition table, out of a possible")
		.append(" ").append(i13).append(",")
		.append(" ").append(((float)(100*i12))/i13)
		.append("%")
		.toString());
		getContentPane().add(entries);

		// Retries

		retries = new JLabel(new StringBuffer()
		.append("Number of times the computer has been forced to retry (cumulative), due to illegal move: ").append(i14)
		.toString());
		getContentPane().add(retries);

		// Maximum depth:

		depth = new JLabel(new StringBuffer()
		.append("Maximum depth searched (excluding selective search): ")
		.append(i15)
		.toString());
		getContentPane().add(depth);

	}
}
