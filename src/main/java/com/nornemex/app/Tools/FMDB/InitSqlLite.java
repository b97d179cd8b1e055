/*
 * Sets up the app's local SQLite tables by creating one entity manager after another and calling
 * initDataTable on each with the same context. The calls run synchronously in source order on the
 * caller's thread, and nothing is kept: each manager is a local that is dropped after its call.
 * ChangeTableManager.AddTableChange runs this before its version check, so every initDataTable
 * here runs ahead of that class's DROP and ALTER TABLE statements. No exception is caught, so one
 * failing manager stops every call after it.
 */
package com.nornemex.app.Tools.FMDB;

import android.content.Context;

import com.nornemex.app.BussinessLayer.EntityManager.api_sync_logManager;
import com.nornemex.app.BussinessLayer.EntityManager.cash_photoManager;
import com.nornemex.app.BussinessLayer.EntityManager.chatsManager;
import com.nornemex.app.BussinessLayer.EntityManager.clickstreamsManager;
import com.nornemex.app.BussinessLayer.EntityManager.co_customerManager;
import com.nornemex.app.BussinessLayer.EntityManager.commentsManager;
import com.nornemex.app.BussinessLayer.EntityManager.custom_assessment_itemManager;
import com.nornemex.app.BussinessLayer.EntityManager.custom_fieldsManager;
import com.nornemex.app.BussinessLayer.EntityManager.custom_inspection_itemsManager;
import com.nornemex.app.BussinessLayer.EntityManager.dictionaryManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_activityManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_activity_rms_inspectionManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_checkinManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_checkin_photoManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_cityManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_favoriteManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_ibeaconManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_institutionManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_locationManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_networkManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_ouManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_projectManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_project_memberManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_project_taskManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_project_task_memberManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_provinceManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_segmentationManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_staffManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_staff_ouManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_user_ouManager;
import com.nornemex.app.BussinessLayer.EntityManager.file_syncManager;
import com.nornemex.app.BussinessLayer.EntityManager.followingManager;
import com.nornemex.app.BussinessLayer.EntityManager.groupsManager;
import com.nornemex.app.BussinessLayer.EntityManager.invitationsManager;
import com.nornemex.app.BussinessLayer.EntityManager.libraryManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_catalogManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_courseManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_fileManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_file_catalogManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_file_clickstreamManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_file_courseManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_folderManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_h5_fileManager;
import com.nornemex.app.BussinessLayer.EntityManager.likesManager;
import com.nornemex.app.BussinessLayer.EntityManager.local_infoManager;
import com.nornemex.app.BussinessLayer.EntityManager.logs_access_tokenManager;
import com.nornemex.app.BussinessLayer.EntityManager.meManager;
import com.nornemex.app.BussinessLayer.EntityManager.menusManager;
import com.nornemex.app.BussinessLayer.EntityManager.messagesManager;
import com.nornemex.app.BussinessLayer.EntityManager.notificationsManager;
import com.nornemex.app.BussinessLayer.EntityManager.notifications_typeManager;
import com.nornemex.app.BussinessLayer.EntityManager.parametersManager;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityManager.people_emailManager;
import com.nornemex.app.BussinessLayer.EntityManager.people_phoneManager;
import com.nornemex.app.BussinessLayer.EntityManager.reminderManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_inspectionManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_inspection_itemManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_inspection_photoManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_inspection_postManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_inspection_psManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_inspection_sampleManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_inspection_templateManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_inspection_template_itemManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_logbookManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_logbook_categoryManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_logbook_postManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_logbook_psManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_networkManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_setupManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_setup_taskManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_storeManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_complainsManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_salesManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_visitsManager;
import com.nornemex.app.BussinessLayer.EntityManager.tenantsManager;
import com.nornemex.app.BussinessLayer.EntityManager.timelinesManager;
import com.nornemex.app.BussinessLayer.EntityManager.todoManager;
import com.nornemex.app.BussinessLayer.EntityManager.todo_assignmentManager;
import com.nornemex.app.BussinessLayer.EntityManager.usersManager;

/**
 * Description：初始化SqlLiteTable
 */
public class InitSqlLite {

    /**
     * Static despite sharing the class name, so it is called as InitSqlLite.InitSqlLite(context).
     * The context goes unchanged to every manager, and this source order is the only sequencing
     * between them: moving a call changes which initializations have already run when it does.
     */
    public static void InitSqlLite(Context context){

        //创建人员信息字段
        usersManager um = new usersManager();
        // ChangeTableManager.dataBaseUpdate later runs ALTER TABLE [users] to add timeline_id,
        // department and title. Those statements come after this whole method has returned.
        um.initDataTable(context);
        //电话列表
        people_phoneManager ppm = new people_phoneManager();
        // Like every call here, this one takes only the context, and any value it returns is not
        // used.
        ppm.initDataTable(context);
        //email列表
        people_emailManager pem = new people_emailManager();
        pem.initDataTable(context);
        //员工信息
        etms_staffManager esm = new etms_staffManager();
        esm.initDataTable(context);
        //创建公司信息
        etms_ouManager eom = new etms_ouManager();
        eom.initDataTable(context);
        //连系人
        peopleManager pm = new peopleManager();
        pm.initDataTable(context);
        //个人信息
        meManager mm = new meManager();
        // The [me] table gets timeline_id from ChangeTableManager's ALTER list after this runs.
        mm.initDataTable(context);
        //用户关联公司信息
        etms_user_ouManager user_ouManager = new etms_user_ouManager();
        // ChangeTableManager adds a title column to [etms_user_ou] in its ALTER list.
        user_ouManager.initDataTable(context);
        //本人信息
        local_infoManager local_infoManager = new local_infoManager();
        local_infoManager.initDataTable(context);
        //access_token
        logs_access_tokenManager tokenManager = new logs_access_tokenManager();
        tokenManager.initDataTable(context);
        //公司所有信息
        tenantsManager tm = new tenantsManager();
        // [tenants] receives a brand column from ChangeTableManager's ALTER list.
        tm.initDataTable(context);
        //同步信息管理
        file_syncManager fileSync = new file_syncManager();
        fileSync.initDataTable(context);
        //文件表
        library_fileManager lfile = new library_fileManager();
        lfile.initDataTable(context);
        //文件夹表
        library_folderManager lfolder = new library_folderManager();
        lfolder.initDataTable(context);
        //文件库表
        libraryManager lm = new libraryManager();
        lm.initDataTable(context);
        //项目管理
        etms_projectManager epm = new etms_projectManager();
        epm.initDataTable(context);
        //目录表
        library_catalogManager lcm = new library_catalogManager();
        lcm.initDataTable(context);
        //课程表
        library_courseManager libcm = new library_courseManager();
        libcm.initDataTable(context);
        //文件所属目录表
        library_file_catalogManager lfcm = new library_file_catalogManager();
        lfcm.initDataTable(context);
        //文件所属课程表
        library_file_courseManager libfcm = new library_file_courseManager();
        libfcm.initDataTable(context);
        //h5文件表
        library_h5_fileManager lhfm = new library_h5_fileManager();
        lhfm.initDataTable(context);
        //点击表
        clickstreamsManager csm = new clickstreamsManager();
        csm.initDataTable(context);
        //文件点击表
        library_file_clickstreamManager lfclickm = new library_file_clickstreamManager();
        lfclickm.initDataTable(context);
        //staff_ou
        etms_staff_ouManager etms_staff_ouManager = new etms_staff_ouManager();
        etms_staff_ouManager.initDataTable(context);
        //通知类型表
        notifications_typeManager notifications_typeManager = new notifications_typeManager();
        notifications_typeManager.initDataTable(context);
        //图片缓存表
        cash_photoManager cpm = new cash_photoManager();
        cpm.initDataTable(context);
        //服务器相关配置参数表的manager
        parametersManager parametersManager = new parametersManager();
        parametersManager.initDataTable(context);
        // chat聊天信息
        chatsManager chatsManager = new chatsManager();
        // ChangeTableManager's ALTER list adds parameters, p_created_date, icon_color, icon_text,
        // log_id, store_name, store_id and inspection_id to [chats]. Each is tried separately, so
        // columns already present are skipped with a printed exception.
        chatsManager.initDataTable(context);
        // chat聊天信息
        messagesManager messagesManager = new messagesManager();
        messagesManager.initDataTable(context);
        // 通知表
        notificationsManager notificationsManager = new notificationsManager();
        notificationsManager.initDataTable(context);
        // 收藏
        etms_favoriteManager etms_favoriteManager = new etms_favoriteManager();
        etms_favoriteManager.initDataTable(context);

        // 客户信息
        co_customerManager coCustomerManager = new co_customerManager();
        coCustomerManager.initDataTable(context);

        // 公共群
        groupsManager groupsManager = new groupsManager();
        groupsManager.initDataTable(context);

        // 机构
        etms_institutionManager institutionManager = new etms_institutionManager();
        institutionManager.initDataTable(context);

        etms_networkManager networkManager = new etms_networkManager();
        // etms_networkManager is distinct from rms_networkManager, which runs later in the store
        // block. The ALTER that adds user_id targets [rms_network], not this one.
        networkManager.initDataTable(context);

        // 待办
        todoManager todoManager = new todoManager();
        todoManager.initDataTable(context);

        // 项目
        etms_projectManager etms_projectManager = new etms_projectManager();
        etms_projectManager.initDataTable(context);

        // 项目任务成员
        etms_project_task_memberManager etms_project_task_memberManager = new etms_project_task_memberManager();
        etms_project_task_memberManager.initDataTable(context);

        // 项目任务
        etms_project_taskManager etms_project_taskManager = new etms_project_taskManager();
        etms_project_taskManager.initDataTable(context);

        // 项目成员
        etms_project_memberManager etms_project_memberManager = new etms_project_memberManager();
        etms_project_memberManager.initDataTable(context);

        // 接口同步日志
        api_sync_logManager api_sync_logManager = new api_sync_logManager();
        api_sync_logManager.initDataTable(context);

        reminderManager reminderManager = new reminderManager();
        reminderManager.initDataTable(context);

        dictionaryManager dictionaryManager = new dictionaryManager();
        dictionaryManager.initDataTable(context);

        todo_assignmentManager todo_assignmentManager = new todo_assignmentManager();
        todo_assignmentManager.initDataTable(context);

        etms_checkinManager checkinManager = new etms_checkinManager();
        // ChangeTableManager adds ibeacon_device to [etms_checkin]. The ibeacon and check-in photo
        // managers run a few calls after this one.
        checkinManager.initDataTable(context);

        etms_activityManager etms_activityManager = new etms_activityManager();
        etms_activityManager.initDataTable(context);
        etms_locationManager locationManager = new etms_locationManager();
        locationManager.initDataTable(context);

        etms_ibeaconManager ibeaconManager = new etms_ibeaconManager();
        ibeaconManager.initDataTable(context);
        etms_checkin_photoManager photoManager = new etms_checkin_photoManager();
        photoManager.initDataTable(context);

        rms_storeManager rms_storeManager = new rms_storeManager();
        // [rms_store] is the table ChangeTableManager extends most. It adds segment_code,
        // segment_name, province_name and city_name as text, and amount, sumamount, visits,
        // per_customer and completed as float.
        rms_storeManager.initDataTable(context);

        rms_logbook_categoryManager rlcm = new rms_logbook_categoryManager();
        // [rms_logbook_category] gets key_data plus parent_field, field_name, field_type,
        // data_type, input_type, dictionary, multiple, mandatory, hidden and label from
        // ChangeTableManager's ALTER list.
        rlcm.initDataTable(context);
        rms_logbook_psManager rlpm = new rms_logbook_psManager();
        rlpm.initDataTable(context);
        rms_logbookManager rlm = new rms_logbookManager();
        rlm.initDataTable(context);
        rms_networkManager rnm = new rms_networkManager();
        // ChangeTableManager adds user_id to [rms_network] after this method returns.
        rnm.initDataTable(context);
        rms_store_clerkManager rslerkm = new rms_store_clerkManager();
        // ChangeTableManager's ALTER list adds a manager column to a table named
        // [rms_store_clerkManager].
        rslerkm.initDataTable(context);
        rms_store_complainsManager rscomplainsm = new rms_store_complainsManager();
        rscomplainsm.initDataTable(context);
        rms_store_salesManager rssm = new rms_store_salesManager();
        // ChangeTableManager adds the integer columns per_customer and deals to [rms_store_sales].
        rssm.initDataTable(context);
        rms_store_visitsManager rsvm = new rms_store_visitsManager();
        rsvm.initDataTable(context);

        custom_fieldsManager cfm = new custom_fieldsManager();
        cfm.initDataTable(context);

        etms_segmentationManager segmentationManager = new etms_segmentationManager();
        segmentationManager.initDataTable(context);
        etms_cityManager cityManager = new etms_cityManager();
        cityManager.initDataTable(context);
        followingManager followManager = new followingManager();
        followManager.initDataTable(context);
        timelinesManager linesManager = new timelinesManager();
        // [timelines] gets store_id, author and isrelay from ChangeTableManager's ALTER list.
        linesManager.initDataTable(context);
        likesManager likesManager = new likesManager();
        likesManager.initDataTable(context);
        commentsManager commentsManager = new commentsManager();
        commentsManager.initDataTable(context);
        rms_logbook_postManager logbook_postManager = new rms_logbook_postManager();
        // When the version check runs an update, ChangeTableManager drops rms_logbook_post and
        // then calls initDataTable on a new rms_logbook_postManager once more. On those launches
        // this manager's initialization runs twice, the second time after the DROP.
        logbook_postManager.initDataTable(context);

        menusManager menus = new menusManager();
        // ChangeTableManager adds dev and test columns to [menus].
        menus.initDataTable(context);

        invitationsManager invitations = new invitationsManager();
        invitations.initDataTable(context);

        etms_provinceManager provinceManager = new etms_provinceManager();
        provinceManager.initDataTable(context);

        rms_setupManager setupManager = new rms_setupManager();
        setupManager.initDataTable(context);

        rms_setup_taskManager taskManager = new rms_setup_taskManager();
        taskManager.initDataTable(context);

        etms_activity_rms_inspectionManager activity_rms_inspectionManager = new etms_activity_rms_inspectionManager();
        activity_rms_inspectionManager.initDataTable(context);

        rms_inspection_itemManager inspection_itemManager = new rms_inspection_itemManager();
        // The item, photo, post, ps and sample inspection managers run before
        // rms_inspection_templateManager and rms_inspectionManager. Any reliance of one
        // initialization on another can rest only on this order.
        inspection_itemManager.initDataTable(context);

        rms_inspection_photoManager inspection_photoManager = new rms_inspection_photoManager();
        inspection_photoManager.initDataTable(context);

        rms_inspection_postManager inspection_postManager = new rms_inspection_postManager();
        inspection_postManager.initDataTable(context);

        rms_inspection_psManager inspection_psManager = new rms_inspection_psManager();
        inspection_psManager.initDataTable(context);

        rms_inspection_sampleManager inspection_sampleManager = new rms_inspection_sampleManager();
        inspection_sampleManager.initDataTable(context);

        rms_inspection_template_itemManager template_itemManager = new rms_inspection_template_itemManager();
        template_itemManager.initDataTable(context);

        rms_inspection_templateManager template_rms = new rms_inspection_templateManager();
        template_rms.initDataTable(context);

        rms_inspectionManager inspectionManager = new rms_inspectionManager();
        inspectionManager.initDataTable(context);

        custom_inspection_itemsManager items_manager = new custom_inspection_itemsManager();
        items_manager.initDataTable(context);

        custom_assessment_itemManager assessment_itemManager = new custom_assessment_itemManager();
        // This is the last call. When it returns, AddTableChange goes on to its version check. A
        // failure anywhere above skips that check and the handler message as well.
        assessment_itemManager.initDataTable(context);
    }
}
