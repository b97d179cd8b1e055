package com.nornemex.app.BussinessLayer;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewBusiness {

	/**
	 * 基于地图距离计算   
	 * @param latitude1  纬度1
	 * @param longitude1  经度1
	 * @param latitude2  纬度2
	 * @param longitude2  经度2
	 */
     public static float LantitudeLongitudeDist(float latitude1, float longitude1, float latitude2, float longitude2) {
		
    	
    	float distance = 0;
    	// Boxing a float never gives null, so this check always passes and the 0 fallback is never
    	// reached.
    	if (Double.valueOf(latitude1) != null && Double.valueOf(longitude1) != null && Double.valueOf(latitude2) != null && Double.valueOf(longitude2) != null) {
			  LatLng point_front = new LatLng(latitude1, longitude1);  
		        LatLng point_current = new LatLng(latitude2, longitude2);       
		        // Returns the straight-line distance in metres between the two points.
		        return AMapUtils.calculateLineDistance(point_front, point_current);
		}
        return distance;    
    }
     
    
    /**
     * 验证非空及长度
     * @param testStr 测试的字符串
     * @param limitNum 长度限制
     * @return boolean 
     */
    public static boolean checkString(String testStr,int limitNum)
    {
    	boolean isLegal = false;
    	if(testStr!=null&&!testStr.equals("")&&testStr.trim().length()>0)
    	{
    		// A limitNum of 0 means the trimmed string only needs to be non-empty. Any other value
    		// requires the trimmed length to equal limitNum exactly, not be at most limitNum.
    		if(limitNum!=0)
    		{
    			 if(testStr.trim().length() == limitNum)
    			 {
    				 isLegal = true;  			
    			 }
    		}
    		else
    		{
    			isLegal = true;  		
    		}
    	}
    	return isLegal;   	
    }
    
    
    public static Display getDisplay(Context context) {
		WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)); // 获取屏幕管理器
		return windowManager.getDefaultDisplay(); // 获取屏幕
       
	}
    
    public static int getHeight(Context context){
    	// Returns the display size in pixels, using the deprecated Display getters.
    	return getDisplay(context).getHeight();
    }
    
    public static int getWidth(Context context){
    	return getDisplay(context).getWidth();
    }
    
    /**
     *  将AM/PM转换为上午/下午：
     * @param AMPMStr
     */
   public static String changeStrByAMPM(String AMPMStr) {
    	
    	String returnStr = "";
        // Throws a NullPointerException on null input. Any value other than "AM" or "PM" gives an
        // empty string.
        if (AMPMStr.equals("AM")) {
			returnStr = "上午";
		}else if (AMPMStr.equals("PM")) {
			returnStr = "下午";
		}
    	return returnStr;
	}
    
   /**
	 * 根据传入的String,String 转换成HashMap 放入ArrayList中
	 * 
	 * @param keyArray
	 * @param valueArray
	 */
	public static ArrayList<HashMap> getHashMapArray(String[] keyArray,
			String[] valueArray) {
		ArrayList<HashMap> array = new ArrayList<HashMap>();
		// If the array lengths differ, the result is an empty list. Otherwise each pair becomes
		// its own single-entry map.
		if (keyArray.length == valueArray.length) {
			for (int i = 0; i < keyArray.length; i++) {
				String key = keyArray[i];
				String value = valueArray[i];
				HashMap map = new HashMap();
				map.put(key, value);
				array.add(map);
			}
		}
		return array;
	}
  

    	public static String getStrByTitleAndContent(String title, String content,boolean haveInvertedCommas)
    	{
    		String returnStr = "";
    		String Title = "";
    		String Content = "";
    		if (checkString(title,0)) {
				Title = title;
			}
    		if (checkString(content,0)) {
    			Content = content;
			}
    		// Builds a JSON-style key/value fragment; a quoted Content has its backslashes and quotes
    		// escaped. With quotes off, Content is inserted raw, for a number or nested object. A
    		// blank title or content becomes "".
    		if (haveInvertedCommas) {
				returnStr = "\""+Title+"\":\""+Content.replace("\\", "\\\\").replace("\"", "\\\"")+"\"";

			}else {
				returnStr = "\""+Title+"\":"+Content;

			}
    		
    	return returnStr;
    		
    	}
    	
      /** * 根据手机的分辨率从 px(像素) 的单位 转成为 dip */ 
    	public static int px2dip(Context context, float pxValue) { 
            final float scale = context.getResources().getDisplayMetrics().density; 
            // Adds 0.5 before truncating, to round. For example, 30 px at density 2.0 gives 15
            // dip.
            return (int) (pxValue / scale + 0.5f); 
       } 
      /** * 根据手机的分辨率从 dip 的单位 转成为 px(像素) */ 
        public static int dip2px(Context context, float dipValue) { 
            final float scale = context.getResources().getDisplayMetrics().density; 
            // For example, 10 dip at density 1.5 gives 15.5, truncated to 15 px.
            return (int) (dipValue * scale + 0.5f); 
        } 


}
