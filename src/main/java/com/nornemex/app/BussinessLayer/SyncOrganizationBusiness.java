/*
 * Reads and changes organisation data for the signed-in user's tenant over HTTP: units with their
 * members, people not yet in the company, one member's details and the user's favourite contacts,
 * plus moving, inviting and removing a member. Each public method starts its own thread. On that
 * thread it builds a brace-wrapped "data" text from ProjectUtil.Splice pieces, posts it with app
 * and user parameters through HttpClient.post, and parses the reply with org.json. The outcome
 * goes back on the UI thread to the Context given to the constructor, as a success flag, a
 * message, a payload and a string tag. That Context is the only state the methods share, so calls
 * run independently and their callbacks may arrive in any order.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.ApplicationManager;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.DepartNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NoTableOrganizationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.tenantsObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.R;
import com.nornemex.app.Tools.FMDB.CreatKeyStore;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 标记：同步Organization在线数据
 */

public class SyncOrganizationBusiness {

    /**
     * The one shared piece of state. It supplies string resources, the URLs built by UrlBusiness
     * and the HttpClient calls. Every callback casts it to Activity to reach runOnUiThread and to
     * CallBackApiAnyObjDelegate to deliver the result, so it must be both; any other Context fails
     * that cast with a ClassCastException.
     */
    private Context context;

    /**
     * Only keeps the Context; no request starts here. The same instance can serve any number of
     * calls, each on its own thread.
     */
    public SyncOrganizationBusiness(Context context) {
        this.context = context;
    }

    /**
     * 标记：获取无表结构公司信息
     */
    public void GetNoTableOuInfo(String ou_id,String ishead) {
        // Null arguments are normalised before the thread starts: a null ou_id becomes an empty
        // string and a null ishead becomes "F", so the request always carries both keys. The
        // values are copied into final locals because the anonymous Runnable below can capture
        // only effectively final variables.
        String Ou_id = ou_id;
        String isHead = ishead;
        if(Ou_id == null){
            Ou_id = "";
        }
        if(isHead== null){
            isHead = "F";
        }
        final String finalOu_id = Ou_id;
        final String finalIshead = isHead;
        // Everything from here runs off the UI thread, so the blocking HttpClient.post does not
        // freeze the screen. The result returns through runOnUiThread with the tag "getOuListById"
        // and a NoTableOrganizationObj payload holding departments, members and the current unit.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetTimeUtil.getTimeUTC();
                new Message();
                // The current user comes from MainActivity's static accessor and its me field, not
                // from CodeManager.userOBJ as in the other request methods. This call therefore
                // depends on that activity and its me field being set before it runs.
                CurrentUser me = MainActivity.getActivity().me;

                // The data text is one brace-wrapped string of three Splice pieces joined by
                // commas: tenant_id from the current user, then isHead, then ou_id.
                StringBuffer sb =  new StringBuffer();
                sb.append("{");
                sb.append(ProjectUtil.Splice("tenant_id", me.tenant_id));
                sb.append(",");
                sb.append(ProjectUtil.Splice("isHead", finalIshead));
                sb.append(",");
                sb.append(ProjectUtil.Splice("ou_id", finalOu_id));
                sb.append("}");
                String data = sb.toString();

                // Seven form parameters go with the request: the app's client id and secret, the
                // service id and mail-list token from UrlBusiness, the user's name and tenant, and
                // the data text. The URL comes from UrlBusiness.GetNoTableOuInfo, and the blocking
                // post returns the raw reply text.
                Map<String,String> params =  new HashMap<String,String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", me.username);
                params.put("tenant_id", me.tenant_id);
                params.put("data", data);
                String getOuInfoStr = HttpClient.post(UrlBusiness.GetNoTableOuInfo(context), params, context);

                // result starts false and messageStr starts as the cn_exception resource text. A
                // reply that fails to parse, or any exception inside the try, therefore reaches
                // the caller as a failure with that text. backObj is created up front so the
                // callback never receives a null payload.
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                NoTableOrganizationObj backObj = new NoTableOrganizationObj();

                try {
                    // Boolean.parseBoolean is true only for the text "true", in any letter case.
                    // For example, "success": true reads as "true" and gives true, while "1" or
                    // "yes" give false and send control to the failure branch.
                    JSONObject jsonObject = new JSONObject(getOuInfoStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));


                    // On failure only the server's message is read and it replaces the default
                    // text. The data field is not touched, and backObj stays empty.
                    if(result == false){
                        messageStr = jsonObject.getString("message");
                    }
                    else {
                        // The data field is read as text and parsed a second time as a JSON
                        // object. It may hold three arrays, each optional: ou_Array for
                        // departments, people_Araay for members and ou_Titie for the current unit.
                        // These keys are matched exactly as written here.
                        String dataObject = jsonObject.getString("data");
                        JSONObject object = new JSONObject(dataObject);

                        ArrayList<DepartNameObj> departArry = new ArrayList<DepartNameObj>();
                        // Each department entry fills two objects with the same ou_id and name: a
                        // DepartNameObj for the list, and an etms_ou that also holds parent_ou and
                        // tenant_id and is attached to it. When ou_Array is absent the list stays
                        // empty rather than null.
                        if(object.has("ou_Array")){

                            JSONArray depInfoArray = object.getJSONArray("ou_Array");

                            for(int i = 0;i<depInfoArray.length();i++){

                                JSONObject depObj = depInfoArray.getJSONObject(i);
                                DepartNameObj obj = new DepartNameObj();
                                // Each getString throws if its key is missing from the entry.
                                // Control then leaves for the catch, so none of the lists built so
                                // far are set on backObj, while result has already been set to
                                // true.
                                obj.setOu_id(depObj.getString("ou_id"));
                                if(obj.getOu_id() == null){
                                    obj.setOu_id("");
                                }
                                obj.setDepartmentName(depObj.getString("ou_name"));
                                if(obj.getDepartmentName() == null){
                                    obj.setDepartmentName("");
                                }
                                etms_ou obj2 =  new etms_ou();
                                obj2.ou_id = depObj.getString("ou_id");
                                if(obj2.ou_id == null){
                                    obj2.ou_id = "";
                                }
                                obj2.ou_name = depObj.getString("ou_name");
                                if(obj2.ou_name == null){
                                    obj2.ou_name = "";
                                }
                                obj2.parent_ou = depObj.getString("parent_ou");
                                if(obj2.parent_ou == null){
                                    obj2.parent_ou = "";
                                }
                                obj2.tenant_id = depObj.getString("tenant_id");
                                if(obj2.tenant_id == null){
                                    obj2.tenant_id = "";
                                }
                                obj.setOuObj(obj2);
                                departArry.add(obj);
                            }
                        }




                        // Each member entry yields one EmployeesObj made of four parts: people
                        // (photo, name, gender), etms_user_ou (role, user id, title, unit id),
                        // users (user id, status) and an etms_ou carrying only the unit name.
                        ArrayList<EmployeesObj> peopleArry = new ArrayList<EmployeesObj>();
                        if(object.has("people_Araay")) {
                            JSONArray peoInfoArray = object.getJSONArray("people_Araay");

                            for(int i = 0;i<peoInfoArray.length();i++){

                                JSONObject peoInfoObj = peoInfoArray.getJSONObject(i);
                                EmployeesObj obj = new EmployeesObj();

                                people maPeople = new people();
                                maPeople.photo_id = peoInfoObj.getString("photo_id");
                                if(maPeople.photo_id == null){
                                    maPeople.photo_id = "";
                                }
                                maPeople.last_name = peoInfoObj.getString("last_name");
                                if(maPeople.last_name == null){
                                    maPeople.last_name = "";
                                }
                                maPeople.gender = peoInfoObj.getString("gender");
                                if(maPeople.gender == null){
                                    maPeople.gender = "";
                                }

                                etms_user_ou etms_user_ou =  new etms_user_ou();
                                etms_user_ou.role = peoInfoObj.getString("role");
                                if(etms_user_ou.role == null){
                                    etms_user_ou.role = "";
                                }
                                etms_user_ou.user_id = peoInfoObj.getString("user_id");
                                if(etms_user_ou.user_id == null){
                                    etms_user_ou.user_id = "";
                                }
                                etms_user_ou.title = peoInfoObj.getString("title");
                                if(etms_user_ou.title == null){
                                    etms_user_ou.title = "";
                                }
                                etms_user_ou.ou_id = peoInfoObj.getString("ou_id");
                                if(etms_user_ou.ou_id == null){
                                    etms_user_ou.ou_id = "";
                                }

                                users user = new users();
                                user.user_id = peoInfoObj.getString("user_id");
                                if(user.user_id == null){
                                    user.user_id = "";
                                }
                                // status is the one optional member field in this reply. When the
                                // key is absent the user counts as "ACTIVE"; when it is present
                                // its text is kept as sent.
                                if(peoInfoObj.has("status")){
                                    user.status = peoInfoObj.getString("status");
                                    if (user.status == null) {
                                        user.status = "";
                                    }
                                }
                                else{
                                    user.status ="ACTIVE";
                                }

                                etms_ou ou = new etms_ou();
                                ou.ou_name = peoInfoObj.getString("ou_name");
                                if(ou.ou_name == null){
                                    ou.ou_name = "";
                                }

                                obj.setPeople(maPeople);
                                obj.setUser(user);
                                obj.setOu(ou);
                                obj.setUserOu(etms_user_ou);

                                peopleArry.add(obj);
                            }
                        }

                        // currentObj is created even when ou_Titie is absent, so the payload holds
                        // a unit with unset fields instead of null. Each entry overwrites the same
                        // object, so with entries A then B only B's id, name and parent remain.
                        etms_ou currentObj = new etms_ou();
                        if(object.has("ou_Titie")) {
                            JSONArray titArray = object.getJSONArray("ou_Titie");
                            for (int i = 0; i < titArray.length(); i++) {
                                JSONObject titObj = titArray.getJSONObject(i);

                                currentObj.ou_id = titObj.getString("ou_id");
                                if(currentObj.ou_id == null){
                                    currentObj.ou_id = "";
                                }
                                currentObj.ou_name = titObj.getString("ou_name");
                                if(currentObj.ou_name == null){
                                    currentObj.ou_name = "";
                                }
                                currentObj.parent_ou = titObj.getString("parent_ou");
                                if(currentObj.parent_ou == null){
                                    currentObj.parent_ou = "";
                                }
                            }
                        }


                        // The three results are attached only after every array has been parsed. A
                        // throw part-way through therefore leaves backObj with none of them, not a
                        // partial set.
                        backObj.setDepArray(departArry);
                        backObj.setPeopleArray(peopleArry);
                        backObj.setCurrentOu(currentObj);

                    }

                } catch (Exception e) {
                    // The exception is only printed. The finally block below still reports to the
                    // caller with the result and message as they stood when the throw happened.
                    e.printStackTrace();
                }finally {

                    // Final copies are needed for the inner Runnable. Because this sits in
                    // finally, any exception inside the try still ends in exactly one callback. A
                    // throw earlier, while building the request or inside HttpClient.post, happens
                    // outside the try and skips the callback.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final NoTableOrganizationObj finalObj = backObj;
                    ((Activity)context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr, finalObj, "getOuListById");
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * 标记：获取无表结构未加入公司人员数据
     */
    public void GetNoJoinPeople() {

        // Fetches people from the GetNoTableNoJoinPeople URL. Each one is sorted under an index
        // letter and returned as a List of EmployeesObj with the tag "getTurnoverList".
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike the unit queries, the user here comes from CodeManager.userOBJ with this
                // Context. The data text carries only the tenant id.
                CurrentUser userObj = CodeManager.userOBJ(context);

                StringBuffer sb =  new StringBuffer();
                sb.append("{");
                sb.append(ProjectUtil.Splice("tenant_id", userObj.tenant_id));
                sb.append("} ");
                String data = sb.toString();

                Map<String,String> params =  new HashMap<String,String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id",  userObj.tenant_id);
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("data", data);
                String resultStr = HttpClient.post(UrlBusiness.GetNoTableNoJoinPeople(context), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // The list is created before the try, so a failed or unparsable reply still
                // delivers an empty list rather than null.
                List<EmployeesObj> array = new ArrayList<EmployeesObj>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result == false){
                        messageStr = jsonObject.getString("message");
                    }
                    else {
                        String dataObject = jsonObject.getString("data");
                        // Here data is a JSON array in which each element is one person. An empty
                        // array gives success true with an empty list.
                        JSONArray objArray = new JSONArray(dataObject);

                        for(int i=0;i<objArray.length();i++){
                            JSONObject obj = objArray.getJSONObject(i);

                            // This fills the people, user_ou, user and ou parts reached through a
                            // fresh EmployeesObj's fields, instead of building separate objects
                            // and setting them as GetNoTableOuInfo does.
                            EmployeesObj peopleObj = new EmployeesObj();
                            //people
                            peopleObj.people.photo_id = obj.getString("photo_id");
                            if(peopleObj.people.photo_id == null){
                                peopleObj.people.photo_id = "";
                            }
                            peopleObj.people.last_name = obj.getString("last_name");
                            if(peopleObj.people .last_name == null){
                                peopleObj.people.last_name = "";
                            }

                            //user_ou
                            peopleObj.user_ou.user_id = obj.getString("user_id");
                            if(peopleObj.user_ou .user_id == null){
                                peopleObj.user_ou.user_id = "";
                            }
                            peopleObj.user_ou.title = obj.getString("title");
                            if(peopleObj.user_ou .title == null){
                                peopleObj.user_ou.title = "";
                            }
                            //user
                            peopleObj.user.user_id = obj.getString("user_id");
                            if(peopleObj.user .user_id == null){
                                peopleObj.user.user_id = "";
                            }
                            // user_id and title are stored in both user_ou and user. The
                            // department text feeds both user.department and ou.ou_name, so either
                            // field gives the unit name for these records.
                            peopleObj.user.title = obj.getString("title");
                            if(peopleObj.user .title == null){
                                peopleObj.user.title = "";
                            }
                            peopleObj.user.department = obj.getString("department");
                            if(peopleObj.user .department == null){
                                peopleObj.user.department = "";
                            }
                            //ou
                            peopleObj.ou.ou_name = obj.getString("department");
                            if(peopleObj.ou .ou_name == null){
                                peopleObj.ou.ou_name = "";
                            }
                            //status
                            peopleObj.user.status = obj.getString("status");
                            if(peopleObj.user .status == null){
                                peopleObj.user.status = "";
                            }

                            peopleObj.user.phone = obj.getString("phone");
                            if(peopleObj.user .phone == null){
                                peopleObj.user.phone = "";
                            }
                            peopleObj.user.email = obj.getString("email");
                            if(peopleObj.user .email == null){
                                peopleObj.user.email = "";
                            }

                            // The index letter is the first character of the spelling,
                            // upper-cased, and is kept only if it is a single A–Z. For example, a
                            // spelling "li" gives "L"; a spelling starting with "3" gives "3",
                            // which fails the pattern and is filed under "#".
                            String  chinese = ChineseToEnglish.getFirstSpell(peopleObj.getPeople().last_name);
                            // An empty spelling (an empty last name) is filed under "#".
                            chinese = chinese.isEmpty() ? "" : chinese.substring(0,1).toUpperCase();
                            if(chinese.matches("[A-Z]")){
                                peopleObj.setLetter(chinese);
                            }
                            else{
                                peopleObj.setLetter("#");
                            }
                            array.add(peopleObj);

                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }finally {

                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<EmployeesObj> finalArry = array;
                    ((Activity)context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArry, "getTurnoverList");
                        }
                    });
                }

            }
        }).start();
    }

    /**
     *标记：获取员工信息
     */
    public void GetNoTableOrganizationPeopleInfo(String userID) {
        // Fetches one member's details by user id and returns a single EmployeesObj with the tag
        // "getPersonnelInfo". The id is copied to a final local so the thread's Runnable can
        // capture it.
        final String user_id = userID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                StringBuffer sb =  new StringBuffer();
                sb.append("{");
                sb.append(ProjectUtil.Splice("tenant_id", userObj.tenant_id));
                sb.append(",");
                sb.append(ProjectUtil.Splice("user_id",user_id));
                sb.append("}");
                String data = sb.toString();

                Map<String,String> params =  new HashMap<String,String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id",  userObj.tenant_id);
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("data", data);
                String resultStr = HttpClient.post(UrlBusiness.GetNoTablePeopleInfo(context), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // backObj exists before the try, so failures deliver this empty object rather than
                // null.
                EmployeesObj backObj = new EmployeesObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result == false){
                        messageStr = jsonObject.getString("message");
                    }
                    else {
                        String dataObject = jsonObject.getString("data");
                        // The reply's data is an array, but every element writes into the same
                        // backObj, so only the last element's values remain. An empty array
                        // returns success true with backObj as constructed.
                        JSONArray objArray = new JSONArray(dataObject);
                        for(int i=0;i<objArray.length();i++){
                            JSONObject obj = objArray.getJSONObject(i);

                            backObj.people.photo_id = obj.getString("photo_id");
                            if(backObj.people .photo_id == null){
                                backObj.people .photo_id = "";
                            }
                            backObj.people .last_name = obj.getString("last_name");
                            if(backObj.people .last_name == null){
                                backObj.people .last_name = "";
                            }
                            backObj.user.phone = obj.getString("phone");
                            if(backObj.user .phone == null){
                                backObj.user .phone = "";
                            }
                            backObj.user.email = obj.getString("email");
                            // Both a Java null and the four-letter text "null" are turned into an
                            // empty email, so the screen never shows the word "null".
                            if(backObj.user .email == null||backObj.user .email.equals("null")){
                                backObj.user .email = "";
                            }
                            backObj.user_ou.title = obj.getString("title");
                            if(backObj.user_ou .title == null){
                                backObj.user_ou .title = "";
                            }
                            // Unlike the list queries, this reply gives the unit both ou_name and
                            // ou_id and sets the role on user_ou. Each key is required here, so
                            // any missing one throws and ends parsing.
                            backObj.ou.ou_name = obj.getString("ou_name");
                            if(backObj.ou .ou_name == null){
                                backObj.ou .ou_name = "";
                            }
                            backObj.user.status = obj.getString("status");
                            if(backObj.user .status == null){
                                backObj.user .status = "";
                            }
                            backObj.ou.ou_id = obj.getString("ou_id");
                            if(backObj.ou .ou_id == null){
                                backObj.ou .ou_id = "";
                            }
                            backObj.user_ou.role = obj.getString("role");
                            if(backObj.user_ou .role == null){
                                backObj.user_ou .role = "";
                            }
                            backObj.user.user_id = obj.getString("user_id");
                            if(backObj.user .user_id == null){
                                backObj.user .user_id = "";
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }finally {

                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final EmployeesObj finalObj = backObj;
                    ((Activity)context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr, finalObj, "getPersonnelInfo");
                        }
                    });
                }

            }
        }).start();
    }

  /**
     *标记：获取无表结构部门列表
     */
  public void GetNoTableDepart(String ou_id,String ishead) {
      // Nulls are normalised the same way as in GetNoTableOuInfo: an empty ou_id and "F" for
      // isHead.
      String Ou_id = ou_id;
      String isHead = ishead;
      if(Ou_id == null){
          Ou_id = "";
      }
      if(isHead== null){
          isHead = "F";
      }
      final String finalOu_id = Ou_id;
      final String finalIshead = isHead;
      // Sends the same request as GetNoTableOuInfo, with the same URL, parameters and data, but
      // keeps only ou_Array; members and the current unit are ignored. The tag is also
      // "getOuListById", yet the payload is a List of DepartNameObj, so a receiver must tell the
      // two apart by payload type rather than by tag.
      new Thread(new Runnable() {
          @Override
          public void run() {
              GetTimeUtil.getTimeUTC();
              new Message();
              CurrentUser me = MainActivity.getActivity().me;

              StringBuffer sb =  new StringBuffer();
              sb.append("{");
              sb.append(ProjectUtil.Splice("tenant_id", me.tenant_id));
              sb.append(",");
              sb.append(ProjectUtil.Splice("isHead", finalIshead));
              sb.append(",");
              sb.append(ProjectUtil.Splice("ou_id", finalOu_id));
              sb.append("}");
              String data = sb.toString();

              Map<String,String> params =  new HashMap<String,String>();
              params.put("client_id", UrlBusiness.getAppKey());
              params.put("client_secret", UrlBusiness.GetAppSecret());
              params.put("service_id", UrlBusiness.GetServiceID());
              params.put("token", UrlBusiness.GetMailListToken());
              params.put("username", me.username);
              params.put("tenant_id", me.tenant_id);
              params.put("data", data);
              String getOuInfoStr = HttpClient.post(UrlBusiness.GetNoTableOuInfo(context), params, context);

              boolean result = false;
              String messageStr = context.getResources().getString(R.string.cn_exception);
              // The department list is created before the try, so a failure delivers an empty list
              // rather than null.
              ArrayList<DepartNameObj> departArry = new ArrayList<DepartNameObj>();

              try {
                  JSONObject jsonObject = new JSONObject(getOuInfoStr);
                  result = Boolean.parseBoolean(jsonObject.getString("success"));
                  if(result == false){
                      messageStr = jsonObject.getString("message");
                  }
                  else {
                      String dataObject = jsonObject.getString("data");
                      JSONObject object = new JSONObject(dataObject);


                      // Each entry is built exactly as in GetNoTableOuInfo, as a DepartNameObj
                      // with an attached etms_ou. A missing ou_Array leaves the list empty with
                      // success still true.
                      if(object.has("ou_Array")) {
                          JSONArray depInfoArray = object.getJSONArray("ou_Array");
                          for (int i = 0; i < depInfoArray.length(); i++) {
                              JSONObject depObj = depInfoArray.getJSONObject(i);

                              DepartNameObj obj = new DepartNameObj();
                              obj.setOu_id(depObj.getString("ou_id"));
                              if(obj.getOu_id() == null){
                                  obj.setOu_id("");
                              }
                              obj.setDepartmentName(depObj.getString("ou_name"));
                              if(obj.getDepartmentName() == null){
                                  obj.setDepartmentName("");
                              }
                              etms_ou obj2 =  new etms_ou();
                              obj2.ou_id = depObj.getString("ou_id");
                              if(obj2.ou_id == null){
                                  obj2.ou_id = "";
                              }
                              obj2.ou_name = depObj.getString("ou_name");
                              if(obj2.ou_name == null){
                                  obj2.ou_name = "";
                              }
                              obj2.parent_ou = depObj.getString("parent_ou");
                              if(obj2.parent_ou == null){
                                  obj2.parent_ou = "";
                              }
                              obj2.tenant_id = depObj.getString("tenant_id");
                              if(obj2.tenant_id == null){
                                  obj2.tenant_id = "";
                              }
                              obj.setOuObj(obj2);
                              departArry.add(obj);
                          }
                      }
                  }
              } catch (Exception e) {
                  e.printStackTrace();
              }finally {

                  final boolean finalResult = result;
                  final String finalMessageStr = messageStr;
                  final List<DepartNameObj> finalArry = departArry;
                  ((Activity)context).runOnUiThread(new Runnable() {

                      @Override
                      public void run() {
                          ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArry, "getOuListById");
                      }
                  });
              }

          }
      }).start();
  }

    /**
     *标记：获取无表结构部门成员信息
     */
   public void GetOutPeopleInfo(String ou_id,String ishead,boolean isSelf) {
       // Nulls are normalised as in the other unit queries. isSelf is not copied because method
       // parameters are already effectively final and can be captured directly.
       String Ou_id = ou_id;
       String isHead = ishead;
       if(Ou_id == null){
           Ou_id = "";
       }
       if(isHead== null){
           isHead = "F";
       }
       final String finalOu_id = Ou_id;
       final String finalIshead = isHead;

       // Sends the same request as GetNoTableOuInfo. The reply differs in how it is handled:
       // members become CustomPeopleObj entries and go into setPersonArray, not setPeopleArray,
       // and the current user can be filtered out. The callback tag is again "getOuListById".
       new Thread(new Runnable() {
           @Override
           public void run() {
               GetTimeUtil.getTimeUTC();
               new Message();
               CurrentUser me = MainActivity.getActivity().me;

               StringBuffer sb =  new StringBuffer();
               sb.append("{");
               sb.append(ProjectUtil.Splice("tenant_id", me.tenant_id));
               sb.append(",");
               sb.append(ProjectUtil.Splice("isHead", finalIshead));
               sb.append(",");
               sb.append(ProjectUtil.Splice("ou_id", finalOu_id));
               sb.append("}");
               String data = sb.toString();

               Map<String,String> params =  new HashMap<String,String>();
               params.put("client_id", UrlBusiness.getAppKey());
               params.put("client_secret", UrlBusiness.GetAppSecret());
               params.put("service_id", UrlBusiness.GetServiceID());
               params.put("token", UrlBusiness.GetMailListToken());
               params.put("username", me.username);
               params.put("tenant_id", me.tenant_id);
               params.put("data", data);
               // The same URL and parameters as GetNoTableOuInfo, so the reply carries the same
               // three arrays.
               String getOuInfoStr = HttpClient.post(UrlBusiness.GetNoTableOuInfo(context), params, context);

               boolean result = false;
               String messageStr = context.getResources().getString(R.string.cn_exception);
               NoTableOrganizationObj backObj = new NoTableOrganizationObj();

               try {
                   JSONObject jsonObject = new JSONObject(getOuInfoStr);
                   result = Boolean.parseBoolean(jsonObject.getString("success"));


                   if(result == false){
                       messageStr = jsonObject.getString("message");
                   }
                   else {
                       String dataObject = jsonObject.getString("data");
                       JSONObject object = new JSONObject(dataObject);

                       ArrayList<DepartNameObj> departArry = new ArrayList<DepartNameObj>();
                       if(object.has("ou_Array")){

                           JSONArray depInfoArray = object.getJSONArray("ou_Array");

                           for(int i = 0;i<depInfoArray.length();i++){

                               JSONObject depObj = depInfoArray.getJSONObject(i);
                               DepartNameObj obj = new DepartNameObj();
                               obj.setOu_id(depObj.getString("ou_id"));
                               if(obj.getOu_id() == null){
                                   obj.setOu_id("");
                               }
                               obj.setDepartmentName(depObj.getString("ou_name"));
                               if(obj.getDepartmentName() == null){
                                   obj.setDepartmentName("");
                               }
                               etms_ou obj2 =  new etms_ou();
                               obj2.ou_id = depObj.getString("ou_id");
                               if(obj2.ou_id == null){
                                   obj2.ou_id = "";
                               }
                               obj2.ou_name = depObj.getString("ou_name");
                               if(obj2.ou_name == null){
                                   obj2.ou_name = "";
                               }
                               obj2.parent_ou = depObj.getString("parent_ou");
                               if(obj2.parent_ou == null){
                                   obj2.parent_ou = "";
                               }
                               obj2.tenant_id = depObj.getString("tenant_id");
                               if(obj2.tenant_id == null){
                                   obj2.tenant_id = "";
                               }
                               obj.setOuObj(obj2);
                               departArry.add(obj);
                           }
                       }




                       // Member entries here are CustomPeopleObj. Compared with GetNoTableOuInfo,
                       // users gets tenant_id instead of status, and the user_ou part is attached
                       // with setUseOu.
                       ArrayList<CustomPeopleObj> peopleArry = new ArrayList<CustomPeopleObj>();
                       if(object.has("people_Araay")) {
                           JSONArray peoInfoArray = object.getJSONArray("people_Araay");

                           for(int i = 0;i<peoInfoArray.length();i++){

                               JSONObject peoInfoObj = peoInfoArray.getJSONObject(i);
                               CustomPeopleObj obj = new CustomPeopleObj();

                               people maPeople = new people();
                               maPeople.photo_id = peoInfoObj.getString("photo_id");
                               if(maPeople.photo_id == null){
                                   maPeople.photo_id = "";
                               }
                               maPeople.last_name = peoInfoObj.getString("last_name");
                               if(maPeople.last_name == null){
                                   maPeople.last_name = "";
                               }
                               maPeople.gender = peoInfoObj.getString("gender");
                               if(maPeople.gender == null){
                                   maPeople.gender = "";
                               }

                               etms_user_ou etms_user_ou =  new etms_user_ou();
                               etms_user_ou.role = peoInfoObj.getString("role");
                               if(etms_user_ou.role == null){
                                   etms_user_ou.role = "";
                               }
                               etms_user_ou.user_id = peoInfoObj.getString("user_id");
                               if(etms_user_ou.user_id == null){
                                   etms_user_ou.user_id = "";
                               }
                               etms_user_ou.title = peoInfoObj.getString("title");
                               if(etms_user_ou.title == null){
                                   etms_user_ou.title = "";
                               }
                               etms_user_ou.ou_id = peoInfoObj.getString("ou_id");
                               if(etms_user_ou.ou_id == null){
                                   etms_user_ou.ou_id = "";
                               }

                               users user = new users();
                               user.user_id = peoInfoObj.getString("user_id");
                               if(user.user_id == null){
                                   user.user_id = "";
                               }
                               // tenant_id is required on each member entry here; a missing key
                               // throws and ends parsing of the whole reply.
                               user.tenant_id = peoInfoObj.getString("tenant_id");
                               if(user.tenant_id == null){
                                   user.tenant_id = "";
                               }

                               etms_ou ou = new etms_ou();
                               ou.ou_name = peoInfoObj.getString("ou_name");
                               if(ou.ou_name == null){
                                   ou.ou_name = "";
                               }


                               obj.setPeople(maPeople);
                               obj.setUser(user);
                               obj.setOu(ou);
                               obj.setUseOu(etms_user_ou);
                               // When isSelf is false, the member whose user_id equals the current
                               // user's is left out. For example, with me.user_id "u1" and entries
                               // u1 and u2, false keeps only u2 and true keeps both. The
                               // comparison runs after the empty-string default, so an entry whose
                               // user_id reads as empty is kept unless me.user_id is also empty.
                               if(!isSelf) {
                                   if(!user.user_id.equals(me.user_id)){
                                       peopleArry.add(obj);
                                   }
                               }
                               else {
                                   peopleArry.add(obj);
                               }
                           }
                       }

                       // As in GetNoTableOuInfo, the last ou_Titie entry wins, and an absent array
                       // leaves a unit object with unset fields.
                       etms_ou currentObj = new etms_ou();
                       if(object.has("ou_Titie")) {
                           JSONArray titArray = object.getJSONArray("ou_Titie");
                           for (int i = 0; i < titArray.length(); i++) {
                               JSONObject titObj = titArray.getJSONObject(i);

                               currentObj.ou_id = titObj.getString("ou_id");
                               if(currentObj.ou_id == null){
                                   currentObj.ou_id = "";
                               }
                               currentObj.ou_name = titObj.getString("ou_name");
                               if(currentObj.ou_name == null){
                                   currentObj.ou_name = "";
                               }
                               currentObj.parent_ou = titObj.getString("parent_ou");
                               if(currentObj.parent_ou == null){
                                   currentObj.parent_ou = "";
                               }
                           }
                       }


                       // People go in through setPersonArray because this list holds
                       // CustomPeopleObj. A receiver must read them from that field, not from the
                       // one GetNoTableOuInfo fills.
                       backObj.setDepArray(departArry);
                       backObj.setPersonArray(peopleArry);
                       backObj.setCurrentOu(currentObj);

                   }

               } catch (Exception e) {
                   e.printStackTrace();
               }finally {

                   final boolean finalResult = result;
                   final String finalMessageStr = messageStr;
                   final NoTableOrganizationObj finalObj = backObj;
                   ((Activity)context).runOnUiThread(new Runnable() {

                       @Override
                       public void run() {
                           ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr, finalObj, "getOuListById");
                       }
                   });
               }

           }
       }).start();
   }

    /**
     * 标记：更换部门或岗位
     */
    public void updatePersonnel(String beforeOuID,EmployeesObj peopleObj) {

        // Moves a member between units or changes their post. The old unit comes from beforeOuID
        // and the new one from peopleObj.ou.ou_id, so the caller must set the target unit on
        // peopleObj before calling. The result arrives with the tag "updatePersonnel" and an
        // empty-string payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);


                // The data text lists eight pieces separated by ", ": current and new unit, user
                // id, role, email, tenant, name and title. All are taken from peopleObj except the
                // tenant, which comes from the current user.
                StringBuffer sb =  new StringBuffer();
                sb.append("{");
                sb.append(ProjectUtil.Splice("current_ou_id", beforeOuID));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("after_ou_id", peopleObj.ou.ou_id));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("user_id", peopleObj.user.user_id));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("role", peopleObj.user_ou.role));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("email", peopleObj.user.email));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("tenant_id", userObj.tenant_id));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("people_name", peopleObj.people.last_name));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("title",peopleObj.user_ou.title));
                sb.append("} ");
                String data = sb.toString();

                Map<String,String> params =  new HashMap<String,String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id",  userObj.tenant_id);
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("data", data);
                String  resultStr = HttpClient.post(UrlBusiness.updatePersonnel(context), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {

                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    // On success the whole raw reply is handed to JsonSqlThings.JsonAnalysis with
                    // the flag true. On failure nothing more is read, so the message passed on is
                    // always the default resource text.
                    if(result == true){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }finally {

                    // Only the flag and message are captured; the payload sent to the delegate is
                    // an empty string, not the reply.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity)context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,"" , "updatePersonnel");
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * 标记：邀请加入公司
     */
    public void invitationTenantMember(EmployeesObj peopleObj) {

        // Sends an invitation for the person in peopleObj. The method is fixed to "SMS" and the
        // tenant type to "RETAIL"; the invitee's name, title, phone and email come from peopleObj,
        // and bind_ou_id from peopleObj.ou.ou_id. The inviter's id, tenant and alias come from the
        // current user.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // The tenant name is read through ApplicationManager.getTenantsByParameter before
                // the request is built. That call and this read sit outside the try, so a failure
                // there skips the callback.
                ApplicationManager manager = new ApplicationManager(context);
                tenantsObj tenantObj= manager.getTenantsByParameter();

                StringBuffer sb =  new StringBuffer();
                sb.append("{");
                sb.append(ProjectUtil.Splice("sendMethod", "SMS"));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("alias", peopleObj.people.last_name));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("title", peopleObj.user_ou.title));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("phone", peopleObj.user.phone));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("email", peopleObj.user.email));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("from_user_id", userObj.user_id));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("from_tenant_id", userObj.tenant_id));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("bind_ou_id", peopleObj.ou.ou_id));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("from_alias", userObj.alias));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("tenant_id", userObj.tenant_id));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("tenant_type", "RETAIL"));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("tenant_name",tenantObj.tenant_name ));
                sb.append("} ");
                String data = sb.toString();

                Map<String,String> params =  new HashMap<String,String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id",  userObj.tenant_id);
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("data", data);
                // Unlike the unit queries, this URL getter takes no Context.
                String  resultStr = HttpClient.post(UrlBusiness.invitationTenantMember(), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {

                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    // On success the raw reply goes to JsonSqlThings.JsonAnalysis, as in
                    // updatePersonnel. On failure the server's message replaces the default text,
                    // so the caller can show why the invitation was refused.
                    if(result == true){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                    }
                    else{
                        messageStr = jsonObject.getString("message");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }finally {

                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity)context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,"" , "invitationTenantMember");
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * 标记：离职
     */
    public void leavePersonnel(String user_id) {

        // Marks a member as having left. The data carries the tenant and the given user_id, and
        // the outcome returns with the tag "leavePersonnel" and an empty-string payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);


                StringBuffer sb =  new StringBuffer();
                sb.append("{");
                sb.append(ProjectUtil.Splice("tenant_id", userObj.tenant_id));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("user_id", user_id));
                sb.append("} ");
                String data = sb.toString();

                Map<String,String> params =  new HashMap<String,String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id",  userObj.tenant_id);
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("data", data);
                String  resultStr = HttpClient.post(UrlBusiness.leavePersonnel(), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {

                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    // Success passes the raw reply to JsonSqlThings.JsonAnalysis. Failure surfaces
                    // the server's message instead of the default text.
                    if(result == true){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                    }
                    else {
                        messageStr = jsonObject.getString("message");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }finally {

                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity)context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,"" , "leavePersonnel");
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * 标记：获取我的常用联系人列表
     */
    public void getMyFavoritelist() {

        // Fetches the current user's favourite contacts and returns them as a List of
        // CustomPeopleObj with the tag "getMyFavoritelist".
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // A CreatKeyStore opened under the name "TimestampUrl" supplies the access_token
                // sent with this request.
                CreatKeyStore creatKeyStore = new CreatKeyStore(context,"TimestampUrl");

                StringBuffer sb =  new StringBuffer();
                sb.append("{");
                sb.append(ProjectUtil.Splice("tenant_id", userObj.tenant_id));
                sb.append(", ");
                sb.append(ProjectUtil.Splice("user_id", userObj.user_id));
                sb.append("} ");
                String data = sb.toString();

                // This parameter set differs from the other methods: there is no client id or
                // secret, the user's id and tenant are sent again as v_user_id and v_tenant_id,
                // and the stored access_token is added.
                Map<String,String> params =  new HashMap<String,String>();
                params.put("username", userObj.username);
                params.put("tenant_id",  userObj.tenant_id);
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("v_user_id", userObj.user_id);
                params.put("v_tenant_id", userObj.tenant_id);
                params.put("access_token",  creatKeyStore.getData("access_token"));
                params.put("data", data);

                String resultStr = HttpClient.post(UrlBusiness.getMyFavoritelist(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // The list is created before the try, so failures deliver an empty list rather
                // than null.
                ArrayList<CustomPeopleObj> peopleArry = new ArrayList<CustomPeopleObj>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    // Here data is a JSON array of people. Each entry fills only the photo and
                    // name on people and the user id on both users and etms_user_ou; no unit is
                    // set, so the unit part of each entry is left as CustomPeopleObj constructs
                    // it.
                    if(result == true) {
                        String dataObject = jsonObject.getString("data");
                        JSONArray object = new JSONArray(dataObject);

                        for(int i = 0;i<object.length();i++){

                            JSONObject peoInfoObj = object.getJSONObject(i);
                            CustomPeopleObj obj = new CustomPeopleObj();

                            people maPeople = new people();
                            maPeople.photo_id = peoInfoObj.getString("photo_id");
                            if(maPeople.photo_id == null){
                                maPeople.photo_id = "";
                            }
                            maPeople.last_name = peoInfoObj.getString("last_name");
                            if(maPeople.last_name == null){
                                maPeople.last_name = "";
                            }

                            etms_user_ou etms_user_ou =  new etms_user_ou();
                            etms_user_ou.user_id = peoInfoObj.getString("user_id");
                            if(etms_user_ou.user_id == null){
                                etms_user_ou.user_id = "";
                            }

                            users user = new users();
                            user.user_id = peoInfoObj.getString("user_id");
                            if(user.user_id == null){
                                user.user_id = "";
                            }

                            obj.setPeople(maPeople);
                            obj.setUser(user);
                            obj.setUseOu(etms_user_ou);

                            peopleArry.add(obj);
                        }
                    }
                    else {
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }finally {

                    // The list is captured for the UI-thread Runnable. It is empty whenever the
                    // reply failed or could not be parsed.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<CustomPeopleObj> finalArry = peopleArry;
                    ((Activity)context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArry, "getMyFavoritelist");
                        }
                    });
                }

            }
        }).start();
    }

}
