/*
 * STAND-IN (part of the stand-in backend, see Backend): THE table of the endpoints the app posts
 * to, one line each: port, path, verb, resource(s), shape of "data" in the answer. Paths and ports
 * are those UrlBusiness builds (PROD); the hosts are all 127.0.0.1.
 *
 * Verbs (Api carries them out):
 *   save     stores what the app sent ("data" object or array, else the form fields) in the
 *            resource, upserting by the resource's id key (KEYS) and giving a new id when none
 *            was sent; answers the stored record(s).
 *   get      the stored records matching the request's ids and filters (form fields and "data"
 *            fields that the records have; "x_ids" lists match "x_id").
 *   sync     like get, only records newer than the "timestamp" sent.
 *   delete   removes the matching records (by id).
 *   chatNew, chatAdd, chatList, chatSend, chatSet, groupSet: the chat service (see Api): one
 *            "chats" row per member (conversation_id, tenant_user "tenant#user"); a group chat has a
 *            "groups" record; a sent message is kept, counted unread for the others and relayed
 *            (Sockets); read, pin, mute, hide and quit change the sender's own row.
 *   favorites the people (user_id, last_name, photo_id) a user's etms_favorite records name.
 *   checkinPlaces, storeCheckins: check-in places near a position and a store's check-ins (see Api).
 *   salesReport, weekReport: a day's sales report and a store's week of key data (see Api).
 *   ouList   a unit of the organisation (the tenant's head unit when ou_id is empty): ou_Titie, its
 *            child units ou_Array and its people people_Araay (etms_user_ou with people's name).
 *   colleagues  a company's people (see Colleagues): an invitation accepted, the organisation's
 *            person, leavers, invited, changed and leaving; the notification centre; the colleague circle.
 *   inspection the store-inspection service (see Inspections): check catalogue, templates and
 *            coaching items of the settings, inspections with their scores, sign-ins and coaching.
 *   sendCaptcha, verifyCaptcha, accessToken, me, tenantsOfUser, switchTenant, demo, signup:
 *            sign-in (see Api).
 *   checkUsername  the users already going by a name (check_username; see Api).
 *   notificationInfo  a notification as getNotificationInfo's callers read it (see Api).
 *   licence  a licence check: always refused, with a message.
 *   competitors  the company's competing brands, each with the status the store holds; with all F
 *            only those it carries (ACTIVE) (see Outlets).
 *   ofDay, kpi, goods, competitorSales: the logbook's key data (see Logbook): a store's entries of
 *            the day sent (whatever minute); the day's sales by SKU (saveStoreKPI keeps its three
 *            parts); the tenant's products; the store's ACTIVE competitors with the day's figures.
 *   productInfo  a product (product_id) with its brand's and category's names, and its SKUs.
 *   productLists  the tenant's products (active, inActive), each with its SKU count.
 *   providers  the tenant's service providers, each with the number of stores it covers.
 *   ticket   a service order (saveLogbookTicket): its "ticket" object kept in ticket, its
 *            "logbook" object (isLogbook T) in rms_logbook.
 *   tickets  a store's service orders, completed or not, with both counts (list_info, num_info).
 *   ticketStores  the tenant's stores (of the cities and segments asked for), each with its service
 *            orders counted and its providers.
 *   salesByCountry  the month's sales reports of the tenant's stores, by province and region.
 *   setupTask, setupTasks  a store-opening task with its people, project, stage, photos and posts;
 *            the tasks of a tab of the task list with each tab's count (see Stores).
 *   taskStatus  a task's status saved; a task completed without an end date ends today.
 *   clerk    a store's staff (see Api.clerks): listed, added, changed, moved out/in, left/re-hired.
 *   target   a store's daily sales targets: saved (saveTargetData), and by month and by year against
 *            the store's sales reports.
 *   attendance  check-ins and check-outs, the roster, applications and their approval (notifying
 *            the approvers), attendance results (see Attendance).
 *   project  store-opening projects with their stages, tasks, people and photos; sales performance
 *            and reports; a work order's detail; service providers (see Projects).
 *   sweep    answers a plain verb gave in another shape than the app reads (see Sweep): a barcode's
 *            SKU, free SKUs, a count's line, stores with their clerks counted, the day's check-ins,
 *            roles, a department's managers, library items deleted, a user's photo.
 *   upload   keeps the bytes of a multipart "file" part; download answers their URLs.
 *   addFile  an uploaded file (s3_file_id) kept as a file of its library (see Library).
 *   addFolder  a folder made kept ACTIVE, with the category the app sends (see Library).
 *   move     the folders and files of "items" moved into parent_folder (see Library).
 *   logbookItems, byStatus, keyed, unkeyed, regionStores, tenantSetting, checkDistance: the
 *            settings (see Settings): logbook categories, items and fields; brands, categories and
 *            sales regions kept by key, listed by status, a region's stores; the company settings
 *            with owner and head count; the check-in radius kept as the company's parameter.
 *   todaysSales, shared, storeSave, storeInfo, assortment, skuInfo, skuSave, codeCheck, cameras,
 *            cameraSave, cameraRole: the company's sales of today, lists shared by all companies, a
 *            store kept and read as its form does, its assortment, SKUs with their barcodes, its
 *            cameras (a new one in use) and the camera role (see Outlets). A GET on a web app's port
 *            answers a page (Outlets.webPage).
 * Shapes: list = "data" is an array of records, one = the first record (an object), rows =
 * {"rows": records}, tables =
 * an object whose keys are the resources (the app's table names) with arrays of rows, - = none.
 */
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class Routes {

    private Routes() {
    }

    /** port  path  verb  resource[,resource]  shape */
    static final String TABLE = """
        15000  /getAppVersionByUrl                          get           app_version                                  one
        15003  /getInvitationsByTenants                     get           invitations                                  one
        15003  /saveMobile_User                             save          mobile_user                                  one
        15003  /signupByDemonstrate                         demo          users                                        one
        15021  /downloadfiles                               download      files                                        one
        15021  /uploadfile                                  upload        files                                        one
        15022  /library/addFile                             addFile       library_file                                 tables
        15022  /library/addFolder                           addFolder     library_folder                               tables
        15022  /library/deleteFolderContent                 sweep         library_folder,library_file                  -
        15022  /library/getCatalogList                      sync          library_catalog,library_file_catalog,library_file tables
        15022  /library/getClickstream                      sync          library_file_clickstream                     tables
        15022  /library/getFileList                         sync          library_file                                 tables
        15022  /library/getFolderContent                    sync          library_folder,library_file                  tables
        15022  /library/getFolderList                       get           library_folder                               one
        15022  /library/getLibraryCourseFileList            sync          library_file_course,library_file             tables
        15022  /library/getLibraryCourseList                sync          library_course                               tables
        15022  /library/getLibraryList                      sync          library                                      tables
        15022  /library/getLibraryProjectList               sync          library_file                                 tables
        15022  /library/getLibraryShareList                 sync          library_file                                 tables
        15022  /library/moveFolderContent                   move          library_folder,library_file                  tables
        15022  /library/renameFile                          save          library_file                                 tables
        15022  /library/renameFolder                        save          library_folder                               tables
        15022  /library/saveClickStream                     save          library_file_clickstream                     tables
        15022  /library/sendFile                            save          library_mail                                 tables
        15022  /library/shareFile                           save          library_file                                 tables
        15022  /library/unshareFile                         save          library_file                                 one
        15033  /verifyQRCodeToken                           get           qrcode_login                                 one
        15041  /downloadphotos                              download      files                                        list
        15041  /uploadphoto                                 upload        files                                        one
        15810  /checkCode                                   codeCheck     rms_product_barcode                          one
        15810  /getBarcodeInfo                              sweep         rms_product_barcode,rms_product_sku,rms_product -
        15810  /getCategoryList                             sync          rms_logbook_category,dictionary              tables
        15810  /getCommodityList                            assortment    rms_product,rms_product_sku,rms_store_product_sku list
        15810  /getCompetitorList                           competitors   product,rms_store_competitor                 list
        15810  /getForFreeList                              sweep         rms_product_sku,rms_store_product_sku,rms_product -
        15810  /getGroups                                   sync          groups                                       tables
        15810  /getLogBookInfo                              sync          rms_logbook,rms_logbook_ps,rms_logbook_post  tables
        15810  /getLogBookList                              sync          rms_logbook                                  tables
        15810  /getMinorSortList                            sync          rms_logbook_category                         tables
        15810  /getMyNetwork                                sync          rms_network                                  tables
        15810  /getMyStoreList                              sync          rms_store                                    tables
        15810  /getProductBrandList                         byStatus      product_brand                                -
        15810  /getProductCategoryList                      byStatus      product_category                             -
        15810  /getProductInfo                              productInfo   rms_product,rms_product_sku,product_brand,product_category tables
        15810  /getProductSkuInfo                           skuInfo       rms_product,rms_product_sku,rms_product_barcode -
        15810  /getProductSkuInfoByKeyId                    skuInfo       rms_product,rms_product_sku,rms_product_barcode,rms_store_product_sku -
        15810  /getPromotionList                            get           promotion                                    list
        15810  /getRmsProductList                           productLists  rms_product,rms_product_sku                  one
        15810  /getSKUList                                  get           rms_product_sku                              list
        15810  /getSalesBytenant                            todaysSales   sales_report,store_sales_competitor,store_visit -
        15810  /getStoreDisplayCheckInfo                    ofDay         store_display_check                          list
        15810  /getStoreInventoryCheckInfo                  sweep         store_inventory_check,rms_product_sku        -
        15810  /getStoreInventoryCheckList                  ofDay         store_inventory_check                        list
        15810  /getStoreKPIList                             kpi           rms_store_kpi,rms_store_sales,rms_store_sales_gift -
        15810  /getStoreRecevingInfo                        sweep         store_receving,rms_product_sku               -
        15810  /getStoreRecevingList                        ofDay         store_receving                               list
        15810  /getStoreSalesCompetitorInfo                 get           store_sales_competitor                       list
        15810  /getStoreSalesCompetitorList                 competitorSales product,rms_store_competitor,store_sales_competitor list
        15810  /getStoreSalesVoucherInfo                    ofDay         store_sales_voucher                          list
        15810  /getStoreVisitInfo                           ofDay         store_visit                                  list
        15810  /saveLogBook                                 save          rms_logbook                                  tables
        15810  /saveLogBookPs                               save          rms_logbook_ps                               tables
        15810  /saveLogbookPost                             save          rms_logbook_post                             tables
        15810  /saveProduct                                 save          rms_product                                  list
        15810  /saveProductBrand                            keyed         product_brand                                list
        15810  /saveProductCategory                         keyed         product_category                             list
        15810  /saveProductSku                              skuSave       rms_product_sku,rms_product_barcode          one
        15810  /saveStoreDisplayCheck                       save          store_display_check                          one
        15810  /saveStoreInventoryCheck                     save          store_inventory_check                        one
        15810  /saveStoreKPI                                kpi           rms_store_kpi,rms_store_sales,rms_store_sales_gift -
        15810  /saveStoreReceving                           save          store_receving                               one
        15810  /saveStoreSalesCompetitor                    save          store_sales_competitor                       one
        15810  /saveStoreSalesVoucher                       save          store_sales_voucher                          one
        15810  /saveStoreVisit                              save          store_visit                                  one
        15810  /setCompetitorStatus                         save          rms_store_competitor                         one
        15810  /setProductSkuStatus                         save          rms_store_product_sku                        one
        15810  /updateLogBook                               save          rms_logbook                                  tables
        15810  /updateLogbookPost                           save          rms_logbook_post                             tables
        15910  /SettingServer/addSalesRegion                keyed         sales_region                                 list
        15910  /SettingServer/delRoles                      sweep         role                                         -
        15910  /SettingServer/delSalesRegion                unkeyed       sales_region                                 -
        15910  /SettingServer/getCheckBigList               inspection    check_big                                    list
        15910  /SettingServer/getCheckSMallList             inspection    check_s_mall                                 list
        15910  /SettingServer/getInspectionInfo             inspection    inspection_template                          list
        15910  /SettingServer/getInspectionTemplateByTenant inspection    inspection_template                          list
        15910  /SettingServer/getInspectionTemps            inspection    inspection_template                          list
        15910  /SettingServer/getLeaveList                  get           leave                                        list
        15910  /SettingServer/getLogBookBig                 logbookItems  dictionary,rms_logbook_category              -
        15910  /SettingServer/getLogBookSMaLInfo            logbookItems  dictionary,rms_logbook_category              -
        15910  /SettingServer/getLogBookSMall               logbookItems  dictionary,rms_logbook_category              -
        15910  /SettingServer/getProductList                get           product                                      list
        15910  /SettingServer/getReportList                 get           reports_menu                                 list
        15910  /SettingServer/getRoleList                   sweep         role                                         -
        15910  /SettingServer/getRolesInfo                  sweep         role,people,reports_menu                     -
        15910  /SettingServer/getSalesRegionInfo            regionStores  sales_region,rms_store                       list
        15910  /SettingServer/getSalesRegionList            get           sales_region                                 list
        15910  /SettingServer/getTemplate_itemCountByid     inspection    inspection_template                          list
        15910  /SettingServer/getTenantSettingInfo          tenantSetting tenants,users                                list
        15910  /SettingServer/modifyCheckBig                inspection    check_big                                    one
        15910  /SettingServer/modifyCheckSMall              inspection    check_s_mall                                 one
        15910  /SettingServer/modifyInspection              inspection    inspection_template                          one
        15910  /SettingServer/modifyLeaves                  save          leave                                        one
        15910  /SettingServer/modifyLogBookBig              logbookItems  dictionary,rms_logbook_category              -
        15910  /SettingServer/modifyLogBookSMall            logbookItems  dictionary,rms_logbook_category              -
        15910  /SettingServer/modifyProducts                save          product                                      one
        15910  /SettingServer/modifySetting                 save          tenants                                      tables
        15910  /SettingServer/saveCheckBig                  inspection    check_big                                    one
        15910  /SettingServer/saveCheckSMall                inspection    check_s_mall                                 one
        15910  /SettingServer/saveInspectionTemp            inspection    inspection_template                          one
        15910  /SettingServer/saveLeaves                    save          leave                                        one
        15910  /SettingServer/saveLogBookBig                logbookItems  dictionary,rms_logbook_category              -
        15910  /SettingServer/saveLogBookSMall              logbookItems  dictionary,rms_logbook_category              -
        15910  /SettingServer/saveProducs                   save          product                                      one
        15910  /SettingServer/saveRoles                     save          role                                         one
        15910  /SettingServer/setSoreByRegion               keyed         sales_region                                 list
        15910  /StoreServer/addStoreClerk                   clerk         rms_store_clerk                              list
        15910  /StoreServer/delStore_photo                  delete        store_photo                                  one
        15910  /StoreServer/enabled_Clerk                   clerk         rms_store_clerk                              list
        15910  /StoreServer/getCameraBrandList              get           camera_brand                                 list
        15910  /StoreServer/getCameraList                   cameras       camera,rms_store,camera_brand,camera_protocol,camera_photo -
        15910  /StoreServer/getCameraPhotoList              get           camera_photo                                 list
        15910  /StoreServer/getCameraProtocolList           get           camera_protocol                              list
        15910  /StoreServer/getCameraRoles                  cameraRole    tenants,users,rms_store_clerk,camera         -
        15910  /StoreServer/getCityByCity_Name              shared        etms_city                                    tables
        15910  /StoreServer/getCityByProvince_id            shared        etms_city                                    tables
        15910  /StoreServer/getClerkByStore_Id              clerk         rms_store_clerk                              list
        15910  /StoreServer/getClerkInfoByStore_id          get           rms_store_clerk                              list
        15910  /StoreServer/getClerkListByStore_id          sweep         rms_store,rms_store_clerk                    -
        15910  /StoreServer/getLicenses                     licence       -                                            -
        15910  /StoreServer/getSales_Target                 get           sales_target                                 list
        15910  /StoreServer/getStoreDictionary              shared        dictionary,etms_province,etms_segmentation   tables
        15910  /StoreServer/getStoreInfo                    storeInfo     rms_store,dictionary,etms_segmentation       list
        15910  /StoreServer/getStoreList                    sweep         rms_store,rms_store_clerk                    -
        15910  /StoreServer/getStore_photo                  get           store_photo                                  rows
        15910  /StoreServer/leave_Clerk                     clerk         rms_store_clerk                              list
        15910  /StoreServer/modifyStore                     storeSave     rms_store,etms_province,etms_city,people     one
        15910  /StoreServer/modifyStoreClerk                clerk         rms_store_clerk                              list
        15910  /StoreServer/saveCamera                      cameraSave    camera                                       one
        15910  /StoreServer/saveCameraPhoto                 save          camera_photo                                 one
        15910  /StoreServer/saveSales_Target                save          sales_target                                 one
        15910  /StoreServer/saveStore                       storeSave     rms_store,etms_province,etms_city,people     one
        15910  /StoreServer/saveStore_photo                 save          store_photo                                  one
        15910  /StoreServer/setCameraStatus                 save          camera                                       one
        15910  /StoreServer/transferClerk                   clerk         rms_store_clerk                              list
        15910  /activityServer/getAppointments              sweep         etms_activity,etms_checkin                   -
        15910  /activityServer/getDictionary                sync          dictionary                                   tables
        15910  /activityServer/getParameters                sync          parameters                                   tables
        15910  /checkinServer/delCheckin_Photo              delete        etms_checkin_photo                           one
        15910  /checkinServer/getCheckData                  sync          etms_checkin                                 tables
        15910  /checkinServer/getCheckDataiBeacon           get           etms_checkin                                 one
        15910  /checkinServer/getCheckInByID                get           etms_checkin                                 list
        15910  /checkinServer/getCheckInfo                  attendance    etms_checkin,etms_checkin_photo,rms_store    -
        15910  /checkinServer/getCheckList                  get           etms_checkin                                 one
        15910  /checkinServer/getCheckListByLocation        get           etms_checkin                                 list
        15910  /checkinServer/getCheckListByStore           storeCheckins rms_store,etms_checkin                       -
        15910  /checkinServer/getCheckinMarkerDataByZero    checkinPlaces rms_store,parameters,check_distance          -
        15910  /checkinServer/getiBeaconList                sync          etms_ibeacon                                 tables
        15910  /checkinServer/insertData                    attendance    etms_checkin,etms_checkin_photo              -
        15910  /checkinServer/insertiBeaconData             save          etms_ibeacon                                 tables
        15910  /checkinServer/setCheckDistance              checkDistance check_distance,parameters                    -
        15910  /menus/getMenusByUser                        sync          menus                                        tables
        15910  /organizationServer/delOu                    delete        etms_ou                                      one
        15910  /organizationServer/getLeaves                sync          etms_staff                                   tables
        15910  /organizationServer/getMyFavoritelist        favorites     etms_favorite,people                         -
        15910  /organizationServer/getOuInfo                sync          etms_ou,etms_staff,etms_staff_ou,etms_user_ou,people,people_email tables
        15910  /organizationServer/getOuListById            ouList        etms_ou,etms_user_ou,people                  -
        15910  /organizationServer/getPeopleInfo            get           people                                       one
        15910  /organizationServer/getPersonnelInfo         colleagues    people,users,etms_user_ou,etms_ou            -
        15910  /organizationServer/getStoreClerk            sync          rms_store_clerk                              tables
        15910  /organizationServer/getTurnoverList          colleagues    users,people,etms_ou                         -
        15910  /organizationServer/insertOU                 save          etms_ou                                      tables
        15910  /organizationServer/leavePersonnel           colleagues    users,etms_user_ou,etms_ou                   -
        15910  /organizationServer/setDept                  sweep         etms_ou,etms_user_ou                         -
        15910  /organizationServer/updatePersonnel          colleagues    people,people_email,users,etms_user_ou       -
        15910  /tenantServer/addPersonnel                   colleagues    people,people_email,etms_user_ou,invitations -
        15910  /tenantServer/setTenants                     save          tenants                                      tables
        15910  /userServer/getFavorite                      sync          etms_favorite                                tables
        15910  /userServer/getMyClient                      sync          etms_client                                  tables
        15910  /userServer/getTenants                       sync          tenants                                      tables
        15910  /userServer/getUserInfoByUserId              sync          users,people                                 tables
        15910  /userServer/modifyUserMail                   save          users                                        tables
        15910  /userServer/saveMyFavorite                   save          etms_favorite                                one
        15910  /userServer/updateUserPhoto                  sweep         users,people                                 -
        15985  /api/tasks/getCategoryList                   get           todo_category                                one
        15985  /api/tasks/getDeferList                      sync          todo                                         tables
        15985  /api/tasks/getTaskInfo                       get           todo                                         one
        15985  /api/tasks/getTaskList                       sync          todo,reminder                                tables
        15985  /api/tasks/saveAssignment                    save          todo_assignment                              one
        15985  /api/tasks/saveTask                          save          todo                                         tables
        15985  /api/tasks/setUnread                         save          todo                                         one
        15985  /api/tasks/updateTask                        save          todo                                         tables
        18067  /api/logbook/getGoodsList                    goods         rms_product                                  list
        18067  /api/logbook/getSalesReport                  salesReport   sales_report                                 -
        18067  /api/logbook/saveSalesReport                 save          sales_report                                 one
        18067  /api/management/getSalesTargetByMonth        target        sales_target,sales_report                    one
        18067  /api/management/getSalesTargetByYear         target        sales_target,sales_report                    one
        18067  /api/management/saveTargetData               target        sales_target,sales_report                    one
        18067  /api/message/deleteNotification              colleagues    notifications                                -
        18067  /api/message/getMessagesList                 colleagues    notifications                                -
        18067  /api/message/getMessagesListCount            colleagues    notifications                                -
        18067  /api/performance/getDetailDataByDay          project       sales_report                                 -
        18067  /api/performance/getDetailStoreList          project       rms_store,sales_report                       -
        18067  /api/performance/getGoalAttainmentInfo       project       sales_report,sales_target,rms_store_clerk    -
        18067  /api/performance/getGoalAttainmentList       project       rms_store,sales_report,sales_target          -
        18067  /api/performance/getGoodsAccountedInfo       project       sales_report,rms_product,rms_store_clerk     -
        18067  /api/performance/getGoodsAccountedList       project       sales_report,rms_product,rms_store           -
        18067  /api/performance/getStoreClerkList           project       rms_store_clerk                              -
        18086  /api/v1/applyCheckin                         attendance    apply,notifications,push                     -
        18086  /api/v1/applyLeave                           attendance    apply,notifications,push                     -
        18086  /api/v1/applyOT                              attendance    apply,notifications,push                     -
        18086  /api/v1/applyOff                             attendance    apply,notifications,push                     -
        18086  /api/v1/applyShift                           attendance    apply,notifications,push                     -
        18086  /api/v1/delApply                             delete        apply                                        list
        18086  /api/v1/getApprovalInfo                      attendance    apply                                        -
        18086  /api/v1/getApprovalList                      attendance    apply                                        -
        18086  /api/v1/getAttendanceInfo                    get           attendance                                   one
        18086  /api/v1/getCheckListByWeek                   attendance    etms_checkin,schedule                        -
        18086  /api/v1/getCheckOutList                      attendance    etms_checkin,schedule                        -
        18086  /api/v1/getCheckResult                       attendance    schedule,etms_checkin,apply                  -
        18086  /api/v1/getCheckResultByDay                  attendance    schedule,etms_checkin,apply                  -
        18086  /api/v1/getClassTable                        attendance    class_table                                  -
        18086  /api/v1/getLeaveType                         get           leave                                        list
        18086  /api/v1/getScheduleAndCheckinBydate          get           schedule                                     one
        18086  /api/v1/getScheduleBydate                    attendance    schedule                                     -
        18086  /api/v1/getScheduleList                      attendance    schedule,shift,apply                         -
        18086  /api/v1/getScheduleMonthByUser               attendance    schedule,shift,apply                         -
        18086  /api/v1/getSettingShiftList                  get           shift                                        list
        18086  /api/v1/getShiftList                         get           shift                                        list
        18086  /api/v1/modifyApproval                       save          apply                                        one
        18086  /api/v1/postApproval                         attendance    apply                                        -
        18086  /api/v1/saveScheduleByUser                   attendance    schedule                                     -
        18086  /api/v1/saveScheduleWeek                     attendance    schedule                                     -
        18086  /api/v1/saveShift                            save          shift                                        one
        18086  /api/v1/submitClassTable                     attendance    class_table                                  -
        18086  /api/v1/submitDeviceLock                     save          device_lock                                  one
        18702  /completeInspection                          save          rms_inspection                               tables
        18702  /deleteScoring                               delete        scoring                                      one
        18702  /getAssessList                               inspection    assess                                       list
        18702  /getAssessTitleList                          inspection    assess_title                                 list
        18702  /getCustomAssessmentList                     inspection    custom_assessment_item                       tables
        18702  /getGroupsUserList                           get           groups_user                                  one
        18702  /getInspectionItemInfo                       sync          rms_inspection_item                          tables
        18702  /getInspectionItemList                       inspection    inspection_item                              list
        18702  /getInspectionItemOptions                    inspection    inspection_item_options                      list
        18702  /getInspectionList                           sync          rms_inspection                               tables
        18702  /getInspectionPsList                         sync          rms_inspection_ps                            tables
        18702  /getOptionList                               inspection    option                                       list
        18702  /getPastInspection                           sync          rms_inspection                               tables
        18702  /getScoringList                              inspection    scoring                                      list
        18702  /getSettingItemConformity                    inspection    setting_item_conformity                      one
        18702  /getTemplatesInfo                            sync          rms_inspection_template,rms_inspection_template_item tables
        18702  /newAddInspection                            inspection    rms_inspection                               one
        18702  /newCompleteInspection                       inspection    rms_inspection                               one
        18702  /newDeleteInspection                         inspection    rms_inspection                               one
        18702  /newGetClerkList                             inspection    clerk                                        list
        18702  /newGetInspectionCheckList                   inspection    inspection_check                             list
        18702  /newGetInspectionInfo                        inspection    rms_inspection                               one
        18702  /newGetInspectionItemBig                     inspection    inspection_item_big                          list
        18702  /newGetInspectionItemInfo                    inspection    inspection_item                              list
        18702  /newGetInspectionItemsInLogbook              get           inspection_items_in_logbook                  list
        18702  /newGetInspectionList                        inspection    rms_inspection                               list
        18702  /newGetInspectionLogbookItemsList            inspection    inspection_logbook_items                     list
        18702  /newGetInspectionLogbookList                 inspection    inspection_logbook                           list
        18702  /newGetPastInspection                        inspection    rms_inspection                               list
        18702  /newGetStoreInfo                             sync          rms_store                                    tables
        18702  /newGetTemplate                              inspection    template                                     list
        18702  /newGetTemplateETO                           inspection    template_e_t_o                               list
        18702  /newSaveInspection                           inspection    rms_inspection                               tables
        18702  /newSaveInspectionItemsInLogbook             save          inspection_items_in_logbook                  one
        18702  /saveAssessmentByInspection                  inspection    assessment                                   one
        18702  /saveInspectionItemScoring                   inspection    inspection_item_scoring                      one
        18702  /saveInspectionItems                         save          rms_inspection_item                          tables
        18702  /saveInspectionPost                          save          rms_inspection_post                          tables
        18702  /saveInspectionPs                            save          rms_inspection_ps                            tables
        18702  /saveRmsInspection                           save          rms_inspection                               tables
        18702  /saveScoring                                 inspection    scoring                                      one
        18702  /upDataInspection                            save          rms_inspection                               tables
        18709  /api/v1/SaveSetupPhoto                       save          setup_photo                                  one
        18709  /api/v1/delSetupPhoto                        project       setup_photo                                  -
        18709  /api/v1/delStage                             delete        stage                                        one
        18709  /api/v1/getProjectPeople                     project       setup,task,people                            -
        18709  /api/v1/getProjectPeopleInfo                 project       people,task,setup,stage                      -
        18709  /api/v1/getSetupInfo                         project       setup,stage,task,people                      -
        18709  /api/v1/getSetupList                         project       setup,stage,task                             -
        18709  /api/v1/getSetupPhoto                        project       setup_photo                                  -
        18709  /api/v1/getSetup_template                    project       setup_template,template,setup,stage,task     -
        18709  /api/v1/getStageInfo                         project       stage,task,people                            -
        18709  /api/v1/getTaskInfo                          setupTask     task,people,setup,stage,setup_task_ps        list
        18709  /api/v1/getTaskList                          setupTasks    task,people,setup,stage,setup_task_ps        -
        18709  /api/v1/getTaskListBySetup                   setupTasks    task,people,setup,stage,setup_task_ps        -
        18709  /api/v1/getTemplate_Info                     get           template                                     list
        18709  /api/v1/modifySetup                          project       setup,stage                                  -
        18709  /api/v1/modifyTask                           save          task                                         one
        18709  /api/v1/modifyTaskStatus                     taskStatus    task                                         one
        18709  /api/v1/saveSetup                            project       setup,stage                                  -
        18709  /api/v1/saveSetup_task_ps                    save          setup_task_ps                                one
        18709  /api/v1/saveStage                            save          stage                                        one
        18709  /api/v1/saveTask                             save          task                                         one
        19002  /api/v1/Report/getReportsMenu                get           reports_menu                                 list
        19002  /api/v1/Report/getSalesRankingByCountry      project       sales_report,sales_region                    -
        19002  /api/v1/Report/getSalesRegionByCountry       salesByCountry sales_report,rms_store,sales_region         list
        19002  /api/v1/Report/getSalesRegionByRegion        project       sales_report,rms_store,sales_region          -
        19002  /api/v1/Report/getSalesRegionByWeek          project       sales_report,rms_store,sales_region          -
        19002  /api/v1/Report/getSalesRegionInfoByWeek      weekReport    sales_report,store_visit,etms_checkin,store_inventory_check,store_receving,store_sales_competitor,rms_store_sales,rms_store -
        19002  /api/v1/Report/getSalesStoreAnalyse          project       sales_report,rms_store,sales_region          -
        19002  /api/v1/Report/getSalesStoreProvince         project       sales_report,rms_store                       -
        19002  /api/v1/Report/getSalesStoreTop20            project       sales_report,rms_store                       -
        16080  /api/checkin/getCheckInList                  get           check_in                                     one
        16080  /api/order/getOrdeInfo                       project       ticket,rms_store,provider,people             -
        16080  /api/order/getQuotationInfo                  get           quotation                                    list
        16080  /api/order/getQuotationList                  project       quotation,ticket,provider,people             -
        16080  /api/order/getReceiptInfo                    project       receipt,ticket,provider,people               -
        16080  /api/order/getServiceCategory                get           service_category                             list
        16080  /api/order/getServiceList                    project       ticket,receipt                               -
        16080  /api/order/getServiceTicketList              get           service_ticket                               one
        16080  /api/order/getTicketPsByType                 project       ticket_ps,people                             -
        16080  /api/order/saveReceipt                       save          receipt                                      one
        16080  /api/order/saveTicket_ps                     save          ticket_ps                                    one
        16080  /api/order/verifyTicket                      project       receipt,quotation,ticket                     -
        16080  /api/retail/addServiceProvider               save          provider                                     one
        16080  /api/retail/approvePlaceOrder                save          place_order                                  one
        16080  /api/retail/getFindServiceProvider           project       tenants                                      -
        16080  /api/retail/getLogbookTicketInfo             get           rms_logbook                                  list
        16080  /api/retail/getProviderInfo                  project       provider,rms_store                           -
        16080  /api/retail/getProviderList                  providers     provider                                     list
        16080  /api/retail/getServiceListByProviderId       get           service                                      list
        16080  /api/retail/getServiceProviderInfo           get           provider                                     one
        16080  /api/retail/getServiceProviderList           project       provider,ticket                              -
        16080  /api/retail/getStoreList                     ticketStores  rms_store,ticket,provider                    list
        16080  /api/retail/getStoreListByProvider           ticketStores  rms_store,ticket,provider                    list
        16080  /api/retail/getTicketByStore                 tickets       ticket                                       one
        16080  /api/retail/modifyLogbookTicket              ticket        ticket,rms_logbook                           tables
        16080  /api/retail/modifyProvider                   save          provider                                     one
        16080  /api/retail/saveLogbookTicket                ticket        ticket,rms_logbook                           tables
        15006  /getMeByXiaosk                               me            users                                        tables
        15006  /oauth/getAccessToken                        accessToken   -                                            -
        15006  /oauth/sendCaptcha                           sendCaptcha   -                                            -
        15006  /oauth/sendRegisterCaptcha                   sendCaptcha   -                                            -
        15006  /oauth/verifyCaptchar                        verifyCaptcha -                                            -
        15006  /oauth/verifyRegisterCaptcha                 verifyCaptcha -                                            -
        15006  /yellow_page/check_username                  checkUsername users                                        list
        15006  /yellow_page/getInvitations                  get           invitations                                  list
        15006  /yellow_page/getTenantsByUsername            tenantsOfUser tenants                                      list
        15006  /yellow_page/getTenantsInfoByXiaosk          get           tenants                                      one
        15006  /yellow_page/postInvitationByXiaosk          colleagues    invitations,users,people                     -
        15006  /yellow_page/signUpByXiaoskNew               signup        tenants                                      one
        15006  /yellow_page/switchTenant                    switchTenant  users                                        one
        15802  /api/notifications/getNotificationInfo       notificationInfo notifications                             -
        15802  /api/notifications/saveSubscriber            save          subscriber                                   one
        15988  /api/Chats/SetStickie                        chatSet       chats                                        one
        15988  /api/Chats/addChatUser                       chatAdd       chats,groups                                 tables
        15988  /api/Chats/getChatInfoBy_id                  sync          chats,groups                                 tables
        15988  /api/Chats/getChatList                       chatList      chats,groups,messages                        tables
        15988  /api/Chats/newChat                           chatNew       chats,groups                                 tables
        15988  /api/Chats/quitChat                          chatSet       chats                                        one
        15988  /api/Chats/setDoNotDisturb                   chatSet       chats                                        one
        15988  /api/Chats/setGroups                         groupSet      groups                                       one
        15988  /api/Chats/setHide                           chatSet       chats                                        one
        15988  /api/messages/getMessages                    sync          messages                                     tables
        15988  /api/messages/sendMessage                    chatSend      messages                                     tables
        15988  /api/messages/setUnread                      chatSet       chats                                        one
        16020  /api/v1/verifyIsAgree                        save          qrcode_login                                 one
        16020  /api/v1/verifyQRCodeToken                    save          qrcode_login                                 one
        19503  /forwardingTime                              save          timelines                                    tables
        19503  /getInfoByPost_id                            sync          timelines,likes,comments                     tables
        19503  /getTimeLine                                 colleagues    timelines,likes,comments                     -
        19503  /saveComments                                save          comments                                     tables
        19503  /saveFollowing                               save          following                                    tables
        19503  /saveLikes                                   save          likes                                        tables
        19503  /saveTimeLine                                save          timelines                                    tables
        17002  /api/v1/verifyIsAgree                        save          qrcode_login                                 one
        """;

    /** port -> scheme; 16019 is socket.io only, 15988 serves both its API and socket.io (/chat). */
    static final String PORTS = """
        15000 https  15003 https  15021 https  15022 https  15033 https  15041 https  15810 https
        15910 https  15985 https  16080 https  18086 https  18702 https  18709 https  19002 https
        15006 https  15802 https  15988 https  16020 https  17002 http   18067 http   19503 https
        16019 https  17015 https
        """;

    /** Id key of a resource where it is not the name without rms_/etms_ plus "_id". */
    static final String KEYS = """
        rms_logbook log_id  users user_id  menus key_id  comments key_id  likes key_id  following key_id
        rms_logbook_ps key_id  rms_logbook_post key_id  rms_inspection_item key_id  rms_inspection_post key_id
        rms_inspection_ps key_id  rms_inspection_template_item key_id  etms_user_ou key_id  etms_staff_ou key_id
        library_file_catalog key_id  library_file_course key_id  library_file_clickstream clickstream_id
        todo_assignment key_id  messages message_id  chats conversation_id  timelines post_id
        etms_ibeacon device_id  custom_assessment_item key_id  rms_store_clerk clerk_id  parameters parameter_id  files file_id
        tenants tenant_id  qrcode_login device_id  sales_report key_id  rms_store_competitor key_id  rms_product_sku sku_id
        store_photo photo_id  sales_target key_id  apply application_id  etms_checkin_photo photo_id
        library_folder folder_id  library_file file_id  library_mail mail_id
        store_inventory_check key_id  store_receving key_id  store_sales_voucher key_id  store_visit key_id
        store_display_check key_id  store_sales_competitor key_id  rms_store_kpi key_id  rms_store_sales key_id
        rms_store_sales_gift key_id
        rms_store_product_sku key_id  rms_product_barcode key_id  leave dictionary_id  product dictionary_id
        """;

    static final class Route {
        final int port;
        final String path;
        final String verb;
        final String[] resources;
        final String shape;

        Route(String[] cells) {
            port = Integer.parseInt(cells[0]);
            path = cells[1];
            verb = cells[2];
            resources = cells[3].equals("-") ? new String[0] : cells[3].split(",");
            shape = cells[4];
        }
    }

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    private static final Map<Integer, String> SCHEMES = new LinkedHashMap<>();
    private static final Map<String, String> IDS = new LinkedHashMap<>();

    static {
        for (String line : TABLE.split("\n")) {
            String[] cells = line.trim().split("\\s+");
            if (cells.length == 5) {
                Route route = new Route(cells);
                ROUTES.put(route.port + route.path, route);
            }
        }
        String[] ports = PORTS.trim().split("\\s+");
        for (int i = 0; i + 1 < ports.length; i += 2) {
            SCHEMES.put(Integer.parseInt(ports[i]), ports[i + 1]);
        }
        String[] keys = KEYS.trim().split("\\s+");
        for (int i = 0; i + 1 < keys.length; i += 2) {
            IDS.put(keys[i], keys[i + 1]);
        }
    }

    static Route find(int port, String path) {
        return ROUTES.get(port + path);
    }

    static Map<Integer, String> schemes() {
        return SCHEMES;
    }

    static String idKey(String resource) {
        String key = IDS.get(resource);
        return key != null ? key : resource.replaceFirst("^(rms_|etms_)", "") + "_id";
    }
}
