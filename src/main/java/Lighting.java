/**
 *  Interface describing the various lighting types.
 */
public interface Lighting
{
  /**
   *  Symbolic Constants
   */
  static final String sourceFile = "Lighting.nrx" ; // Source file name
  /**
   * Capture codes are the matching move code plus 4; for example, STEP 1 becomes STEP_CAPTURE 5.
   */
  static final int CLEAR           = 0 ;
  static final int STEP            = 1 ;
  static final int JUMP            = 2 ;
  static final int LION_A          = 3 ;
  static final int LION_B          = 4 ;
  static final int STEP_CAPTURE    = 5 ;
  static final int JUMP_CAPTURE    = 6 ;
  static final int LION_A_CAPTURE  = 7 ;
  static final int LION_B_CAPTURE  = 8 ;
  static final int SECOND          = 9 ;
}
