/*
 * Modal dialog that records a game's connection and clock settings in a restart catalog. The
 * constructor lays out read-only fields for the restart number, server address and port, handicap,
 * colour, timing rules and today's date, plus editable opponent and comment fields and an OK
 * button. When OK is pressed, actionPerformed joins all field texts with spaces into one line and
 * appends it to FILES/restart.catalog under the working directory, then closes the dialog.
 */
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RestartCatalog extends JDialog implements ActionListener {

    private Container contentPane;
    private JTextField addressText;
    private JTextField addressLabel;
    private JTextField portText;
    private JTextField portLabel;
    private JTextField handicapText;
    private JTextField suddenText;
    private JTextField resetText;
    private JTextField humanText;
    private JTextField dateText;
    private JTextField opponent;
    private JTextField comment;
    private JTextField commentLabel;
    private JTextField restartNumberText;
    private JPanel commentHolder;
    private JPanel buttonHolder;
    private JPanel settingsHolder;
    private JButton okButton;
    private Date today;
    private DateFormat df;
    /**
     * Holds the last write failure so the error dialog can quote its message.
     */
    private IOException ioe;

    private static final String sourceName = "RestartCatalog.nrx";
    private static final boolean FALSE = false;
    private static final boolean TRUE = true;

    public RestartCatalog(JFrame parent, int restartNumber, String address,
                             int port, boolean suddenDeath,
			     boolean resetTimes, boolean humanIsBlack,
			     String handicap) {

	// The true argument makes the dialog modal, so its owner is blocked while it is open.
	super(parent, "Save in Restart Catalog", TRUE);

	// Closing with the window button disposes of the dialog without writing anything.
	this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

	this.contentPane = getContentPane();

	this.contentPane.setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));

        //holder for the opponent and comment fields
	this.commentHolder = new JPanel();
        this.commentHolder.setLayout(new BoxLayout(this.commentHolder, BoxLayout.Y_AXIS));
        this.buttonHolder = new JPanel();
        this.buttonHolder.setLayout(new BoxLayout(this.buttonHolder, BoxLayout.X_AXIS));
        this.settingsHolder = new JPanel();
        this.settingsHolder.setLayout(new BoxLayout(this.settingsHolder, BoxLayout.X_AXIS));

        // Settings fields are read-only, so the catalog line records the values passed in rather
        // than user edits.
        restartNumberText = new JTextField(new Integer(restartNumber).toString());
        restartNumberText.setEditable(FALSE);
	this.settingsHolder.add(this.restartNumberText);

        addressLabel = new JTextField("Server address: ");
        addressLabel.setEditable(FALSE);
	this.settingsHolder.add(this.addressLabel);

        addressText = new JTextField(address);
        addressText.setEditable(FALSE);
	this.settingsHolder.add(this.addressText);

        portLabel = new JTextField("Server's port: ");
        portLabel.setEditable(FALSE);
	this.settingsHolder.add(this.portLabel);

        portText = new JTextField((new Integer(port).toString()));
        portText.setEditable(FALSE);
	this.settingsHolder.add(this.portText);

	// The field's full wording, not just the raw value, goes into the catalog line, e.g. "Handicap
	// is " followed by the handicap.
	handicapText = new JTextField(new StringBuffer("Handicap is ").append(handicap).toString());
	handicapText.setEditable(FALSE);
	this.settingsHolder.add(this.handicapText);

	if(humanIsBlack) {
	    humanText = new JTextField("I am Black");
	}
	else {
	    humanText = new JTextField("I am White");
	}

	humanText.setEditable(FALSE);
	this.settingsHolder.add(this.humanText);

	if(suddenDeath) {
	    suddenText = new JTextField("Sudden Death is in force");
	}
	else {
	    suddenText = new JTextField("Overtime is used");
	}

	suddenText.setEditable(FALSE);
	this.settingsHolder.add(this.suddenText);

	if(resetTimes) {
	    resetText = new JTextField("Times are reset for quick moves");
	}
	else {
	    resetText = new JTextField("Times are not reset for quick moves");
	}

	resetText.setEditable(FALSE);
	this.settingsHolder.add(this.resetText);

	this.today = new Date();
	// Uses the default date style and locale, so the written text varies with the machine's
	// settings.
	this.df = DateFormat.getDateInstance();
	dateText = new JTextField(new StringBuffer("Commencement date: ").append(this.df.format(this.today)).toString());
        dateText.setEditable(FALSE);
	this.settingsHolder.add(this.dateText);

	// Editable and pre-filled with its label and trailing spaces; whatever is left there, label
	// included, is written out.
	opponent = new JTextField("Opponent is:                 ");
	this.commentHolder.add(this.opponent);

	commentLabel = new JTextField("Add aditional identifying comments here:");
	commentLabel.setEditable(FALSE);
	this.commentHolder.add(this.commentLabel);

	// 40 sets the visible width in columns, not a length limit.
	comment = new JTextField(40);
	this.commentHolder.add(this.comment);

        //adding okButton
	this.okButton = new JButton("OK");
	okButton.addActionListener(this);
	this.buttonHolder.add(okButton);

	this.contentPane.add(this.settingsHolder);
	this.contentPane.add(this.commentHolder);
	this.contentPane.add(this.buttonHolder);

	this.pack();

    }

    public void actionPerformed(ActionEvent evt) {

        Object obj = null;
        File f = null;

        obj = evt.getSource();
        // Events from any other source are ignored; only the OK button writes.
        if(obj == this.okButton) {
           try {

               // user.dir is the working directory, so the catalog location depends on where the
               // program starts; the FILES directory must already exist, or opening fails with an
               // IOException.
               String pathname = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("FILES/restart.catalog").toString();

               f = new File(pathname);

               //append the entry at the end of the catalog
               RandomAccessFile catalog =  new RandomAccessFile(f, "rw");
               // On a new, empty file the length is 0, so writing starts at the beginning.
               catalog.seek(catalog.length());

               String text = new String(new StringBuffer(this.restartNumberText.getText()).append(" ").
                                         append(this.addressText.getText()).append(" ").
                                         append(this.portText.getText()).append(" ").
                                         append(this.handicapText.getText()).append(" ").
					 append(this.suddenText.getText()).append(" ").
					 append(this.resetText.getText()).append(" ").
					 append(this.humanText.getText()).append(" ").
					 append(this.dateText.getText()).append(" ").
					 append(this.opponent.getText()).append(" ").
					 append(this.comment.getText()).append(System.getProperty("line.separator")).toString());

               // writeBytes keeps only the low eight bits of each character, so characters beyond
               // that range in the typed text are altered.
               catalog.writeBytes(text);
               catalog.close();

               // Disposed only after a successful write; on failure the dialog stays open so OK
               // can be pressed again.
               this.dispose();
           }
           catch(IOException ioe) {
              // Kept in the field and reported in a dialog together with the file's full path.
              this.ioe = ioe;
              String message = new StringBuffer("Error writing file ").append(f.getAbsolutePath()).append(" ").append(this.ioe.getMessage()).toString();
              JOptionPane.showMessageDialog(null, message, "Error writing file", JOptionPane.ERROR_MESSAGE);
           }
        }
    }


}
