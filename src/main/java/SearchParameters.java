/**
 * Holder for the search parameters edited by SearchDialog.
 */
class SearchParameters
{
	private static final String FILE_NAME = "SearchDialog.nrx";

	/**
	 * The setters store any value given, so the only bounds come from callers such as
	 * SearchDialog's sliders.
	 */
	private int ply, threshold1, threshold2, threshold3, expectedMoves, divisor2, divisor3;
	/**
	 * Milliseconds, as SearchDialog stores the whole seconds from its slider multiplied by 1000;
	 * byoYomiTime uses the same unit.
	 */
	private long threshold3Time;
	private long byoYomiTime;
	/**
	 * Constructor.
	 *
	 * @param ply Ply
	 * @param threshold1 Threshold1
	 * @param threshold2 Threshold2
	 * @param threshold3 Threshold3
	 * @param expectedMoves ExpectedMoves
	 * @param divisor2 Divisor2
	 * @param divisor3 Divisor3
	 * @param threshold3Time Threshold3Time
	 * @param byoYomiTime ByoYomiTime
	 */
	public SearchParameters(int ply, int threshold1,
			int threshold2, int threshold3, int expectedMoves,
			int divisor2, int divisor3, long threshold3Time,
			long byoYomiTime)
	{
				// Stores the arguments as given without validation. SearchDialog later needs each
				// value inside its slider range, for example ply between 3 and 64, or building
				// that dialog fails.
				this.ply = ply;
				this.threshold1 = threshold1;
				this.threshold2 = threshold2;
				this.threshold3 = threshold3;
				this.expectedMoves = expectedMoves;
				this.divisor2 = divisor2;
				this.divisor3 = divisor3;
				this.threshold3Time = threshold3Time;
				this.byoYomiTime = byoYomiTime;
	}
	public long getByoYomiTime()
	{
		return byoYomiTime;
	}
	public int getDivisor2()
	{
		return divisor2;
	}
	public int getDivisor3()
	{
		return divisor3;
	}
	public int getExpectedMoves()
	{
		return expectedMoves;
	}
	public int getPly()
	{
		return ply;
	}
	public int getThreshold1()
	{
		return threshold1;
	}
	public int getThreshold2()
	{
		return threshold2;
	}
	public int getThreshold3()
	{
		return threshold3;
	}
	public long getThreshold3Time()
	{
		return threshold3Time;
	}
	/**
	 * Each setter overwrites one field, and SearchDialog's Finished button calls all nine of them
	 * together.
	 */
	public void setByoYomiTime(long x)
	{
		byoYomiTime = x;
		return;
	}
	public void setDivisor2(int x)
	{
		divisor2 = x;
		return;
	}
	public void setDivisor3(int x)
	{
		divisor3 = x;
		return;
	}
	public void setExpectedMoves(int x)
	{
		expectedMoves = x;
		return;
	}
	public void setPly(int pl)
	{
		ply = pl;
		return;
	}
	public void setThreshold1(int x)
	{
		threshold1 = x;
		return;
	}
	public void setThreshold2(int x)
	{
		threshold2 = x;
		return;
	}
	public void setThreshold3(int x)
	{
		threshold3 = x;
		return;
	}
	public void setThreshold3Time(long x)
	{
		threshold3Time = x;
		return;
	}
}
