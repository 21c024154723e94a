import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Implements the main window of the chess-Chu program: the board, the
 * clocks, the move list, the status line and the menus.
 */
public class MainFrame extends JFrame implements ActionListener, MoveStatus {

	private static final boolean NO = false;
	private static final boolean YES = true;
	private static final String SOURCE_FILE = "MainFrame.nrx";
	/**
	 * Scale of the board drawing; a square is 35 * SCALE pixels a side.
	 */
	private static final float SCALE = 1.5f;
	/**
	 * Time allowed for each move once a side is in overtime, as Player expects it.
	 */
	private static final long OVERTIME = 60000;
	/**
	 * The catalog of network games saved for restart, relative to the working directory.
	 */
	private static final String CATALOG = "FILES/restart.catalog";
	/**
	 * There is no handicap other than the setup file.
	 */
	private static final String HANDICAP = "none";

	/**
	 * The position shown and played on.
	 */
	Board board;
	/**
	 * The move being made by the side to move.
	 */
	Move move;
	/**
	 * The last completed move.
	 */
	Move previous;
	/**
	 * The state of move entry, one of the MoveStatus codes.
	 */
	int status;
	/**
	 * Whether a piece has been selected for the move being made.
	 */
	boolean selected;
	/**
	 * Whether the game has ended.
	 */
	boolean gameOver;
	/**
	 * The colour of the local player, drawn at the bottom of the board.
	 */
	boolean localBlack = YES;
	/**
	 * The setup file from which games start.
	 */
	String setupFile = "board.data";
	/**
	 * Black's and White's remaining time in milliseconds.
	 */
	long blackTime;
	long whiteTime;
	/**
	 * Whether Black or White has entered overtime.
	 */
	boolean blackOvertime;
	boolean whiteOvertime;
	/**
	 * The mover's clock when its turn began.
	 */
	long turnClock;
	/**
	 * The time of the last clock tick.
	 */
	private long lastTick;
	/**
	 * Ticks the clock of the side to move.
	 */
	Timer timer;
	/**
	 * Settings kept between dialogs.
	 */
	TimeParameters timeParameters = new TimeParameters(3600000, 3600000, NO, NO);
	MemoryParameters memoryParameters = new MemoryParameters(3, 2);
	SearchParameters searchParameters = new SearchParameters(3, 10, 40, 200, 200, 4, 3, 30000, 50000);
	HeaderParameters headerParameters = new HeaderParameters("1", "", "", "", "", "", "", "");
	/**
	 * Network game: whether one is in progress, whether this program is the server,
	 * the server's address and port and the connection to the other program.
	 */
	boolean network;
	boolean server;
	String serverAddress = "localhost";
	int port = 9959;
	private Socket socket;
	private PrintWriter out;
	private BufferedReader in;
	/**
	 * Database parameters and connection, the restart number and table of a saved game.
	 */
	String databaseDriver = "org.postgresql.Driver";
	String databaseUser = "chu";
	String databasePassword = "";
	String databaseURL = "jdbc:postgresql://localhost:5432/chu";
	Connection connection;
	int restartNumber;
	String restartTable;
	/**
	 * The piece images, indexed by graphic.
	 */
	private Image[] images = new Image[78];
	/**
	 * Components of the window.
	 */
	private JPanel boardPanel;
	JLabel statusLine = new JLabel(" ");
	JLabel blackClock = new JLabel();
	JLabel whiteClock = new JLabel();
	DefaultListModel moveList = new DefaultListModel();
	JCheckBoxMenuItem computerBlack = new JCheckBoxMenuItem("Computer plays Black");
	JCheckBoxMenuItem computerWhite = new JCheckBoxMenuItem("Computer plays White");
	JCheckBoxMenuItem javaSearch = new JCheckBoxMenuItem("Use the Java search");
	JCheckBoxMenuItem lighting = new JCheckBoxMenuItem("Legal moves may be shown", YES);
	JCheckBoxMenuItem statistics = new JCheckBoxMenuItem("Show statistics");
	JCheckBoxMenuItem continuation = new JCheckBoxMenuItem("Show principal continuation");

	/**
	 * Build the main window and start a game from the standard setup.
	 */
	public MainFrame() {
		super("Chu Shogi");
		JMenuBar bar;
		JMenu menu;
		JPanel clocks;
		JScrollPane moves;
		bar = null;
		menu = null;
		clocks = null;
		moves = null;
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		for (int graphic = 0; graphic < 78; graphic++) {
			try {
				this.images[graphic] = ImageIO.read(new File("images/" + graphic + ".png"));
			}
			catch (IOException e) {
				this.images[graphic] = null;
			}
		}
		bar = new JMenuBar();
		menu = new JMenu("Game");
		addItem(menu, "New game");
		addItem(menu, "Load setup...");
		addItem(menu, "Save setup...");
		addItem(menu, "Header...");
		addItem(menu, "Open game...");
		addItem(menu, "Save game...");
		addItem(menu, "Resign");
		addItem(menu, "Exit");
		bar.add(menu);
		menu = new JMenu("Computer");
		menu.add(this.computerBlack);
		menu.add(this.computerWhite);
		menu.add(this.javaSearch);
		this.computerBlack.addActionListener(this);
		this.computerWhite.addActionListener(this);
		bar.add(menu);
		menu = new JMenu("Options");
		addItem(menu, "Time...");
		addItem(menu, "Memory...");
		addItem(menu, "Search...");
		addItem(menu, "Database...");
		menu.add(this.lighting);
		menu.add(this.statistics);
		menu.add(this.continuation);
		this.lighting.addActionListener(this);
		bar.add(menu);
		menu = new JMenu("Network");
		addItem(menu, "Wait for a game...");
		addItem(menu, "Connect to a game...");
		addItem(menu, "Restart game...");
		bar.add(menu);
		menu = new JMenu("Help");
		addItem(menu, "Help");
		bar.add(menu);
		setJMenuBar(bar);
		this.boardPanel = new JPanel() {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				paintBoard(g);
			}
		};
		this.boardPanel.setPreferredSize(new Dimension((int) (444 * SCALE), (int) (444 * SCALE)));
		this.boardPanel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				clicked(new Coordinates(e.getPoint(), localBlack, SCALE), SwingUtilities.isRightMouseButton(e));
			}
		});
		clocks = new JPanel();
		clocks.add(this.blackClock);
		clocks.add(this.whiteClock);
		moves = new JScrollPane(new JList(this.moveList));
		moves.setPreferredSize(new Dimension(220, 200));
		getContentPane().add(clocks, BorderLayout.NORTH);
		getContentPane().add(this.boardPanel, BorderLayout.CENTER);
		getContentPane().add(moves, BorderLayout.EAST);
		getContentPane().add(this.statusLine, BorderLayout.SOUTH);
		newGame(this.setupFile);
		this.lastTick = System.currentTimeMillis();
		this.timer = new Timer(200, this);
		this.timer.start();
	}

	/**
	 * Add a menu item which reports to this frame.
	 *
	 * @param menu the menu
	 * @param text the item's text, which is also its command
	 */
	private void addItem(JMenu menu, String text) {
		JMenuItem item;
		item = null;
		item = new JMenuItem(text);
		item.addActionListener(this);
		menu.add(item);
	}

	/**
	 * Tell the player something.
	 *
	 * @param text the message
	 * @param title the title of the message box
	 */
	void message(String text, String title) {
		JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Name a side.
	 *
	 * @param black true for Black
	 * @return "Black" or "White"
	 */
	private static String side(boolean black) {
		return black ? "Black" : "White";
	}

	/**
	 * Paint the board square by square, with the lit squares and the pieces.
	 *
	 * @param g the graphics of the board panel
	 */
	private void paintBoard(Graphics g) {
		Point corner;
		Cell cell;
		int size;
		int code;
		corner = null;
		cell = null;
		size = (int) (35 * SCALE);
		code = 0;
		for (int y = 0; y <= 11; y++) {
			for (int x = 0; x <= 11; x++) {
				corner = new Coordinates(x, y, this.localBlack, SCALE).target();
				cell = this.board.getCell(x, y);
				code = this.lighting.isSelected() ? cell.getLighting() : Lighting.CLEAR;
				if (code == Lighting.CLEAR) {
					g.setColor(new Color(222, 184, 120));
				}
				else if (code < Lighting.STEP_CAPTURE) {
					g.setColor(new Color(140, 210, 120));
				}
				else if (code < Lighting.SECOND) {
					g.setColor(new Color(230, 110, 90));
				}
				else {
					g.setColor(Color.gray);
				}
				g.fillRect(corner.x, corner.y, size, size);
				g.setColor(Color.black);
				g.drawRect(corner.x, corner.y, size, size);
				if (cell.getGraphic() >= 0 && this.images[cell.getGraphic()] != null) {
					g.drawImage(this.images[cell.getGraphic()], corner.x + 5, corner.y + 5, size - 9, size - 9, null);
				}
				if (this.selected && new Coordinates(x, y, 0, 0).equals(this.move.getSource())) {
					g.setColor(Color.yellow);
					g.drawRect(corner.x + 2, corner.y + 2, size - 4, size - 4);
				}
			}
		}
	}

	/**
	 * Start a new game from a setup file.
	 *
	 * @param filename the setup file
	 */
	void newGame(String filename) {
		Board setup;
		setup = null;
		try {
			setup = new Board(YES, filename);
		}
		catch (Exception e) {
			message("Unable to load " + filename + ": " + e, "Setup");
			return;
		}
		this.setupFile = filename;
		newGame(setup);
	}

	/**
	 * Start a new game on a board, Black to move.
	 *
	 * @param setup the starting position
	 */
	void newGame(Board setup) {
		this.board = setup;
		this.previous = new Move(NO, 0);
		this.move = nextMove();
		this.selected = NO;
		this.gameOver = NO;
		this.status = MoveAwaited;
		this.moveList.clear();
		this.blackTime = this.timeParameters.getBlack();
		this.whiteTime = this.timeParameters.getWhite();
		this.blackOvertime = NO;
		this.whiteOvertime = NO;
		this.turnClock = this.blackTime;
		this.statusLine.setText("Black to move");
		showClocks();
		repaint();
		computerTurn();
	}

	/**
	 * Make the move which follows the previous one.
	 *
	 * @return an interactive move for the side to move
	 */
	private Move nextMove() {
		Move next;
		next = null;
		next = new Move(this.previous);
		next.setInteractive(YES);
		return next;
	}

	/**
	 * Whether the side to move is played at this screen.
	 *
	 * @return false when the other program of a network game is to move
	 */
	private boolean localTurn() {
		return !this.network || this.move.isBlack() == this.localBlack;
	}

	/**
	 * Whether the computer plays a side.
	 *
	 * @param black the side
	 * @return true if the computer plays it
	 */
	private boolean computerPlays(boolean black) {
		return black ? this.computerBlack.isSelected() : this.computerWhite.isSelected();
	}

	/**
	 * Drop the move being made and its lighting.
	 */
	private void deselect() {
		this.board.clearLighting();
		this.move = nextMove();
		this.selected = NO;
		this.status = MoveAwaited;
		repaint();
	}

	/**
	 * Handle a click on a square of the board, as the mouse reports it.
	 *
	 * @param square the square clicked
	 * @param right true for the right mouse button, which lights the pieces reaching the square
	 */
	void clicked(Coordinates square, boolean right) {
		Move saved;
		PieceRepresentation piece;
		int code;
		saved = null;
		piece = null;
		code = 0;
		if (this.gameOver | !localTurn() | computerPlays(this.move.isBlack()) | !this.board.onBoard(square)
			| (this.status != MoveAwaited & this.status != SecondMovePending)) {
			return;
		}
		if (right) {
			deselect();
			this.board.setInfluence(square, NO, this.move.isBlack(), this.move.isBlack());
			return;
		}
		if (!this.selected) {
			this.board.clearLighting();
			if (this.board.selectPiece(square, this.move)) {
				this.selected = YES;
				this.board.setLighting(square);
				piece = this.board.getPiece(square.x(), square.y());
				this.statusLine.setText(piece.getName()
					+ (piece.getPromotion().length() > 0 ? ", promotes to " + piece.getPromotion() : ""));
			}
			repaint();
			return;
		}
		if (square.equals(this.status == SecondMovePending ? this.move.getStage1() : this.move.getSource())) {
			deselect();
			return;
		}
		saved = this.move.replicate();
		code = this.board.movePiece(square, this.move, this.previous, this.status);
		if (code == MoveCancelled) {
			this.move = saved;
			piece = this.board.getPiece(square.x(), square.y());
			if (this.status == MoveAwaited && piece != null && piece.isBlack() == this.move.isBlack()) {
				deselect();
				clicked(square, NO);
			}
			else {
				this.statusLine.setText("That move is not allowed");
			}
			return;
		}
		if (code == SecondMoveDecisionPending) {
			this.move.setMovePending();
			if (this.move.isPending()) {
				lightSecondStep();
				this.status = SecondMovePending;
				repaint();
				return;
			}
			code = PromotionDecisionPending;
		}
		if (code == PromotionDecisionPending) {
			promote();
		}
		applyMove();
	}

	/**
	 * Light the squares of a pending second step. The mover is lifted onto stage 1 while the
	 * board lights them, then the board is put back.
	 */
	private void lightSecondStep() {
		Coordinates source;
		Coordinates stage1;
		PieceRepresentation mover;
		PieceRepresentation taken;
		String abbrev;
		source = this.move.getSource();
		stage1 = this.move.getStage1();
		mover = this.board.getPiece(source.x(), source.y());
		taken = this.board.getPiece(stage1.x(), stage1.y());
		abbrev = mover.getAbbrev();
		this.board.set(source, null);
		this.board.set(stage1, mover);
		if (abbrev.equals("+DH")) {
			this.board.hornedFalcon(this.move);
		}
		else if (abbrev.equals("+DK")) {
			this.board.soaringEagle(this.move);
		}
		else {
			this.board.lionMove2(this.move);
		}
		this.board.set(source, mover);
		this.board.set(stage1, taken);
	}

	/**
	 * Offer the promotion of a one-square move and record the choice in the move.
	 */
	private void promote() {
		Coordinates source;
		PieceRepresentation piece;
		Promotion promotion;
		source = this.move.getSource();
		piece = this.board.getPiece(source.x(), source.y());
		promotion = null;
		if (piece.getPromotion().length() > 0) {
			promotion = piece.checkAndPromote(source, this.move.getStage1(), this.move.wasFirstCaptured(), YES,
				this.board.getPieces().accessPieces());
			if (promotion.isPromoted()) {
				this.move.setPromoted();
			}
			if (promotion.didNotPromote()) {
				this.move.setDidNotPromote();
			}
		}
	}

	/**
	 * Apply the completed move to the board. A move refused by the repetition rule is reported
	 * and the same side moves again.
	 */
	private void applyMove() {
		GeneratedMove generated;
		generated = null;
		generated = new GeneratedMove(this.move, 0);
		this.board.clearLighting();
		this.selected = NO;
		this.status = MoveAwaited;
		if (!generated.updatePosition(this.board)) {
			this.move = nextMove();
			repaint();
			message("This position has occurred before: the repetition rule forbids the move", "Repetition rule");
			return;
		}
		moveMade(generated.getTargets());
	}

	/**
	 * Record the move just applied to the board, then pass the turn.
	 *
	 * @param targets the pieces the move captured
	 */
	private void moveMade(TwoTargets targets) {
		String text;
		text = null;
		this.previous = this.move;
		text = this.previous.notate();
		this.moveList.addElement(text);
		if (targets.getTarget() != null) {
			text = text + " captures " + targets.getTarget().getName();
		}
		if (targets.getTarget2() != null) {
			text = text + " and " + targets.getTarget2().getName();
		}
		this.statusLine.setText(text);
		clockAfterMove(this.previous.isBlack());
		this.move = nextMove();
		repaint();
		checkGameEnd();
		if (this.network && this.previous.isBlack() == this.localBlack) {
			transmit(this.previous.notate(), NO);
		}
		computerTurn();
	}

	/**
	 * End the game when the side to move has lost its royal pieces, or has nothing else left.
	 */
	private void checkGameEnd() {
		boolean winner;
		winner = this.previous.isBlack();
		if (this.board.getCrownPrinces(!winner) == 0) {
			endGame(side(winner) + " wins: " + side(!winner) + " has no royal piece left");
		}
		else if (this.board.getPiecesOnBoard(!winner) == this.board.getCrownPrinces(!winner)) {
			if (this.board.getPiecesOnBoard(winner) - this.board.getCrownPrinces(winner) == 1
				&& this.board.onlyPieceIsGold(winner)) {
				endGame("Draw: a bare royal against a royal and a Gold");
			}
			else {
				endGame(side(winner) + " wins: " + side(!winner) + " has only royal pieces left");
			}
		}
	}

	/**
	 * End the game without a message box.
	 *
	 * @param text the result, shown in the status line
	 */
	private void finish(String text) {
		this.gameOver = YES;
		this.status = MoveAwaited;
		this.statusLine.setText(text);
	}

	/**
	 * End the game and tell the player the result.
	 *
	 * @param text the result
	 */
	void endGame(String text) {
		finish(text);
		message(text, "Game over");
	}

	/**
	 * Let the computer move when it plays the side to move, off the Swing thread.
	 */
	void computerTurn() {
		final Board home;
		final Computer computer;
		final Computer1 computer1;
		if (this.gameOver | this.status != MoveAwaited | !localTurn() | !computerPlays(this.move.isBlack())) {
			return;
		}
		home = this.board;
		if (this.javaSearch.isSelected()) {
			computer = null;
			computer1 = new Computer1(this.searchParameters.getPly(), home, this.previous, this.move.isBlack(), NO, YES);
		}
		else {
			computer1 = null;
			computer = new Computer(0, home, this.previous, this.move.isBlack(), NO, NO,
				this.memoryParameters.getMb(), this.memoryParameters.getMr(), this.statistics.isSelected(), NO,
				(this.move.isBlack() ? this.blackOvertime : this.whiteOvertime) ? OVERTIME : clock(this.move.isBlack()),
				NO, 0, "chu.log", this.searchParameters, this.continuation.isSelected(), NO);
		}
		this.status = ComputerMoving;
		this.statusLine.setText("The computer is thinking");
		whenFinished(computer != null ? (Thread) computer : (Thread) computer1, new Runnable() {
			public void run() {
				computerMoved(home, computer, computer1);
			}
		});
	}

	/**
	 * Run a thread, and when it has finished, an action on the Swing thread.
	 *
	 * @param worker the thread to run
	 * @param done the action to take after it
	 */
	private static void whenFinished(final Thread worker, final Runnable done) {
		Thread waiter;
		waiter = new Thread() {
			public void run() {
				worker.start();
				try {
					worker.join();
				}
				catch (InterruptedException interrupted) {
				}
				SwingUtilities.invokeLater(done);
			}
		};
		waiter.start();
	}

	/**
	 * Show the computer's move: its position becomes the board.
	 *
	 * @param home the board the computer moved from
	 * @param computer the search through the native player, or null
	 * @param computer1 the Java search, or null
	 */
	void computerMoved(Board home, Computer computer, Computer1 computer1) {
		NewPosition position;
		TwoTargets targets;
		String result;
		String[] line;
		DefaultMutableTreeNode root;
		DefaultMutableTreeNode node;
		TreeDialog tree;
		StatisticsDialog figures;
		if (home != this.board || this.gameOver) {
			return;
		}
		position = computer != null ? computer.get() : computer1.get();
		targets = computer != null ? computer.getTargets() : computer1.getTargets();
		result = computer != null ? computer.getFinalResult() : computer1.getFinalResult();
		this.board = position.getBoard();
		this.board.setInteractive(YES);
		this.board.clearLighting();
		this.move = position.getMove();
		this.status = MoveAwaited;
		moveMade(targets == null ? new TwoTargets() : targets);
		if (result != null && !this.gameOver) {
			this.statusLine.setText(this.statusLine.getText() + " - " + result);
		}
		if (computer != null && this.statistics.isSelected()) {
			figures = new StatisticsDialog(result, computer.getSeconds(), computer.getMilliSeconds(),
				computer.getCount(), computer.getExactScores(), computer.getLowerCutoffs(),
				computer.getUpperCutoffs(), computer.getNearMisses(), computer.getHashingCollisions(),
				computer.getHashingErrors(), computer.getReplacements(), computer.getRepetitionCount(),
				computer.getTotalEntries(),
				(int) (1.5f * ((int) Math.pow(2.0, this.memoryParameters.getMb() - 1.0))
					* this.memoryParameters.getMr()),
				computer.getRetries(), computer.getMaximumDepth(), this);
			figures.pack();
			figures.setVisible(YES);
		}
		line = computer != null ? computer.getPrincipalContinuation() : null;
		if (line != null && this.continuation.isSelected()) {
			root = new DefaultMutableTreeNode("Principal continuation");
			node = root;
			for (int i = 0; i < line.length; i++) {
				node.add(new DefaultMutableTreeNode(line[i]));
				node = (DefaultMutableTreeNode) node.getChildAt(0);
			}
			tree = new TreeDialog(new JScrollPane(new JTree(root)), this);
			tree.pack();
			tree.setVisible(YES);
		}
	}

	/**
	 * Obtain a side's remaining time.
	 *
	 * @param black the side
	 * @return its time in milliseconds
	 */
	long clock(boolean black) {
		return black ? this.blackTime : this.whiteTime;
	}

	/**
	 * Set a side's remaining time.
	 *
	 * @param black the side
	 * @param time its time in milliseconds
	 */
	private void setClock(boolean black, long time) {
		if (black) {
			this.blackTime = time;
		}
		else {
			this.whiteTime = time;
		}
	}

	/**
	 * Show both clocks.
	 */
	private void showClocks() {
		this.blackClock.setText("Black " + new TimeValue(this.blackTime).formatHMS() + (this.blackOvertime ? " (overtime)" : ""));
		this.whiteClock.setText("   White " + new TimeValue(this.whiteTime).formatHMS() + (this.whiteOvertime ? " (overtime)" : ""));
	}

	/**
	 * Count down the clock of the side to move. In sudden death, or in overtime, a side whose time
	 * runs out loses; otherwise it enters overtime. The other program of a network game reports
	 * its own loss.
	 *
	 * @param elapsed the milliseconds since the last tick
	 */
	void tick(long elapsed) {
		boolean black;
		long remaining;
		if (this.gameOver) {
			return;
		}
		black = this.move.isBlack();
		remaining = clock(black) - elapsed;
		if (remaining <= 0) {
			if (!localTurn()) {
				remaining = 0;
			}
			else if (this.timeParameters.getSuddenDeath() | (black ? this.blackOvertime : this.whiteOvertime)) {
				setClock(black, 0);
				showClocks();
				if (this.network) {
					this.out.println("LOSTONTIME");
				}
				endGame(side(black) + " has lost on time");
				return;
			}
			else {
				remaining = OVERTIME;
				if (black) {
					this.blackOvertime = YES;
				}
				else {
					this.whiteOvertime = YES;
				}
			}
		}
		setClock(black, remaining);
		showClocks();
	}

	/**
	 * Settle the mover's clock after its move: overtime is renewed, and a quick move leaves the
	 * clock as it was when resetting is on. Then the other side's turn begins.
	 *
	 * @param black the side which moved
	 */
	private void clockAfterMove(boolean black) {
		if (black ? this.blackOvertime : this.whiteOvertime) {
			setClock(black, OVERTIME);
		}
		else if (this.timeParameters.getResetTime() && this.turnClock - clock(black) < 60000) {
			setClock(black, this.turnClock);
		}
		this.turnClock = clock(!black);
		showClocks();
	}

	/**
	 * Write the position as a setup file: 12 lines, y = 0 first, x = 11 down to 0.
	 *
	 * @param file the file
	 * @throws IOException if it cannot be written
	 */
	void saveSetup(File file) throws IOException {
		PrintWriter writer;
		PieceRepresentation piece;
		writer = null;
		piece = null;
		writer = new PrintWriter(new FileWriter(file));
		for (int y = 0; y <= 11; y++) {
			for (int x = 11; x >= 0; x--) {
				piece = this.board.getPiece(x, y);
				writer.print(piece == null ? "#" : (piece.isBlack() ? "B" : "W") + piece.getRawName());
				writer.print(x > 0 ? " " : System.getProperty("line.separator"));
			}
		}
		writer.close();
	}

	/**
	 * Write the game: the header, the position with its flags, then the moves.
	 *
	 * @param file the file
	 * @throws IOException if it cannot be written
	 */
	void saveGame(File file) throws IOException {
		PrintWriter writer;
		writer = null;
		writer = new PrintWriter(new FileWriter(file));
		writer.println(this.headerParameters.getFormat());
		writer.println(this.headerParameters.getBlack());
		writer.println(this.headerParameters.getWhite());
		writer.println(this.headerParameters.getComment1());
		writer.println(this.headerParameters.getComment2());
		writer.println(this.headerParameters.getComment3());
		writer.println(this.headerParameters.getComment4());
		writer.println(this.headerParameters.getComment5());
		writer.print(this.board.forsyth(YES, YES));
		for (int i = 0; i < this.moveList.size(); i++) {
			writer.println(this.moveList.get(i));
		}
		writer.close();
	}

	/**
	 * Read a game written by saveGame. A file which cannot be read or is not in the format is
	 * reported and the game is left as it was.
	 *
	 * @param file the file
	 */
	void openGame(File file) {
		BufferedReader reader;
		String[] header;
		StringBuffer position;
		String line;
		Board loaded;
		Move last;
		Move next;
		DefaultListModel lines;
		header = new String[8];
		position = new StringBuffer();
		lines = new DefaultListModel();
		try {
			reader = new BufferedReader(new FileReader(file));
			for (int i = 0; i < 20; i++) {
				line = reader.readLine();
				if (line == null) {
					throw new IOException("the file ends too soon");
				}
				if (i < 8) {
					header[i] = line;
				}
				else {
					position.append(line.trim());
				}
			}
			loaded = new Board(position.toString(), YES);
			last = new Move(NO, 0);
			line = reader.readLine();
			while (line != null) {
				if (line.trim().length() > 0) {
					next = new Move(last);
					next.parse(line);
					last = next;
					lines.addElement(line.trim());
				}
				line = reader.readLine();
			}
			reader.close();
		}
		catch (Exception e) {
			message("Unable to open " + file.getName() + ": " + e, "Open game");
			return;
		}
		this.headerParameters = new HeaderParameters(header[0], header[1], header[2], header[3], header[4],
			header[5], header[6], header[7]);
		newGame(loaded);
		for (int i = 0; i < lines.size(); i++) {
			this.moveList.addElement(lines.get(i));
		}
		this.previous = last;
		this.move = nextMove();
		this.turnClock = clock(this.move.isBlack());
		this.statusLine.setText(side(this.move.isBlack()) + " to move");
		computerTurn();
	}

	/**
	 * Build the proposal which a client sends to the server.
	 *
	 * @return one line with the settings that InternetDialog shows
	 */
	String proposal() {
		return "PROPOSAL " + HANDICAP + " " + this.setupFile + " " + this.timeParameters.getSuddenDeath() + " "
			+ this.timeParameters.getResetTime() + " " + this.localBlack + " " + this.lighting.isSelected() + " "
			+ this.timeParameters.getBlack() + " " + this.timeParameters.getWhite();
	}

	/**
	 * Split a proposal into its settings.
	 *
	 * @param proposal the line a client sent
	 * @return handicap, setup file, sudden death, reset, client is Black, lighting, Black's and
	 * White's time
	 */
	static String[] settings(String proposal) {
		StringTokenizer tokens;
		String[] values;
		tokens = new StringTokenizer(proposal);
		values = new String[8];
		if (!tokens.nextToken().equals("PROPOSAL")) {
			throw new IllegalArgumentException("not a proposal: " + proposal);
		}
		for (int i = 0; i < 8; i++) {
			values[i] = tokens.nextToken();
		}
		Long.parseLong(values[6]);
		Long.parseLong(values[7]);
		return values;
	}

	/**
	 * Take the settings of a client's proposal for this server, which plays the other colour.
	 *
	 * @param proposal the line the client sent
	 */
	void applyProposal(String proposal) {
		String[] values;
		values = settings(proposal);
		this.setupFile = values[1];
		this.timeParameters = new TimeParameters(Long.parseLong(values[6]), Long.parseLong(values[7]),
			values[2].equals("true"), values[3].equals("true"));
		this.localBlack = !values[4].equals("true");
		this.lighting.setSelected(values[5].equals("true"));
	}

	/**
	 * Wait for a client and read its proposal; blocks until one connects.
	 *
	 * @param listenPort the port to listen on
	 * @return the proposal line
	 * @throws IOException if the connection fails
	 */
	String awaitClient(int listenPort) throws IOException {
		ServerSocket listener;
		listener = new ServerSocket(listenPort);
		try {
			open(listener.accept());
		}
		finally {
			listener.close();
		}
		return this.in.readLine();
	}

	/**
	 * Connect to a server and send this program's proposal; blocks until it answers.
	 *
	 * @param address the server's address
	 * @param serverPort the server's port
	 * @return the answer, ACCEPT (with a restart number) or REJECT
	 * @throws IOException if the connection fails
	 */
	String connect(String address, int serverPort) throws IOException {
		String answer;
		open(new Socket(address, serverPort));
		this.out.println(proposal());
		answer = this.in.readLine();
		if (answer == null) {
			throw new IOException("the server closed the connection");
		}
		return answer;
	}

	/**
	 * Take a socket as the connection to the other program.
	 *
	 * @param connected the socket
	 * @throws IOException if its streams cannot be had
	 */
	private void open(Socket connected) throws IOException {
		closeNetwork();
		this.socket = connected;
		this.out = new PrintWriter(this.socket.getOutputStream(), YES);
		this.in = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
	}

	/**
	 * Close the connection to the other program, if any.
	 */
	void closeNetwork() {
		this.network = NO;
		try {
			if (this.socket != null) {
				this.socket.close();
			}
		}
		catch (IOException e) {
		}
		this.socket = null;
	}

	/**
	 * Accept a client's proposal and start the game with its settings. With a database
	 * connection the game is saved for restart and the client is told its number.
	 *
	 * @param proposal the line the client sent
	 */
	void startServerGame(String proposal) {
		applyProposal(proposal);
		newGame(this.setupFile);
		this.restartTable = null;
		if (this.connection != null) {
			try {
				this.restartNumber = catalogSize() + 1;
				createRestartTable(this.restartNumber);
				this.restartTable = "restart" + this.restartNumber;
				showCatalog("<server>");
			}
			catch (SQLException e) {
				message("The game will not be saved: " + e.getMessage(), "Database");
			}
		}
		this.out.println(this.restartTable != null ? "ACCEPT " + this.restartNumber : "ACCEPT");
		this.server = YES;
		beginNetworkGame();
	}

	/**
	 * Start the game the server accepted. An answer with a restart number is entered in this
	 * program's catalog too.
	 *
	 * @param answer the server's answer
	 */
	void startClientGame(String answer) {
		StringTokenizer tokens;
		newGame(this.setupFile);
		tokens = new StringTokenizer(answer);
		tokens.nextToken();
		this.restartTable = null;
		if (tokens.hasMoreTokens()) {
			this.restartNumber = Integer.parseInt(tokens.nextToken());
			this.restartTable = "restart" + this.restartNumber;
			showCatalog(this.serverAddress);
		}
		this.server = NO;
		beginNetworkGame();
	}

	/**
	 * Play on in a network game: wait for the other program when it is to move.
	 */
	private void beginNetworkGame() {
		this.network = YES;
		this.statusLine.setText(side(this.move.isBlack()) + " to move");
		repaint();
		if (!localTurn()) {
			transmit(null, YES);
		}
		else {
			computerTurn();
		}
	}

	/**
	 * Send the local move and wait for the other program's reply, off the Swing thread.
	 *
	 * @param notation the move, or null when only waiting
	 * @param noCommunications true to wait without sending
	 */
	private void transmit(String notation, boolean noCommunications) {
		final Transmitter transmitter;
		final Socket current;
		transmitter = new Transmitter(this.out, this.in, notation, clock(this.localBlack), noCommunications,
			this.restartTable != null, this.server, this.connection, this.restartTable);
		current = this.socket;
		this.status = Receiving;
		whenFinished(transmitter, new Runnable() {
			public void run() {
				if (current == socket) {
					received(transmitter);
				}
			}
		});
	}

	/**
	 * Apply the other program's move, or end the game when it resigned, lost on time or went away.
	 *
	 * @param transmitter the finished Transmitter
	 */
	void received(Transmitter transmitter) {
		Move remote;
		GeneratedMove generated;
		TwoTargets targets;
		this.status = MoveAwaited;
		if (this.gameOver) {
			return;
		}
		if (transmitter.getMove().equals("BROKEN")) {
			finish("The connection to the other program is broken");
			return;
		}
		if (transmitter.getMove().equals("RESIGNED")) {
			finish(side(this.localBlack) + " wins: " + side(!this.localBlack) + " resigned or lost on time");
			return;
		}
		remote = new Move(this.previous);
		generated = new GeneratedMove(remote, 0);
		try {
			remote.parse(transmitter.getMove());
		}
		catch (RuntimeException e) {
			endGame("The other program sent " + transmitter.getMove());
			return;
		}
		if (!generated.updatePosition(this.board)) {
			endGame("The other program's move " + remote.notate() + " breaks the repetition rule");
			return;
		}
		targets = generated.getTargets();
		markLionCapture(remote, targets);
		this.move = remote;
		moveMade(targets);
		setClock(!this.localBlack, transmitter.getTime());
		this.turnClock = clock(this.move.isBlack());
		showClocks();
	}

	/**
	 * Record that a move which did not come from the mouse took a Lion with another piece, which
	 * Board.isLegal reads from the previous move.
	 *
	 * @param played the move
	 * @param targets the pieces it captured
	 */
	private static void markLionCapture(Move played, TwoTargets targets) {
		String taken;
		taken = targets.getTarget() != null ? targets.getTarget().getAbbrev() : "";
		if ((taken.equals("Ln") | taken.equals("+Ky")) & !(played.getAbbrev().equals("Ln") | played.getAbbrev().equals("+Ky"))) {
			played.setLionCaptured(YES);
		}
	}

	/**
	 * Resign the game: the local player in a network game, else the side to move.
	 */
	void resign() {
		boolean loser;
		if (this.gameOver) {
			return;
		}
		loser = this.network ? this.localBlack : this.move.isBlack();
		if (this.network) {
			this.out.println("RESIGN");
		}
		endGame(side(loser) + " resigns");
	}

	/**
	 * Connect to the database with the current parameters.
	 *
	 * @return true if connected
	 */
	boolean connectDatabase() {
		try {
			Class.forName(this.databaseDriver);
			this.connection = DriverManager.getConnection(this.databaseURL, this.databaseUser, this.databasePassword);
			this.statusLine.setText("Connected to " + this.databaseURL);
			return YES;
		}
		catch (Exception e) {
			this.connection = null;
			message("Unable to connect to the database: " + e.getMessage(), "Database");
			return NO;
		}
	}

	/**
	 * Count the entries of the restart catalog.
	 *
	 * @return the number of lines, 0 if there is no catalog
	 */
	int catalogSize() {
		BufferedReader reader;
		int lines;
		lines = 0;
		try {
			reader = new BufferedReader(new FileReader(CATALOG));
			while (reader.readLine() != null) {
				lines++;
			}
			reader.close();
		}
		catch (IOException e) {
		}
		return lines;
	}

	/**
	 * Create the table in which a game is saved for restart, in the order of play.
	 *
	 * @param number the restart number
	 * @throws SQLException if it cannot be created
	 */
	void createRestartTable(int number) throws SQLException {
		Statement statement;
		statement = this.connection.createStatement();
		statement.executeUpdate("DROP TABLE IF EXISTS restart" + number);
		statement.executeUpdate("CREATE TABLE restart" + number + " (move VARCHAR(100), time BIGINT, id SERIAL)");
		statement.close();
	}

	/**
	 * Enter the network game in the restart catalog.
	 *
	 * @param address the address recorded, "&lt;server&gt;" on the server
	 */
	private void showCatalog(String address) {
		RestartCatalog catalog;
		catalog = new RestartCatalog(this, this.restartNumber, address, this.port,
			this.timeParameters.getSuddenDeath(), this.timeParameters.getResetTime(), this.localBlack, HANDICAP);
		catalog.setVisible(YES);
	}

	/**
	 * Replay a saved game from its restart table, from the start of the setup file.
	 *
	 * @param number the restart number
	 * @throws SQLException if the table cannot be read
	 */
	void replay(int number) throws SQLException {
		PreparedStatement query;
		ResultSet rows;
		Move played;
		GeneratedMove generated;
		newGame(this.setupFile);
		query = this.connection.prepareStatement("SELECT move, time FROM restart" + number + " ORDER BY id");
		rows = query.executeQuery();
		while (rows.next()) {
			played = new Move(this.previous);
			played.parse(rows.getString(1));
			generated = new GeneratedMove(played, 0);
			generated.updatePosition(this.board);
			markLionCapture(played, generated.getTargets());
			this.previous = played;
			this.moveList.addElement(played.notate());
			setClock(played.isBlack(), rows.getLong(2));
		}
		rows.close();
		query.close();
		this.move = nextMove();
		this.turnClock = clock(this.move.isBlack());
		this.restartNumber = number;
		this.restartTable = "restart" + number;
		this.statusLine.setText(side(this.move.isBlack()) + " to move");
		showClocks();
		repaint();
	}

	/**
	 * Restart a saved network game: replay it, then reconnect as it was played.
	 *
	 * @param number the restart number
	 * @param address the server's address, "&lt;server&gt;" for the server
	 * @param restartPort the port
	 */
	private void restart(final int number, final String address, final int restartPort) {
		BufferedReader reader;
		String line;
		try {
			reader = new BufferedReader(new FileReader(CATALOG));
			line = reader.readLine();
			while (line != null) {
				if (line.startsWith(number + " " + address + " ")) {
					this.localBlack = line.indexOf("I am Black") >= 0;
				}
				line = reader.readLine();
			}
			reader.close();
			this.computerBlack.setSelected(NO);
			this.computerWhite.setSelected(NO);
			replay(number);
		}
		catch (Exception e) {
			message("Unable to restart game " + number + ": " + e.getMessage(), "Restart");
			return;
		}
		this.port = restartPort;
		this.server = address.equals("<server>");
		if (!this.server) {
			this.serverAddress = address;
		}
		this.status = Receiving;
		this.statusLine.setText(this.server ? "Waiting for the other program on port " + restartPort : "Connecting to " + address);
		new NetworkStep() {
			String exchange() throws IOException {
				if (server) {
					awaitClient(restartPort);
					out.println("ACCEPT " + number);
					return "ACCEPT";
				}
				return connect(address, restartPort);
			}
			void done(String answer) {
				status = MoveAwaited;
				if (answer.startsWith("ACCEPT")) {
					beginNetworkGame();
				}
				else {
					message("Unable to restart the network game: " + answer, "Restart");
				}
			}
		}.start();
	}

	/**
	 * Respond to the menus and to the clock's timer.
	 *
	 * @param e the event
	 */
	public void actionPerformed(ActionEvent e) {
		String command;
		JFileChooser chooser;
		InternetDialog dialog;
		DatabaseDialog database;
		RestartIndex index;
		long now;
		if (e.getSource() == this.timer) {
			now = System.currentTimeMillis();
			tick(now - this.lastTick);
			this.lastTick = now;
			return;
		}
		command = e.getActionCommand();
		chooser = new JFileChooser(System.getProperty("user.dir"));
		if (command.equals("New game")) {
			closeNetwork();
			newGame(this.setupFile);
		}
		else if (command.equals("Load setup...")) {
			chooser.setFileFilter(new DotDataFileFilter("board", "Board setups "));
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				if (chooser.getSelectedFile().canRead()) {
					closeNetwork();
					newGame(chooser.getSelectedFile().getPath());
				}
				else {
					message("Unable to read " + chooser.getSelectedFile().getPath(), "Load setup");
				}
			}
		}
		else if (command.equals("Save setup...")) {
			chooser.setFileFilter(new DotDataFileFilter("board", "Board setups "));
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				try {
					saveSetup(chooser.getSelectedFile());
				}
				catch (IOException exception) {
					message("Unable to save the setup: " + exception.getMessage(), "Save setup");
				}
			}
		}
		else if (command.equals("Header...")) {
			new HeaderDialog(this, this.headerParameters);
		}
		else if (command.equals("Open game...")) {
			chooser.setFileFilter(new DotDataFileFilter("game", "Saved games "));
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				closeNetwork();
				openGame(chooser.getSelectedFile());
			}
		}
		else if (command.equals("Save game...")) {
			chooser.setFileFilter(new DotDataFileFilter("game", "Saved games "));
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				new HeaderDialog(this, this.headerParameters);
				try {
					saveGame(chooser.getSelectedFile());
				}
				catch (IOException exception) {
					message("Unable to save the game: " + exception.getMessage(), "Save game");
				}
			}
		}
		else if (command.equals("Resign")) {
			resign();
		}
		else if (command.equals("Exit")) {
			System.exit(0);
		}
		else if (command.equals("Time...")) {
			new TimeDialog(this, this.timeParameters);
			this.blackTime = this.timeParameters.getBlack();
			this.whiteTime = this.timeParameters.getWhite();
			this.blackOvertime = NO;
			this.whiteOvertime = NO;
			this.turnClock = clock(this.move.isBlack());
			showClocks();
		}
		else if (command.equals("Memory...")) {
			new MemoryDialog(this, this.memoryParameters);
		}
		else if (command.equals("Search...")) {
			new SearchDialog(this, this.searchParameters);
		}
		else if (command.equals("Database...")) {
			database = new DatabaseDialog(this, this.databaseDriver, this.databaseUser, this.databasePassword,
				this.databaseURL, NO);
			this.databaseDriver = database.getDriver();
			this.databaseUser = database.getUser();
			this.databasePassword = database.getPassword();
			this.databaseURL = database.getURL();
			connectDatabase();
		}
		else if (command.equals("Wait for a game...")) {
			dialog = new InternetDialog(this, "<alternate>", this.port, HANDICAP, this.setupFile, NO, NO, NO, NO, "0", "0");
			if (dialog.getResult() == 1) {
				this.port = dialog.getPort();
				waitForGame();
			}
		}
		else if (command.equals("Connect to a game...")) {
			dialog = new InternetDialog(this, this.serverAddress, this.port, HANDICAP, this.setupFile,
				this.timeParameters.getSuddenDeath(), this.timeParameters.getResetTime(), this.localBlack,
				this.lighting.isSelected(), Long.toString(this.timeParameters.getBlack()),
				Long.toString(this.timeParameters.getWhite()));
			if (dialog.getResult() == 1) {
				this.serverAddress = dialog.getAddress();
				this.port = dialog.getPort();
				connectToGame();
			}
		}
		else if (command.equals("Restart game...")) {
			index = new RestartIndex(this, new File(CATALOG));
			index.setVisible(YES);
			if (index.getNumber() != 0) {
				if (this.connection == null) {
					database = new DatabaseDialog(this, this.databaseDriver, this.databaseUser, this.databasePassword,
						this.databaseURL, YES);
					this.databasePassword = database.getPassword();
				}
				if (this.connection != null || connectDatabase()) {
					closeNetwork();
					restart(index.getNumber(), index.getAddress(), index.getPort());
				}
			}
		}
		else if (command.equals("Help")) {
			new HelpDialog(this, "help.html");
		}
		repaint();
		computerTurn();
	}

	/**
	 * Listen for a client off the Swing thread, then ask whether to accept its proposal.
	 */
	private void waitForGame() {
		closeNetwork();
		this.statusLine.setText("Waiting for a game on port " + this.port);
		new NetworkStep() {
			String exchange() throws IOException {
				return awaitClient(port);
			}
			void done(String proposal) {
				proposalReceived(proposal);
			}
		}.start();
	}

	/**
	 * Show a client's proposal in the "&lt;server&gt;" dialog and answer it.
	 *
	 * @param proposal the line the client sent
	 */
	private void proposalReceived(String proposal) {
		String[] values;
		InternetDialog dialog;
		try {
			values = settings(proposal);
		}
		catch (RuntimeException e) {
			message("No game was proposed: " + proposal, "Network game");
			closeNetwork();
			return;
		}
		dialog = new InternetDialog(this, "<server>", this.port, values[0], values[1], values[2].equals("true"),
			values[3].equals("true"), !values[4].equals("true"), values[5].equals("true"), values[6], values[7]);
		if (dialog.getResult() == 1) {
			startServerGame(proposal);
		}
		else {
			this.out.println("REJECT");
			closeNetwork();
			this.statusLine.setText("Game rejected");
		}
	}

	/**
	 * Connect to a server off the Swing thread, then start the game it accepts.
	 */
	private void connectToGame() {
		this.statusLine.setText("Connecting to " + this.serverAddress + " port " + this.port);
		new NetworkStep() {
			String exchange() throws IOException {
				return connect(serverAddress, port);
			}
			void done(String answer) {
				if (answer.startsWith("ACCEPT")) {
					startClientGame(answer);
				}
				else {
					closeNetwork();
					statusLine.setText("No network game");
					message(answer.startsWith("REJECT") ? "The server rejected the game"
						: "Unable to connect: " + answer, "Network game");
				}
			}
		}.start();
	}

	/**
	 * A blocking exchange with the other program, run off the Swing thread; the line it gets,
	 * or "BROKEN" and the reason when it fails, is handed back on the Swing thread.
	 */
	private abstract class NetworkStep extends Thread {

		/**
		 * Make the exchange.
		 *
		 * @return the line received
		 * @throws IOException if the connection fails
		 */
		abstract String exchange() throws IOException;

		/**
		 * Act on the line, on the Swing thread.
		 *
		 * @param line the line received, or "BROKEN" and the reason
		 */
		abstract void done(String line);

		/**
		 * Make the exchange and hand its line back.
		 */
		public void run() {
			String text;
			final String line;
			try {
				text = exchange();
			}
			catch (IOException e) {
				text = "BROKEN " + e.getMessage();
			}
			line = text;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					done(line);
				}
			});
		}
	}
}
