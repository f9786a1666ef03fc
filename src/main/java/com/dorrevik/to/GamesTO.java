/*
 * Wraps a list of GameTO records as one ResTO that answers isList with true and exposes the games
 * through getList.
 */
package com.dorrevik.to;

import java.util.ArrayList;
import java.util.List;

public class GamesTO extends ResTO{

	public List<GameTO> games;
	
	@Override
	public boolean isList() {
		return true;
	}
	
	@Override
	public List<ResTO> getList() {
		List<ResTO> list;
		// A null games field gives an empty list, never null.
		if(games == null){
			list = new ArrayList<ResTO>();
		}else{
			list = new ArrayList<ResTO>(games.size());
			for(ResTO game : games){
				list.add(game);
			}
		}
		return list;
	}
}
