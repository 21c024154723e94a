/*
 * NewPosition pairs a board with the move that produced it.
 */
class NewPosition {

  private static final String sourceFile = "Computer.nrx" ;


  protected Board board ;
  protected Move  newMove ;


  /**
   * NewPosition - constructor
   */
  public NewPosition(
    Board board,
    Move newMove
  ){
    // Both references are stored as given, with no copies, so later changes to the board or move
    // show through.
    this.board   = board ;
    this.newMove = newMove ;
  } // constructor


  /**
   * getBoard
   *
   * @return             the board after the move was made.
   */
  public Board getBoard(){
    return board ;
  } // getBoard


  /**
   * getMove
   */
  public Move getMove(){
    return newMove ;
  } // getMove


}
