/*
 * Wraps OrderTO records as a list-type ResTO, handing them out through getList as a new
 * List<ResTO>.
 */
package com.dorrevik.to;

import java.util.ArrayList;
import java.util.List;

public class OrdersTO extends ResTO{

	public List<OrderTO> orderTOs;

	@Override
	public boolean isList() {
		return true;
	}
	
	@Override
	public List<ResTO> getList() {
		List<ResTO> list;
		// A null orderTOs, which is its default, gives an empty list.
		if(orderTOs == null){
			list = new ArrayList<ResTO>();
		}else{
			list = new ArrayList<ResTO>(orderTOs.size());
			for(ResTO orderTO : orderTOs){
				list.add(orderTO);
			}
		}
		return list;
	}
}
