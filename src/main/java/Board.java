import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.zip.DataFormatException;

import javax.swing.JOptionPane;

public class Board implements Lighting, Directions, MoveStatus {

  private final static String BOARD_FILE_NAME = "Board.nrx";
  private final static boolean FALSE_FLAG     = false;
  private final static boolean TRUE_FLAG      = true;

  /**
   * Holds the exception whenever one is trapped - for debugging purposes.
   */
  private ArrayIndexOutOfBoundsException lastException;
  /**
   * Reference to a cell to assign temporary references to the cell.
   */
  private Cell                           tempCell;
  /**
   * Contains information on the current set of Pieces including what each one does.
   */
  private PiecesData                     piecesData;
  /**
   * The 12 x 12 grid of cells, indexed [x][y].
   */
  private Cell[][]                       cells;
  /**
   * Used to allow extra tasks appertaining only to a Board that is to be seen by the user.
   */
  private boolean                        interactive;
  /**
   * Array indexed by (isBlack() ? 1 : 0) of # of pieces alive on the board.
   */
  private byte[]                         piecesOnBoard;
  /**
   * Array indexed by (isBlack() ? 1 : 0) of # of crown princes alive on the board.
   */
  private byte[]                         crownPrinces;
  /**
   * Array indexed by (isBlack() ? 1 : 0) of all previous positions. Used to detect repetition.
   */
  private HashSet[]                      positions;









  /**
   * Used for look-ahead boards: cells and counters are copied, the position sets are cloned
   * (HashSet.clone is shallow, the Forsyth strings are shared), and piecesData is shared.
   */
  public Board(Board from_board) {
    this.piecesData      = from_board.piecesData;                  //passes the reference
    this.cells           = new Cell[12][12];
    this.interactive     = false;         //No children are to be interactive
    this.positions       = new HashSet[2];
    this.positions[0]    = (HashSet) from_board.positions[0].clone();
    this.positions[1]    = (HashSet) from_board.positions[1].clone();
    this.piecesOnBoard    = new byte[2];
    this.piecesOnBoard[0] = from_board.piecesOnBoard[0];
    this.piecesOnBoard[1] = from_board.piecesOnBoard[1];
    this.crownPrinces    = new byte[2];
    this.crownPrinces[0] = from_board.crownPrinces[0];
    this.crownPrinces[1] = from_board.crownPrinces[1];

    for (int y = 0; y <= 11; y++) {
      for (int x = 11; x >= 0; x--) {
        this.cells[x][y] = from_board.cells[x][y].replicate();
      } //for x - end
    } //for y - end
  } //Board(Board) - end








  
  
  
  
  
 /**
  * Creates a board from a Forsyth string.
  */
  public Board(String forsyth_string, boolean flags) throws FileNotFoundException, IOException {
    // Every cell is created empty and the counters start at zero before parsing, because
    // parseForsyth only adds to them.
    this.cells           = new Cell[12][12];
    this.interactive     = TRUE_FLAG;
    this.positions       = new HashSet[2];
    this.positions[0]    = new HashSet(17);
    this.positions[1]    = new HashSet(17);
    this.piecesData      = new PiecesData();
    this.piecesOnBoard    = new byte[2];
    this.piecesOnBoard[0] = 0;
    this.piecesOnBoard[1] = 0;
    this.crownPrinces    = new byte[2];
    this.crownPrinces[0] = 0;
    this.crownPrinces[1] = 0;

    for (int y = 0; y <= 11; y++) {
      for (int x = 0; x <= 11; x++) {
        this.cells[x][y] = new Cell();
      } //for x - end
    } //for y - end

    parseForsyth(forsyth_string, flags);

  } //Board(String, boolean) - end








  
 /**
  * Creates a board from a file.
  * 
  * If the file cannot be read, a message pops up and the board is left without cells.
  */
  public Board(boolean black_first, final String board_filename) throws FileNotFoundException, IOException, DataFormatException {

    BufferedReader reader        = null;
    String         next_abbrev   = null;
    int            black         = 0;
    StringTokenizer tokenizer    = null;
    File              filePointer = null;



    this.cells        = new Cell[12][12];
    this.interactive  = true;
    this.positions = new HashSet[2];
    this.positions[black_first ? 1 : 0] = new HashSet(17);
    this.positions[!black_first ? 1 : 0] = new HashSet(17);

    this.piecesData = new PiecesData();
    this.piecesOnBoard    = new byte[2];
    this.piecesOnBoard[0] = 0;
    this.piecesOnBoard[1] = 0;
    this.crownPrinces    = new byte[2];
    this.crownPrinces[0] = 0;
    this.crownPrinces[1] = 0;

    filePointer = new File(board_filename);
    if (filePointer.canRead()) {
      reader      = new BufferedReader(new FileReader(filePointer));
      // The file holds 12 lines, one per y, each with 12 whitespace-separated tokens for x = 11
      // down to 0.
      for (int y = 0; y <= 11; y++) {
        String line = reader.readLine();
        tokenizer = new StringTokenizer(line);
        for (int x = 11; x >= 0; x--) {
          cells[x][y] = new Cell();
          if (tokenizer.hasMoreTokens()) {
            next_abbrev = tokenizer.nextToken();
            // A lone '#' token becomes " " and marks an empty cell.
            next_abbrev = next_abbrev.replace('#',' ');
            if (!next_abbrev.equals(" ")) {
              // A leading "B" marks black; any other first character means white. That character
              // is dropped to get the PiecesData key.
              black      = (next_abbrev.startsWith("B") ? 1 : 0);
              next_abbrev = next_abbrev.substring(1);
              Piece piece = (Piece) piecesData.accessPieces().get(next_abbrev);
              cells[x][y].set(new PieceRepresentation(piece, 1 == black));
              incrementPiecesOnBoard(1 == black);
              if (piece.isCrownPrince()) {
                incrementCrownPrinces(1 == black);
              } ///crown prince --> more counting
            } //a piece to be set
          } else {
            // A line with fewer than 12 tokens stops loading with DataFormatException.
            reader.close();
            throw new DataFormatException("Not enough pieces specified in board.data");
          } //don't have enough tokens - end
        } //for x - end
      } //for y - end
      reader.close();

    } else { // cannot read from the file specified
      JOptionPane.showMessageDialog(null, 
                                    new StringBuffer("Unable to read file ").append(filePointer.getAbsolutePath()).toString(),
                                    "Unable to read file", JOptionPane.ERROR_MESSAGE);
    } //cannot read the specified file - end







  } //Board(boolean, String) - end








  
  
  /**
   * The key is forsyth() without flags, so two positions that differ only in piece flags count as
   * the same position.
   */
  public boolean addPosition(boolean black) {

    return positions[black ? 1 : 0].add(this.forsyth());

  } //addPosition(boolean) - end








  /**
   * A capture lowers the side's piece count, and also its crown prince count if the piece was one.
   */
  public void adjustCPsAfterCapture(PieceRepresentation from_piece) {

    Piece piece      = null;
    boolean is_black = false;

    piece    = from_piece.getPiece();
    is_black = from_piece.isBlack();
    if (piece.isCrownPrince()) {
      decrementCrownPrinces(is_black);
    } ///crown prince --> destroy a counter

    decrementPiecesOnBoard(is_black);

  } //adjustCPsAfterCapture(PieceRepresentation) - end
  







  

  /**
   * Promotion leaves the piece count unchanged; only a crown prince produced by promotion is
   * counted.
   */
  public void adjustCPsAfterPromotion(PieceRepresentation source_representation) {

    Piece   piece    = null;
    boolean is_black = false;

    piece = source_representation.getPiece();
    is_black = source_representation.isBlack();
    if (piece.isCrownPrince()) {
      incrementCrownPrinces(is_black);
    }  //crown prince --> create a counter

  } //adjustCPsAfterPromotion(PieceRepresentation) - end








  /**
   * Mirrors adjustCPsAfterCapture for a piece put back on the board.
   */
  public void adjustCPsAfterRestoration(PieceRepresentation from_piece) {

    Piece   piece    = null;
    boolean is_black = false;

    piece    = from_piece.getPiece();
    is_black = from_piece.isBlack();
    if (piece.isCrownPrince()) {
      incrementCrownPrinces(is_black);
    }  ///crown prince --> create a counter

    incrementPiecesOnBoard(is_black);

  } //adjustCPsAfterRestoration(PieceRepresentation) - end








  /**
   * Must be called with the promoted representation, before it is changed back, so a promoted
   * crown prince is uncounted.
   */
  public void adjustCPsBeforeDemotion(PieceRepresentation source_representation) {

    Piece   piece    = null;
    boolean is_black = false;

    piece    = source_representation.getPiece();
    is_black = source_representation.isBlack();
    if (piece.isCrownPrince()) {
      decrementCrownPrinces(is_black);
    } ///crown prince --> destroy a counter

  } //adjustCPsBeforeDemotion(PieceRepresentation) - end


  
  
  
  
  public void backOutMove(Move move, PieceRepresentation source, PieceRepresentation let_go, PieceRepresentation second_let_go) {
    
    Coordinates stage1 = null;
    Coordinates stage2 = null;
    Cell        source_cell;
    Cell        stage_1;
    Cell        stage_2;
    byte        squares = 0;



    // This must run before any cell is changed, because the string removed is the current
    // position, which is the one performMove added.
    restorePosition(move.isBlack());

    squares     = move.squares();
    // In a pass or igui the mover never left its source, so at most the piece taken on stage 1 has
    // to be put back.
    if (move.wasPassOrIgui()) {
      if (move.wasFirstCaptured()) {
        stage1               = move.getStage1();
        source_cell          = cells[stage1.x()][stage1.y()];
        adjustCPsAfterRestoration(let_go);
        source_cell.set(let_go);
        return;
      } else {
        return;
      }
    } //pass_or_igui - end

    stage1      = move.getStage1();
    stage_1     = cells[stage1.x()][stage1.y()];
    // Promotion only happens on one-square moves in performMove, so a promoted move has no stage 2
    // to restore.
    if (move.wasPromoted()) {
      adjustCPsBeforeDemotion(source);
    } else if (2 == squares) {
      stage2 = move.getStage2();
      stage_2 = cells[stage2.x()][stage2.y()];
      if (move.wasSecondCaptured()) {
        adjustCPsAfterRestoration(second_let_go);
        stage_2.set(second_let_go);
      } else { //moved back onto the starting square                        
        stage_2.reset();
      } //taken or not
    } //2 squares have been moved

    // Steps are undone in reverse order (stage 2, stage 1, then source). The counters go up again
    // before each captured piece returns.
    if (move.wasFirstCaptured()) {
      adjustCPsAfterRestoration(let_go);
      stage_1.set(let_go);
    } else { //regular
      stage_1.reset();
    }
    

    
    // The source piece is put back last, so it is not overwritten by a stage that shares its
    // square.
    stage1      = move.getSource();
    source_cell = cells[stage1.x()][stage1.y()];
    source_cell.set(source);



  } //backOutMove(Move, PieceRepresentation, PieceRepresentation, PieceRepresentation) - end








  
  
  /**
   * Only the cells are emptied; the piece and crown prince counters keep their values.
   */
  public void clear() { //Precondition: board instantiated

    for (int y = 0; y <= 11; y++) {
      for (int x = 0; x <= 11; x++) {
        this.cells[x][y].reset();
      } //for x - end
    } //for y - end

  } //clear() - end
  








  public void clear(Coordinates coordinates) {

    if (this.cells[coordinates.x()][coordinates.y()].piece() != null) {
      adjustCPsAfterCapture(this.cells[coordinates.x()][coordinates.y()].piece());
    }
    this.cells[coordinates.x()][coordinates.y()].reset();

  } //clear(Coordinates) - end








 /**
  * Removes Lighting from the Cells.
  */ 
  public void clearLighting() {

    for (int y = 0; y <= 11; y++) {
      for (int x = 11; x >= 0; x--) {
        cells[x][y].clearLighting();
      } //for x - end
    } //for y - end

  } //clearLighting() - end








  public void decrementCrownPrinces(boolean black) {

    // Byte arithmetic wraps below -128 and above 127; nothing here guards the range.
    crownPrinces[(black ? 1 : 0)]--;

  } //decrementCrownPrinces(boolean) - end








  public void decrementPiecesOnBoard(boolean black) {

    piecesOnBoard[(black ? 1 : 0)]--;

  } //decrementPiecesOnBoard(boolean) - end








  public String forsyth() {

    return forsyth(false,  //no new line after each rank
                   false); //no flags

  } //forsyth() - end









  public String forsyth(boolean new_line) {

    return forsyth(new_line, //new line AFTER each rank
                   false);   //no flags

  } //forsyth(boolean) - end

  
  
  
  
  
  
 /**
  * Returns a Forsyth string representation of the board: the string starts with a slash,
  * each rank lists its pieces and runs of empty cells separated by commas,
  * and each rank is terminated with a slash.
  * 
  * @param  new_line   true if a line separator follows each terminating slash
  * 
  * @param  with_flags true if each flag-carrying piece is followed by its delayed and OK flags
  * 
  * @see    PieceRepresentation
  */
  public String forsyth(boolean new_line, boolean with_flags) {

    // Each rank is written from x = 11 down to 0. Examples: "12/" is an empty rank, and "3,P,8/"
    // is three empty cells, a white P, then eight empty cells.
    PieceRepresentation piece          = null;
    String              piece_text     = null;
    String              result         = "/";
    int                 empty_cells    = 0;
    boolean             something_done = false;
    String              delayed_byte   = null;
    String              ok_byte        = null;
    String              line_separator = null;

    line_separator = null;
    if (new_line) {
      line_separator = new StringBuffer("/").append(System.getProperty("line.separator")).toString();
    } else { //no line break between each rank
      line_separator = "/";
    } //line_separator

    result = "/";

    for (int y = 0; y <= 11; y++) {
      empty_cells    = 0;
      something_done = false;
      for (int x = 11; x >= 0; x--) {
        piece = cells[x][y].piece();
        if (piece != null) {
          if (piece.isBlack()) {
            piece_text = piece.getAbbrev().toLowerCase();
          } else {
            piece_text = piece.getAbbrev().toUpperCase();
          }

          // Flag-carrying pieces get two digits, delayed then OK; a black pawn neither delayed nor
          // OK becomes "p00".
          if (with_flags) {
            if (!(piece_text.startsWith("+")) &&
                !(piece_text.equalsIgnoreCase("K")) &&
                !(piece_text.equalsIgnoreCase("LN")) &&
                !(piece_text.equalsIgnoreCase("FK"))) {
              delayed_byte = new Integer(piece.wasDelayed() ? 1 : 0).toString();
              ok_byte      = new Integer(piece.isOK() ? 1 : 0).toString();
              piece_text   = new StringBuffer(piece_text).append(delayed_byte).append(ok_byte).toString();
            }
          } //with_flags

          if (something_done) {
            result = new StringBuffer(result).append(",").toString();
          }
          
          //empty?
          if (empty_cells > 0) {
            result         = new StringBuffer(result).append(new Integer(empty_cells).toString()).append(",").toString();
            empty_cells    = 0;
            something_done = false;
          } //empty before the new piece
          result = new StringBuffer(result).append(piece_text).toString();
          something_done = true;
          
          if (0 == x) {
            result = new StringBuffer(result).append(line_separator).toString();
          }
        } else { //null
          empty_cells++;
          // A trailing run of empty cells is written only at x = 0, once its full length is known.
          if (0 == x) {
            if (something_done) {
              result = new StringBuffer(result).append(",").toString();
            }
            result = new StringBuffer(result).append(new Integer(empty_cells).toString()).toString();
            result = new StringBuffer(result).append(line_separator).toString();
          }
        } //null
      } //for x - end
    } //for y - end

    return result;

  } //forsyth(boolean, boolean) - end
  









  /**
   * Coordinates outside 0 to 11 throw ArrayIndexOutOfBoundsException; only onBoard and selectPiece
   * check the bounds first.
   */
  public Cell getCell(int x, int y) {

    return cells[x][y];

  } //getCell(int, int) - end
  








  public Cell getCell(Coordinates coordinates) {

    return getCell(coordinates.x(), coordinates.y());

  } //getCell(Coordinates) - end









  /**
   * @param black true for the number of black crown princes, else the number of white crown princes.
   * @return the quantity of crown princes still alive on the side of the specified colour;
   */
  public int getCrownPrinces(boolean black) {

    return crownPrinces[black ? 1 : 0];

  } //getCrownPrinces(boolean) - end







  






  public PieceRepresentation getPiece(int x, int y) {

    return cells[x][y].piece();

  } //getPiece(int, int) - end








 /**
  * @return a reference to the repository for information about piece types.
  */
  public PiecesData getPieces() {

    return piecesData;

  } //getPieces() - end

  





 /**
  * @param black true for the number of black pieces, else the number of white pieces.
  * @return the quantity of pieces still alive on the side of the specified colour.
  */
  public int getPiecesOnBoard(boolean black) {

    return piecesOnBoard[black ? 1 : 0];

  } //getPiecesOnBoard(boolean) - end








  public void hornedFalcon(Move move) {

    Coordinates stage1   = null;
    Cell        to_light = null;
    int          source_y = 0;

    move.setAnotherMovePossible(false);
    
    stage1   = move.getStage1();
    source_y = move.getSource().y();
    
    //step to y + 1
    if (!( ((stage1.x()) < (0)) |
           ((stage1.x()) > (11)) |
           ((stage1.y()) < (0)) |
           ((stage1.y()) > (10)) )) {

      to_light = cells[stage1.x()][stage1.y() + 1];
      if (to_light.piece() == null) { 
        // An empty square is open after a capture on stage 1, or when it is the source square, so
        // the piece can move back. Otherwise it is darkened.
        if (move.wasFirstCaptured()) {
          to_light.setLighting(LION_A);
        } else { //not a capture
          if (source_y == stage1.y() + 1) {
            to_light.setLighting(LION_A);
          } else { //jumping two
            to_light.setLighting(CLEAR);
          } //jumping two
        } //regular
      } else { //there is a piece on that square
        if (to_light.isBlack() == move.isBlack()) {
          to_light.setLighting(CLEAR);
        } else { //opposite piece
          // An enemy piece can be taken on the second step only if the first step was also a
          // capture.
          if (move.wasFirstCaptured()) {
            to_light.setLighting(LION_A_CAPTURE);
          } else { //regular
            to_light.setLighting(CLEAR);
          }
        } //opposite piece
      } //there is a piece on that square
    } //step to y + 1
    
    //step to y - 1
    if (!( ((stage1.x()) < (0)) |
           ((stage1.x()) > (11)) |
           ((stage1.y()) < (1)) |
           ((stage1.y()) > (11)) )) {

      to_light = cells[stage1.x()][stage1.y() - 1];
      if (to_light.piece() == null) { 
        if (move.wasFirstCaptured()) {
          to_light.setLighting(LION_A);
        } else { //not capturing
          if (source_y == stage1.y() - 1) {
            to_light.setLighting(LION_A);
          } else {
            to_light.setLighting(CLEAR);
          }
        } //regular
      } else { //there is a piece
        if (to_light.isBlack() == move.isBlack()) {
          to_light.setLighting(CLEAR);
        } else { //opposite piece
          if (move.wasFirstCaptured()) {
            to_light.setLighting(LION_A_CAPTURE);
          } else { //regular
            to_light.setLighting(CLEAR);
          }
        } //opposite piece
      } //there is a piece on that square
    } //step to y - 1










  } //hornedFalcon(Move) - end








  
  
  
  
  public void incrementCrownPrinces(boolean black) {

    crownPrinces[(black ? 1 : 0)]++;

  } //incrementCrownPrinces(boolean) - end








  public void incrementPiecesOnBoard(boolean black) {

    piecesOnBoard[(black ? 1 : 0)]++;

  } //incrementPiecesOnBoard(boolean) - end








  
  public boolean isInteractive() {

    return interactive;

  } //isInteractive() - end








  public boolean isLegal(Move move, Move previous) {

    Coordinates destination      = null;
    Coordinates stage1           = null;
    Cell        first_cell       = null;
    int         cell_lighting    = 0;
    PieceRepresentation piece        = null;
    boolean             legal_so_far = false;

    destination = move.getDestination();
    move.setAnotherMovePossible(false);
    cell_lighting = cells[destination.x()][destination.y()].getLighting();
    // LION_A or LION_A_CAPTURE on the destination means a further step may follow, but only when
    // no pending move is in progress.
    if ((cell_lighting == LION_A) & !move.isPending()) {
      move.setAnotherMovePossible(true);
    }

    if ((cell_lighting == LION_A_CAPTURE) & !move.isPending()) {
      move.setAnotherMovePossible(true);
    }

    // CLEAR or SECOND on the destination rejects the move before any Lion rule is looked at.
    if (   ((cell_lighting == CLEAR) | (cell_lighting == SECOND))   ) {
      return false;
    } else {
      if (move.isLionTarget()) {
        if (move.isLionSource()) { //Lion - Lion
          
          // Fewer than two squares means this is the first step: a destination lit LION_A_CAPTURE
          // is legal at once, and any other value is expected to be LION_B_CAPTURE.
          if (move.squares() < 2) { // Lion B
            if (cell_lighting == LION_A_CAPTURE) {
              return true;
            }
            if (LION_B_CAPTURE != cell_lighting) {
              JOptionPane.showMessageDialog(null, "Should be a Lion B Capture", "Invariant Violation",
                                            JOptionPane.WARNING_MESSAGE);
            }
            // The moving Lion is lifted off its source so it is not counted as a defender and no
            // longer blocks lines through that square. It must be put back before returning.
            stage1      = move.getSource();
            first_cell  = cells[stage1.x()][stage1.y()];
            piece       = first_cell.piece();
            first_cell.reset();
            
            legal_so_far = isSquareUnprotected(destination, !move.isBlack(), !move.isBlack());
            first_cell.set(piece);
            if (!legal_so_far & move.isInteractive()) {
              JOptionPane.showMessageDialog(null, "Illegal move - Lion is protected", "Illegal Move", JOptionPane.WARNING_MESSAGE);
            }
            return legal_so_far;
            
          } else { //Lion - Lion 2
            // A double capture is legal on the second step without any protection check.
            if (move.isDoubleCapture()) {
              return true;
            }
            stage1      = move.getSource();
            first_cell = cells[stage1.x()][stage1.y()];
            piece        = first_cell.piece();
            first_cell.reset();
            
            legal_so_far = isSquareUnprotected(destination, !move.isBlack(), !move.isBlack());
            first_cell.set(piece);
            
            if (!legal_so_far & move.isInteractive()) {
              JOptionPane.showMessageDialog(null, "Illegal second move - Lion is protected and not a Double Capture",
                                            "Illegal Move", JOptionPane.WARNING_MESSAGE);
            }
            return legal_so_far;
          } //Lion - Lion 2
          
        } else { //non-Lion to Lion
          
          // A non-Lion piece may not take a Lion straight after the previous move captured one;
          // movePiece records that capture through setLionCaptured.
          if (previous.wasLionCaptured()) {
            if (move.isInteractive()) {
              JOptionPane.showMessageDialog(null, "Illegal move - Lion was captured last move", "Illegal Move", JOptionPane.WARNING_MESSAGE);
            }
            return false;
          } else { //Lion was not captured
            return true;
          }
          
        } //non-Lion to Lion
        
      } else {  //not onto a lion
        return true;
      } //not onto a lion
    } //legal so far

  } //isLegal(Move, Move) - end








  /**
   * potential_captor_black selects the colour whose pieces may reach the square, and moving_black
   * the colour that receives the "own side" lighting.
   */
  public boolean isSquareUnprotected(Coordinates coordinates, boolean potential_captor_black, boolean moving_black) {

    Board       board             = null;
    boolean     result            = false;

    // The check runs on a replica, so neither this board's lighting nor its cells are touched.
    board = replicate();
    // The target is emptied first, so the piece standing there does not stop rays or get counted
    // itself.
    board.cells[coordinates.x()][coordinates.y()].reset();
    board.clearLighting();
    board.setInfluence(coordinates, TRUE_FLAG, potential_captor_black, moving_black);

    result = false;
    for (int y = 0; y <= 11; y++) {
      for (int x = 11; x >= 0; x--) {
        if (!result) {
          // setInfluence only lights attacking pieces, so any nonzero cell means something reaches
          // the square; no lit cell returns true.
          if (CLEAR != board.cells[x][y].getLighting()) {
            result = true;
          }
        }
      } //for x - end
    } //for y - end

    board = null;

    return !result;

  } //isSquareUnprotected(Coordinates, boolean, boolean) - end








 /**
  * Lights the cells for a double Lion move, and then darkens the cell at source_x, source_y.
  */
  public void lightLion(int source_x, int source_y) {

    Cell                new_cell       = null;
    Cell                first_cell     = null;
    PieceRepresentation new_rep        = null;

    first_cell = cells[source_x][source_y];
    
    //light possible moves
    for (int rank = source_y - 2; rank <= source_y + 2; rank++) {
      for (int file = source_x - 2; file <= source_x + 2; file++) {
        if (( ((rank == source_y)) & ((file == source_x)) )) { //home square
          first_cell.setLighting(CLEAR);
        } else if (( ((Math.abs(rank - source_y) < 2)) & ((Math.abs(file - source_x) < 2)) )) { //adjacent square
          try {
            new_cell = cells[file][rank];
            new_rep  = new_cell.piece();
            if (new_rep == null) {
              new_cell.setLighting(LION_A);
            } else { //occupied
              // Cells holding pieces of the Lion's own colour keep whatever lighting they already
              // had.
              if (new_cell.isBlack() != first_cell.isBlack()) {
                new_cell.setLighting(LION_A_CAPTURE);
              }
            } //occupied
            
          } catch (ArrayIndexOutOfBoundsException e) {
            lastException = e;
          }
          
        } else { //two squares away
          try {
            new_cell = cells[file][rank];
            new_rep  = new_cell.piece();
            if (new_rep == null) {
              new_cell.setLighting(LION_B);
            } else { //occupied
              if (new_cell.isBlack() != first_cell.isBlack()) {
                new_cell.setLighting(LION_B_CAPTURE);
              }
            } //occupied
            
          } catch (ArrayIndexOutOfBoundsException e) {
            lastException = e;
          }
        } //two squares away
      } //for f
    } //for r - two stages

  } //lightLion(int, int) - end








  public void lionMove2(Move move) {

    Coordinates stage1   = null;
    Coordinates source   = null;
    Cell        to_light = null;
    int         source_x = 0;
    int         source_y = 0;
    int         stage1_x = 0;
    int         stage1_y = 0;

    stage1   = move.getStage1();
    source   = move.getSource();
    move.setAnotherMovePossible(false);

    stage1_x = stage1.x();
    stage1_y = stage1.y();
    source_x = source.x();
    source_y = source.y();
    for (int rank = stage1_y - 1; rank <= stage1_y + 1; rank++) {
      if (!( ((rank < 0)) | ((rank > 11)) )) {
        for (int file = stage1_x - 1; file <= stage1_x + 1; file++) {
          // Lights the eight neighbours of stage1 with the same rules as hornedFalcon; stage1
          // itself is left as it is.
          if ( !( ((rank == stage1_y)) & ((file == stage1_x)) ) ) { //lighting cells around square moved to
            if ( !( ((file < 0)) | ((file > 11)) ) ) {
              to_light = cells[file][rank];
              
              if (to_light.piece() == null) { 
                if (move.wasFirstCaptured()) {
                  to_light.setLighting(LION_A);
                } else { //not capturing
                  if ( ((file == source_x)) & ((rank == source_y)) ) {
                    to_light.setLighting(LION_A);
                  } else { //jumping two
                    to_light.setLighting(CLEAR);
                  } //jumping two
                } //not a capture
                
              } else { //there is a Piece on the cell
                if (to_light.isBlack() == move.isBlack()) {
                  to_light.setLighting(CLEAR);
                } else { //opposite Pieces
                  if (move.wasFirstCaptured()) {
                    to_light.setLighting(LION_A_CAPTURE);
                  } else {
                    to_light.setLighting(CLEAR);
                  }
                } //opposite Pieces
                
              } //a Piece on the cell
            } //a legal x
          } //a square to be lit
        } //for f
      } //a legal y
    } //for r








  } //lionMove2(Move) - end
  

  
  
  
  
 /**
  * Makes a Piece move if legal.
  * 
  * @param  coordinates     The coordinates of the destination square.
  * 
  * @param  move            information about the move under construction.
  * 
  * @param  previous        the last completed Move
  * 
  * @param  event_id        the triggering event; only SecondMovePending ends a pending move.
  * 
  * @return PromotionDecisionPending if a one-square move is complete, SecondMoveDecisionPending
  *         if the Piece may make another step, PerformMovePending if a multi-stage move has been
  *         completed or continues, MoveCancelled if the move is rejected.
  */
  public int movePiece(Coordinates coordinates, Move move, Move previous, int event_id) {

    Coordinates selected       = null;
    Coordinates source         = null;
    Cell        first_cell     = null;
    Cell        destination_cell = null;
    PieceRepresentation source_rep    = null;
    PieceRepresentation destination_rep  = null;
    Piece        source_piece   = null;
    Piece        destination_piece = null;
    String       move_abbrev    = null;
    String       dest_abbrev    = null;
    boolean      same_cell      = false;

    //I can end the move or move to a new destination
    
    if (move.isPending()) {
      // While a move is pending, only SecondMovePending moves it on; any other event is
      // rejected.
      if (event_id != SecondMovePending) {
        return MoveCancelled;
      } else { //end ariachne move
        // This advance is undone by previousStage if the move then proves illegal.
        move.nextStage();
      } //end ariachne move
    } //pending ariachne
    
    // The destination must be set before isLegal reads its lighting.
    move.setDestination(coordinates);
    switch (move.squares()) {
      case 1: selected = move.getSource(); break;
      case 2: selected = move.getStage1(); break;
    } //switch
    if (coordinates == selected ) {
      JOptionPane.showMessageDialog(null, "Board.movePiece on a de-select\nReport this to maintainer@mail.example",
                                    "Invariant Violated", JOptionPane.ERROR_MESSAGE);
      return MoveCancelled;
    } //de-select

    source      = move.getSource();
    first_cell  = cells[source.x()][source.y()];
    source_rep  = first_cell.piece();
    source_piece = source_rep.getPiece();
    move_abbrev = source_piece.getAbbrev();

    if (1 == move.squares()) {
      move.setAbbrev(move_abbrev);
    }

    destination_cell = cells[coordinates.x()][coordinates.y()];
    destination_rep  = destination_cell.piece();
    if (destination_rep != null) {
      destination_piece = destination_rep.getPiece();
    } else {
      destination_piece = null;
    } //piece captured by moving - set destination_piece
    
    if (2 == move.squares()) {
      // During the second step the mover still stands on its source, so returning there would
      // otherwise look like taking one's own piece.
      same_cell = source.equals(coordinates);
    } else {
      same_cell = false;
    } //one step capture preparation ariachne

    
    
    if ((destination_piece != null) & !same_cell) { //capturing 
      if (move.isPending()) {
        move.setSecondCapture(true);
      } else {
        move.setFirstCapture(true);
      } //ariachne
      dest_abbrev = destination_piece.getAbbrev();
      // "Ln" and "+Ky" are both handled as Lions, as in selectPiece.
      if (dest_abbrev.equals("Ln") | dest_abbrev.equals("+Ky")) {
        move.setLionTarget();
      }
      if (destination_rep.isBlack() == source_rep.isBlack()) {
        return MoveCancelled;
      }
    } //capture
    
    if (isLegal(move, previous)) {
      
      if ((move.isLionTarget()) & !move.isLionSource()) {
        move.setLionCaptured(true);
      }
      
      clearLighting();
      
      if ((1 == move.squares()) & move.isAnotherMovePossible()) {
        move.setDoubleCapture(false);
        // A Lion that captured on its first step is flagged for a double capture unless the
        // captured piece was "P" or "GB".
        if ((move.isLionSource()) && (move.wasFirstCaptured())) {
          if (!((dest_abbrev.equals("P")) | 
                (dest_abbrev.equals("GB")))) {
            move.setDoubleCapture(true);
          }
        }
      } //is there or was there a capture
      
      // SecondMoveDecisionPending tells the caller the piece may take another step; the move is
      // not finished yet.
      if (move.isAnotherMovePossible() & !move.isPending())  { //lion B move
        return SecondMoveDecisionPending;
      } else {
        move.setPending(false);
      }
      
      if ((1 == move.squares()) & !move.isAnotherMovePossible() & !move.isPending()) { //regular move
        return PromotionDecisionPending;
      } else { /// ariachne move and not complete
        return PerformMovePending;
      }
      
    } else { //illegal move
      // A pending move that fails goes back one stage instead of being dropped.
      if (move.isPending()) { //not a real illegal move
        move.previousStage();
      } //not a real illegal move
      return MoveCancelled;
    } //illegal move

  } //movePiece(Coordinates, Move, Move, int) - end
  









  
  
  public boolean onBoard(Coordinates coordinates) {

    try {
      int x = coordinates.x();
      int y = coordinates.y();
      // Indexing the array is the bounds check: any coordinate below 0 or above 11 throws and
      // yields false.
      tempCell = cells[x][y];
      return true;
    } catch (ArrayIndexOutOfBoundsException e) {
      lastException = e;
      return false;
    }

  } //onBoard(Coordinates) - end








  
  
  
  
  public boolean onlyPieceIsGold(boolean black) {

    Cell               current_cell  = null;
    Object             current_abbrev  = null;
    PieceRepresentation current_rep     = null;
    boolean            gold          = false;

    for (int y = 0; y <= 11; y++) {
      for (int x = 11; x >= 0; x--) {
        current_cell = cells[x][y];
        current_rep  = current_cell.piece();
        // The side's pieces are scanned from y = 0 and, within each y, from x = 11 down to 0.
        if ((current_rep != null) && (current_rep.isBlack() == black)) {
          current_abbrev = current_rep.getAbbrev();
          // K and +DE are passed over. Any other piece but a single Gold makes the answer false,
          // and a side with none returns false.
          if ((current_abbrev.equals("K")) || (current_abbrev.equals("+DE")) ) {
            continue;
          } else {
            if (current_abbrev.equals("G") && !gold) {
              gold = true;
            } else {
              return false;
            }
          }
        } //rep not null
      } //for x - end
    } //for y - end

    return gold;

  } //onlyPieceIsGold(boolean) - end








  public void parseForsyth(String forsyth_string, boolean flags) {

    boolean             parsing_done   = false;
    boolean             first_time     = true;
    int                 file           = 11;
    int                 rank           = -1;
    char                current_char   = '\0';
    int                 head_comma     = 0;
    int                 slash          = 0;
    String              token          = null;
    int                 total_length   = 0;
    boolean             change_side    = false;
    String              short_name     = null;
    boolean             is_ok          = true;
    boolean             is_delayed     = false;
    boolean             is_black       = false;
    int                 empty_squares  = 0;
    PieceRepresentation current_piece  = null;
    Piece               piece_details  = null;

    while (!parsing_done) {
      if (first_time) {
        first_time = false;
      } else {
        if (parsing_done) {
          return;
        }
      }
      
      current_char = forsyth_string.charAt(0);
      switch (current_char) {
        
        case '/' :
          rank++;
          // The string opens with a slash and each rank ends with one, so parsing stops at the
          // 13th slash, when rank reaches 12.
          if (12 == rank) {
            parsing_done = true;
          } else {
            file = 11;
            forsyth_string = forsyth_string.substring(1);
          } break;
        
        
        case ',' : 
          forsyth_string = forsyth_string.substring(1); 
          break;
        
        
        default  :
          if (Character.isDigit(current_char)) {
            // Empty runs have one or two digits; for example "12" empties a whole rank and leaves
            // file at -1.
            if (Character.isDigit(forsyth_string.charAt(1))) {
              empty_squares = (new Integer(forsyth_string.substring(0, 2))).intValue();
              forsyth_string    = forsyth_string.substring(2);
            } else {
              empty_squares = (new Integer(forsyth_string.substring(0, 1))).intValue();
              forsyth_string    = forsyth_string.substring(1);
            }
            // Example: "/3,P,8/" puts P on file 8 of rank 0, because the three empty cells take
            // file from 11 to 8.
            file  -= empty_squares;
          } else {
            
            // A piece token runs up to the next comma or slash, whichever comes first; every token
            // must therefore be followed somewhere by a slash.
            head_comma   = forsyth_string.indexOf(",");
            slash        = forsyth_string.indexOf("/");
            
            if (-1 == head_comma) {
              total_length = slash;
            } else { //there is a comma left somewhere
              total_length = Math.min(head_comma, slash);
            } //there is a comma left somewhere
            
            token        = forsyth_string.substring(0, total_length);
            forsyth_string       = forsyth_string.substring(total_length);
            
            change_side  = false;
            
            // With flags, every token except promoted ones and K, LN and FK ends in two digits:
            // delayed and then OK. This matches forsyth(true, true).
            if (flags) {
              change_side = true;
              current_char = token.charAt(0);
              if (current_char  == '+') {
                change_side = FALSE_FLAG;
              } else if (token.equalsIgnoreCase("K"))  {
                change_side = FALSE_FLAG;
              } else if (token.equalsIgnoreCase("LN")) {
                change_side = FALSE_FLAG;
              } else if (token.equalsIgnoreCase("FK")) {
                change_side = FALSE_FLAG;
              } //promoted pieces, K, LN and FK carry no delayed and ok flags - all other pieces do
            } //change_side
            
            is_ok      = FALSE_FLAG;
            is_delayed = FALSE_FLAG;
            if (change_side) {
              is_ok      = ((token.charAt(token.length() - 1)) == ('1'));
              is_delayed = ((token.charAt(token.length() - 2)) == ('1'));
              token      = token.substring(0, token.length() - 2);
            } //change_side
          
            // Lower case marks a black piece. This must be decided before Piece.getName turns the
            // token into a lookup key.
            is_black    = token.equals(token.toLowerCase());

            short_name  = Piece.getName(token);
            piece_details = (Piece) piecesData.accessPieces().get(short_name);
            current_piece = new PieceRepresentation(piece_details, is_black);
            current_piece.setOK(is_ok);
            current_piece.setDelayed(is_delayed);
            cells[file][rank].set(current_piece);
 
            // The counters only go up here, so they are correct only when the board starts empty,
            // as the constructor leaves it.
            piecesOnBoard[(is_black ? 1 : 0)]++;
            if (piece_details.isCrownPrince()) {
              crownPrinces[(is_black ? 1 : 0)]++;
            } //crown prince - end

            file--;
            
          } //a piece
          break;
          
      } //switch char
    } //while parsing
    
    return;

  } //parseForsyth(String, boolean) - end
  









  public boolean performMove(Move move, TwoTargets target) {

    Coordinates source      = null;
    Coordinates stage1      = null;
    Coordinates stage2      = null;
    Cell        source_cell = null;
    PieceRepresentation source_rep   = null;
    Cell        stage_1     = null;
    PieceRepresentation stage1_rep   = null;
    Cell        stage_2     = null;
    PieceRepresentation stage2_rep   = null;
    byte        squares     = 0;



    squares = move.squares();
    // The mover stays put; only a piece taken on stage 1 is removed, and the position is still
    // recorded.
    if (move.wasPassOrIgui()) {
      if (move.wasFirstCaptured()) {
        stage1       = move.getStage1();
        source_cell  = cells[stage1.x()][stage1.y()];
        stage1_rep   = source_cell.piece();
        target.setTarget(stage1_rep);
        adjustCPsAfterCapture(stage1_rep);
        source_cell.reset();
        return addPosition(move.isBlack());
      } else {
        return addPosition(move.isBlack());
      }
    } //pass_or_igui - end

    
    
    
    source       = move.getSource();
    source_cell  = cells[source.x()][source.y()];
    source_rep   = source_cell.piece();
    target.setSource(source_rep);
    stage1       = move.getStage1();
    stage_1      = cells[stage1.x()][stage1.y()];
    stage1_rep   = stage_1.piece();
    
    // The captured piece is handed to target and taken off the counters before its cell is
    // emptied. backOutMove needs these same representations to undo the move.
    if (move.wasFirstCaptured()) {
      target.setTarget(stage1_rep);
      adjustCPsAfterCapture(stage1_rep);
      stage_1.reset();
    } //taking



    
    // On a two-square move the stage 1 square is left empty when it was a capture, and untouched
    // otherwise. The piece ends on stage 2.
    if (squares == 2) {
      stage2      = move.getStage2();
      stage_2     = cells[stage2.x()][stage2.y()];
      stage2_rep  = stage_2.piece();
      if (move.wasSecondCaptured()) {
        target.setTarget2(stage2_rep);
        adjustCPsAfterCapture(stage2_rep);
      }
      stage_2.set(source_rep);

    } else { //1 square

      // Promotion happens before the piece is placed, so the promoted representation is what lands
      // on stage 1.
      if (move.wasPromoted()) {
        source_rep.promote(piecesData.accessPieces());
        adjustCPsAfterPromotion(source_rep);
      } //promoted
      stage_1.set(source_rep);
    } //1 square

    source_cell.reset();
    if (move.isOK())     {source_rep.setOK(true);}
    if (move.wasDelayed()) {source_rep.setDelayed(true);} 

    // The position is recorded after the board is updated. A false return means this side has
    // already had this exact position.
    return addPosition(move.isBlack());

  } //performMove(Move, TwoTargets) - end








  /**
   * The copy is never interactive, so work done on it raises no dialogs.
   */
  public Board replicate() {

    return new Board(this);

  } //replicate() - end








  /**
   * Removes the current position from the side's set; if it is absent, nothing changes.
   */
  public void restorePosition(boolean black) {

    positions[black ? 1 : 0].remove(this.forsyth());

  } //restorePosition(boolean) - end



  
 /**
  * Gets specified piece if it can.
  * @param coordinates the location of the piece to move.
  * @return true if the piece can be selected and false in all other cases.
  */
  public boolean selectPiece(Coordinates coordinates, Move move) {

    boolean             current_black = false;
    Cell               current_cell  = null;
    PieceRepresentation current_rep     = null;
    Piece               current_piece = null;

    // Coordinates off the board give false instead of an exception.
    try {
      current_black = move.isBlack();
      int x = coordinates.x();
      int y = coordinates.y();
      current_cell = cells[x][y];
    } catch (ArrayIndexOutOfBoundsException e) {
      lastException = e;
      return false;
    }

    current_rep = current_cell.piece();
    if (current_rep != null) {
      current_piece = current_rep.getPiece();
      if (null == current_piece) { //cannot really not have a piece in this system
        return false;
      } else { //there is a piece - is it the right colour?
        if (current_cell.isBlack() == current_black) {
          String abbrev = current_piece.getAbbrev();
          move.setAbbrev(abbrev);
          // "Ln" and "+Ky" make the move a Lion move, which the Lion rules in isLegal rely on.
          if (abbrev.equals("Ln")| abbrev.equals("+Ky")) {
            move.setLionSource(true);
          }
          move.setSource(coordinates);
          return true;
        } else { //wrong colour
          return false;
        }
      } //actual_piece not null
    } else { //no piece on that cell
      return false;
    } //no piece on that cell

  } //selectPiece(Coordinates, Move) - end








  public void set(Coordinates coordinates, PieceRepresentation piece) {

    cells[coordinates.x()][coordinates.y()].set(piece);

  } //set(Coordinates, PieceRepresentation) - end








 /**
  * Lights every other Piece that can reach coordinates, using the lighting
  * of the kind of move it would make.
  *
  * @param  coordinates      the square whose attackers are sought.
  * 
  * @param  limit_to_color   true if only Pieces of colour color count and ranging moves stop at any occupied square.
  * 
  * @param  color            the colour of the Pieces to include.
  * 
  * @param  moving_black     the colour whose Pieces get the "own side" lighting values.
  */
  public void setInfluence(Coordinates coordinates, boolean limit_to_color, boolean color, boolean moving_black) {

    for (int y = 0; y <= 11; y++) {
      for (int x = 11; x >= 0; x--) {
        // The target square itself is skipped, so a piece standing on it never counts as reaching
        // it.
        if (!( ((y == coordinates.y())) & ((x == coordinates.x())) )) {
            Cell     current_cell = cells[x][y];
            PieceRepresentation current_rep = current_cell.piece();
            if (current_rep != null) { //else ignore
              Piece current_piece = current_rep.getPiece();
              if (!limit_to_color | (current_cell.isBlack() == color)) {
               
              for (int direction = 0; direction <= 7; direction++) {
                byte the_range = current_piece.getRange(direction);
                Coordinates current_coordinates = new Coordinates(new Point(x, y));
                try {
                  // The range counts down one square per step; leaving the 12 x 12 array throws
                  // and ends only this direction.
                  for (int square = the_range; square > 0; square--) {
                    current_coordinates.inc(direction, 1, current_cell.isBlack());
                    Cell   new_cell         = cells[current_coordinates.x()][current_coordinates.y()];
                    if (current_coordinates.equals(coordinates)) {
                      // Lighting lands on the attacking piece's own cell, not on the target
                      // square. moving_black picks the value pair: pieces of that colour get 5, 6,
                      // 7 or 8, the other side gets 1, 2, 3 or 4.
                      if (moving_black == current_cell.isBlack()) {
                        current_cell.setLighting(STEP_CAPTURE);
                      } else { //see enemy
                        current_cell.setLighting(STEP);
                      } //hit or miss
                      // Throwing ArrayIndexOutOfBoundsException is how this ray is ended early:
                      // the same catch that absorbs running off the board also absorbs a hit, so
                      // this direction stops once the target has been reached.
                      throw new ArrayIndexOutOfBoundsException();
                    } //hit
                    
                    if (limit_to_color && (new_cell.piece() != null)) {
                      // Only with limit_to_color does an occupied square block the ray; without
                      // it, rays pass through every piece.
                      throw new ArrayIndexOutOfBoundsException();
                    } //halted by another Piece
                  } //square - end
                } catch (ArrayIndexOutOfBoundsException e) {
                  lastException = e;
                } 

 
               // A jump lands exactly two squares away; the square in between is never examined.
               if (current_piece.getJump(direction)) {
                  try {
                    Coordinates jump_coordinates = new Coordinates(new Point(x, y));
                    jump_coordinates.inc(direction, 2, current_cell.isBlack());
                    tempCell  = cells[jump_coordinates.x()][jump_coordinates.y()];
                    if (jump_coordinates.equals(coordinates)) {
                      if (moving_black == current_cell.isBlack()) {
                        current_cell.setLighting(JUMP_CAPTURE);
                      } else { //see enemy
                        current_cell.setLighting(JUMP);
                      } //non-self
                      throw new ArrayIndexOutOfBoundsException();
                    }
                  } catch (ArrayIndexOutOfBoundsException e) {
                    lastException = e;
                  } 
                } //jumps and within bounds

                if (current_piece.getLion(direction)) {
                  Coordinates lion_coords = new Coordinates(new Point(x, y));
                  try {
                    // The two Lion steps in this direction are taken without any blocking check;
                    // the second step keeps going from the first.
                    for (int a_b = 0; a_b <= 1; a_b++) {
                      lion_coords.inc(direction, 1, current_cell.isBlack());
                      int a_lighting = CLEAR;
                      int b_lighting = CLEAR;
                      if (a_b == 1) {
                        a_lighting = LION_B;
                        b_lighting = LION_B_CAPTURE;
                      } else { //first step
                        a_lighting = LION_A;
                        b_lighting = LION_A_CAPTURE;
                      } //first step
                      tempCell = cells[lion_coords.x()][lion_coords.y()];
                      if (lion_coords.equals(coordinates)) {
                        if (moving_black == current_cell.isBlack()) {
                          current_cell.setLighting(b_lighting);
                        } else { //see enemy
                          current_cell.setLighting(a_lighting);
                        } //close enough
                      } //square to light is threatend square
                    } //a and b
                  } catch (ArrayIndexOutOfBoundsException e) {
                    lastException = e;
                  } 
                } //lion move

              } //directions

              // Lion power reaches every square within two in both x and y, again with no blocking
              // check; an off-board square is skipped through the caught exception.
              if (current_piece.getLionPower()) {
                //go through surrounding squares
                for (int rank = y - 2; rank <= y + 2; rank++) {
                  for (int file = x - 2; file <= x + 2; file++) {
                    Coordinates to_light = new Coordinates(new Point(file, rank)); 
                    if (!( ((rank == y)) & ((file == x)) )) { //home square
                      if (( ((Math.abs(rank - y) < 2)) & ((Math.abs(file - x) < 2)) )) { //adjacent square
                        try {
                          tempCell  = cells[file][rank]; 
                          if (coordinates.equals(to_light)) {
                            if (moving_black == current_cell.isBlack()) {
                              current_cell.setLighting(LION_A_CAPTURE);
                            } else { //see enemy
                              current_cell.setLighting(LION_A);
                            } //see enemy
                          } //square to light = square to light
                        } catch (ArrayIndexOutOfBoundsException e) {
                          lastException = e;
                        } 
                        
                      } else { //two squares away
                        try {
                          tempCell = cells[file][rank]; 
                          if (coordinates.equals(to_light)) {
                            if (moving_black == current_cell.isBlack()) {
                              current_cell.setLighting(LION_B_CAPTURE);
                            } else { //see enemy
                              current_cell.setLighting(LION_B);
                            } //see enemy
                          } //square to light = square to light
                        } catch (ArrayIndexOutOfBoundsException e) {
                          lastException = e;
                        } 
                      } //two squares away
                    } //home square
                    
                  } //for f
                } //for r - branches
              } //lion power
               
            } //limit to color
          } //a piece here
        } //home square check
      } //for x - end
    } //for y - end

    return;
    
  } //setInfluence(Coordinates, boolean, boolean, boolean) - end








  public void setInteractive(boolean to_set) {

    this.interactive = to_set;

  } //setInteractive(boolean) - end








 /**
  * Lights the squares the Piece at coordinates can move to.
  *
  * @throws IllegalStateException if there is no Piece at coordinates.
  */
  public void setLighting(Coordinates coordinates) {

    Cell                current_cell  = null;
    PieceRepresentation current_rep     = null;
    Piece               current_piece = null;

    // Earlier lighting is cleared first, so only this piece's moves remain lit.
    clearLighting();

    current_cell = cells[coordinates.x()][coordinates.y()];
    current_rep  = current_cell.piece();

    if (current_rep == null) {
      throw new IllegalStateException("Board.setLighting(Coordinates) called without a piece");
    } //no Piece where initiating the setLighting from - end

    current_piece = current_rep.getPiece();

    if (current_piece == null) {
      throw new IllegalStateException("Board.setLighting(Coordinates) called without a piece");
    } //invariant - end

    for (int direction = 0; direction <= 7; direction++) {
      byte the_range = current_piece.getRange(direction);
      Coordinates current_coordinates = coordinates.replicate();
      try {
        for (int square = the_range; square > 0; square--) {
          current_coordinates.inc(direction, 1, current_cell.isBlack());
          Cell new_cell = cells[current_coordinates.x()][current_coordinates.y()];
          // A ray stops before a piece of the same colour, and stops on an enemy piece after
          // lighting it 5.
          if ((new_cell.piece() != null) & (new_cell.isBlack() == current_cell.isBlack())) {
            throw new ArrayIndexOutOfBoundsException();
          } //piece of the same colour
          
          if (new_cell.piece() != null) {
            new_cell.setLighting(STEP_CAPTURE);
            throw new ArrayIndexOutOfBoundsException();
          } //opposition Piece
          
          new_cell.setLighting(STEP);
        } //square - end
      } catch (ArrayIndexOutOfBoundsException e) {
        lastException = e;
      } //square handling

      if (current_piece.getJump(direction)) {
        try {
          Coordinates jump_coordinates = coordinates.replicate();
          jump_coordinates.inc(direction, 2, current_cell.isBlack());
          Cell    jump_cell = cells[jump_coordinates.x()][jump_coordinates.y()];
          // A jump may land on an empty square or an enemy piece, never on an own piece.
          if ((jump_cell.piece() == null) | (jump_cell.isBlack() != current_cell.isBlack())) {
            if (jump_cell.piece() == null) {
              jump_cell.setLighting(JUMP);
            } else { //Piece of the other side
              jump_cell.setLighting(JUMP_CAPTURE);
            } //Piece of the other side
          } //legal move
        } catch (ArrayIndexOutOfBoundsException e) {
          lastException = e;
        } 

      } //jumps and within bounds

      if (current_piece.getLion(direction)) {
        Coordinates lion_coords = coordinates.replicate();
        try {
          for (int a_b = 0; a_b <= 1; a_b++) {
            int a_lighting = CLEAR;
            int b_lighting = CLEAR;
            if (a_b == 1) {
              a_lighting = LION_B;
              b_lighting = LION_B_CAPTURE;
            } else {
              a_lighting = LION_A;
              b_lighting = LION_A_CAPTURE;
            } //first step
            
            lion_coords.inc(direction, 1, current_cell.isBlack());
            Cell new_cell = cells[lion_coords.x()][lion_coords.y()];
            // Each Lion step is lit on its own: an empty cell gets 3 on the first step and 4 on
            // the second, an enemy gets 7 on the first and 8 on the second.
            if (!( ((new_cell.piece() != null)) & (new_cell.isBlack() == current_cell.isBlack()) )) { 
              if (new_cell.piece() == null) {
                new_cell.setLighting(a_lighting);
              } else {                       //Piece of the other side
                new_cell.setLighting(b_lighting);
              }  
            } //legal

          } //a and b
        } catch (ArrayIndexOutOfBoundsException e) {
          lastException = e;
        } //edge of board ok

      } //lion move

    } //directions



    // lightLion runs last, so its values replace those set by the direction loop on the squares it
    // covers.
    if (current_piece.getLionPower()) {
      lightLion(coordinates.x(), coordinates.y());
    } //lion power


    return;

  } //setLighting(Coordinates) - end








 /**
  * Lights the squares available to the second step of a Soaring Eagle move.
  */
  public void soaringEagle(Move move) {

    Coordinates stage1   = null;
    Coordinates source   = null;
    Cell        to_light = null;
    int         source_x = 0;
    int         source_y = 0;
    int         target_x = 0;
    int         target_y = 0;
    int         stage1_x = 0;
    int         stage1_y = 0;

    move.setAnotherMovePossible(false);
    stage1 = move.getStage1();
    source = move.getSource();

    stage1_x = stage1.x();
    stage1_y = stage1.y();
    source_x = source.x();
    source_y = source.y();

    // The first target continues the diagonal from source through stage1. Example: source (5,5)
    // and stage1 (4,4) give (3,3).
    if (source_x > stage1_x) {
      // When source and stage1 share an x, the else branch treats the step as positive x.
      if (source_y > stage1_y) {
        target_x = stage1_x - 1;
        target_y = stage1_y - 1;
      } else {
        target_x = stage1_x - 1;
        target_y = stage1_y + 1;
      }
    } else {
      if (source_y > stage1_y) {
        target_x = stage1_x + 1;
        target_y = stage1_y - 1;
      } else {
        target_x = stage1_x + 1;
        target_y = stage1_y + 1;
      }
    }

    // That target counts only after a capture on stage 1: an empty square gets 3, an enemy gets 7,
    // and anything else gets 0.
    if (!( ((target_x < 0)) | ((target_x > 11)) | ((target_y < 0)) | ((target_y > 11)) )) {
      to_light = cells[target_x][target_y];
      if (to_light.piece() == null) { //empty cell
        if (move.wasFirstCaptured()) {
          to_light.setLighting(LION_A);
        } else { //regular move
          to_light.setLighting(CLEAR);
        } //regular move
      } else { //there is a Piece on the cell
        if (to_light.isBlack() == move.isBlack()) {
          to_light.setLighting(CLEAR);
        } else { //opposite Pieces
          if (move.wasFirstCaptured()) {
            to_light.setLighting(LION_A_CAPTURE);
          } else {
            to_light.setLighting(CLEAR);
          }
        } //opposite Pieces
      } //a Piece on the cell
    } //legal move

    // The second target is the mirror step. With the example above it is (5,5), the source square
    // itself, and it is lit 3 whatever stands there.
    if (source_x > stage1_x) {
      if (source_y > stage1_y) {
        target_x = stage1_x + 1;
        target_y = stage1_y + 1;
      } else {
        target_x = stage1_x + 1;
        target_y = stage1_y - 1;
      }
    } else {
      if (source_y > stage1_y) {
        target_x = stage1_x - 1;
        target_y = stage1_y + 1;
      } else {
        target_x = stage1_x - 1;
        target_y = stage1_y - 1;
      }
    }

    if (!( ((target_x < 0)) | ((target_x > 11)) | ((target_y < 0)) | ((target_y > 11)) )) {
      to_light = cells[target_x][target_y];
      to_light.setLighting(LION_A);
    } //legal move







  } //soaringEagle(Move) - end

}
