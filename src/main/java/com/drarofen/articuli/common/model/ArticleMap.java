/*
 * Turns an integer article bit mask into text using a static table that setArticleMap must install
 * first. Combined masks are built from their single set bits and cached in shared static maps.
 */
package com.drarofen.articuli.common.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleMap
{
	protected static Map<Integer, String> map;
	protected static Map<Integer, List<String>> maskCache = new HashMap<Integer, List<String>>();

	public static void setArticleMap(Map<Integer, String> m)
	{
		map = m;
	}

	public static String articleMaskToText(Integer mask)
	{
		String article = map.get(mask);
		if (article == null) {
			// Only bits 0 to 6 are checked, and bits with no entry are skipped; mask 5 joins the
			// entries for 1 and 4 as "a,b".
			for (int i = 0; i < 7; i++) {
				int loopMask = 1 << i;
				if ((mask & loopMask) != 0) {
					if (article == null && map.get(loopMask) != null) {
						article = map.get(loopMask);
					} else if (article != null && map.get(loopMask) != null) {
						article += "," + map.get(loopMask);
					}
				}
			}
			map.put(mask, article);
		}

		return article;
	}

	public static List<String> getArticlesForMask(int mask)
	{
		if (maskCache.containsKey(mask))
			return maskCache.get(mask);

		List<String> articleList = new ArrayList<String>(3);
		for (int i = 0; i < 7; i++) {
			int loopMask = 1 << i;
			if ((mask & loopMask) != 0) {
				articleList.add(articleMaskToText(loopMask));
			}
		}
		maskCache.put(mask, articleList);
		return articleList;
	}
}
