/*
 * Holds two lists of DailyAddInstitutionsEntity, title and institutionsEntities, both starting
 * empty.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class DailyAddTransactionEntity implements Serializable {

	public ArrayList<DailyAddInstitutionsEntity> title = new ArrayList<>();
	public ArrayList<DailyAddInstitutionsEntity> institutionsEntities = new ArrayList<>();

}
