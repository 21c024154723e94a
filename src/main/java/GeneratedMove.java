/**
 * Wraps one Move with a score and the bookkeeping needed to play it on a Board and take it back.
 * updatePosition() performs the move, records the source piece and up to two target pieces, and
 * backs the move out at once if it is illegal. restorePosition() passes those records to
 * backOutMove and then clears them. The evaluate-now flag marks an entry that the search scores
 * without applying.
 */
public class GeneratedMove
  { private static final String GENERATEDMOVE="GeneratedMove.nrx";
    private static final boolean DEBUGGING=false;
    private int score;
    private Move theMove;
    private boolean legal;
    private boolean now;
    private PieceRepresentation source;
    private PieceRepresentation target;
    private PieceRepresentation target2;
    public GeneratedMove(int newScore) /* dummy */
      { theMove=null;
        score=newScore;
        legal=false;
        target=null;
        target2=null;
        source=null;
        now=false;}
    /**
     * Calls replicate() on the move and on each recorded piece that is not null, and keeps the
     * score and both flags.
     */
    public GeneratedMove(GeneratedMove oldMove)
      { theMove=oldMove.theMove.replicate();
        score=oldMove.score;
        if (oldMove.target==null)
          target=null;
        else
          target=oldMove.target.replicate();
        if (oldMove.target2==null)
          target2=null;
        else
          target2=oldMove.target2.replicate();
        if (oldMove.source==null)
          source=null;
        else
          source=oldMove.source.replicate();
        now=oldMove.now;
        legal=oldMove.legal;}
    public GeneratedMove(Move newMove,int newScore)
      { theMove=newMove;
        score=newScore;
        legal=false;
        target=null;
        target2=null;
        source=null;
        now=false;}
    public boolean evaluateNow()
      { return(now);}
    public Move getMove()
      { return(theMove);}
    public TwoTargets getTargets()
      { return(new TwoTargets(source,target,target2));}
    public boolean isLegal()
      { return(legal);}
    /**
     * After the records are cleared, a second call without a new updatePosition() passes three
     * nulls.
     */
    public void restorePosition(Board thisBoard)
      { thisBoard.backOutMove(theMove,source,target,target2);
        target=null;
        target2=null;
        source=null;}
    public void setEvaluateNow()
      { now=true;}
    public void setScore(int newScore)
      { score=newScore;}
    /**
     * The legal flag is kept for isLegal(). A false result means the board has already been
     * restored.
     */
    public boolean updatePosition(Board thisBoard)
      { TwoTargets targets=new TwoTargets();
        legal=thisBoard.performMove(theMove,targets);
        source=targets.getSource();
        target=targets.getTarget();
        target2=targets.getTarget2();
        if (!legal)
          restorePosition(thisBoard);
        return(legal);}
    public int value()
      {return(score);}}
