/*
 * Builds the server addresses that the app's features call. Most methods are static and stack
 * three parts: a host from GetService, GetMobileService or a fixed string, then a port, then one
 * or more path segments. GetPathType always returns "PROD", so every environment switch resolves
 * to its PROD branch. getApiUrlTime asks a dispatcher for a server address and timestamp and
 * stores them through the shared creatKeyStore, which only GetServer_Url assigns; the
 * Context-taking methods built on GetServer_Url then read the stored "Server" value back. The
 * class also holds fixed client settings, a current-user lookup, a query-string parser and a
 * Base64 helper.
 */
package com.nornemex.app.Tools.Service;

import android.content.Context;

import com.nornemex.app.BussinessLayer.BusinessObject.ServerUrlEntity;
import com.nornemex.app.BussinessLayer.EntityManager.meManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.Tools.FMDB.CreatKeyStore;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.encoder.BASE64Decoder;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static except getInfoByPost_id, SaveTimeLine, SaveLikes, SaveComments,
 * SaveFollowing and getParamDictionary, which need an instance of the class. All fields are
 * static, so every caller in the process shares the state that getApiUrlTime and GetServer_Url
 * write.
 */
public class UrlBusiness {
    /**
     * Holds the worker started by the latest getApiUrlTime call. The worker's own finally block
     * reads this field, so it must be assigned before start is called.
     */
    private static Thread getApiUrlTimeThread;
    /**
     * Reset to false at the start of each getApiUrlTime call. It becomes true only after the
     * dispatcher reply has been parsed and written to the key store, and the caller reads it after
     * join.
     */
    private static boolean isGetApiUrlTime = false;
    /**
     * After the loop over the reply's data array, this holds the last element. Because the field
     * is static, the value stays from one call to the next.
     */
    private static JSONObject apiArrayObj;

    /**
     * Assigned only in GetServer_Url, which opens a store named "TimestampUrl". getApiUrlTime
     * writes through this field, so GetServer_Url must have run at least once before. Otherwise
     * the worker's setData call throws a NullPointerException, the catch block takes it, and the
     * call returns false.
     */
    public static CreatKeyStore creatKeyStore;

    /**
     * Raw body of the latest dispatcher reply, as HttpClient.post returned it.
     */
    private static String apiTimeResult;

    /**
     * Every environment switch in this class keys on this value. Changing it here moves all hosts,
     * client IDs and versions that depend on the environment at once; for example, "DEV" would
     * turn GetService into the dv1 host.
     */
    public static String GetPathType(){
        return "PROD";
    }

    /**
     * Reads the key store again on each call, so a "Server" value saved by getApiUrlTime shows up
     * in the next address built from the returned entity.
     */
    public static ServerUrlEntity GetServer_Url(final Context context){
        // A new store object replaces the shared field on each call. getApiUrlTime writes through
        // whichever instance was assigned last.
        creatKeyStore = new CreatKeyStore(context, "TimestampUrl");
        return new ServerUrlEntity(GetMobileService() + ":15006", creatKeyStore.getData("Server"));
    }

    //请求调度服务，保存返回的服务器地址和时间戳
    public static boolean getApiUrlTime(final Context context) {
        // Cleared first, so a true result left by an earlier call cannot be returned when this
        // call fails.
        isGetApiUrlTime = false;
        getApiUrlTimeThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Form fields for the dispatcher: the fixed client ID and secret, this device's ID
                // and the server category "mobile_server".
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", getAppKey());
                params.put("client_secret", GetAppSecret());
                params.put("device_id", UtilityClass.DeviceID(context));
                params.put("server_category", GetServerCategory());
                // The target address comes from getDispatcher_Url, whose every case returns the
                // same value.
                apiTimeResult = HttpClient.post(getDispatcher_Url(), params, context);

                // A null or empty reply skips all parsing, so the flag stays false and nothing is
                // written to the store.
                if (apiTimeResult != null && !apiTimeResult.equals("")) {
                    try {
                        JSONObject jsonApiStr = new JSONObject(apiTimeResult);
                        String success = jsonApiStr.getString("success");
                        // Only a "success" value of "true" leads to storing. Any other value
                        // leaves the flag false without an exception.
                        if (success.equals("true")) {
                            JSONArray apiArray = jsonApiStr
                                    .getJSONArray("data");
                            // The loop overwrites apiArrayObj on each pass, so only the last
                            // element of "data" is used. With an empty array the field keeps
                            // whatever an earlier call left in it.
                            for (int i = 0; i < apiArray.length(); i++) {
                                apiArrayObj = apiArray.getJSONObject(i);
                            }
                            // JSONObject.get throws when the key is absent. That exception lands
                            // in the catch below, so the flag stays false and only the writes that
                            // ran before it are stored.
                            String url = String.valueOf(apiArrayObj.get("url"));
                            String timestamp = String.valueOf(apiArrayObj.get("timestamp"));
                            creatKeyStore.setData("url", "http://" + url);
                            creatKeyStore.setData("timestamp", timestamp);
                            if(url != null && !url.equals("") && url.contains(":")){
                                creatKeyStore.setData("Server",url.substring(0, url.indexOf(":")));
                            }
                            // Reached only after all store writes have finished, so a true result
                            // means the url and timestamp were both saved.
                            isGetApiUrlTime = true;
                        }
                    } catch (Exception e) {
                        // Any JSON or store failure is only printed. The flag keeps false and no
                        // exception reaches the caller.
                        e.printStackTrace();
                    } finally {
                        // Sets the worker's own interrupt flag as run ends. It is reached only
                        // when the reply was non-empty, and join still returns once run finishes.
                        getApiUrlTimeThread.interrupt();
                    }
                }
            }
        });
        // The call is synchronous: the worker is started and then joined at once, so the caller's
        // thread waits for the whole network exchange.
        getApiUrlTimeThread.start();
        try {
            // join makes the worker's writes to the static fields visible to this thread before
            // the flag is read.
            getApiUrlTimeThread.join();
        } catch (InterruptedException e) {
            // If the waiting thread is interrupted, the method goes on and returns the flag as it
            // stands, which can be false while the worker is still running.
            e.printStackTrace();
        }
        return isGetApiUrlTime;
    }

    /**
     * The TEST, DEV and PROD cases fall through to default, so every path type gets the same
     * return value.
     */
    public static String getDispatcher_Url(){
        switch (GetPathType()) {
            case "TEST":
            case "DEV":
            case "PROD":
            default:
                return "";
        }
    }

    public static String GetService(){
        String service = "";
        switch (GetPathType()) {
            case "TEST":
                service = "http://cn3.appservice.example";
                break;
            case "DEV":
                service = "http://dv1.appservice.example";
                break;
            case "PROD":
                service = "https://api.appservice.example";
                break;
            default:
                service = "http://dv1.appservice.example";
                break;
        }
        return service;
    }

    public static String GetMobileService(){
        String service = "";
        switch (GetPathType()) {
            case "TEST":
                service = "http://cn3.appservice.example";
                break;
            case "DEV":
                service = "http://dv1.appservice.example";
                break;
            case "PROD":
                service = "https://m.appservice.example";
                break;
            default:
                service = "http://dv1.appservice.example";
                break;
        }
        return service;
    }

    /**
     * Fixed host that does not depend on GetPathType. Api builds the order, retail and check-in
     * addresses on it.
     */
    public static String GetConciergeService(){
        return "https://api.bookingservice.example";
    }
    public static String GetMesService(){
        return "https://m.bookingservice.example";
    }
    public static String GetMesSocketService(){
        String service = GetMesService();
        return service + ":16019";
    }

    /**
     * Fixed version label; nothing in this class compares it.
     */
    public static String GetChatVersions(){
        return "Second";
    }

    /**
     * GetInspectionUrl compares this label with "Second" to choose its host.
     */
    public static String GetInspectionVersions(){
        return "Second";
    }

    /**
     * The host for every inspection address below, so changing the version label moves all of them
     * together.
     */
    public static String GetInspectionUrl(){

        String service = "";
        // The label is always "Second", so this branch returns the fixed host on port 18702 and
        // the GetService branch on port 18700 is not taken.
        if(GetInspectionVersions().equals("Second")){
            service = "https://api.appservice.example:18702";
        }else{
            service = GetService() + ":18700";
        }
        return service;
    }

    /**
     * Every path type, default included, yields the same service ID.
     */
    public static String GetServiceID(){

        String serviceid = "";

        switch (GetPathType()) {
            case "TEST":
                serviceid = "r365_server";
                break;
            case "DEV":
                serviceid = "r365_server";
                break;
            case "PROD":
                serviceid = "r365_server";
                break;
            default:
                serviceid = "r365_server";
                break;
        }
        return serviceid;
    }

    /**
     * This switch has no default case, so a path type other than the three listed returns an empty
     * string.
     */
    public static String GetproductID(){

        String productID = "";

        switch (GetPathType()) {
            case "TEST":
                productID = "R365";
                break;
            case "DEV":
                productID = "R365";
                break;
            case "PROD":
                productID = "R365";
                break;
        }
        return productID;
    }


    public static String GetR365(){
        return GetService()  + ":15910";
    }

    public static String GetStatus() {
        return "INVITED";
    }
    /**
     * All branches return "0.1.0", so this value does not change with GetPathType.
     */
    public static String GetCilentVersionID() {
        String CilentVersionID = "";
        switch (GetPathType()) {
            case "TEST":
                CilentVersionID = "0.1.0";
                break;
            case "DEV":
                CilentVersionID = "0.1.0";
                break;
            case "PROD":
                CilentVersionID = "0.1.0";
                break;
            default:
                CilentVersionID = "0.1.0";
                break;
        }
        return CilentVersionID;
    }

    /**
     * All branches return "0.0.20". This string is separate from the client version ID above.
     */
    public static String AppVersion() {
        String appVersion = "";
        switch (GetPathType()) {
            case "TEST":
                appVersion = "0.0.20";
                break;
            case "DEV":
                appVersion = "0.0.20";
                break;
            case "PROD":
                appVersion = "0.0.20";
                break;
            default:
                appVersion = "0.0.20";
                break;
        }
        return appVersion;
    }

    /**
     * Returned as text, not as a number, so callers get it as a string value.
     */
    public static String GetScope(){
        return "16777215";
    }

    /**
     * getApiUrlTime sends this value as the "client_secret" form field.
     */
    public static String GetAppSecret(){
        return "YOUR_APP_SECRET";
    }

    /**
     * Fixed token string, returned the same way for every path type.
     */
    public static String GetMailListToken(){
        return "YOUR_MAIL_LIST_TOKEN";
    }

    /**
     * Fixed string, separate from getAppKey, which supplies the client_id.
     */
    public static String GetAppId(){
        return "YOUR_APP_ID";
    }

    //获取当前登录用户
    public static CurrentUser getMe(Context context){
        // Creates a new manager on each call; nothing is cached between calls.
        meManager manager = new com.nornemex.app.BussinessLayer.EntityManager.meManager();
        ArrayList<CurrentUser> meList = manager.getEntitys(context);
        CurrentUser me = null;
        // The loop keeps overwriting me, so the last stored entity is returned. An empty list
        // returns null, so callers must check for it.
        for(int i = 0; i < meList.size(); i++){
            me = meList.get(i);
        }
        return me;
    }

    public static String GetGrantType() {
        return "authorization_code";
    }

    /**
     * getApiUrlTime sends this value as "client_id". Every branch currently returns the same
     * string.
     */
    public static String getAppKey() {
        String appKey = "";
        switch (GetPathType()) {
            case "TEST":
                appKey = "YOUR_CLIENT_ID";
                break;
            case "DEV":
                appKey = "YOUR_CLIENT_ID";
                break;
            case "PROD":
                appKey = "YOUR_CLIENT_ID";
                break;
            default:
                appKey = "YOUR_CLIENT_ID";
                break;
        }
        return appKey;
    }

    /**
     * Base for the library server; GetLibrary adds "/library" to it.
     */
    public static String GetFileRepatmobile(){
        return GetService() + ":15022";
    }

    /**
     * Base for file download and upload (Downloadfiles, Uploadfile).
     */
    public static String GetFileDownAndUp(){
        return GetService() + ":15021";
    }

    /**
     * Base for the photo endpoints. UpPhoto builds the same ":15041/uploadphoto" address without
     * going through this method.
     */
    public static String GetUpLoadPhoto(){
        return GetService() + ":15041";
    }

    /**
     * Port and full API path are built in here. The result starts with GetMobileService, not
     * GetService.
     */
    public static String SaveSubscriber(){
        return GetMobileService() + ":15802/api/notifications/saveSubscriber";
    }

    public static String GetNotificationInfo(){
        return GetMobileService() + ":15802/api/notifications/getNotificationInfo";
    }

    /**
     * GetVerifyQRCodeToken builds the desktop QR check on this host.
     */
    public static String GetAuthServer(){
        return GetService() + ":15033";
    }

    public static String GetServerCategory(){
        return "mobile_server";
    }

    /**
     * Ignores context and gives the same address as GetR365, so GetActivity and the other
     * addresses built on it share port 15910.
     */
    private static String GetActivityServer(Context context){
        return GetService() + ":15910";
    }

    /**
     * Every call goes through GetServer_Url, which creates a new key-store object and assigns it
     * to the shared creatKeyStore field. The send, verify and register captcha addresses and the
     * access-token address are built on this.
     */
    public static String GetMobileOauthUrl(Context context){
        return GetServer_Url(context).url + "/oauth";
    }

    /**
     * Built on the entity from GetServer_Url, like GetMobileOauthUrl, so it also replaces the
     * shared store object on each call.
     */
    public static String GetyellowPage(Context context){
        return GetServer_Url(context).url + "/yellow_page";
    }

    /**
     * The people, department, personnel and favourites addresses further down all extend this
     * base.
     */
    public static String GetOrganizationServer(){
        return GetR365() + "/organizationServer";
    }

    /**
     * Depends on the stored server value through GetServer_Url, unlike GetR365, which uses the
     * fixed host.
     */
    public static String GetR365_server(Context context){
        return GetServer_Url(context).url + "/r365_server";
    }

    public static String GetLibrary(){
        return GetFileRepatmobile() + "/library";
    }

    public static String TenantServer(){
        return GetR365() + "/tenantServer";
    }

    /**
     * context is not used; the result is always GetR365 plus "/menus".
     */
    public static String menusServer(Context context){
        return GetR365() + "/menus";
    }

    public static String GetActivity(Context context){
        return GetActivityServer(context) + "/activityServer";
    }

    /**
     * Base for the store, clerk, photo, sales-target and camera addresses.
     */
    public static String StoreServer(){
        return GetR365() + "/StoreServer";
    }

    /**
     * Port 15000 is only used here; the path is added directly, with no server segment.
     */
    public static String getAppVersionByUrl() {
        return GetService() + ":15000" + "/getAppVersionByUrl";
    }

    /**
     * UserServer already ends with "/", so the segment is added without a leading slash. context
     * is not used.
     */
    public static String UpdateUserPhoto(Context context){
        return UserServer() + "updateUserPhoto";
    }

    public static String modifyUserMail(){
        return UserServer() + "modifyUserMail";
    }

    //获取菜单
    public static String getMenusList(Context context) {
        return menusServer(context) + "/getMenusByUser";
    }

    //设置 个人 租户
    public static String setTenants() {
        return TenantServer() + "/setTenants";
    }


    /**
     * Root for the order, retail and check-in branches. It uses the fixed booking host, not
     * GetService, so GetPathType has no effect on it.
     */
    public static String Api(){
        return GetConciergeService() + ":16080/api";
    }
    /**
     * Branch that the service category, order, ticket, receipt, quotation and comment addresses
     * extend.
     */
    public static String ServiceOrder(){
        return Api() + "/order";
    }
    /**
     * Branch that the store ticket, logbook ticket and provider addresses extend.
     */
    public static String getRetail(){
        return Api() + "/retail";
    }
    /**
     * Separate from CheckinServer further down, which sits on the GetR365 host.
     */
    public static String checkin(){
        return Api() + "/checkin";
    }

    //获取service类型
    public static String getServiceCategory(){
        return ServiceOrder() + "/getServiceCategory";
    }

    //门店相关接口
    public static String getTicketByStore(){
        return getRetail() + "/getTicketByStore";
    }

    //获取签到列表
    public static String getCheckInList(){
        return checkin() + "/getCheckInList";
    }

    public static String getOrdeInfo(){
        return ServiceOrder() + "/getOrdeInfo";
    }

    public static String approvePlaceOrder(){
        return getRetail() + "/approvePlaceOrder";
    }

    public static String verifyTicket(){
        return ServiceOrder() + "/verifyTicket";
    }

    public static String getLogbookTicketInfo(){
        return getRetail() + "/getLogbookTicketInfo";
    }

    public static String getServiceListByProviderId(){
        return getRetail() + "/getServiceListByProviderId";
    }

    public static String getServiceList(){
        return ServiceOrder() + "/getServiceList";
    }

    public static String getServiceTicketList(){
        return ServiceOrder() + "/getServiceTicketList";
    }

    public static String getReceiptInfo(){
        return ServiceOrder() + "/getReceiptInfo";
    }//服务单据

    public static String saveReceipt(){
        return ServiceOrder() + "/saveReceipt";
    }//修改服务单据详情

    public static String getQuotationList(){
        return ServiceOrder() + "/getQuotationList";
    }

    public static String getQuotationInfo(){
        return ServiceOrder() + "/getQuotationInfo";
    }

    //服务类接口
    public static String getProviderList(){
        return getRetail() + "/getProviderList";
    }

    public static String getServiceProviderList(){
        return getRetail() + "/getServiceProviderList";
    }//服务人员列表

    public static String getStoreListByProvider(){
        return getRetail() + "/getStoreListByProvider";
    }//查找门店及店铺列表

    public static String getFindServiceProvider(){
        return getRetail() + "/getFindServiceProvider";
    }//查找服务人员

    /**
     * The path segment is "/getStoreList" under the retail branch. getStoreList further down uses
     * the same segment under StoreServer, so the two addresses differ only by base.
     */
    public static String getServiceStoreList(){
        return getRetail() + "/getStoreList";
    }//店铺列表

    public static String getProviderInfo(){
        return getRetail() + "/getProviderInfo";
    }

    public static String getServiceProviderInfo(){
        return getRetail() + "/getServiceProviderInfo";
    }

    public static String addServiceProvider(){
        return getRetail() + "/addServiceProvider";
    }//添加服务提供商

    public static String modifyProvider(){
        return getRetail() + "/modifyProvider";
    }

    public static String saveLogbookTicket(){
        return getRetail() + "/saveLogbookTicket";
    }

    public static String modifyLogbookTicket(){
        return getRetail() + "/modifyLogbookTicket";
    }

    public static String saveTicket_ps(){
        return ServiceOrder() + "/saveTicket_ps";
    }//添加服务评论

    public static String getTicketPsByType(){
        return ServiceOrder() + "/getTicketPsByType";
    }//获取服务评论


    /**
     * Built on SuperService, a fixed http host, not on StoreServer. The monthly and yearly target
     * addresses extend this base.
     */
    public static String getStoreManagement(){
        return SuperService() + "/management";
    }//门店管理

    public static String getLicenses(){
        return StoreServer() + "/getLicenses";//设备列表
    }

    public static String getStoreList(){
        return StoreServer() + "/getStoreList";//门店列表
    }

    public static String getStoreDictionary(){
        return StoreServer() + "/getStoreDictionary";//门店分类列表
    }

    public static String getCityByProvince_id(){
        return StoreServer() + "/getCityByProvince_id";//获取城市
    }

    public static String getCityByCity_Name(){
        return StoreServer() + "/getCityByCity_Name";//获取城市详情
    }

    public static String getStoreInfo(){
        return StoreServer() + "/getStoreInfo";//门店详情
    }

    public static String saveStore(){
        return StoreServer() + "/saveStore";//新增门店
    }

    public static String modifyStore(){
        return StoreServer() + "/modifyStore";//修改门店
    }

    public static String getStoreClerk(){
        return StoreServer() + "/getStoreClerk";//所有人员
    }

    public static String getClerkByStore_Id(){
        return StoreServer() + "/getClerkByStore_Id";//门店人员
    }

    public static String leave_Clerk(){
        return StoreServer() + "/leave_Clerk";//员工离职
    }

    public static String enabled_Clerk(){
        return StoreServer() + "/enabled_Clerk";//员工复职
    }

    public static String modifyStoreClerk(){
        return StoreServer() + "/modifyStoreClerk";//人员修改
    }

    public static String transferClerk(){
        return StoreServer() + "/transferClerk";//人员调动
    }

    public static String addStoreClerk(){
        return StoreServer() + "/addStoreClerk";//新增人员
    }

    public static String saveStore_photo(){
        return StoreServer() + "/saveStore_photo";//新增门店照片
    }

    public static String getStore_photo(){
        return StoreServer() + "/getStore_photo";//获取门店照片
    }

    public static String delStore_photo(){
        return StoreServer() + "/delStore_photo";//删除门店照片
    }

    /**
     * Method name and path segment differ: the path is "getSales_Target", with an underscore.
     */
    public  static String getSalesTarget(){
        return StoreServer() + "/getSales_Target";//门店目标
    }

    /**
     * Unlike getSalesTarget, which uses StoreServer, this extends the management branch on
     * SuperService.
     */
    public static String getSalesTargetByMonth(){
        return getStoreManagement() + "/getSalesTargetByMonth";//按月门店目标
    }

    public static String getSalesTargetByYear(){
        return getStoreManagement() + "/getSalesTargetByYear";//按年门店目标
    }

    public static String saveTargetData(){
        return getStoreManagement() + "/saveTargetData";//保存门店目标
    }

    public  static String saveSalesTarget(){
        return StoreServer() + "/saveSales_Target";
    }


    //logbook/checks相关接口
    public static String getCommodityList(){
        // Uses getLogBook (port 15810), not StoreServer, even though the product and competitor
        // data concern stores.
        return getLogBook() + "/getCommodityList";
    }//商品管理

    public static String getProductSkuInfoByKeyId(){
        return getLogBook() + "/getProductSkuInfoByKeyId";
    }

    public static String setProductSkuStatus(){
        return getLogBook() + "/setProductSkuStatus";
    }

    public static String getCompetitorList(){
        return getLogBook() + "/getCompetitorList";
    }//竞品信息

    public static String setCompetitorStatus(){
        return getLogBook() + "/setCompetitorStatus";
    }

    //摄像头接口
    public static String getCameraList(){
        // The camera addresses all sit on StoreServer, not on a camera host of their own.
        return StoreServer() + "/getCameraList";
    }

    public static String setCameraStatus(){
        return StoreServer() + "/setCameraStatus";
    }

    //摄像头管理接口
    public static String saveCamera(){
        return StoreServer() + "/saveCamera";//保存摄像头
    }

    public static String saveCameraPhoto(){
        return StoreServer() + "/saveCameraPhoto";//保存摄像头照片
    }

    public static String getCameraProtocolList(){
        return StoreServer() + "/getCameraProtocolList";
    }

    public static String getCameraBrandList(){
        return StoreServer() + "/getCameraBrandList";
    }

    public static String getCameraPhotoList(){
        return StoreServer() + "/getCameraPhotoList";//获取摄像头照片
    }

    public static String getCameraRoles(){
        return StoreServer() + "/getCameraRoles";
    }


    public static String CheckinServer(){
        return GetR365() + "/checkinServer";
    }

    /**
     * context only reaches GetActivity, and GetActivity does not read it.
     */
    public static String getParameters(Context context){
        String getParameters = "/getParameters";
        return GetActivity(context) + getParameters;
    }

    public static String GetCheckinMarkerData(){
        // The path segment is "getCheckinMarkerDataByZero", which differs from the method name.
        return CheckinServer() + "/getCheckinMarkerDataByZero";
    }

    public static String getCheckDataiBeacon(){
        return CheckinServer() + "/getCheckDataiBeacon";
    }

    public static String GetCheckData(){
        return CheckinServer() + "/getCheckData";
    }

    public static String InsertData(){
        return CheckinServer() + "/insertData";
    }

    public static String delCheckinPhoto(){
        return CheckinServer() + "/delCheckin_Photo";
    }

    public static String insertiBeaconData(){
        return CheckinServer() + "/insertiBeaconData";
    }

    /**
     * Points at the check-in server, like the other check-in queries here.
     */
    public static String GetCheckInByID(){ return CheckinServer() + "/getCheckInByID";
    }

    public static String GetCheckList(){
        // Differs from getCheckList only by case. This one points at the check-in server, while
        // getCheckList points at the sign-in service's weekly list.
        return CheckinServer() + "/getCheckList";
    }

    public static String getCheckInfo(){
        return CheckinServer() + "/getCheckInfo";
    }

    public static String getCheckListByLocation(){
        return CheckinServer() + "/getCheckListByLocation";
    }

    public static String getCheckListByStore(){
        return CheckinServer() + "/getCheckListByStore";
    }

    public static String GetAppointments(Context context){
        String GetAppointments = "/getAppointments";
        return GetActivity(context) + GetAppointments;
    }

    public static String getiBeaconList(){
        return CheckinServer() + "/getiBeaconList";
    }
    //考勤计划相关接口
    public static String getSignInService(){
        return GetService() + ":18086/api/v1";
    }
    public static String getCheckList(){
        // The path is "getCheckListByWeek" on the sign-in service, not GetCheckList's check-in
        // server.
        return getSignInService() + "/getCheckListByWeek";
    }//签到记录

    public static String SubmitDeviceLock(){
        return getSignInService() + "/submitDeviceLock";
    }

    public static String getScheduleMonthByUser(){
        return getSignInService() + "/getScheduleMonthByUser";
    }//获取用户每月班次

    public static String saveScheduleByUser(){
        return getSignInService() + "/saveScheduleByUser";
    }//保存用户班次

    public static String saveScheduleWeek(){
        return getSignInService() + "/saveScheduleWeek";
    }//保存用户班次

    public static String submitClassTable(){
        return getSignInService() + "/submitClassTable";
    }//确认用户班次

    public static String getClassTable(){
        return getSignInService() + "/getClassTable";
    }//获取班次安排信息

    public static String getScheduleList(){
        return getSignInService() + "/getScheduleList";
    }//获取用户每周班次

    public static String getScheduleBydate(){
        return getSignInService() + "/getScheduleBydate";
    }//获取用户班次

    public static String getScheduleAndCheckinBydate(){
        return getSignInService() + "/getScheduleAndCheckinBydate";
    }//根据日期获取打卡情况

    public static String applyOff(){
        return getSignInService() + "/applyOff";
    }//提交调休申请

    public static String applyOT(){
        return getSignInService() + "/applyOT";
    }//提交加班申请

    public static String applyShift(){
        return getSignInService() + "/applyShift";
    }//提交调班申请

    public static String applyLeave(){
        return getSignInService() + "/applyLeave";
    }//提交请假申请

    public static String applyCheckin(){
        return getSignInService() + "/applyCheckin";
    }

    public static String getLeaveType(){
        return getSignInService() + "/getLeaveType";
    }//获取假期类型

    public static String getApprovalList(){
        return getSignInService() + "/getApprovalList";
    }//待我审批

    public static String getCheckOutList(){
        return getSignInService() + "/getCheckOutList";
    }

    public static String getCheckResult(){
        return getSignInService() + "/getCheckResult";
    }

    public static String getCheckResultByDay(){
        return getSignInService() + "/getCheckResultByDay";
    }

    public static String getApprovalInfo(){
        return getSignInService() + "/getApprovalInfo";
    }//申请信息

    public static String modifyApproval(){
        return getSignInService() + "/modifyApproval";
    }

    public static String getPostApproval(){
        // The method name has a "get" prefix, but the path segment is "postApproval".
        return getSignInService() + "/postApproval";
    }

    public static String delApproval(){
        // The path segment is "delApply", not "delApproval".
        return getSignInService() + "/delApply";
    }//被审批人撤回未审批申请

    public static String getAttendanceInfo(){
        return getSignInService() + "/getAttendanceInfo";
    }

    //文档相关接口
    public static String GetFolderContent(){
        // The library addresses take no Context and depend only on GetPathType through GetService.
        return GetLibrary() + "/getFolderContent";
    }//获取文件信息

    public static String GetFolderList(){
        return GetLibrary() + "/getFolderList";
    }

    public static String GetFileList(){
        return GetLibrary() + "/getFileList";//获取文件列表
    }

    public static String Downloadfiles(){
        // Extends GetFileDownAndUp (port 15021), not the library base.
        return GetFileDownAndUp() + "/downloadfiles";//文件下载
    }

    public static String Uploadfile(){
        return GetFileDownAndUp() + "/uploadfile";//上传文件
    }

    public static String DownloadPhoto(){
        // Extends GetUpLoadPhoto (port 15041).
        return GetUpLoadPhoto() + "/downloadphotos";
    }

    public static String UploadPhoto(){
        return GetUpLoadPhoto() + "/uploadphoto";
    }

    public static String DeleteFolderContent(){
        return GetLibrary() + "/deleteFolderContent";//删除文件夹
    }

    public static String MoveFolderContent(){
        return GetLibrary() + "/moveFolderContent";//移动文件夹
    }

    public static String GetAddFolder(){
        return GetLibrary() + "/addFolder";//添加文件夹
    }

    public static String AddFile(){
        return GetLibrary() + "/addFile";//添加文件
    }

    public static String sendFile(){
        return GetLibrary() + "/sendFile";//发送文件
    }

    public static String RenameFolder(){
        return GetLibrary() + "/renameFolder";//重命名文件夹
    }

    public static String RenameFile(){
        return GetLibrary() + "/renameFile";//重命名文件
    }

    public static String GetLibraryList(){
        return GetLibrary() + "/getLibraryList";//获取文库列表
    }

    public static String getLibraryShareList(){
        return GetLibrary() + "/getLibraryShareList";//获取文库分享设置
    }

    public static String getLibraryProjectList(){
        return GetLibrary() + "/getLibraryProjectList";//获取项目层文件
    }

    public static String getCatalogList(){
        return GetLibrary() + "/getCatalogList";//获取文件分类
    }

    public static String getLibraryCourseList(){
        return GetLibrary() + "/getLibraryCourseList";//获取文件课程
    }

    public static String getLibraryCourseFileList(){
        return GetLibrary() + "/getLibraryCourseFileList";//获取文件课件
    }

    public static String shareFile(){
        return GetLibrary() + "/shareFile";//分享文件
    }

    public static String unshareFile(){
        return GetLibrary() + "/unshareFile";//取消分享文件
    }

    public static String saveClickStream(){
        return GetLibrary() + "/saveClickStream";//记录查看文件
    }

    public static String getClickStream(){
        return GetLibrary() + "/getClickstream";//查看浏览记录
    }

    public static String GetPeopleInfo(Context context){
        // context is not used; the address depends only on GetService.
        String getPeopleInfo = "/getPeopleInfo";
        return GetOrganizationServer() + getPeopleInfo;//获取人员详细信息
    }

    public static String GetOuInfo(Context context){
        String getOuInfo = "/getOuInfo";
        return GetOrganizationServer() + getOuInfo;//获取部门详细信息
    }

    public static String getStoreClerk(Context context){
        // Same method name as the no-argument getStoreClerk above, which points at StoreServer.
        // This overload points at the organization server, so the argument list chooses the host.
        String getStoreClerk = "/getStoreClerk";
        return GetOrganizationServer() + getStoreClerk;
    }

    public static String getClerkListByStore_id(){
        // Both clerk-by-store addresses sit on StoreServer, not the organization server.
        return  StoreServer() + "/getClerkListByStore_id";//根据门店id 取人
    }

    public static String getClerkInfoByStore_id() { return  StoreServer() + "/getClerkInfoByStore_id"; }

    public static String getMyFavoritelist(){
        return GetOrganizationServer() + "/getMyFavoritelist";//获取常用联系人
    }

    public static String invitationTenantMember(){
        // Sits on the tenant server with the segment "addPersonnel", unlike the organization
        // server's personnel addresses.
        return TenantServer() + "/addPersonnel";//邀请人
    }

    public static String updatePersonnel(Context context){
        // context is not used by this method or the organization-server methods after it.
        return GetOrganizationServer() + "/updatePersonnel";//修改人员信息
    }

    public static String insertOU(Context context){
        return GetOrganizationServer() + "/insertOU";//添加组/部、岗
    }

    public static String setDept(Context context){
        return GetOrganizationServer() + "/setDept";//改变部门
    }

    public static String delOu(){
        return GetOrganizationServer() + "/delOu";//删除
    }

    public static String leavePersonnel(){
        return GetOrganizationServer() + "/leavePersonnel";//员工离职
    }

    public static String GetNoTableOuInfo(Context context){
        // Same organization base as GetOuInfo, but with the segment "getOuListById".
        String getOuInfo = "/getOuListById";
        return GetOrganizationServer() + getOuInfo;//获取部门详细信息
    }

    public static String GetNoTableNoJoinPeople(Context context){
        String getNoTableNoJoinPeople = "/getTurnoverList";
        return GetOrganizationServer() + getNoTableNoJoinPeople;
    }

    public static String GetNoTablePeopleInfo(Context context){
        String getNoTablePeopleInfo = "/getPersonnelInfo";
        return GetOrganizationServer() + getNoTablePeopleInfo;
    }

    public static String verifyQRCodeToken(){//手机扫描二维码
        // The QR-scan and login-consent addresses sit on the mobile host at port 16020 under
        // "/api/v1".
        return  GetMobileService() + ":16020/api/v1/verifyQRCodeToken";
    }

    public static String verifyIsAgree(){//手机同意登陆
        return  GetMobileService() + ":16020/api/v1/verifyIsAgree";
    }

    public static String GetVerifyQRCodeToken() {
        // Differs from verifyQRCodeToken by host: this one extends GetAuthServer (port 15033) and
        // has no "/api/v1" segment.
        String VerifyQRCodeToken = "/verifyQRCodeToken";
        return GetAuthServer() + VerifyQRCodeToken;//验证电脑端扫描二维码
    }

    public static String AjaxPhoneLogin(){
        // A fixed http address that GetPathType does not affect.
        return  "http://webapp.appservice-cn.example:17002/api/v1/verifyIsAgree";
    }
    public static String GetSendCaptcha(Context context) {
        String SendCaptcha = "/sendCaptcha";
        // Depends on the stored server value through GetServer_Url.
        return GetMobileOauthUrl(context) + SendCaptcha;
    }

    public static String GetVerifyCaptcha(Context context) {
        // The path segment is "verifyCaptchar", with a trailing "r".
        String VerifyCaptcha = "/verifyCaptchar";
        return GetMobileOauthUrl(context) + VerifyCaptcha;
    }

    public static String signupByDemonstrate(){
        // Port 15003 is also used by saveMobile_User and getInvitationsByTenants, each of which
        // builds its own address.
        return  GetService() + ":15003" + "/signupByDemonstrate";//简单注册
    }

    public static String saveMobile_User(){
        return  GetService() + ":15003" + "/saveMobile_User";
    }


    public static String GetSendRegisterCaptcha(Context context) {
        String SendRegisterCaptcha = "/sendRegisterCaptcha";
        return  GetMobileOauthUrl(context) + SendRegisterCaptcha;
    }

    public static String GetVerifyCaptchaUrl(Context context) {
        String VerifyCaptchaUrl = "/verifyRegisterCaptcha";
        return GetMobileOauthUrl(context) + VerifyCaptchaUrl;
    }

    public static String CheckUsername(Context context) {
        String CheckUsername = "/check_username";
        // The username check and the sign-up, invitation and tenant addresses below extend
        // GetyellowPage.
        return GetyellowPage(context) + CheckUsername;//验证用户名
    }

    public static String GetSignupByXiaosk(Context context) {
        String SignupByXiaosk = "/signUpByXiaoskNew";
        return GetyellowPage(context) + SignupByXiaosk;//注册用户
    }

    public static String GetAccessToken(Context context) {
        String AccessToken = "/getAccessToken";
        return GetMobileOauthUrl(context) + AccessToken;
    }

    public static String GetInvitations(Context context) {
        String Invitations = "/getInvitations";
        return GetyellowPage(context) + Invitations;//获取基于用户名的的订阅信息
    }

    public static String getTenantsByUsername(Context context) {
        String Invitations = "/getTenantsByUsername";
        return GetyellowPage(context) + Invitations;
    }

    //切换租户
    public static String SwitchTenant(Context context) {
        String SwitchTenant = "/switchTenant";
        return GetyellowPage(context) + SwitchTenant;
    }

    public static String GetPostInvitationByXiaosk(Context context) {
        String PostInvitationByXiaosk = "/postInvitationByXiaosk";
        return GetyellowPage(context) + PostInvitationByXiaosk;//发起订阅
    }

    public static String GetTenantInfoByXiaosk(Context context) {
        String TenantInfoByXiaosk = "/getTenantsInfoByXiaosk";
        return GetyellowPage(context) + TenantInfoByXiaosk;//用户订阅的所有租户
    }

    public static String GetMeByXiaosk(Context context) {
        String MeByXiaosk = "/getMeByXiaosk";
        // Adds the path straight onto the GetServer_Url base, with no "/oauth" or "/yellow_page"
        // segment.
        return GetServer_Url(context).url + MeByXiaosk;//个人信息
    }

    public static String GetTenants(Context context) {
        // No leading slash, because UserServer already ends with "/".
        String Tenants = "getTenants";
        return UserServer() + Tenants;//基于人员的推荐和已关注的租户
    }

    public static String getInvitationsByTenants(){
        return  GetService() + ":15003" + "/getInvitationsByTenants";
    }

    public static String getLeaves(){
        return  GetOrganizationServer() + "/getLeaves";//获取假期类型
    }

    public static String setTaskUrl(){
        return  GetService() + ":15985" + "/api/tasks/";//任务url
    }

    public static String GetCategoryList(){//获取任务分类
        // Differs from getCategoryList only by case. This one points at the task service, while
        // getCategoryList points at the logbook server.
        return  setTaskUrl() + "getCategoryList";
    }

    public static String GetTaskList(){//获取任务列表
        return  setTaskUrl() + "getTaskList";
    }

    public static String GetTaskInfo(){//获取任务详情
        return  setTaskUrl() + "getTaskInfo";
    }

    public static String UpdateTask(){//修改任务
        return  setTaskUrl() + "updateTask";
    }

    public static String saveTask(){//新建改派重启重派
        return  setTaskUrl() + "saveTask";
    }

    public static String saveAssignment(){//任务分派
        return  setTaskUrl() + "saveAssignment";
    }

    public static String getDeferList(){//任务拖延列表
        return  setTaskUrl() + "getDeferList";
    }

    public static String setUnread(){//任务点了查看 设置已读
        // Differs from SetUnread only by case. This one marks a task as read on the task service,
        // while SetUnread points at the message API.
        return  setTaskUrl() + "setUnread";
    }

    public static String GetChatService(){
        // Chat host: the mobile host on port 15988, shared by the chat, message and chat-socket
        // addresses.
        return GetMobileService() + ":15988";
    }

    public static String setChatUrl(){
        // Ends with "/", so the chat methods add their segments without a leading slash.
        return  GetChatService() + "/api/Chats/";//聊天url
    }

    public static String setMessageUrl(){
        // Ends with "/", like setChatUrl, for the message segments.
        return  GetChatService() + "/api/messages/";//消息url
    }

    public static String getChatSocketUrl(){
        return  GetChatService() + "/chat";//聊天 socket 地址
    }

    //新增群组
    public static String setGroups(Context context){
        // context is not used; the result is always setChatUrl plus "setGroups".
        String N3SetGroups = "setGroups";
        return setChatUrl() + N3SetGroups;
    }

    public static String UserServer(){
        // Unlike the other servers on GetR365, this base ends with "/", so its callers
        // (GetTenants, getFavorite, UpdateUserPhoto and others) append a bare segment.
        return GetR365() + "/userServer/";//用户url
    }


    public static String newChat(){//新建会话
        return  setChatUrl() + "newChat";
    }

    public static String getChatInfoBy_id(){//查询 聊天
        return  setChatUrl() + "getChatInfoBy_id";
    }

    public static String addChatUser(){//新增聊天用户
        return  setChatUrl() + "addChatUser";
    }

    public static String getChatList(){//查询所有聊天列表
        return  setChatUrl() + "getChatList";
    }

    public static String getMessages(){//查询消息列表
        return  setMessageUrl() + "getMessages";
    }

    public static String sendMessage(){//发送消息
        return  setMessageUrl() + "sendMessage";
    }

    public static String getUserInfoByUserId(Context context){//根据userid查询 用户信息
        String N3getUserInfo = "getUserInfoByUserId";
        return UserServer() + N3getUserInfo;
    }

    public static String SetUnread(){//设置已读状态
        // Targets the message API, unlike setUnread, which targets the task service.
        return  setMessageUrl() + "setUnread";
    }

    public static String quitChat(){//退出聊天
        return  setChatUrl() + "quitChat";
    }

    public static String SetStickie(){//置顶
        // The path keeps the mixed-case segment "SetStickie" exactly as the server expects it.
        return  setChatUrl() + "SetStickie";
    }

    public static String setDoNotDisturb(){//消息免打扰
        return  setChatUrl() + "setDoNotDisturb";
    }

    public static String SetHide(){//隐藏
        return  setChatUrl() + "setHide";
    }

    //获取当前用户联系人列表
    public static String getFavorite(Context context){
        String N3getFavorite = "getFavorite";
        return UserServer() + N3getFavorite;
    }

    //保存联系人
    public static String saveMyFavorite(Context context){
        String N3saveMyFavorite = "saveMyFavorite";
        return UserServer() + N3saveMyFavorite;
    }

    public static String getMyClient(Context context){
        String getMyClient = "getMyClient";
        return UserServer() + getMyClient;
    }

    public static String UpPhoto() {
        // Gives the same address as UploadPhoto, built from GetService and port 15041 directly.
        return GetService() + ":15041" + "/uploadphoto";
    }

    public static String getLogBook() {
        // Host for the work-log, product, SKU and competitor addresses: GetService on port 15810.
        return GetService() + ":15810";
    }

    public static String getLogBookSocket() {
        // Uses the same port, 16019, as GetMesSocketService, but on the mobile host.
        return GetMobileService() + ":16019";
    }

    public static String getMyNetwork(){
        return getLogBook() + "/getMyNetwork";
    }//用户圈子

    public static String getMyStoreList(){
        return getLogBook() + "/getMyStoreList";
    }//我的店铺列表

    public static String getLogBookList(){
        return getLogBook() + "/getLogBookList";
    }//工作日志列表

    public static String saveLogBook(){
        return getLogBook() + "/saveLogBook";
    }//新增工作日志

    public static String updateLogBook(){
        return getLogBook() + "/updateLogBook";
    }//更新工作日志

    public static String updateLogBookPost(){
        return getLogBook() + "/updateLogbookPost";
    }//更新工作日志记录

    public static String getCategoryList(){
        // Points at the logbook server; GetCategoryList, which differs only by case, points at the
        // task service.
        return getLogBook() + "/getCategoryList";
    }//商品分类

    public static String getMinorSortList(){
        return getLogBook() + "/getMinorSortList";
    }

    public static String saveLogBookPs(){
        return getLogBook() + "/saveLogBookPs";
    }//更新点赞状态\更新备注

    public static String getLogBookInfo(){
        return getLogBook() + "/getLogBookInfo";
    }//工作日志详情

    public static String saveLogbookPost(){
        return getLogBook() + "/saveLogbookPost";
    }

    public static String getGroups(){
        return getLogBook() + "/getGroups";
    }//获取聊天群信息

    public static String getSalesBytenant(){
        return getLogBook() + "/getSalesBytenant";
    }

    public static String saveStoreSalesVoucher(){
        return getLogBook() + "/saveStoreSalesVoucher";
    }//新增销售凭证

    public static String saveStoreDisplayCheck(){
        return getLogBook() + "/saveStoreDisplayCheck";
    }//新增陈列\表扬\投诉

    public static String saveStoreVisit(){
        return getLogBook() + "/saveStoreVisit";
    }//新增巡店信息

    public static String getStoreSalesVoucherInfo(){
        return getLogBook() + "/getStoreSalesVoucherInfo";
    }//销售凭证详情

    public static String getStoreDisplayCheckInfo(){
        return getLogBook() + "/getStoreDisplayCheckInfo";
    }//陈列\表扬\投诉详情

    public static String getStoreVisitInfo(){
        return getLogBook() + "/getStoreVisitInfo";
    }//巡店详情

    public static String getStoreSalesCompetitorList(){
        return getLogBook() + "/getStoreSalesCompetitorList";
    }//竞品列表

    public static String getStoreSalesCompetitorInfo(){
        return getLogBook() + "/getStoreSalesCompetitorInfo";
    }//竞品信息

    public static String saveStoreSalesCompetitor(){
        return getLogBook() + "/saveStoreSalesCompetitor";
    }//新增竞品信息

    public static String getStoreInventoryCheckList(){
        return getLogBook() + "/getStoreInventoryCheckList";
    }//库存检查列表

    public static String saveStoreInventoryCheck(){
        return getLogBook() + "/saveStoreInventoryCheck";
    }//新增库存检查

    public static String getStoreInventoryCheckInfo(){
        return getLogBook() + "/getStoreInventoryCheckInfo";
    }//库存检查详情

    public static String getStoreRecevingList(){
        return getLogBook() + "/getStoreRecevingList";
    }//收货\调拨列表

    public static String saveStoreReceving(){
        return getLogBook() + "/saveStoreReceving";
    }//新增收货

    public static String getStoreRecevingInfo(){
        return getLogBook() + "/getStoreRecevingInfo";
    }//收货\调拨详情

    public static String getSKUList(){
        return getLogBook() + "/getSKUList";
    }//SKU列表接口

    public static String getPromotionList(){
        return getLogBook() + "/getPromotionList";
    }

    public static String getForFreeList(){
        return getLogBook() + "/getForFreeList";
    }


    public static String getStoreKPIList(){
        return getLogBook() + "/getStoreKPIList";
    }//KPI列表接口

    public static String saveStoreKPI(){
        return getLogBook() + "/saveStoreKPI";
    }

    public static String getBarcodeInfo(){
        return getLogBook() + "/getBarcodeInfo";
    }//扫描条形码 接口

    public static String getLogbookService(){
        // Built on SuperService, not getLogBook, so the sales-report and goods addresses use a
        // different host from the other logbook addresses.
        return SuperService() + "/logbook";
    }

    public static String getSalesReport(){
        return getLogbookService() + "/getSalesReport";
    }//读取销售报表接口

    public static String saveSalesReport(){
        return getLogbookService() + "/saveSalesReport";
    }//保存销售报表接口

    public static String getGoodsList(){
        return getLogbookService() + "/getGoodsList";
    }

    //获取查询产品接口
    public static String getRmsProductList() {
        // These product and brand addresses go back to the getLogBook host.
        return getLogBook() + "/getRmsProductList";
    }

    public static String getProductInfo() {
        return getLogBook() + "/getProductInfo";
    }

    //产品品牌列表
    public static String getProductBrandList(){
        return getLogBook() + "/getProductBrandList";
    }

    public static String saveProductBrand(){
        return getLogBook() + "/saveProductBrand";
    }//新建产品品牌

    public static String saveProductCategory(){
        return getLogBook() + "/saveProductCategory";
    }

    public static String getProductCategoryList(){
        return getLogBook() + "/getProductCategoryList";
    }

    public static String saveProduct(){
        return getLogBook() + "/saveProduct";
    }

    public static String getProductSkuInfo(){
        return getLogBook() + "/getProductSkuInfo";
    }

    public static String checkCode(){
        return getLogBook() + "/checkCode";
    }

    public static String saveProductSku(){
        return getLogBook() + "/saveProductSku";
    }//录入商品保存

    //朋友圈接口
    public static String GetColleagueCircle() {
        // Colleague-circle host: the mobile host on port 19503.
        return GetMobileService() + ":19503";
    }

    public static String GetTimeLine() {
        // Static, unlike most of its neighbours in this group.
        return GetColleagueCircle() + "/getTimeLine";
    }//公告列表

    /**
     * An instance method, so a caller needs a UrlBusiness object. The same holds for SaveTimeLine,
     * SaveLikes, SaveComments and SaveFollowing.
     */
    public String getInfoByPost_id() {
        return GetColleagueCircle() + "/getInfoByPost_id";
    }

    public String SaveTimeLine() {
        return GetColleagueCircle() + "/saveTimeLine";
    }//添加公告或评论

    public String SaveLikes() {
        return GetColleagueCircle() + "/saveLikes";
    }//对公告和评论进行点赞

    public static String forwardingTime() {
        // Static, so no instance is needed, unlike the save methods around it.
        return GetColleagueCircle() + "/forwardingTime";
    }

    public String SaveComments() {
        return GetColleagueCircle() + "/saveComments";
    }//对公告添加评论或编辑评论

    public String SaveFollowing() {
        return GetColleagueCircle() + "/saveFollowing";
    }//对公告和评论进行关注


    //巡检新版接口
    public static String newGetInspectionList() {
        return GetInspectionUrl() + "/newGetInspectionList";
    }

    public static String newGetInspectionInfo() {
        return GetInspectionUrl() + "/newGetInspectionInfo";
    }

    public static String newGetPastInspection() {
        return GetInspectionUrl() + "/newGetPastInspection";
    }

    public static String newGetTemplate() {
        return GetInspectionUrl() + "/newGetTemplate";
    }

    public static String newAddInspection() {
        return GetInspectionUrl() + "/newAddInspection";
    }

    public static String newGetInspectionItemBig() {
        return GetInspectionUrl() + "/newGetInspectionItemBig";
    }

    public static String newGetClerkList() {
        return GetInspectionUrl() + "/newGetClerkList";
    }

    public static String newGetInspectionItemInfo() {
        return GetInspectionUrl() + "/newGetInspectionItemInfo";
    }

    public static String newGetTemplateETO() {
        return GetInspectionUrl() + "/newGetTemplateETO";
    }

    public static String newDeleteInspection() {
        return GetInspectionUrl() + "/newDeleteInspection";
    }

    public static String newCompleteInspection() {
        return GetInspectionUrl() + "/newCompleteInspection";
    }

    public static String newGetInspectionItemsInLogbook() {
        return GetInspectionUrl() + "/newGetInspectionItemsInLogbook";
    }

    public static String newSaveInspectionItemsInLogbook() {
        return GetInspectionUrl() + "/newSaveInspectionItemsInLogbook";
    }

    public static String newGetInspectionLogbookList() {
        return GetInspectionUrl() + "/newGetInspectionLogbookList";
    }

    public static String newGetInspectionLogbookItemsList() {
        return GetInspectionUrl() + "/newGetInspectionLogbookItemsList";
    }

    public static String newGetInspectionCheckList() {
        return GetInspectionUrl() + "/newGetInspectionCheckList";
    }

    public static String newSaveInspection() {
        return GetInspectionUrl() + "/newSaveInspection";
    }

    public static String newGetStoreInfo() {
        return GetInspectionUrl() + "/newGetStoreInfo";
    }

    public static String getScoringList() {
        return GetInspectionUrl() + "/getScoringList";
    }

    public static String deleteScoring() {
        return GetInspectionUrl() + "/deleteScoring";
    }

    public static String saveScoring() {
        return GetInspectionUrl() + "/saveScoring";
    }

    public static String saveInspectionItemScoring() {
        return GetInspectionUrl() + "/saveInspectionItemScoring";
    }

    public static String getInspectionItemOptions() {
        return GetInspectionUrl() + "/getInspectionItemOptions";
    }

    public static String getSettingItemConformity() {
        return GetInspectionUrl() + "/getSettingItemConformity";
    }

    public static String getCustomAssessmentList() {
        return GetInspectionUrl() + "/getCustomAssessmentList";
    }

    public static String getAssessList() {
        return GetInspectionUrl() + "/getAssessList";
    }

    public static String getAssessTitleList() {
        return GetInspectionUrl() + "/getAssessTitleList";
    }

    public static String saveAssessmentByInspection() {
        return GetInspectionUrl() + "/saveAssessmentByInspection";
    }

    public static String getOptionList() {
        return GetInspectionUrl() + "/getOptionList";
    }

    public static String getInspectionItemList() {
        return GetInspectionUrl() + "/getInspectionItemList";
    }


    public static String getDictionary(Context context) {
        // Sits on the activity server (GetActivity), not on GetInspectionUrl like the inspection
        // addresses around it.
        String GetDictionary = "/getDictionary";
        return GetActivity(context) + GetDictionary;
    }

    public static String saveRmsInspection(Context context) {//新增
        // context is not used by this method or the inspection methods after it that take one.
        String SaveRmsInspection = "/saveRmsInspection";
        return GetInspectionUrl() + SaveRmsInspection;
    }

    public static String getTemplatesInfo(Context context) {//模板详情
        String TemplatesInfo = "/getTemplatesInfo";
        return GetInspectionUrl() + TemplatesInfo;
    }

    public static String getInspectionList(Context context) {
        String InspectionList = "/getInspectionList";
        return GetInspectionUrl() + InspectionList;
    }

    public static String getPastInspection(Context context) {
        String PastInspection = "/getPastInspection";
        return GetInspectionUrl() + PastInspection;
    }

    public static String saveInspectionPs(Context context) {//点赞
        String InspectionPs = "/saveInspectionPs";
        return GetInspectionUrl() + InspectionPs;
    }

    public static String getInspectionPsList(Context context) {
        String InspectionPsList = "/getInspectionPsList";
        return GetInspectionUrl() + InspectionPsList;
    }

    public static String saveInspectionPost(Context context) {//评论
        String InspectionPost = "/saveInspectionPost";
        return GetInspectionUrl() + InspectionPost;
    }

    public static String getGroupsUserList(Context context) {
        String GroupsUserList = "/getGroupsUserList";
        return GetInspectionUrl() + GroupsUserList;
    }

    public static String upDataInspection(Context context) {//修改
        String DataInspection = "/upDataInspection";
        return GetInspectionUrl() + DataInspection;
    }

    public static String getInspectionItemInfo(Context context) {//获取巡店单信息
        String InspectionItemInfo = "/getInspectionItemInfo";
        return GetInspectionUrl() + InspectionItemInfo;
    }

    public static String completeInspection(Context context) {
        String CompleteInspection = "/completeInspection";
        return GetInspectionUrl() + CompleteInspection; //完成巡店单
    }

    public static String saveInspectionItems(Context context) {
        String InspectionItems = "/saveInspectionItems";
        return GetInspectionUrl() + InspectionItems; //巡店单内容项保存
    }


    //设置相关接口
    public static String getSetUp_Url() {
        return GetService() + ":18709" + "/api/v1";//设置url
    }

    public static String getSetupList() {
        return getSetUp_Url() + "/getSetupList";//开店列表
    }

    public static String getSetUpTemplate() {
        return getSetUp_Url() + "/getSetup_template";//获取开店模板列表
    }

    public static String getSetUpTemplateInfo() {
        return getSetUp_Url() + "/getTemplate_Info";//获取开店模板详情
    }

    public static String saveSetUpStore() {
        return getSetUp_Url() + "/saveSetup";//保存开店
    }

    public static String editSetup() {
        return getSetUp_Url() + "/modifySetup";//编辑开店
    }

    public static String getSetupInfo() {
        return getSetUp_Url() + "/getSetupInfo";//开店详情
    }

    public static String getSetUpPhoto() {
        return getSetUp_Url() + "/getSetupPhoto";//获取开店照片
    }

    public static String saveSetUpPhoto() {
        return getSetUp_Url() + "/SaveSetupPhoto";//保存开店照片
    }

    public static String deleteSetUpPhoto() {
        return getSetUp_Url() + "/delSetupPhoto";//删除开店照片
    }

    public static String getProjectPeople() {
        return getSetUp_Url() + "/getProjectPeople";//获取项目人员任务
    }

    public static String getSetUpTaskList() {
        return getSetUp_Url() + "/getTaskList";//开店任务列表
    }

    public static String getTaskListBySetup() {
        return getSetUp_Url() + "/getTaskListBySetup";//根据开店id获取开店任务列表
    }

    public static String getOpenTaskInfo() {
        // The segment is "/getTaskInfo" on the setup host, which is a different address from
        // GetTaskInfo on the task service.
        return getSetUp_Url() + "/getTaskInfo";
    }

    public static String saveOpenTask() {
        return getSetUp_Url() + "/saveTask";//保存任务
    }

    public static String editTask() {
        return getSetUp_Url() + "/modifyTask";
    }

    public static String finishTask() {
        // The method name says finish, but the segment is "modifyTaskStatus".
        return getSetUp_Url() + "/modifyTaskStatus";
    }

    public static String getSetUpStage() {
        return getSetUp_Url() + "/getStageInfo";//开店阶段
    }

    public static String saveSetUpStage() {
        return getSetUp_Url() + "/saveStage";//保存阶段
    }

    public static String delStage() {
        return getSetUp_Url() + "/delStage";//删除阶段
    }

    public static String saveSetUpTaskPS() {
        return getSetUp_Url() + "/saveSetup_task_ps";//保存备注
    }

    public static String getSetupPeopleInfo() {
        return getSetUp_Url() + "/getProjectPeopleInfo";//项目人员任务详情
    }

    //系统设置接口
    public static String GetSettingServer() {
        // Root for the tenant, log-label, check-label, inspection-template, region, product, leave
        // and role settings.
        return GetR365() + "/SettingServer";
    }

    public static String getTenantSettingInfo() {
        return GetSettingServer() + "/getTenantSettingInfo";
    }

    public static String getCheckBigList() {
        return GetSettingServer() + "/getCheckBigList";
    }

    public static String getLogBookBig() {
        return GetSettingServer() + "/getLogBookBig";//工作日志标签列表
    }

    public static String getLogBookSMall() {
        return GetSettingServer() + "/getLogBookSMall";
    }

    public static String getLogBookSMaLInfo() {
        return GetSettingServer() + "/getLogBookSMaLInfo";//工作日志标签详情
    }

    public static String saveLogBookBig() {
        return GetSettingServer() + "/saveLogBookBig";//新增大工作日志标签
    }

    public static String modifyLogBookBig() {
        return GetSettingServer() + "/modifyLogBookBig";//修改大工作日志标签
    }

    public static String saveLogBookSMall() {
        return GetSettingServer() + "/saveLogBookSMall";//新增小标签
    }

    public static String modifyLogBookSMall() {
        return GetSettingServer() + "/modifyLogBookSMall";//修改小标签
    }

    public static String setCheckDistance() {
        // Writes out the check-in server prefix itself, giving the same result as CheckinServer
        // plus "/setCheckDistance".
        return GetR365() + "/checkinServer/setCheckDistance";//保存定位半径
    }

    public static String getCheckSMallList() {
        return GetSettingServer() + "/getCheckSMallList";
    }

    public static String saveCheckBig() {
        return GetSettingServer() + "/saveCheckBig";//新增大标题
    }

    public static String modifyCheckBig() {
        return GetSettingServer() + "/modifyCheckBig";//修改大标题
    }

    public static String saveCheckSMall() {
        return GetSettingServer() + "/saveCheckSMall";//新增小标签
    }

    public static String modifyCheckSMall() {
        return GetSettingServer() + "/modifyCheckSMall";//修改小标签
    }

    public static String getInspectionTemplateByTenant() {
        return GetSettingServer() + "/getInspectionTemplateByTenant";//巡检
    }

    public static String saveInspectionTemp() {
        return GetSettingServer() + "/saveInspectionTemp";//保存模板信息
    }

    public static String modifyInspection() {
        return GetSettingServer() + "/modifyInspection";//起用停用巡检模板/删除模板
    }

    public static String getInspectionTemps() {
        return GetSettingServer() + "/getInspectionTemps";
    }

    public static String getTemplate_itemCountByid() {
        return GetSettingServer() + "/getTemplate_itemCountByid";//根据模板ID获取系统模板父项数量
    }

    public static String getInspectionInfo() {
        return GetSettingServer() + "/getInspectionInfo";
    }

    public static String getSalesRegionList() {
        return GetSettingServer() + "/getSalesRegionList";//获取区域
    }

    public static String getShiftList() {
        // The shift addresses in this group extend getSignInService, not GetSettingServer.
        return getSignInService() + "/getShiftList";//获取班次列表
    }

    public static String getSettingShiftList() {
        return getSignInService() + "/getSettingShiftList";//班次设置

    }

    public static String saveShift() {//修改班次
        return getSignInService() + "/saveShift";
    }

    public static String addSalesRegion() {
        return GetSettingServer() + "/addSalesRegion";//新增大区
    }

    public static String getSalesRegionInfo() {
        return GetSettingServer() + "/getSalesRegionInfo";//获取大区详情
    }

    public static String setSoreByRegion() {
        return GetSettingServer() + "/setSoreByRegion";//添加地区下的门店
    }

    public static String delSalesRegion() {
        return GetSettingServer() + "/delSalesRegion";//删除大区或地区
    }

    public static String getProductList() {
        return GetSettingServer() + "/getProductList";
    }

    public static String saveProducs() {
        return GetSettingServer() + "/saveProducs";
    }

    public static String modifyProducts() {
        return GetSettingServer() + "/modifyProducts";
    }

    public static String getLeaveList() {
        return GetSettingServer() + "/getLeaveList";//获取假期设置
    }

    public static String saveVacationType() {
        // The method name says vacation type, but the segment is "saveLeaves".
        return GetSettingServer() + "/saveLeaves";//保存新增假期类型
    }

    public static String modifyLeaves() {
        return GetSettingServer() + "/modifyLeaves";//更新编辑假期类型
    }

    public static String modifySetting() {
        return GetSettingServer() + "/modifySetting";
    }

    public static String getRoleList() {
        return GetSettingServer() + "/getRoleList";//获取权限组列表
    }

    public static String getReportList() {
        return GetSettingServer() + "/getReportList";
    }

    public static String saveRoles() {
        return GetSettingServer() + "/saveRoles";//保存权限列表
    }

    public static String delRoles() {
        return GetSettingServer() + "/delRoles";//删除权限列表
    }

    public static String getRolesInfo() {
        return GetSettingServer() + "/getRolesInfo";//获取权限组信息（用于查看和修改权限）
    }

    //报表接口
    public static String getReportUrl() {
        return GetService() + ":19002" + "/api/v1/Report";
    }

    public static String getReportsMenu() {
        return getReportUrl() + "/getReportsMenu";//获取报表列表
    }

    public static String getSalesRegionByCountry() {
        return getReportUrl() + "/getSalesRegionByCountry";//区域销售
    }

    public static String getSalesRankingByCountry() {
        return getReportUrl() + "/getSalesRankingByCountry";
    }

    public static String getSalesStoreTop20() {
        return getReportUrl() + "/getSalesStoreTop20";//TOP 20
    }

    public static String getSalesStoreProvince() {
        return getReportUrl() + "/getSalesStoreProvince";//按省份排名
    }

    public static String getSalesRegionByRegion() {
        return getReportUrl() + "/getSalesRegionByRegion";//大区销售
    }

    public static String getSalesRegionByWeek() {
        return getReportUrl() + "/getSalesRegionByWeek";//周数门店list
    }

    public static String getSalesStoreAnalyse() {
        return getReportUrl() + "/getSalesStoreAnalyse";//门店分析
    }

    public static String getSalesRegionInfoByWeek() {
        return getReportUrl() + "/getSalesRegionInfoByWeek";//周数排名
    }

    public static String SuperService() {
        // A fixed http address with its port, not affected by GetPathType. The message,
        // performance, management and logbook-report branches all extend it.
        return "http://api.appservice.example:18067/api";
    }

    public static String getMessageService() {
        return SuperService() + "/message";
    }

    public static String getMessagesList() {
        return getMessageService() + "/getMessagesList";//获取推送列表
    }

    public static String getMessagesListCount() {
        return getMessageService() + "/getMessagesListCount";//获取未读消息数量
    }

    public static String deleteNotification() {
        return getMessageService() + "/deleteNotification";//删除通知
    }
    //performance

    public static String getPerformanceService() {
        // Base that the staff-ranking, goods-accounted and goal-attainment addresses extend.
        return SuperService() + "/performance";
    }

    public static String getStoreClerkList() {
        return getPerformanceService() + "/getStoreClerkList";//人员排名门店人员排名调用
    }

    public static String getDetailDataByDay() {
        return getPerformanceService() + "/getDetailDataByDay";//人员销售额当月全部数据列表
    }

    public static String getDetailStoreList() {
        return getPerformanceService() + "/getDetailStoreList";//门店人员排名
    }

    public static String getGoodsAccountedList() {
        return getPerformanceService() + "/getGoodsAccountedList";//Goods accounted 列表
    }

    public static String getGoodsAccountedInfo() {
        return getPerformanceService() + "/getGoodsAccountedInfo";//Goods accounted 详情
    }

    public static String getGoalAttainmentList() {
        return getPerformanceService() + "/getGoalAttainmentList";
    }

    public static String getGoalAttainmentInfo() {
        return getPerformanceService() + "/getGoalAttainmentInfo";
    }

    /**
     * Parses the query part of a path into a key-to-value map. Example: "list?a=1&b=x%20y&flag"
     * gives {a=1, b="x y"}, because "flag" has no "=" and is skipped. A later duplicate key
     * overwrites an earlier one.
     */
    public HashMap<String, String> getParamDictionary(String relativePath) {
        HashMap<String, String> paramDictionary = new HashMap<String, String>();
        // A null path returns an empty map, not null.
        if (relativePath == null) {
            return paramDictionary;
        }

        // Only the text between the first and second "?" is read; anything after a second "?" is
        // dropped. A path with no "?" returns an empty map.
        String[] stringlist = relativePath.split("[?]");
        if (stringlist.length > 1) {
            String queryString = stringlist[1];
            String[] paramslist = queryString.split("&");
            for (int i = 0; i < paramslist.length; i++) {
                String itemString = paramslist[i];
                // split drops trailing empty parts: "k=" gives ["k"], so the value stays "", and
                // "=" alone gives an empty array, which the check below skips. For "k=a=b" only
                // "a" becomes the value.
                String[] keyAndValue = itemString.split("=");
                // Items with no "=" are skipped. So are items whose split leaves no parts at all,
                // which is the case for "=" alone.
                if (!itemString.contains("=") || keyAndValue.length <= 0) {
                    continue;
                }
                String paramKey = keyAndValue[0].toString();
                String paramValue = "";
                if (keyAndValue.length > 1) {
                    try {
                        String rawPValue = keyAndValue[1];
                        // URLDecoder also turns "+" into a space. Malformed percent escapes throw,
                        // the exception is ignored, and the key is still stored with an empty
                        // value.
                        paramValue = URLDecoder.decode(rawPValue, "UTF-8");
                    } catch (Exception e) {
                    }
                }
                // A key of "" is possible, from an item such as "=v".
                paramDictionary.put(paramKey, paramValue);
            }

        }
        return paramDictionary;
    }

    /**
     * A null input returns null. Any exception from decoding returns the input unchanged, so
     * callers cannot tell a failed decode from a string that was already plain.
     */
    public static String getFromBASE64(String s) {
        if (s == null)
            return null;
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            byte[] b = decoder.decodeBuffer(s);
            // The decoded bytes become text in the platform's default charset.
            return new String(b);
        } catch (Exception e) {
            return s;
        }
    }

}
