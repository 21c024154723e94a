/**
 * Reports the outcome of one PieceRepresentation.checkAndPromote call: whether the piece promoted,
 * whether that was forced, whether an offer was refused, and whether the move is legal. The
 * no-argument form means legal with nothing happening. wasCompulsory is true only when the piece
 * also promoted.
 */
public class Promotion {

   private boolean promoted;
   private boolean compulsory;
   private boolean didNotPromote;
   private boolean legal;

   private static final String sourceName = "Promotion.nrx";
   private static final boolean FALSE = false;
   private static final boolean TRUE = true;

   public Promotion() {
      this.promoted = FALSE;
      this.compulsory = FALSE;
      this.didNotPromote = FALSE;
      this.legal = TRUE;
   }

   public Promotion(boolean legal) {
      this.promoted = FALSE;
      this.compulsory = FALSE;
      this.didNotPromote = FALSE;
      this.legal = legal;
   }

   public Promotion(boolean promoted, boolean compulsory, boolean didNotPromote) {
      this.promoted = promoted;
      this.compulsory = compulsory;
      this.didNotPromote = didNotPromote;
      this.legal = TRUE;
   }

   public boolean didNotPromote() {
      return didNotPromote;
   }

   public boolean isLegal() {
      return legal;
   }

   public boolean isPromoted() {
      return promoted;
   }

   public boolean wasCompulsory() {
      return promoted & compulsory;
   }





}
