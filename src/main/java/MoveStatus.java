/**
 *  MoveStatus describes different states of the moves that take place in a
 *  board.
 */
public interface MoveStatus
{
  /**
   *  Symbolic Constants
   */
  static final String sourceFile = "MoveStatus.nrx" ; // Source file name
  /**
   * Plain int codes from 0 to 8 for the state of move entry; each code must stay distinct.
   */
  static final int MoveAwaited = 0 ;
  static final int ComputerMoving = 1 ;
  static final int PromotionDecisionPending = 2 ;
  static final int SecondMoveDecisionPending = 3 ;
  static final int PerformMovePending = 4 ;
  static final int MoveCancelled = 5 ;
  static final int SecondMovePending = 6 ;
  static final int Transmitting = 7 ;
  static final int Receiving = 8 ;
}
