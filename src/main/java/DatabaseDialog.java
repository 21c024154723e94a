import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Implements a dialog to obtain database access information.
 */
public class DatabaseDialog extends JDialog implements ActionListener {

	private static final boolean NO = false;
	private static final boolean YES = true;
	private static final String SOURCE_FILE = "DatabaseDialog.nrx";

	private Container contentPane;
	private JButton okButton;
	private JPanel userHolder;
	private JPanel passwordHolder;
	private JPanel driverHolder;
	private JPanel urlHolder;
	private JPasswordField passText;
	private JTextField driverLabel;
	private JTextField driverText;
	private JTextField passLabel;
	private JTextField urlLabel;
	private JTextField urlText;
	private JTextField userLabel;
	private JTextField userText;

	/**
	 * Activate a dialog to gain the database parameters.
	 *
	 * @param owner the parent of this dialog
	 * @param databaseDriver the name of the driver for the
	 * JDBC connection to the database
	 * (e.g. oracle.jdbc.driver.OracleDriver)
	 * @param databaseUser the owner of the database
	 * @param databasePassword the password for the JDBC connection to the
	 * database
	 * @param databaseURL the URL for the JDBC connection
	 * to the database
	 * @param password suppress request for authorisation, obtain password only
	 */
	public DatabaseDialog(JFrame owner,
						  String databaseDriver,
						  String databaseUser,
						  String databasePassword,
						  String databaseURL,
						  boolean password) {
		// The dialog is modal, so setVisible at the end of this constructor blocks until the
		// dialog is disposed. The getters are meant to be called after the constructor returns.
		super(owner, "Database parameters", YES);
		if (password) {
			this.setTitle("Password");
		}
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.contentPane = getContentPane();
		this.contentPane.setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		this.userHolder = new JPanel();
		this.userHolder.setLayout(new BoxLayout(this.userHolder, BoxLayout.X_AXIS));
		this.passwordHolder = new JPanel();
		this.passwordHolder.setLayout(new BoxLayout(this.passwordHolder, BoxLayout.X_AXIS));
		this.driverHolder = new JPanel();
		this.driverHolder.setLayout(new BoxLayout(this.driverHolder, BoxLayout.X_AXIS));
		this.urlHolder = new JPanel();
		this.urlHolder.setLayout(new BoxLayout(this.urlHolder, BoxLayout.X_AXIS));
		// In password mode the user, driver and URL fields are never created. Only getPassword()
		// may be called then; the other getters would throw NullPointerException.
		if (!password) {
			// The labels are JTextFields made read-only rather than JLabels.
			this.userLabel = new JTextField("User id: ");
			this.userLabel.setEditable(NO);
			this.userHolder.add(this.userLabel);
			this.userText = new JTextField(databaseUser);
			this.userHolder.add(this.userText);
		}
		this.passLabel = new JTextField("Password: ");
		this.passLabel.setEditable(NO);
		this.passwordHolder.add(this.passLabel);
		// The given password is preloaded masked, in a field eight columns wide.
		this.passText = new JPasswordField(databasePassword, 8);
		this.passwordHolder.add(this.passText);
		if (!password) {
			this.driverLabel = new JTextField("JDBC Driver: ");
			this.driverLabel.setEditable(NO);
			this.driverHolder.add(this.driverLabel);
			this.driverText = new JTextField(databaseDriver);
			this.driverHolder.add(this.driverText);
			this.urlLabel = new JTextField("Database URL: ");
			this.urlLabel.setEditable(NO);
			this.urlHolder.add(this.urlLabel);
			this.urlText = new JTextField(databaseURL);
			this.urlHolder.add(this.urlText);
		}
		this.okButton = new JButton("OK");
		this.okButton.addActionListener(this);
		// Every row panel is added, even the ones left empty in password mode.
		this.contentPane.add(this.userHolder);
		this.contentPane.add(this.passwordHolder);
		this.contentPane.add(this.driverHolder);
		this.contentPane.add(this.urlHolder);
		this.contentPane.add(this.okButton);
		this.pack();
		// This must stay last: because the dialog is modal, the call does not return until the
		// user closes it.
		this.setVisible(YES);
	}

	/**
	 * Respond to an action requested by this dialog.
	 * In this case all that we need to do is leave the modal dialog.
	 *
	 * @param e the event caused by clicking the OK button
	 */
	public void actionPerformed(ActionEvent e) {
		// Disposing ends the modal wait. Closing the window disposes it too, so either way the
		// text typed so far remains readable.
		this.dispose();
	}

	/**
	 * Obtain the name of the JDBC driver.
	 *
	 * @return the driver specified by the user
	 */
	public String getDriver() {
		return this.driverText.getText();
	}

	/**
	 * Obtain the given database password.
	 *
	 * @return the database password
	 */
	public String getPassword() {
		// The char array from the password field is turned into a String for callers.
		return String.valueOf(this.passText.getPassword());
	}

	/**
	 * Obtain the user-specified URL for the JDBC connection.
	 *
	 * @return the database URL specified by the user
	 */
	public String getURL() {
		return this.urlText.getText();
	}

	/**
	 * Return the name of the database owner.
	 *
	 * @return the name specified by the user
	 */
	public String getUser() {
		return this.userText.getText();
	}
}
