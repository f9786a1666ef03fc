/*
 * Wraps MsgTO records as a list-type ResTO. getList copies them into a new List<ResTO>, and
 * toString prints the list's own string form.
 */
package com.dorrevik.to;

import java.util.ArrayList;
import java.util.List;

public class MsgsTO extends ResTO{
		
		/**
		 * Starts empty, so the null branch in getList runs only if this field is later reassigned
		 * to null.
		 */
		public List<MsgTO> msgs = new ArrayList<MsgTO>();

		@Override
		public boolean isList() {
			return true;
		}
		
		@Override
		public List<ResTO> getList() {
			List<ResTO> list;
			if(msgs == null){
				list = new ArrayList<ResTO>();
			}else{
				list = new ArrayList<ResTO>(msgs.size());
				for(ResTO msg : msgs){
					list.add(msg);
				}
			}
			return list;
		}
		
		@Override
		public String toString() {
			return "MsgsTO [msgs=" + msgs + "]";
		}
}
