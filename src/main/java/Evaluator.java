/*
 * Plays one side's choice of move as a separate thread: run() does a depth-limited alpha-beta
 * search from firstMove and stores a summary line, and getFinalPosition() then applies the best
 * root move found. search() applies and backs out each GeneratedMove on the single shared
 * thisBoard as it descends, so every updatePosition must be matched by a restorePosition before
 * control returns. At leaves, evaluate() scores the board from colour's side: crown-prince
 * bonuses, plus each piece's value and a square weight read from a per-piece table mirrored for
 * its side. A capture at the horizon can extend the search one ply further when extraMove is set.
 */
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * The getters read fields that run() fills in, so their results mean something only after the
 * thread has finished.
 */
public class Evaluator extends Thread
    { private static final String EVALUATOR="Evaluator.nrx";
      /**
       * Constant switch for the capture extension in search(). Because it is true, extraMove alone
       * decides whether the extension can fire.
       */
      private static final boolean EXTENSIONS=true;
      /**
       * Each weight table is read as table[thisRow][thisCol] after evaluate() mirrors the square
       * for the piece's side. For example, a lion on row 0, col 0 adds lionWeights[0][11] = 160
       * when black and lionWeights[11][0] = -500 when not.
       */
      private static final int[][] lionWeights={
        {70,80,135,180,215,300,300,250,240,230,175,160},
        {87,90,145,190,250,350,350,345,330,235,200,170},
        {88,135,185,220,350,390,380,365,340,240,230,175},
        {85,90,150,200,210,230,240,245,235,230,180,88},
        {70,86,100,110,120,152,160,155,152,151,90,75},
        {50,60,70,76,80,90,100,95,86,80,70,55},
        {35,45,55,70,75,150,151,85,75,65,55,40},
        {20,35,45,55,65,70,75,70,60,50,40,25},
        {-100,-80,-50,12,5,10,20,12,5,-40,-65,-85},
        {-300,-250,-150,-100,-10,0,0,-5,-95,-145,-235,-275},
        {-400,-350,-300,-250,-200,-150,-155,-205,-255,-305,-355,-405},
        {-500,-450,-400,-350,-300,-300,-300,-305,-355,-405,-455,-505}};
      /**
       * Table rows 0 to 4 give a flat bonus of 141 down to 90 in every column. Rows 8 to 11 are
       * negative and lowest near the middle, for example -55 at column 4.
       */
      private static final int[][] pawnWeights={
        {141,141,141,141,141,141,141,141,141,141,141,141},
        {121,121,121,121,121,121,121,121,121,121,121,121},
        {101,101,101,101,101,101,101,101,101,101,101,101},
        {100,100,100,100,100,100,100,100,100,100,100,100},
        {90,90,90,90,90,90,90,90,90,90,90,90},
        {10,12,12,12,13,13,13,13,12,12,12,10},
        {9,11,11,11,12,12,12,12,11,11,11,9},
        {10,10,10,10,10,10,10,10,10,10,10,10},
        {-9,-8,-50,-50,-55,-35,-30,-54,-50,-50,-8,-9},
        {-9,-8,-50,-50,-55,-35,-30,-54,-50,-50,-8,-9},
        {-9,-8,-50,-50,-55,-35,-30,-54,-50,-50,-8,-9},
        {-9,-8,-50,-50,-55,-35,-30,-54,-50,-50,-8,-9}};
      /**
       * Gives 220 on table row 3 and 200 on row 4, a few bonuses scattered over rows 5 to 8, and
       * zero everywhere else.
       */
      private static final int[][] phoenixWeights={
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {220,220,220,220,220,220,220,220,220,220,220,220},
        {200,200,200,200,200,200,200,200,200,200,200,200},
        {0,0,86,87,0,0,88,92,0,0,0,0},
        {0,0,74,73,0,0,74,73,0,0,0,0},
        {0,0,0,0,73,0,0,0,0,0,0,0},
        {0,0,0,0,74,70,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0}};
      /**
       * The copper, silver and leopard tables are identical in rows 0 to 5. They differ only in a
       * few entries of rows 6, 7, 9, 10 and 11.
       */
      private static final int[][] copperWeights={
        {200,204,205,210,220,225,225,220,210,205,204,200},
        {206,208,215,225,230,235,235,230,225,215,208,206},
        {203,205,210,220,225,230,230,225,220,210,205,203},
        {201,203,205,208,210,220,220,210,209,207,204,201},
        {200,200,200,200,200,200,200,200,200,200,200,200},
        {160,165,170,175,180,181,181,180,176,171,166,160},
        {40,60,60,80,90,95,95,91,80,62,62,40},
        {34,58,56,70,81,85,85,81,72,58,60,34},
        {25,35,35,60,75,80,80,75,60,35,35,25},
        {10,20,30,50,50,60,60,50,50,30,30,10},
        {0,20,20,29,20,40,40,20,29,20,20,0},
        {-20,-10,0,0,0,0,0,0,0,0,-10,-20}};
      private static final int[][] silverWeights={
        {200,204,205,210,220,225,225,220,210,205,204,200},
        {206,208,215,225,230,235,235,230,225,215,208,206},
        {203,205,210,220,225,230,230,225,220,210,205,203},
        {201,203,205,208,210,220,220,210,209,207,204,201},
        {200,200,200,200,200,200,200,200,200,200,200,200},
        {160,165,170,175,180,181,181,180,176,171,166,160},
        {40,60,60,80,95,90,90,96,80,62,62,40},
        {34,58,56,70,85,81,81,85,72,58,60,34},
        {25,35,35,60,75,80,80,75,60,35,35,25},
        {10,20,30,50,50,60,60,50,50,30,30,10},
        {0,20,20,28,20,40,40,20,28,20,20,0},
        {-20,-10,0,0,0,0,0,0,0,0,-10,-20}};
      private static final int[][] leopardWeights={
        {200,204,205,210,220,225,225,220,210,205,204,200},
        {206,208,215,225,230,235,235,230,225,215,208,206},
        {203,205,210,220,225,230,230,225,220,210,205,203},
        {201,203,205,208,210,220,220,210,209,207,204,201},
        {200,200,200,200,200,200,200,200,200,200,200,200},
        {160,165,170,175,180,181,181,180,176,171,166,160},
        {40,60,60,80,95,90,90,96,80,62,62,40},
        {34,58,56,70,85,81,81,85,72,58,60,34},
        {25,35,35,60,75,80,80,75,60,35,35,25},
        {10,20,30,31,50,60,60,50,31,30,30,10},
        {0,8,8,28,20,40,40,20,28,8,8,0},
        {-20,0,0,0,0,0,0,0,0,0,0,-20}};
      /**
       * Non-zero only on table rows 4 to 8, where it stays between 49 and 59.
       */
      private static final int[][] horseWeights={
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {58,58,58,58,58,58,58,58,58,58,58,58},
        {58,58,58,58,58,58,58,58,58,58,58,58},
        {57,58,58,58,57,57,57,57,58,58,58,57},
        {57,59,58,58,57,57,57,57,58,58,59,57},
        {56,58,57,58,49,49,49,49,58,57,58,56},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0}};
      /**
       * Non-zero only on table rows 10 and 11. The last column of row 11 gets 50 rather than 30.
       */
      private static final int[][] dragonWeights={
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,15,0,15,15,0,15,0,0,0},
        {30,30,30,30,30,30,30,30,30,30,30,50}};
      /**
       * Rows 4 to 8 alternate between bonus and zero by column. For example, a black kylin on
       * board row 4, col 10 mirrors to thisCol 1 and gains 800.
       */
      private static final int[][] kylinWeights={
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,800,0,800,0,800,0,800,0,800,0,800},
        {350,0,350,0,350,0,350,0,350,0,350,0},
        {0,23,0,22,0,22,0,22,0,23,0,22},
        {21,0,21,0,21,0,21,0,21,0,21,0},
        {0,19,0,0,0,20,0,19,0,19,0,19},
        {0,0,2,0,0,0,0,0,4,0,0,0},
        {0,0,0,1,0,0,0,10,0,2,0,0},
        {0,0,0,0,20,0,0,0,0,0,0,0}};
      /**
       * Adds 25 on table row 8 only.
       */
      private static final int[][] sideWeights={
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {25,25,25,25,25,25,25,25,25,25,25,25},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0}};

    /**
     * Side the scores are taken for. evaluate() compares it with isBlack(), so true means scoring
     * from black's view.
     */
    private boolean colour;
    /**
     * Counts each child result that is not the illegal-move sentinel; run() reports the total.
     */
    private int count;
    private GeneratedMove finalMove;
    private GeneratedMove firstMove;
    private int maximumDepth;
    /**
     * One board is shared by all search levels and changed in place, never copied per node.
     */
    private Board thisBoard;
    /**
     * Written only at level 0, with a replicate() of the child's move, and only when that child's
     * score exceeds the current alpha.
     */
    private Move bestMove;
    private String finalResult;
    /**
     * Stays null until getFinalPosition() has applied bestMove.
     */
    private TwoTargets targets;
    private boolean extraMove;
    /**
     * Only stores the arguments; no searching happens until the thread runs.
     */
    public Evaluator(GeneratedMove firstMove,Board thisBoard,boolean colour,int maximumDepth,boolean extraMove)
      { this.colour=colour;
        this.maximumDepth=maximumDepth;
        this.thisBoard=thisBoard;
        this.firstMove=firstMove;
        count=0;
        this.extraMove=extraMove;}
    /**
     * Sums signed terms, so a positive result favours colour and a negative one favours the
     * opponent.
     */
    public int evaluate()
      { int score=0;
        PieceRepresentation thisPiece;
        String thisPieceName;
        int thisValue;
        int thisRow,thisCol;
        // Having any crown prince is worth 500000, and having two adds another 900. For example,
        // own side with 2 and opponent with 1 gives 500900 - 500000 = 900.
        if (this.thisBoard.getCrownPrinces(colour)>0)
          score+=500000;
        if (this.thisBoard.getCrownPrinces(colour)==2)
          score+=900;
        if (this.thisBoard.getCrownPrinces(!colour)>0)
          score-=500000;
        if (this.thisBoard.getCrownPrinces(!colour)==2)
          score-=900;
        // getCell takes the column first. The scan order does not matter, because every occupied
        // square is simply added in.
        for (int row=0;row<=11;row++)
          for (int col=11;col>=0;col--)
            if (((thisPiece=thisBoard.getCell(col,row).piece())!=null))
              { thisValue=thisPiece.value();
                // Black pieces flip the column and the others flip the row, so one table serves
                // both sides from each side's own view.
                if (thisPiece.isBlack())
                  { thisCol=11-col;
                    thisRow=row;}
                else
                  { thisCol=col;
                    thisRow=11-row;}
                thisPieceName=thisPiece.getAbbrev();
                // Abbreviations not matched below get no square weight and count only their
                // value(). "+Ky" is scored with the lion table.
                if (thisPieceName.equals("Ph"))
                  thisValue+=phoenixWeights[thisRow][thisCol];
                else if (thisPieceName.equals("Ln"))
                  thisValue+=lionWeights[thisRow][thisCol];
                else if (thisPieceName.equals("+Ky"))
                  thisValue+=lionWeights[thisRow][thisCol];
                else if (thisPieceName.equals("Ky"))
                  thisValue+=kylinWeights[thisRow][thisCol];
                else if (thisPieceName.equals("P"))
                  thisValue+=pawnWeights[thisRow][thisCol];
                else if (thisPieceName.equals("C"))
                  thisValue+=copperWeights[thisRow][thisCol];
                else if (thisPieceName.equals("S"))
                  thisValue+=silverWeights[thisRow][thisCol];
                else if (thisPieceName.equals("FL"))
                  thisValue+=leopardWeights[thisRow][thisCol];
                else if (thisPieceName.equals("DH"))
                  thisValue+=horseWeights[thisRow][thisCol];
                else if (thisPieceName.equals("DK"))
                  thisValue+=dragonWeights[thisRow][thisCol];
                else if (thisPieceName.equals("SM"))
                  thisValue+=sideWeights[thisRow][thisCol];
                // A piece of colour's side adds to the score; any other piece subtracts from it.
                if ((thisPiece.isBlack())==(colour))
                  score+=thisValue;
                else
                 score-=thisValue;}
        return(score);}
    /**
     * Needs run() to have finished. bestMove is wrapped with score 0 and applied to thisBoard
     * through updatePosition(), which backs the move out again if it is illegal. The pieces it
     * moved or took are then kept for getTargets().
     */
    public NewPosition getFinalPosition()
      { finalMove=new GeneratedMove(bestMove,0);
        finalMove.updatePosition(thisBoard);
        targets=finalMove.getTargets();
        return(new NewPosition(thisBoard,bestMove));}
    public String getFinalResult()
      { return(finalResult);}
    public TwoTargets getTargets()
      { return(targets);}
    /**
     * Starts at level 0 with a window of plus or minus 1000000, which leaves the -2000000
     * illegal-move sentinel outside it. finalResult then reads, for example, "Searched 1234 nodes,
     * scoring 900".
     */
    public void run()
      { int score=search(0,maximumDepth,false,false,-1000000,1000000,firstMove);
        finalResult=new StringBuffer("Searched").append(" ").append(Integer.toString(count)).append(" ").append("nodes").append(", scoring").append(" ").append(Integer.toString(score)).toString();}
    /**
     * Even levels maximize and odd levels minimize, both for colour. The move passed in is the one
     * leading to this node. Each node applies that move on entry, except at level 0 and for
     * evaluate-now entries. It undoes the move before any return except at level 0, and except
     * when the move was illegal, because updatePosition already backed it out.
     */
    public int search(int level,int depth,boolean check,boolean extended,int alpha,int beta,GeneratedMove move)
      { int score=0;
        GeneratedMove currentCandidate=null;
        boolean maximizingPlayer=((level%2)==0);
        Move oldMove;
        boolean firstPieceCaptured;
        boolean secondPieceCaptured;
        byte squares;
        int newDepth=depth;
        oldMove=move.getMove();
        firstPieceCaptured=oldMove.wasFirstCaptured();
        squares=oldMove.squares();
        secondPieceCaptured=oldMove.wasSecondCaptured();
        /* search one ply deeper when the last move at the horizon was a capture */
        if ((EXTENSIONS)&(level==depth)&firstPieceCaptured&(extraMove)
            &!((squares==2)&!secondPieceCaptured&check))
          { newDepth++;
            extended=true;}
        if ((level!=0)&!(move.evaluateNow()))
          { move.updatePosition(thisBoard);}
        // Returns the sentinel that parents use to drop this move from their list. No restore is
        // needed here.
        if ((level!=0)&!(move.isLegal()))
          return(-2000000);
        // Evaluate-now entries never changed the board, so only a real move is backed out after
        // scoring.
        if ((level==newDepth)|(move.evaluateNow()))
          { int value=evaluate();
            if (!(move.evaluateNow()))
              { move.restorePosition(thisBoard);}
            return(value);}
        else
          { Thread.yield();
            // Generates replies to oldMove on the board as it stands after this node's move. The
            // yields give other threads a turn around the costly generation.
            Generator generator=new Generator(thisBoard,oldMove,check);
            generator.generate();
            Thread.yield();
            LinkedList moves=generator.getMoves();
            GeneratedMove moveAgain;
            // Puts a copy of this node's move, marked evaluate-now, first in the list. Searching
            // it scores the current position without playing a reply, which gives this side a
            // stand-still option.
            if(check)
              { moveAgain=new GeneratedMove(move);
                moveAgain.setEvaluateNow();
                moves.add(0,moveAgain);}
            ListIterator iterator=moves.listIterator();
            // Once a line has been extended, every deeper node also receives check as true and so
            // gets that stand-still entry.
            if (extended)
              check=true;
            // The minimizing side lowers beta. For example, with alpha 50, a child scoring 40
            // makes beta 40, the cutoff fires, and 50 is returned.
            if (!maximizingPlayer)
              { while (iterator.hasNext())
                  { score=search(level+1,newDepth,check,extended,alpha,beta,(GeneratedMove)iterator.next());
                    if (score==-2000000)
                      iterator.remove();
                    else
                      { beta=Math.min(beta,score);
                        Thread.yield();
                        count++;
                        if (alpha>=beta)
                          { move.restorePosition(thisBoard);
                            return(alpha);}}}
                move.restorePosition(thisBoard);
                // If every child was illegal, beta comes back unchanged from the value passed in.
                return(beta);}
            else
              { while (iterator.hasNext())
                  { currentCandidate=(GeneratedMove)iterator.next();
                    score=search(level+1,newDepth,check,extended,alpha,beta,currentCandidate);
                    if (score==-2000000)
                      iterator.remove();
                    else
                      { if (((level==0)&(score>alpha)))
                          bestMove=(currentCandidate.getMove()).replicate();
                        alpha=Math.max(alpha,score);
                        Thread.yield();
                        count++;
                        // At level 0 the root move was never applied, so nothing is restored on
                        // this cutoff or at the end.
                        if (alpha>=beta)
                          { if (level!=0)
                              move.restorePosition(thisBoard);
                            return(beta);}}}
                if (level!=0)
                  move.restorePosition(thisBoard);
                return(alpha);}}}}
