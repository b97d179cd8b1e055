/*
 * Holds eight String fields that start null, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * 资料文件目录
 */
public class library_file_catalog implements Serializable {

	public String key_id;
	public String tenant_id;
	public String library_id;
	public String file_id;
	public String catalog_id;
	public String status;
	public String timestamp;
	public String partial_record;

}
