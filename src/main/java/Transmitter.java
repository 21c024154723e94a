import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JOptionPane;

/** The Transmitter class encapsulates communications between computers over a socket */
public class Transmitter
	extends Thread
{
	private static final String SOURCE_NAME = "Transmitter.nrx";

	/** The string that is communicated between the players as standard algebraic notation*/
	private String move;

	/** The time remaining for this player */
	private String time;

	/** The out socket to the other player */
	private PrintWriter outSocket;

	/** The input socket from the other player;*/
	private BufferedReader inSocket;

	/** Whether to send the string to the other computer or not*/
	private boolean noTransmission;

	/** Whether restarting the chess program is enabled */
	private boolean restartCapable;

	/** Whether this instance is the server */
	private boolean iAmServer;

	/** The connection that is used for storing the game in a database*/
	private Connection databaseConnection;

	/** The name of the table used for storing the game in a database*/
	private String restartTable;

	/** Creates a new Transmitter
	 * @param oSocket The socket that this Transmitter is outputting to
	 * @param iSocket the socket that this Transmitter is to input from
	 * @param stringToSend the string to send to the other player
	 * @param timeLeft the time left for this Computer
	 * @param noCommunications whether sending to the other player is disabled
	 * @param iSaveGames indicates whether to save the game
	 *			in the restart database
	 * @param amIServer indicates whether this instance is the server
	 * @param myDatabaseConnection the connection that holds the restart table
	 * @param myRestartTable the name of the table for restarting chess in the
	 *			restart database
	 */
	public Transmitter(
		PrintWriter oSocket, BufferedReader iSocket,
		String stringToSend, long timeLeft,
		boolean noCommunications, boolean iSaveGames, boolean amIServer,
		Connection myDatabaseConnection, String myRestartTable
		)
	{
		this.move = stringToSend;
		// Time is kept as text because run() may replace it with a received value or with
		// "RESIGNED" or "BROKEN".
		this.time = new Long(timeLeft).toString();
		this.outSocket = oSocket;
		this.inSocket = iSocket;
		this.noTransmission = noCommunications;
		this.restartCapable = iSaveGames;
		this.iAmServer = amIServer;
		this.databaseConnection = myDatabaseConnection;
		this.restartTable = myRestartTable;
	}

	/** Gets the string that is communicated between the players as standard algebraic notation*/
	public String getMove() {return move;}

	/** Gets the time remaining for this player in milliseconds, or -1 if the game was resigned or the connection broke */
	public long getTime()
	{
		// Until run() replaces it, this is the time this player sent. Afterwards it is the time
		// received from the other player.
		if (time.equals("RESIGNED") | (time.equals("BROKEN")))
		{return -1;}
		return Long.parseLong(time);
	}

	/** Whether the given text is a time in milliseconds */
	private static boolean isTimeValue(String text)
	{
		try
		{
			Long.parseLong(text);
			return true;
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}
	}

	/** This method inserts the latest move played
	 *  into the restart table of the database.
	 */
	public void logForRestart(String indicator, String move)
	{
		PreparedStatement restartStatement=null;
		try
		{
			// The table name is joined into the SQL text, so it must be a valid table identifier.
			// Only the two values are bound.
			restartStatement=databaseConnection.prepareStatement("INSERT INTO "+restartTable+" VALUES (?, ?)");
			restartStatement.setString(1,indicator);
			try
			{
				// The second column is stored as a number when the trimmed text parses, and as the
				// raw text otherwise.
				restartStatement.setLong(2,Long.parseLong(move.trim()));
			}
			catch (NumberFormatException nfe)
			{
				restartStatement.setString(2,move);
			}
			restartStatement.executeUpdate();
			restartStatement.close();
		}
		catch (SQLException e1)
		{
			// A failed insert is reported and the game carries on without that row.
			JOptionPane.showMessageDialog(null,"Move was not logged: "+e1.getMessage(),"SQL Error",JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Sends one move unless transmission is disabled, then blocks for exactly one reply line. Any
	 * failure sets both move and time to "BROKEN", and a resignation or loss on time sets both to
	 * "RESIGNED".
	 */
	public void run()
	{
		String receivedString = null;
		int atPosition = 0;
		if (!noTransmission)
		{
			outSocket.println("MOVE "+this.move+" TIME "+this.time);
			// Only the server logs, covering both its outgoing move and the move it receives, so
			// each transmitted move is stored once.
			if (this.restartCapable & this.iAmServer)
			{
				logForRestart(move,time);
			}
		}
		try
		{
			receivedString = inSocket.readLine();
			// The readLine returns null if the stream has been closed.
			if (receivedString == null)
			{
				move = "BROKEN";
				time = "BROKEN";
				JOptionPane.showMessageDialog(null,"Lost Connection","The enemy has gone away", JOptionPane.WARNING_MESSAGE);
			}
			else if (!receivedString.startsWith("MOVE"))
			{
				if (receivedString.equals("RESIGN"))
				{
					JOptionPane.showMessageDialog(null,"Resignation","The enemy has resigned", JOptionPane.INFORMATION_MESSAGE);
					move = "RESIGNED";
					time = "RESIGNED";
				}
				else if (receivedString.equals("LOSTONTIME"))
				{
					JOptionPane.showMessageDialog(null,"You win!","The enemy has lost on time", JOptionPane.INFORMATION_MESSAGE);
					move = "RESIGNED";
					time = "RESIGNED";
				}
				else
				{
					JOptionPane.showMessageDialog(
						null,
						"Message was not MOVE or RESIGN or LOSTONTIME - got "+receivedString,
						"Logic Error",
						JOptionPane.ERROR_MESSAGE
					);
					move = "BROKEN";
					time = "BROKEN";
				}
			}
			else
			{
				// Message format: MOVE <move> TIME <time>
				atPosition = receivedString.indexOf("TIME");
				// "MOVE " is five characters, so TIME must start at index 5 or later, and the five
				// characters "TIME " must fit. Checking the number here keeps getTime() from
				// failing to parse it.
				if (atPosition < 5
					|| atPosition + 5 > receivedString.length()
					|| !isTimeValue(receivedString.substring(atPosition+5)))
				{
					JOptionPane.showMessageDialog(
						null,
						"MOVE message was not in the form MOVE <move> TIME <time> - got "+receivedString,
						"Logic Error",
						JOptionPane.ERROR_MESSAGE
					);
					move = "BROKEN";
					time = "BROKEN";
				}
				else
				{
					// For example, "MOVE e4 TIME 300000" has TIME at index 8, which gives the move
					// "e4 " (keeping the space before TIME) and the time "300000".
					move = receivedString.substring(5,atPosition);
					time = receivedString.substring(atPosition+5);
					if (this.restartCapable & this.iAmServer)
					{
						logForRestart(move,time);
					}
				}
			}
		}
		catch (IOException ie)
		{
			JOptionPane.showMessageDialog(null,"I/O Exception",ie.getMessage(), JOptionPane.ERROR_MESSAGE);
			move = "BROKEN";
			time = "BROKEN";
		}
	}
}
