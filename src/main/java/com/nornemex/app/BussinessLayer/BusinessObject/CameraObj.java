/*
 * Holds one camera's settings as public fields, alongside a parallel set of temp-prefixed fields
 * that act as a snapshot. copySelf writes the current scalar values into the snapshot and backSelf
 * writes them back, so calling copySelf before edits and backSelf afterwards discards those edits.
 * The three lists are outside the snapshot: presetArray, cruiseArray and imageList keep any
 * changes made between the two calls.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.bravetia.photoeditors.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 摄像头data
 *
 */

public class CameraObj implements Serializable {

    public String store_name = "";
    public String store_id = "";
    public String camera_name = "";
    public String camera_id = "";
    public String location = "";
    public String brand = "";
    public String brand_name = "";
    public String model = "";
    public String protocol = "";
    public String protocol_name = "";
    public String url = "";
    public String port = "";
    public String userName = "";
    public String passWord = "";
    public String status = "";


    /**
     * Raw ArrayLists with no element type, so reads from them need a cast by the caller.
     */
    public ArrayList presetArray = new ArrayList();
    public ArrayList cruiseArray = new ArrayList();

    public int sort = 0;

    public ArrayList<ImageItem> imageList = new ArrayList<>();
    public String  ip_address = "";

    public String passage = "";

    /**
     * Snapshot fields; tempstoreName mirrors store_name despite the different spelling, since the
     * pairing is fixed by copySelf and backSelf rather than by name.
     */
    public  String tempstoreName = "";
    public  String tempstore_id = "";
    public  String tempcamera_name = "";
    public  String tempcamera_id = "";
    public  String templocation = "";
    public  String tempbrand = "";
    public  String tempbrand_name = "";
    public  String tempmodel = "";
    public   String tempprotocol = "";
    public  String tempprotocol_name = "";
    public  String tempurl = "";
    public  String tempport = "";
    public  String tempuserName = "";
    public   String temppassWord = "";
    public   String tempstatus = "";
    public int tempsort = 0;

    public String  tempip_address = "";
    public  String temppassage = "";



    /**
     * Copies string references, which is enough because strings are immutable; sort is copied by
     * value.
     */
    public void copySelf(){

        tempstoreName =store_name;
        tempstore_id = store_id;
        tempcamera_name = camera_name;
        tempcamera_id = camera_id;
        templocation =location;
        tempbrand = brand;
        tempbrand_name = brand_name;
        tempmodel = model;
        tempprotocol = protocol;
        tempprotocol_name = protocol_name;
        tempurl = url;
        tempport = port;
        tempuserName = userName;
        temppassWord = passWord;
        tempstatus = status;
        tempsort = sort;
        tempip_address = ip_address;
        temppassage = passage;
    }

    /**
     * Called before any copySelf, this resets every covered field to the temp defaults: empty
     * strings, and zero for sort.
     */
    public void backSelf(){

        store_name =tempstoreName ;
        store_id =tempstore_id;
        camera_name =tempcamera_name;
        camera_id =tempcamera_id ;
        location =templocation ;
        brand =tempbrand ;
        brand_name =tempbrand_name ;
        model =tempmodel ;
        protocol =tempprotocol ;
        protocol_name =tempprotocol_name ;
        url =tempurl ;
        port =tempport ;
        userName =tempuserName ;
        passWord =temppassWord ;
        status =tempstatus ;
        sort =tempsort ;
        ip_address = tempip_address ;
        passage =temppassage ;



    }
}
