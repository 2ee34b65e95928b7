/*
 * Carries the totals of one finished game plus two ratios derived from them.
 */
package com.drarofen.articuli.common.model;

public class GameResult
{
	protected int totalNouns;
	protected int totalNounsCorrect;
	protected long duration;
	protected int level;

	public GameResult(int totalNouns, int totalNounsCorrect, long duration, int level)
	{
		this.totalNouns = totalNouns;
		this.totalNounsCorrect = totalNounsCorrect;
		this.duration = duration;
		this.level = level;
	}

	public long getDuration()
	{
		return duration;
	}

	public int getTotalNouns()
	{
		return totalNouns;
	}

	public int getTotalNounsCorrect()
	{
		return totalNounsCorrect;
	}

	public int getLevel()
	{
		return level;
	}
	
	public float getDurationPerNoun()
	{
		// Zero nouns yields 0 instead of dividing by zero; duration 12000 over 10 nouns gives
		// 1200.0.
		return totalNouns > 0 ? (float)duration / totalNouns : 0;
	}
	
	public float getSuccessRate()
	{
		// Gives a fraction from 0 to 1 when the counts are consistent, e.g. 7 of 10 gives 0.7.
		return totalNouns > 0 ? (float)totalNounsCorrect / totalNouns : 0;
	}
}
