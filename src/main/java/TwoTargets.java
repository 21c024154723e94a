/** A source, and two targets from a source.  */
class TwoTargets
{
	private static final String SOURCE_NAME="Board.nrx";
	/** The source of the move */
	private PieceRepresentation source;
	/** One of the two possible targets of the move*/
	private PieceRepresentation target;
	/** The other of the two possible targets of the move*/
	private PieceRepresentation target2;
	/** Default constructor */
	public TwoTargets()
	{
		super();
		target=null;
		target2=null;
		source=null;
	}
	/** Constructor for a source and two targets */
	public TwoTargets(PieceRepresentation source, PieceRepresentation target1, PieceRepresentation target2)
	{
		// This constructor keeps the given references as they are, while the setters below store
		// what replicate() returns.
		super();
		this.target = target1;
		this.target2 = target2;
		this.source = source;
	}
	public PieceRepresentation getSource()
	{
		return source;
	}
	public PieceRepresentation getTarget()
	{
		return target;
	}
	public PieceRepresentation getTarget2()
	{
		return target2;
	}
	/**
	 * Each setter calls replicate() on its argument, so passing null throws NullPointerException.
	 */
	public void setSource(PieceRepresentation source)
	{
		this.source = source.replicate();
	}
	public void setTarget(PieceRepresentation target)
	{
		this.target = target.replicate();
	}
	public void setTarget2(PieceRepresentation target2)
	{
		this.target2 = target2.replicate();
	}
}
