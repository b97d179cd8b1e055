/*
 * Holds one store's details plus seven chart series: sale, turnover, compete, sku, check,
 * inventory and receving. Each series has a raw list, year, month and day strings, a day-content
 * string and a double maximum. Strings start empty and maxima start at zero, so a series that was
 * never filled reads as empty with a zero peak.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @ClassName: DetailedInfoObj 
 * @Description: 店铺信息类，包括店铺名称、电话、星级、分数、销售额等
 *
 */
public class DetailedInfoObj implements Serializable{
	public String tenant_id="";
	public String store_id="";
	public String store_name="";
	public String telephone="";
	/**
	 * stars defaults to "0" rather than empty, so parsing it as a number works before any value is
	 * assigned.
	 */
	public String stars="0";
	public String address="";
	public String sale="";
	public String finish="";
	public String store_code="";
	public boolean showSku=false;
	/**
	 * These lists are raw, so any element type can be added and readers must cast. Only sale and
	 * turnover have a second list each (saleArray2, turnoverArray2).
	 */
	@SuppressWarnings("rawtypes")
	public ArrayList saleArray=new ArrayList();
	@SuppressWarnings("rawtypes")
	public ArrayList saleArray2=new ArrayList();
	public String saleYear="";
	public String saleMonth="";
	public String saleDay="";
	public String saleDayContent="";
	public double saleMax=0;
	@SuppressWarnings("rawtypes")
	public ArrayList turnoverArray=new ArrayList();
	@SuppressWarnings("rawtypes")
	public ArrayList turnoverArray2=new ArrayList();
	public String turnoverYear="";
	public String turnoverMonth="";
	public String turnoverDay="";
	public String turnoverDayContent="";
	public double turnoverMax=0;
	@SuppressWarnings("rawtypes")
	public ArrayList competeArray=new ArrayList();
	public String competeYear="";
	public String competeMonth="";
	public String competeDay="";
	public String competeDayContent="";
	public double competeMax=0;
	@SuppressWarnings("rawtypes")
	public ArrayList skuArray=new ArrayList();
	public String skuYear="";
	public String skuMonth="";
	public String skuDay="";
	public String skuDayContent="";
	public double skuMax=0;
	@SuppressWarnings("rawtypes")
	public ArrayList checkArray=new ArrayList();
	public String checkYear="";
	public String checkMonth="";
	public String checkDay="";
	public String checkDayContent="";
	public double checkMax=0;
	
	@SuppressWarnings("rawtypes")
	public ArrayList inventoryArray=new ArrayList();
	public String inventoryYear="";
	public String inventoryMonth="";
	public String inventoryDay="";
	public String inventoryDayContent="";
	public double inventoryMax=0;
	
	@SuppressWarnings("rawtypes")
	public ArrayList recevingArray=new ArrayList();
	public String recevingYear="";
	public String recevingMonth="";
	public String recevingDay="";
	public String recevingDayContent="";
	public double recevingMax=0;
}
