/*
 * Common view of a noun entry: its id, article bit mask, word, meaning and the article text looked
 * up from that mask.
 */
package com.drarofen.articuli.common.model;

public interface Noun
{
	public long getId();

	public int getArticleMask();

	public String getWord();

	public String getAdjective();

	public String getMeaning();

	public String getSearchTerm();

	public int getArticleMaskGame();

	public String getArticleText();
	
	public boolean equals(Object n);
}
