/*
 * Wraps one library entry that may describe a folder or a file, keeping both objects plus an ou
 * and several flags. type and nameStr start null, while every other field has a non-null default.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.library_folder;

import java.io.Serializable;

public class FolderAndFileObj implements Serializable{
	public String type;
	public String nameStr;
	public library_folder folder =new library_folder();
	public library_file file =new library_file();
	public boolean hasSubordinate=false;
	public etms_ou ou=new etms_ou();
	public boolean isSelect=false;
	
	//is_only_post=false(全公司)｜folder.ou_id(只对某个部门开放才显示)
	public String onlyPost="";

	public boolean isUpload=false;
	public boolean isPublic=false;
	//文件夹专用
	public boolean isProtect=false;//全公司：public=false,is_protect=false 
	 
}
