/*
 * Holds a noun kept as a favorite, exposed through Noun with the same fields and article lookup as
 * the dictionary entry type.
 */
package com.drarofen.articuli.common.model;

public class FavoriteNoun implements Noun
{
	protected long id;
	protected int articleMask;
	protected String word;
	protected String meaning;
	protected String searchTerm;
	protected int articleMaskGame;
	protected String adjective;

	/**
	 * Leaves adjective null, so getAdjective returns null for nouns built this way.
	 */
	public FavoriteNoun(long id, int articleMask, String word, String meaning, String searchTerm, int articleMaskGame)
	{
		this.id = id;
		this.articleMask = articleMask;
		this.word = word;
		this.meaning = meaning;
		this.searchTerm = searchTerm;
		this.articleMaskGame = articleMaskGame;
	}

	public FavoriteNoun(long id, int articleMask, String word, String adjective, String meaning, String searchTerm, int articleMaskGame)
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
		// Relies on ArticleMap.setArticleMap having run first.
		return ArticleMap.articleMaskToText(articleMask);
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		} else if (!(o instanceof FavoriteNoun)) {
			return false;
		} else {
			FavoriteNoun n = (FavoriteNoun) o;
			// Compares mask and word only; a null word here throws a NullPointerException.
			return getArticleMask() == n.getArticleMask() && getWord().equals(n.getWord());
		}
	}
}
