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

/**
 * Modal dialog that appends one line per saved game to FILES/restart.catalog under the working
 * directory.
 */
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
    private JPanel holder0;
    private JPanel holder1;
    private JPanel holder2;
    private JButton button1;
    private Date today;
    private DateFormat df;
    private IOException ioe;

    private static final String sourceName = "RestartCatalog.nrx";
    private static final boolean FALSE = false;
    private static final boolean TRUE = true;

    public RestartCatalog(JFrame parent, int restartNumber, String address,
                             int port, boolean suddenDeath,
			     boolean resetTimes, boolean humanIsBlack,
			     String handicap) {

	// TRUE makes the dialog modal, so setVisible(true) blocks the caller until dispose.
	super(parent, "Save in Restart Catalog", TRUE);

	this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

	this.contentPane = getContentPane();

	this.contentPane.setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));

        //holder for the opponent and comment fields
	this.holder0 = new JPanel();
        this.holder0.setLayout(new BoxLayout(this.holder0, BoxLayout.Y_AXIS));
        this.holder1 = new JPanel();
        this.holder1.setLayout(new BoxLayout(this.holder1, BoxLayout.X_AXIS));
        this.holder2 = new JPanel();
        this.holder2.setLayout(new BoxLayout(this.holder2, BoxLayout.X_AXIS));

        restartNumberText = new JTextField(new Integer(restartNumber).toString());
        restartNumberText.setEditable(FALSE);
	this.holder2.add(this.restartNumberText);

        addressLabel = new JTextField("Server address: ");
        addressLabel.setEditable(FALSE);
	this.holder2.add(this.addressLabel);

        addressText = new JTextField(address);
        addressText.setEditable(FALSE);
	this.holder2.add(this.addressText);

        portLabel = new JTextField("Server's port: ");
        portLabel.setEditable(FALSE);
	this.holder2.add(this.portLabel);

        portText = new JTextField((new Integer(port).toString()));
        portText.setEditable(FALSE);
	this.holder2.add(this.portText);

	handicapText = new JTextField(new StringBuffer("Handicap is ").append(handicap).toString());
	handicapText.setEditable(FALSE);
	this.holder2.add(this.handicapText);

	if(humanIsBlack) {
	    humanText = new JTextField("I am Black");
	}
	else {
	    humanText = new JTextField("I am White");
	}

	humanText.setEditable(FALSE);
	this.holder2.add(this.humanText);

	if(suddenDeath) {
	    suddenText = new JTextField("Sudden Death is in force");
	}
	else {
	    suddenText = new JTextField("Overtime is used");
	}

	suddenText.setEditable(FALSE);
	this.holder2.add(this.suddenText);

	if(resetTimes) {
	    resetText = new JTextField("Times are reset for quick moves");
	}
	else {
	    resetText = new JTextField("Times are not reset for quick moves");
	}

	resetText.setEditable(FALSE);
	this.holder2.add(this.resetText);

	this.today = new Date();
	this.df = DateFormat.getDateInstance();
	dateText = new JTextField(new StringBuffer("Commencement date: ").append(this.df.format(this.today)).toString());
        dateText.setEditable(FALSE);
	this.holder2.add(this.dateText);

	opponent = new JTextField("Opponent is:                 ");
	this.holder0.add(this.opponent);

	commentLabel = new JTextField("Add aditional identifying comments here:");
	commentLabel.setEditable(FALSE);
	this.holder0.add(this.commentLabel);

	comment = new JTextField(40);
	this.holder0.add(this.comment);

        //adding buttonOK
	this.button1 = new JButton("OK");
	button1.addActionListener(this);
	this.holder1.add(button1);

	this.contentPane.add(this.holder2);
	this.contentPane.add(this.holder0);
	this.contentPane.add(this.holder1);

	this.pack();

    }

    public void actionPerformed(ActionEvent evt) {

        Object obj = null;
        File f = null;
        RandomAccessFile raf = null;

        obj = evt.getSource();
        if(obj == this.button1) {
           try {

               // The FILES directory must already exist. Otherwise opening the file throws
               // FileNotFoundException, which is reported through the error dialog below.
               String pathname = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("FILES/restart.catalog").toString();

               f = new File(pathname);

               //append the entry at the end of the catalog
               RandomAccessFile rh =  new RandomAccessFile(f, "rw");
               // Mode "rw" creates the file when absent. Seeking to its length keeps earlier
               // entries and appends after them.
               rh.seek(rh.length());

               // Fields are joined by single spaces and ended by the platform line separator,
               // giving one entry per line. The opponent field is saved with its default text and
               // padding unless the user edits it.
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

               // writeBytes keeps only the low eight bits of each char, so characters beyond that
               // range in the comment are not stored as typed.
               rh.writeBytes(text);
               rh.close();

               // The dialog closes only after a successful write. After an error it stays open so
               // OK can be pressed again.
               this.dispose();
           }
           catch(IOException ioe) {
              this.ioe = ioe;
              String ans = new StringBuffer("Error writing file ").append(f.getAbsolutePath()).append(" ").append(this.ioe.getMessage()).toString();
              JOptionPane.showMessageDialog(null, ans, "Error writing file", JOptionPane.ERROR_MESSAGE);
           }
        }
    }


}
