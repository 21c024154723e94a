/**
 * Holder for the search parameters edited by SearchDialog.
 */
class SearchParameters
{
	private static final String FILE_NAME = "SearchDialog.nrx";

	/**
	 * The constructor argument order is ply, three thresholds, expected moves, then the two
	 * divisors. Callers must pass the arguments in exactly this sequence, because the types alone
	 * cannot catch a swap.
	 */
	private int ply, threshold1, threshold2, threshold3, expectedMoves, divisor2, divisor3;
	/**
	 * Times are held in milliseconds. SearchDialog stores whole seconds multiplied by 1000.
	 */
	private long threshold3Time;
	private long byoYomiTime;
	/**
	 * Constructor.
	 *
	 * @param pl1 Ply
	 * @param pl2 Threshold1
	 * @param pl3 Threshold2
	 * @param pl4 Threshold3
	 * @param t1 ExpectedMoves
	 * @param t2 Divisor2
	 * @param t3 Divisor3
	 * @param t4 Threshold3Time
	 * @param t5 ByoYomiTime
	 */
	public SearchParameters(int pl1, int pl2,
			int pl3, int pl4, int t1,
			int t2, int t3, long t4,
			long t5)
	{
				ply = pl1;
				threshold1 = pl2;
				threshold2 = pl3;
				threshold3 = pl4;
				expectedMoves = t1;
				divisor2 = t2;
				divisor3 = t3;
				threshold3Time = t4;
				byoYomiTime = t5;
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
