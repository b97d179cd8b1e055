/*
 * Carries two separate lists of dictionary entries, dictionaryTitle and dictionaries, both created
 * empty. Serializing an instance succeeds only if every stored dictionary entry is itself
 * serializable.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.dictionary;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 每日业务字典
 */
public class DailyTransactionDictionaryEntity implements Serializable{
	public ArrayList<dictionary> dictionaryTitle=new ArrayList<dictionary>();
	public ArrayList<dictionary> dictionaries=new ArrayList<dictionary>();
	public DailyTransactionDictionaryEntity() {
		super();
	}

}
