/*
 * Represents one move of a game: a turn number, a colour, a piece abbreviation, a source with one
 * or two destinations, and flags for captures, promotion and follow-up moves. destinationSquares,
 * 1 or 2, chooses which destination getDestination and setDestination use, and nextStage turns a
 * single-step move into a two-step one. notate writes the move as space-separated text, and parse
 * reads that text back into the same fields. Coordinates pass through replicate on every
 * coordinate getter and setter. When destinationSquares breaks its rules, an error dialog is shown
 * and the method carries on rather than throwing.
 */
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 *  Move encapsulates a move by a player.
 */
public class Move {

  private static final String sourceFile = "Move.nrx" ;
  private static final boolean FALSE_FLAG = (false) ;
  private static final boolean TRUE_FLAG  = (true) ;


  /**
   * Both colours share a turn number; the Move(Move) constructor advances it only after White's
   * move.
   */
  private int number ;
  /**
   * Written second in the notation; reset sets it to "P", which parse treats specially when
   * deciding promotionOK.
   */
  private String abbrev ;
  private Coordinates source ;
  private Coordinates destination ;
  private Coordinates destination2 ;
  /**
   * 1 for a single-step move, 2 once a second step exists; any other value triggers the error
   * dialogs in getDestination, setDestination and squares.
   */
  private byte destinationSquares ;
  private boolean anotherMovePending ;
  private boolean firstCapture ; // True if first hop from original position has a piece captured
  private boolean secondCapture ; // True if second hop from original position has a piece captured
  private boolean promotion ;
  private boolean colour ; // true => black; false => white
  private boolean lionSource ;
  private boolean interactive ;
  private boolean anotherMovePossible ;
  private boolean doubleCapture ;
  private boolean lionCaptured ;
  private boolean lionTarget ;
  private boolean didNotPromote ;
  /**
   * Set by parse when the notation ends in "=", or by callers through setOK.
   */
  private boolean promotionOK ;
  private boolean delayedPromotion ;
  private boolean unique ;


  /**
   * move - constructor
   */
  public Move(){ // first move by black
    // Starts a game: the first move belongs to Black and is numbered 1.
    reset() ;
    colour = TRUE_FLAG ;
    number = 1 ;

  } // constructor


  /**
   * move - constructor
   */
  public Move(
    int number,
    String abbrev,
    Coordinates source,
    Coordinates destination,
    Coordinates destination2,
    byte destinationSquares,
    boolean anotherMovePending,
    boolean firstCapture,
    boolean secondCapture,
    boolean promotion,
    boolean colour,
    boolean lionSource,
    boolean interactive,
    boolean anotherMovePossible,
    boolean doubleCapture,
    boolean lionCaptured,
    boolean lionTarget,
    boolean didNotPromote,
    boolean unique,
    boolean promotionOK,
    boolean delayedPromotion
  ){
    this.number                = number ;
    this.abbrev                = abbrev ;
    // Source and destinations must be non-null here; replicate substitutes Coordinates(0, 0, 0, 0)
    // for any null field before calling this constructor.
    this.source                = source.replicate() ;
    this.destination           = destination.replicate() ;
    this.destination2          = destination2.replicate() ;
    this.destinationSquares    = destinationSquares ;
    this.anotherMovePending    = anotherMovePending ;
    this.firstCapture          = firstCapture ;
    this.secondCapture         = secondCapture ;
    this.promotion             = promotion ;
    this.colour                = colour ;
    this.lionSource            = lionSource ;
    this.interactive           = interactive ;
    this.anotherMovePossible   = anotherMovePossible ;
    this.doubleCapture         = doubleCapture ;
    this.lionCaptured          = lionCaptured ;
    this.lionTarget            = lionTarget ;
    this.didNotPromote         = didNotPromote ;
    this.unique                = unique ;
    this.promotionOK           = promotionOK ;
    this.delayedPromotion      = delayedPromotion ;

  } // constructor


  /**
   * move - constructor
   */
  public Move(
    Move move
  ){
    // Builds the move that follows the given one, with all other fields reset: after Black's move
    // 5 comes White's move 5, and after White's move 5 comes Black's move 6.
    this.reset() ;
    if( move.isBlack() ){
      number = move.getNumber() ;
    }else{
      number = 1 + move.getNumber() ;
    }
    colour = !move.isBlack() ;

  } // constructor


  /**
   * move - constructor
   */
  public Move(
    boolean blackFirst
  ){
    // Numbered 0, as in the two-argument form.
    this( blackFirst, 0 ) ;
  } // constructor



  /**
   * move - constructor
   */
  public Move(
    boolean blackFirst,
    int number
  ){
    colour = blackFirst ;
    this.number = number ;
    // reset does not touch colour, number or anotherMovePossible, so setting the first two before
    // it is safe.
    this.reset() ;

  } // constructor


  /**
   * changeColour
   */
  public void changeColour(){
    colour = !colour ;
  } // changeColour


  /**
   * forceOnlyDoubleMove
   */
  public void forceOnlyDoubleMove() {
    // Unlike nextStage, sets stage 2 without checking the current stage.
    destinationSquares = 2 ;
  } // forceOnlyDoubleMove


  /**
   * getAbbrev
   */
  public String getAbbrev() {
    return abbrev ;
  } // getAbbrev


  /**
   * getDestination - gets the final destination for the move (ie. stage 1 for single moves and stage 2 for double moves)
   */
  public Coordinates getDestination() {

    // Stage 1 returns destination and stage 2 returns destination2.
    if( destinationSquares == 1 ){
      return destination.replicate() ;
    }else if( destinationSquares == 2 ){
      return destination2.replicate() ;
    }else{
      JOptionPane.showMessageDialog(
        null,
        "Move.getDestination error" +
        "\nReport this to support@app.example",
        "Invariant Violated",
        JOptionPane.ERROR_MESSAGE
      ) ;
      // Any other stage shows the error dialog and then falls back to the first destination.
      return destination.replicate() ;
    }

  } // getDestination


  /**
   * getNumber - gets the number of this move
   */
  public int getNumber() {
    return number ;
  } // getNumber


  /**
   * getSource - gets the source for the move
   */
  public Coordinates getSource() {
    return source.replicate() ;
  } // getSource


  /**
   * getStage1 - gets the stage1 destination, useful if there is only one destination
   */
  public Coordinates getStage1() {
    return destination.replicate() ;
  } // getStage1


  /**
   * getStage2 - gets the stage2 destination, valid only if there are two destinations
   */
  public Coordinates getStage2() {
    return destination2.replicate() ;
  } // getStage2


  /**
   * isAnotherMovePossible
   */
  public boolean isAnotherMovePossible() {
    return anotherMovePossible ;
  } // isAnotherMovePossible


  /**
   * isBlack - gets the colour of this move
   */
  public boolean isBlack() {
    return colour ;
  } // isBlack


  /**
   * isDoubleCapture
   */
  public boolean isDoubleCapture() {
    return doubleCapture ;
  } // isDoubleCapture


  /**
   * isInteractive
   */
  public boolean isInteractive() {
    return interactive ;
  } // isInteractive


  /**
   * isLionSource
   */
  public boolean isLionSource() {
    return lionSource ;
  } // isLionSource


  /**
   * isLionTarget
   */
  public boolean isLionTarget() {
    return lionTarget ;
  } // isLionTarget


  /**
   * isOK - gets the ok status for promotion
   */
  public boolean isOK() {
    return promotionOK ;
  } // isOK


  /**
   * isPending
   */
  public boolean isPending() {
    return anotherMovePending ;
  } // isPending


  /**
   * nextStage
   */
  public void nextStage() {
    // Expects a single-step move; on any other stage the dialog is shown, but the stage is still
    // set to 2.
    if( destinationSquares != 1 ){
      JOptionPane.showMessageDialog(
        null,
        "Destination Squares does not equal 1" +
        "\nReport this to support@app.example",
        "Invariant Violated",
        JOptionPane.ERROR_MESSAGE
      ) ;
    }
    destinationSquares = 2 ;

  } // nextStage


  /**
   * notate - gives the notation for this move
   */
  public String notate() {

    String notation = null ;

    // Builds "number abbrev source" first, e.g. "12 N s" where s is the text from
    // source.describe(); the rest depends on the stage and the capture flags.
    notation = new StringBuffer( String.valueOf( number ) ).append( " " ).append( abbrev ).toString() ;
    notation = new StringBuffer( String.valueOf( notation ) ).append( " " ).append( this.source.describe() ).toString() ;

    // A two-stage move with no first capture that ends on its source is written as just the source
    // followed by "!". parse restores destination2 from the source.
    if( (destinationSquares == 2) && !firstCapture && destination2.equals( this.source ) ){
      notation = new StringBuffer( String.valueOf( notation ) ).append( " " ).append( "!" ).toString() ;
    }else if( (destinationSquares == 2) && destination2.equals( this.source ) ){
      notation = new StringBuffer( String.valueOf( notation ) ).append( " " ).append( "x!" ).append( " " ).append( this.destination.describe() ).toString() ;
      return notation ;
    }else{
      // The general form is "number abbrev source m1 d1", with m1 "x" for a capture and "-"
      // otherwise; stage 2 adds "m2 d2", e.g. "12 N s x d1 - d2".
      if( firstCapture ){
        notation = new StringBuffer( String.valueOf( notation ) ).append( " " ).append( "x" ).toString() ;
      }else{
        notation = new StringBuffer( String.valueOf( notation ) ).append( " " ).append( "-" ).toString() ;
      }
      notation = new StringBuffer( String.valueOf( notation ) ).append( " " ).append( this.destination.describe() ).toString() ;
      if( destinationSquares == 2 ){
        if( secondCapture ){
          notation = new StringBuffer( String.valueOf( notation ) ).append( " " ).append( "x" ).toString() ;
        }else{
          notation = new StringBuffer( String.valueOf( notation ) ).append( " " ).append( "-" ).toString() ;
        }
        notation = new StringBuffer( String.valueOf( notation ) ).append( " " ).append( this.destination2.describe() ).toString() ;
      }
    }
    // promotion wins over didNotPromote when both are set, so only "+" is written.
    if( promotion ){
      notation = new StringBuffer( String.valueOf( notation ) ).append( " " ).append( "+" ).toString() ;
    }else if( didNotPromote ){
      notation = new StringBuffer( String.valueOf( notation ) ).append( " " ).append( "=" ).toString() ;
    }
    return notation ;

  } // notate


  /**
   * parse
   */
  public void parse(
    String notation
  ) {

    String sourceString = null ;
    String captured = null ;
    String destinationString = null ;
    String trimmed = null ;

    // Tokens are split on whitespace; fewer than four tokens makes nextToken throw
    // NoSuchElementException, and a non-numeric first token makes the Integer constructor throw
    // NumberFormatException.
    trimmed = notation.trim() ;
    StringTokenizer notationTokens = new StringTokenizer( trimmed ) ;
    number = new Integer( notationTokens.nextToken() ).intValue() ;
    abbrev = notationTokens.nextToken() ;
    sourceString = notationTokens.nextToken() ;
    captured = notationTokens.nextToken() ;
    firstCapture = false ;
    secondCapture = false ;

    // destination2 is preset to the source, so the "!" and "x!" forms, which name no second
    // square, end on the source as notate expects.
    source = new Coordinates( sourceString ) ;
    destinationSquares = 1 ;
    destination2 = new Coordinates( sourceString ) ;

    // The "!" form names no first square, so destination keeps whatever it held before.
    if( captured.equals( "!" ) ){
      destinationSquares = 2 ;
      return ;
    }

    if( captured.equals( "x!" ) ){
      destinationString = notationTokens.nextToken() ;
      destination = new Coordinates( destinationString ) ;
      firstCapture = true ;
      destinationSquares = 2 ;
      return ;
    }

    // Any other marker, such as "-", counts as no capture.
    if( captured.equals( "x" ) ){
      firstCapture = true ;
    }

    destinationString = notationTokens.nextToken() ;
    destination = new Coordinates( destinationString ) ;

    // Checks the whole string, so a trailing "+" or "=" is seen whether it follows the first or
    // the second destination.
    if( trimmed.endsWith( "+" ) ){
      promotion = true ;
    }else if( trimmed.endsWith( "=" ) ){
      didNotPromote = true ;
      // For "=", a "P" move gets promotionOK false, any other piece gets true only with a first
      // capture, and every such move is marked delayed.
      if( abbrev.equals( "P" ) ){
        setOK( FALSE_FLAG ) ;
      }else if( firstCapture ){
        setOK( TRUE_FLAG ) ;
      }else{
        setOK( FALSE_FLAG ) ;
      }
      setDelayed( TRUE_FLAG ) ;
    }
    // No tokens left means a single-step move.
    if( ! notationTokens.hasMoreTokens() ){
      return ;
    }
    captured = notationTokens.nextToken() ;
    // A promotion mark after the first destination also ends a single-step move.
    if( captured.equals( "+" ) | captured.equals( "=" ) ) return ;

    // Otherwise the token is the second marker and the next token is the second destination; e.g.
    // "3 L s x d1 - d2" gives stage 2 with firstCapture true and secondCapture false.
    destinationSquares = 2 ;
    destinationString = notationTokens.nextToken() ;
    if( captured.equals( "x" ) ){
      secondCapture = true ;
    }
    destination2 = new Coordinates( destinationString ) ;

  } // parse


  /**
   * previousStage
   */
  public void previousStage() {
    // Decrements without checking; on a stage-1 move it gives 0, which getDestination,
    // setDestination and squares report through the error dialog.
    destinationSquares -= 1 ;
  } // previousStage


  /**
   * replicate
   */
  public Move replicate() {

    Coordinates source = null ;
    Coordinates destination = null ;
    Coordinates destination2 = null ;

    // Null coordinates, as left by reset, are replaced by Coordinates(0, 0, 0, 0) so the
    // constructor's replicate calls have objects to work on.
    if( this.source != null ){
      source = this.source.replicate() ;
    }else{
      source = new Coordinates( 0, 0, 0, 0 ) ;
    }
    if( this.destination != null ){
      destination = this.destination.replicate() ;
    }else{
      destination = new Coordinates( 0, 0, 0, 0 ) ;
    }
    if( this.destination2 != null ){
      destination2 = this.destination2.replicate() ;
    }else{
      destination2 = new Coordinates( 0, 0, 0, 0 ) ;
    }

    // Arguments follow the constructor's parameter order, in which unique comes before promotionOK
    // and delayedPromotion.
    return( new Move(
      this.number,
      this.abbrev,
      source,
      destination,
      destination2,
      this.destinationSquares,
      this.anotherMovePending,
      this.firstCapture,
      this.secondCapture,
      this.promotion,
      this.colour,
      this.lionSource,
      this.interactive,
      this.anotherMovePossible,
      this.doubleCapture,
      this.lionCaptured,
      this.lionTarget,
      this.didNotPromote,
      this.unique,
      this.promotionOK,
      this.delayedPromotion
    ) ) ;

  } // replicate


  /**
   * reset
   */
  public void reset() {
    // Clears every flag and all coordinates and sets the abbreviation back to "P", but leaves
    // colour, number and anotherMovePossible untouched.
    destinationSquares = 1 ;
    unique = FALSE_FLAG ;
    promotion = FALSE_FLAG ;
    firstCapture = FALSE_FLAG ;
    secondCapture = FALSE_FLAG ;
    anotherMovePending = FALSE_FLAG ;
    lionSource = FALSE_FLAG ;
    lionTarget = FALSE_FLAG ;
    doubleCapture = FALSE_FLAG ;
    lionCaptured = FALSE_FLAG ;
    didNotPromote = FALSE_FLAG ;
    promotionOK = FALSE_FLAG ;
    delayedPromotion = FALSE_FLAG ;
    abbrev = "P" ;
    source = null ;
    destination = null ;
    destination2 = null ;
    interactive = FALSE_FLAG ;

  } // reset


  /**
   * setAbbrev
   */
  public void setAbbrev(
    String abbrev
  ) {
    this.abbrev = abbrev ;
  } // setAbbrev


  /**
   * setAnotherMovePossible
   */
  public void setAnotherMovePossible(
    boolean anotherMovePossible
  ) {
    this.anotherMovePossible = anotherMovePossible ;
  } // setAnotherMovePossible


  /**
   * setColour
   */
  public void setColour(
    boolean colour
  ) {
    this.colour = colour ;
  } // setColour


  /**
   * setDelayed
   */
  public void setDelayed() {
    delayedPromotion = TRUE_FLAG ;
  } // setDelayed


  /**
   * setDelayed
   */
  public void setDelayed(
    boolean delayedPromotion
  ) {
    this.delayedPromotion = delayedPromotion ;
  } // setDelayed


  /**
   * setDestination
   */
  public void setDestination(
    Coordinates dest
  ) {
    // Writes the square for the current stage; for a stage other than 1 or 2 it only shows the
    // error dialog and stores nothing.
    if( destinationSquares == 1 ){
      destination = dest.replicate() ;
    }else if( destinationSquares == 2 ){
      destination2 = dest.replicate() ;
    }else{
      JOptionPane.showMessageDialog(
        null,
        "Move.setDestination error" +
        "\nReport this to support@app.example",
        "Invariant Violated",
        JOptionPane.ERROR_MESSAGE
      ) ;
    }

  } // setDestination


  /**
   * setDestination1
   */
  public void setDestination1(
    Coordinates dest
  ) {
    destination = dest.replicate() ;

  } // setDestination1


  /**
   * setDestination2
   */
  public void setDestination2(
    Coordinates dest
  ) {
    destination2 = dest.replicate() ;

  } // setDestination2


  /**
   * setDidNotPromote
   */
  public void setDidNotPromote() {
    didNotPromote = TRUE_FLAG ;
  } // setDidNotPromote


  /**
   * setDoubleCapture
   */
  public void setDoubleCapture(
    boolean doubleCapture
  ) {
    this.doubleCapture = doubleCapture ;
  } // setDoubleCapture


  /**
   * setFirstCapture
   */
  public void setFirstCapture(
    boolean firstCapture
  ) {
    this.firstCapture = firstCapture ;
  } // setFirstCapture


  /**
   * setInteractive
   */
  public void setInteractive(
    boolean interactive
  ) {
    this.interactive = interactive ;
  } // setInteractive


  /**
   * setLionCaptured
   */
  public void setLionCaptured(
    boolean lionCaptured
  ) {
    this.lionCaptured = lionCaptured ;
  } // setLionCaptured


  /**
   * setLionSource
   */
  public void setLionSource(
    boolean lionSource
  ) {
    this.lionSource = lionSource ;
  } // setLionSource


  /**
   * setLionTarget
   */
  public void setLionTarget() {
    lionTarget = TRUE_FLAG ;
  } // setLionTarget


  /**
   * setMovePending - asks the user whether to move again
   */
  public void setMovePending() {
    int answer = 0 ;
    // Choosing "No" or closing the dialog clears the pending flag.
    answer = JOptionPane.showConfirmDialog( null, "Do you wish to move again?", "Second Move", JOptionPane.YES_NO_OPTION ) ;
    // The confirm dialog is modal, so this blocks until the user answers.
    setPending( ( answer == JOptionPane.YES_OPTION ) ) ;
  } // setMovePending


  /**
   * setNumber
   */
  public void setNumber(
    int number
  ) {
    this.number = number ;
  } // setNumber


  /**
   * setOK
   */
  public void setOK() {
    promotionOK = TRUE_FLAG ;
  } // setOK


  /**
   * setOK
   */
  public void setOK(
    boolean ok
  ) {
    promotionOK = ok ;
  } // setOK


  /**
   * setPending
   */
  public void setPending(
    boolean pending
  ) {
    anotherMovePending = pending ;
  } // setPending


  /**
   * setPromoted
   */
  public void setPromoted() {
    promotion = TRUE_FLAG ;
  } // setPromoted


  /**
   * setSecondCapture
   */
  public void setSecondCapture(
    boolean secondCapture
  ) {
    this.secondCapture = secondCapture ;
  } // setSecondCapture


  /**
   * setSource
   */
  public void setSource(
    Coordinates src
  ) {
    // Expects a single-step move; on any other stage the dialog is shown, but the source is still
    // replaced.
    if( destinationSquares != 1 ){
      JOptionPane.showMessageDialog(
        null,
        "Move.setSource error" +
        "\nReport this to support@app.example",
        "Invariant Violated",
        JOptionPane.ERROR_MESSAGE
      ) ;
    }
    source = src.replicate() ;

  } // setSource


  /**
   * squares
   */
  public byte squares() {

    // The operators group as (dS == 1) ? false : ((true & dS == 2) ? false : true), so the dialog
    // appears only when the stage is neither 1 nor 2; e.g. 0 gives false, then true.
    if( (destinationSquares == 1) ? false : true & (destinationSquares == 2) ? false : true ){
      JOptionPane.showMessageDialog(
        null,
        "Move.squares error1" +
        "\nReport this to support@app.example",
        "Invariant Violated",
        JOptionPane.ERROR_MESSAGE
      ) ;
    }
    return destinationSquares ;

  } // squares


  /**
   * wasDelayed
   */
  public boolean wasDelayed() {
    return delayedPromotion ;
  } // wasDelayed


  /**
   * wasFirstCaptured
   */
  public boolean wasFirstCaptured() {
    return firstCapture ;
  } // wasFirstCaptured


  /**
   * wasLionCaptured
   */
  public boolean wasLionCaptured() {
    return lionCaptured ;
  } // wasLionCaptured


  /**
   * wasPassOrIgui
   */
  public boolean wasPassOrIgui() {
    // True only for a stage-2 move whose second destination equals its source, the case notate
    // writes as "!" or "x!".
    if( destinationSquares == 2 ){
      if( destination2.equals( source ) ){
        return TRUE_FLAG ;
      }else{
        return FALSE_FLAG ;
      }
    }else{
      return FALSE_FLAG ;
    }

  } // wasPassOrIgui


  /**
   * wasPromoted
   */
  public boolean wasPromoted() {
    return promotion ;
  } // wasPromoted


  /**
   * wasSecondCaptured
   */
  public boolean wasSecondCaptured() {
    return secondCapture ;
  } // wasSecondCaptured


}
