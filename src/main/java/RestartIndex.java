/*
 * Shows a modal list of the lines of a catalog file and records the number, address and port
 * parsed from the row the user picks. The constructor reads every line of the given file into a
 * vector, and that vector supplies the rows of a single-selection JList. If the file cannot be
 * found or read, a message box reports it and the list keeps whatever lines were already read.
 * Selecting a row makes valueChanged parse it into restartNumber, address and port, and OK
 * disposes the dialog only once restartNumber is nonzero. The caller shows the dialog, which
 * blocks while modal, and then reads the results through the getters; closing the window instead
 * leaves restartNumber at 0.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Select a previous game to restart.
 *
 * Data needed from the file involved: record number, machine name, port number
 * etc.
 */
public class RestartIndex extends JDialog implements ActionListener, ListSelectionListener
{
	private static final String FILE_NAME = "RestartIndex.nrx";
	private static final boolean ENABLED = true;

	private Container contentPane;
	/**
	 * Set the number to zero initially.
	 */
	private int restartNumber = 0; // Default on exiting

	private JList list;
	private JScrollPane listScrollPane;

	/**
	 * One entry per line of the catalog file, in file order, shown as the rows of the list.
	 */
	private Vector lineList;
	private File catalogFile;
	private String line;
	private BufferedReader lineReader;

	private JButton okButton;

	/**
	 * Set only by valueChanged, so address stays null and port stays 0 until a row has been
	 * selected.
	 */
	private String address;
	private int port;
	public RestartIndex(JFrame jf, File f)
	{
		super(jf, "Select game to restart", /* modal = */ true);

		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);

		// Special layout -- to get all the components on top of each other

		contentPane = getContentPane();
		contentPane.setLayout(new BoxLayout(getContentPane(),
			BoxLayout.Y_AXIS));

		// Load the file into a list.
		lineList = new Vector(5,5); // size, increment

		catalogFile = f;
		try
		{
			lineReader = new BufferedReader(new FileReader(catalogFile));
			line = lineReader.readLine();
			while(line != null)
			{
				lineList.add(line);
				line = lineReader.readLine();
			}
			lineReader.close();
		}
		catch(FileNotFoundException e1)
		{
			JOptionPane.showMessageDialog(null, new StringBuffer()
				.append("Unable to find file ")
				.append(catalogFile.getAbsolutePath())
				.toString(), "File not found",
				JOptionPane.ERROR_MESSAGE);
		}
		catch(IOException e2)
		{
			JOptionPane.showMessageDialog(null, new StringBuffer()
				.append("Unable to read file ")
				.append(catalogFile.getAbsolutePath())
				.toString(), "I/O Exception",
				JOptionPane.ERROR_MESSAGE);
		}
		list = new JList(lineList);
		list.setVisibleRowCount(10); // At most

		// Reduce height, if necessary
		list.setMaximumSize(new Dimension(200, list.getHeight()));
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(this);

		listScrollPane = new JScrollPane(list);
		contentPane.add(listScrollPane);

		okButton = new JButton("OK");
		okButton.addActionListener(this);
		contentPane.add(okButton);

		pack();
	}

	public void actionPerformed(ActionEvent ae)
	{
		// Pressing OK with nothing selected leaves the dialog open, and so does a selected row
		// whose first token is 0.
		if(restartNumber != 0)
		{
			dispose();
		}
		else
		{
			// Do nothing
		}
	}

	public String getAddress()
	{
		return address;
	}

	public int getNumber()
	{
		return restartNumber;
	}

	public int getPort()
	{
		return port;
	}

	public void valueChanged(ListSelectionEvent lse)
	{
		StringTokenizer tokenizer = null;
		// Each row needs at least three whitespace-separated tokens: an integer number, an address
		// and an integer port; any later tokens are ignored. For example "7 somehost 4000" gives
		// number 7, address somehost and port 4000.
		line = (String)list.getSelectedValue();
		tokenizer = new StringTokenizer(line);
		restartNumber = Integer.parseInt(tokenizer.nextToken());
		address = tokenizer.nextToken();
		port = Integer.parseInt(tokenizer.nextToken());
		return;
	}
}
