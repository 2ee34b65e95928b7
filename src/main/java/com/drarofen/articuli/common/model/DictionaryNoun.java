/*
 * Holds one dictionary entry as set by its constructor and serves it through the Noun interface;
 * article text is resolved via ArticleMap from the stored mask.
 */
package com.drarofen.articuli.common.model;

public class DictionaryNoun implements Noun
{
	protected long id;
	protected int articleMask;
	protected String word;
	protected String adjective;
	protected String meaning;
	protected String searchTerm;
	protected int articleMaskGame;

	public DictionaryNoun(long id, int articleMask, String word, String adjective, String meaning,
			String searchTerm, int articleMaskGame)
	{
		this.id = id;
		this.articleMask = articleMask;
		this.word = word;
		this.adjective = adjective;
		this.meaning = meaning;
		this.searchTerm = searchTerm;
		this.articleMaskGame = articleMaskGame;
	}

	@Override
	public long getId()
	{
		return id;
	}

	@Override
	public int getArticleMask()
	{
		return articleMask;
	}

	@Override
	public String getWord()
	{
		return word;
	}

	@Override
	public String getAdjective()
	{
		return adjective;
	}

	@Override
	public String getMeaning()
	{
		return meaning;
	}

	@Override
	public String getSearchTerm()
	{
		return searchTerm;
	}

	@Override
	public int getArticleMaskGame()
	{
		return articleMaskGame;
	}

	@Override
	public String getArticleText()
	{
		// Needs ArticleMap.setArticleMap to have been called first, and may add this mask to the
		// shared table.
		return ArticleMap.articleMaskToText(articleMask);
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		} else if (!(o instanceof DictionaryNoun)) {
			return false;
		} else {
			DictionaryNoun n = (DictionaryNoun) o;
			// Equality looks only at mask and word, so entries that differ in id or meaning still
			// match; word must be non-null or this throws.
			return getArticleMask() == n.getArticleMask() && getWord().equals(n.getWord());
		}
	}
}
