/*
 * Modal dialog, titled for viewing the search tree, whose only content is the given scroll pane.
 */
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/** This class just puts a JScrollPane within a dialog. */
public class TreeDialog extends JDialog
{
	private static final String SOURCE_NAME = "TreeDialog.nrx";
	private static final boolean TRUE_VALUE = true;
	private JScrollPane treeview;
	public TreeDialog(JScrollPane treeDisplay, JFrame f)
	{
		// This constructor neither sizes nor shows the dialog; the caller must do both.
		super(f,"View the search tree",TRUE_VALUE);
		this.treeview = treeDisplay;
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().add(this.treeview);
	}
}
