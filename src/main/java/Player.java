/*
 * Runs one computer search on its own thread. The constructor reads the search settings, loads the
 * native library on first use, and turns the remaining clock time into a basic and a maximum
 * thinking time. run then calls the native runComputer and stores the move, the result and a
 * summary line for the getters. Those getters return null until run has finished.
 */
import java.util.Random;

public class Player extends Thread {

  private boolean colour;
  private Board thisBoard;
  private int count;
  private int mb;
  private int mr;
  private int lions;
  private boolean alwaysPromote;
  private boolean matingMode;
  private Random randomNumberGenerator;
  private boolean repetitions;
  private boolean log;
  private int detailed;
  private String logFileName;
  private int ply;
  private int threshold1;
  private boolean showpc;
  private boolean logStats;
  private int maximumTime; //measured in seconds
  private long basicTime; //measured in milliseconds
  private Move bestMove;
  private String finalResult;
  private ComputerResult result;
  private long timeRemaining;
  private Move previousMove;
  private int expectedMoves; //minus move number
  private String[] principalContinuation;

  private static final String sourceName = "Player.nrx";

  public Player(Move previousMove, Board thisBoard,
                boolean colour, int lions, boolean alwaysPromote,
		boolean matingMode, int mb, int mr,
		boolean repetitions,
		long timeRemaining,
		boolean log, int detailed, String logFileName, SearchParameters sp,
                boolean showpc, boolean logStats) {
     this.colour = colour;
     this.lions = lions;
     this.thisBoard = thisBoard;
     this.previousMove = previousMove.replicate();
     this.alwaysPromote = alwaysPromote;
     this.matingMode = matingMode;
     this.mb = mb;
     this.mr = mr;
     this.repetitions = repetitions;
     this.timeRemaining = timeRemaining;
     this.log = log;
     this.detailed = detailed;
     this.logFileName = logFileName;
     this.ply = sp.getPly();
     this.showpc = showpc;
     this.logStats = logStats;
     this.threshold1 = sp.getThreshold1();
     // The previous move's number drives expectedMoves and the time thresholds below.
     int moveNumber = this.previousMove.getNumber();

     // Moves still expected in the game: with 80 expected and move number 30, 50 remain; at least
     // one is always expected.
     this.expectedMoves = Math.max(1, sp.getExpectedMoves() - moveNumber);

     // Because the flag is static, only the first Player constructed loads the library; later ones
     // skip the call.
     if(loadLibrary) {
       loadLibrary = false;
       System.loadLibrary("chu210");
     }

     if(buildTranspositionTable) {
	 // A fixed seed gives every Player built while buildTranspositionTable is true the same random
	 // sequence.
	 randomNumberGenerator = new Random(486930685946821934L); //arbitrary seed
     }

     // Exactly 60000 ms remaining is treated as byo-yomi: a fixed basic time from the settings and
     // a 55-second cap.
     if(this.timeRemaining == 60000) { //byo-yomi
       basicTime = sp.getByoYomiTime();
       maximumTime = 55;
     }
     else {
       // Otherwise the per-move share is timeRemaining/expectedMoves; with 600000 ms and 50 moves
       // that is 12000 ms, so maximumTime is 4*12 = 48 seconds before threshold 2, 36 between the
       // thresholds and 24 after threshold 3. basicTime is the share divided by a divisor, or a
       // fixed value late in the game.
       if(moveNumber > sp.getThreshold3()) {
         basicTime = sp.getThreshold3Time();
         maximumTime = 2*((int)(this.timeRemaining/expectedMoves/1000.0));
       }
       else if(moveNumber < sp.getThreshold2()) {
         basicTime = this.timeRemaining/expectedMoves/sp.getDivisor2();
         maximumTime = 4*((int)(this.timeRemaining/expectedMoves/1000.0));
       }
       else {
         basicTime = this.timeRemaining/expectedMoves/sp.getDivisor3();
         maximumTime = 3*((int)(this.timeRemaining/expectedMoves/1000.0));
       }
     }

  }

  private static boolean loadLibrary = true;
  protected static boolean buildTranspositionTable = true;

  public Move getBestMove() {
   return this.bestMove;
  }

  public String getFinalResult() {
   return this.finalResult;
  }

  public String[] getPrincipalContinuation() {
    return this.principalContinuation;
  }

  public ComputerResult getResult() {
   return this.result;
  }

  /**
   * Thread body: runs the search, then builds a line such as "Searched 1234 nodes, scoring 56"
   * before setting bestMove.
   */
  public void run() {

     this.result = runComputer();

     StringBuffer sb = new StringBuffer("Searched ");

     sb.append(this.result.getCount());
     sb.append(" ");
     sb.append("nodes, scoring");
     sb.append(" ");
     sb.append(this.result.getValue());

     this.finalResult = sb.toString();
     this.bestMove = this.result.getMove();

  }

  /**
   * Implemented in the native library loaded by the constructor.
   */
  public native ComputerResult runComputer();
}
