/*
 * Lets the user mail one or more library files, received as a serializable list under
 * "library_file", to chosen addresses. getData builds a default title and body from the current
 * user name and the file names, setView puts them into the title and body fields, and setListener
 * wires the recipient and copy tag fields, the address-book buttons and the send button. Addresses
 * come either from typed input checked by isEmail or from the colleague picker, whose result
 * arrives in onActivityResult and is merged into the tag views without duplicates. Sending joins
 * the tags into comma lists, encodes file ids, names and body text as JSON arrays and passes them
 * to DatabaseSyncBusiness.sendFile; the shared handler reports the outcome and also opens the
 * picker.
 */
package com.nornemex.app.Activity.DatabasePages.IndividualPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.AddressBookNoTablePages.OrganizationAddressBookActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.AddressSyncBusiness;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessManager.OuManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleEmail;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrganizaOuObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityManager.people_emailManager;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.people_email;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.TagView.OnTagDeleteListener;
import com.nornemex.app.Tools.View.TagView.Tag;
import com.nornemex.app.Tools.View.TagView.TagView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendFileActivity extends MainBaseActivity
{
    /**
     * View references found in setView; every listener in setListener depends on them, so setView
     * must run first.
     */
    private RelativeLayout rl_return;
    private ImageView iv_add;
    private ImageView iv_addCopy;
    private EditText et_addEmail, et_addCopy;
    private TagView tagView, viewCopy;
    private TextView sengEmail;
    private EditText et_title,et_content;

    /**
     * Picker emails for the recipient field, replaced wholesale by onActivityResult request 1 and
     * trimmed when a recipient tag is deleted.
     */
    private ArrayList<CustomPeopleEmail> emailSelectArray = new ArrayList<>();//对象传过来
    /**
     * Same as emailSelectArray but for the copy field, filled by request 2.
     */
    private ArrayList<CustomPeopleEmail> emailCopyArray = new ArrayList<>();//对象传过来

    /**
     * People picked for the recipient field; passed back to the picker as "selectArray" and pruned
     * by removePeople when a tag is deleted.
     */
    private ArrayList<CustomPeopleObj> headList = new ArrayList<>();//对象传过来
    private ArrayList<CustomPeopleObj> headCopyList = new ArrayList<>();//对象传过来

    /**
     * Files to send; getData only fills it when the intent has extras.
     */
    private ArrayList<library_file> fileArry;//对象传过来
    /**
     * Set only in getData's single-file case and reused by the single-file branch of the send
     * click.
     */
    private library_file fileObj;

    /**
     * titleStr starts as the generated title and contentStr as the generated body; both are
     * overwritten with the edited field text when sending.
     */
    private String titleStr,contentStr= "";
    /**
     * Generated body kept unchanged so the send step can tell whether the user edited the body and
     * include both texts if so.
     */
    private String staticContent = "";
    private String toUserStr = "",toCopyStr = "";
    /**
     * Either "receipt" or "cc"; set by the two add buttons and read by message 100 to choose which
     * selection list and request code the picker gets.
     */
    private String addEmail = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getData runs before setView because setView writes titleStr and staticContent into the
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_file);
        JumpAnimation.Dynamic(SendFileActivity.this);
        getData();
        setView();
        setListener();
    }

    private void getData()
    {
       // The title is the logged-in user's name followed by a fixed phrase, and is the default
       // shown in the title field.
       titleStr = CodeManager.userOBJ(SendFileActivity.this).username+"为您发送TA在示例平台上的文件";
        Bundle b=getIntent().getExtras();
        if(b!=null)
        {
            // The cast trusts that the sender stored an ArrayList of library_file under
            // "library_file".
            fileArry = (ArrayList<library_file>)b.getSerializable("library_file");
        }

        // With no files, contentStr and staticContent stay empty, so the body field starts blank.
        if(fileArry != null && fileArry.size() != 0)
        {
           int fileCount = fileArry.size();
            // This condition means two or more files; the single-file case is handled below.
            if(fileCount>0 && fileCount != 1)
            {
                contentStr = CodeManager.userOBJ(SendFileActivity.this).username+"给你发送TA在示例平台上的文件:";
               // File names are joined with commas and no trailing comma, e.g. files "a.pdf" and
               // "b.doc" give "...:a.pdf,b.doc".
               for(int i =0;i<fileCount;i++)
               {
                   library_file fileObj = fileArry.get(i);
                   if(i == fileCount -1)
                   {
                       contentStr += fileObj.file_name;
                   }
                   else
                   {
                       contentStr += fileObj.file_name +",";
                   }
               }
                // Saved as the reference text that the send click compares against the edited
                // body.
                staticContent = contentStr;
            }
            else if(fileCount == 1)
            {
                fileObj = fileArry.get(0);
                contentStr = CodeManager.userOBJ(SendFileActivity.this).username+"给你发送TA在示例平台上的文件:"+fileObj.file_name ;
                staticContent = contentStr;
            }
        }
    }

    private void setView()
    {
        rl_return = (RelativeLayout)findViewById(R.id.rl_return);
        iv_add = (ImageView)findViewById(R.id.iv_add);
        iv_addCopy = (ImageView)findViewById(R.id.iv_addCopy);

        et_addEmail = (EditText)findViewById(R.id.et_addEmail);
        et_addCopy = (EditText)findViewById(R.id.et_addCopy);
        tagView = (TagView)findViewById(R.id.tagview);
        viewCopy = (TagView)findViewById(R.id.viewCopy);
        sengEmail = (TextView)findViewById(R.id.tv_sengEmail);
        et_title = (EditText)findViewById(R.id.et_title);
        et_content = (EditText)findViewById(R.id.et_content);

        et_title.setText(titleStr);
        et_content.setText(staticContent);

    }

    private void setListener()
    {
        // The back arrow behaves exactly like the system back key, including the exit animation.
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sengEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the click does nothing and no dialog is shown.
                if(NetWork.isNetworkAvailable(SendFileActivity.this))
                {
                    // The loading dialog stays up until handler receives message 1, except when no
                    // recipient is entered, where it is dismissed at once.
                    RoundProcessDialog.showLoading(SendFileActivity.this);
                    final DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(SendFileActivity.this);
                    List<Tag> tagList = tagView.getTags();
                    int tagCount = tagList.size();
                    // At least one recipient tag is required; copies are optional.
                    if(tagCount == 0)
                    {
                        RoundProcessDialog.dismissLoading();
                        final RemindDialag dialag = new RemindDialag(SendFileActivity.this, R.style.loading_dialog, "提示","请输入邮箱地址", false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                            }
                        });
                    }
                    else
                    {
                        // Builds the comma list by appending a comma after every tag except the
                        // last.
                        for(int i = 0;i<tagCount;i++)
                        {
                            Tag tag = tagList.get(i);
                            if(i == tagCount-1)
                            {
                                toUserStr += tag.text;
                            }
                            else
                            {
                                toUserStr += tag.text;
                                toUserStr +=",";
                            }
                        }

                        List<Tag> copyList = viewCopy.getTags();
                        int copyCount = copyList.size();
                        // With no copy tags toCopyStr is left as it is and no comma list is added
                        // to it.
                        if(copyCount !=0)
                        {
                            for(int i = 0;i<copyCount;i++)
                            {
                                Tag tag = copyList.get(i);
                                if(i == copyCount-1)
                                {
                                    toCopyStr += tag.text;
                                }
                                else
                                {
                                    toCopyStr += tag.text;
                                    toCopyStr +=",";
                                }
                            }
                        }

                    // The mail goes out with the title and message as typed.
                    titleStr = et_title.getText().toString();
                    // Whether this differs from staticContent decides if the body array holds one
                    // text or two.
                    contentStr = et_content.getText().toString();
                    //判断是批量发送文件还是单个文件
                     int fileCount = fileArry.size();
                     if(fileCount>0 && fileCount != 1)
                      {
                        // A single library id is sent for the whole batch, taken from the first
                        // file.
                        String library_idStr = fileArry.get(0).library_id;//取第一个为准
                        String fileIdStr = "";
                        String fileNameStr = "";
                        String contentArray = "";
                        // Unedited body gives a one-element array like ["text"]; an edited body
                        // gives ["generated","edited"] with the generated text first.
                        // JSONObject.quote adds the double quotes and escapes characters such as
                        // quotes and backslashes.
                        if(staticContent.equals(contentStr))
                        {
                            contentArray = "["+JSONObject.quote(staticContent)+"]";
                        }
                        else
                        {
                            contentArray = "["+JSONObject.quote(staticContent)+","+JSONObject.quote(contentStr)+"]";
                        }
                      // Each id and name is quoted and comma-joined without a trailing comma, e.g.
                      // ids f1 and f2 give ["f1","f2"].
                      for(int i =0;i<fileCount;i++)
                       {
                        library_file fileObj = fileArry.get(i);
                        if(i == fileCount -1)
                        {
                            fileIdStr += JSONObject.quote(fileObj.file_id);
                            fileNameStr += JSONObject.quote(fileObj.file_name);
                        }
                        else
                        {
                            fileIdStr +=  JSONObject.quote(fileObj.file_id)+",";
                            fileNameStr +=  JSONObject.quote(fileObj.file_name)+",";
                        }
                        }
                        String fileIdArray = "["+fileIdStr+"]";
                       String fileNameArray  = "["+fileNameStr+"]";

                       dsb.sendFile(library_idStr,titleStr,contentArray,toUserStr,toCopyStr,fileIdArray,fileNameArray,handler);
                    }
                    else if(fileCount == 1)
                    {

                        // One file still goes as one-element arrays, so the request has the same
                        // shape as the batch case.
                        String fileIdArray = "["+JSONObject.quote(fileObj.file_id)+"]";
                        String fileNameArray  = "["+JSONObject.quote(fileObj.file_name)+"]";
                        String  contentArray = "";
                        if(staticContent.equals(contentStr))
                        {
                             contentArray = "["+JSONObject.quote(staticContent)+"]";
                        }
                        else
                        {
                            contentArray = "["+JSONObject.quote(staticContent)+","+JSONObject.quote(contentStr)+"]";
                        }
                        // The single-file request uses that file's own library id.
                        dsb.sendFile(fileObj.library_id,titleStr,contentArray,toUserStr,toCopyStr,fileIdArray,fileNameArray,handler);
                    }
                  }
                }

            }
        });

        // Opens the colleague picker for the recipient field; addEmail tells message 100 which
        // list and request code to use.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetWork.isNetworkAvailable(SendFileActivity.this))
                {
                    // Shows the loading dialog on the UI thread; message 100, sent once the OU info
                    // is at hand, dismisses it.
                    RoundProcessDialog.showLoading(SendFileActivity.this);
                    addEmail = "receipt";
                    DatabaseManager dm = new DatabaseManager(SendFileActivity.this);
                    api_sync_log aslObj = new Sync_log(SendFileActivity.this).getAddressBookApiObj("getOuInfo", "");
                    // When isGetData reports true for the getOuInfo sync record, getOuInfo goes
                    // through AddressSyncBusiness with this handler; otherwise message 100 is
                    // posted at once and the locally stored OU is read.
                    if (dm.isGetData(aslObj)) {
                        getOuInfo();
                    } else {
                        handler.obtainMessage(100).sendToTarget();
                    }
                }
            }
        });

        // Shows the cursor only while the field has focus and hides it when focus leaves.
        et_addEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    et_addEmail.requestFocus();
                    et_addEmail.setCursorVisible(true);
                }
                else
                {
                    et_addEmail.clearFocus();
                    et_addEmail.setCursorVisible(false);
                }

            }
        });
        // Fires on the keyboard action key; a valid address becomes a recipient tag, an invalid
        // one shows a prompt, and the field is cleared in both cases.
        et_addEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String emailStr  = v.getText().toString().trim();
                // Blank input is ignored and the field keeps its text.
                if(emailStr == null || emailStr.equals(""))
                {

                }
                else
                {
                      if(!isEmail(emailStr))
                      {
                          final RemindDialag dialag = new RemindDialag(SendFileActivity.this, R.style.loading_dialog, "提示","请输入正确的邮箱", false, true, null, "确定");
                          dialag.Ok().setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  dialag.Dismiss();
                              }
                          });
                      }
                    else
                      {
                          Tag tag = new Tag(emailStr);
                          tagView.addTag(tag);
                      }
                    et_addEmail.setText("");
                }
                // Returning true consumes the editor action so the keyboard's default handling
                // does not follow.
                return true;
            }
        });

        // Same cursor handling as the recipient field, for the copy field.
        et_addCopy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    et_addCopy.requestFocus();
                    et_addCopy.setCursorVisible(true);
                }
                else
                {
                    et_addCopy.clearFocus();
                    et_addCopy.setCursorVisible(false);
                }
            }
        });

        // Opens the colleague picker for the copy field, the same way as the recipient add button.
        iv_addCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetWork.isNetworkAvailable(SendFileActivity.this))
                {
                    RoundProcessDialog.showLoading(SendFileActivity.this);
                    addEmail = "cc";
                    DatabaseManager dm = new DatabaseManager(SendFileActivity.this);
                    api_sync_log aslObj = new Sync_log(SendFileActivity.this).getAddressBookApiObj("getOuInfo", "");
                    if (dm.isGetData(aslObj)) {
                        getOuInfo();
                    } else {
                        handler.obtainMessage(100).sendToTarget();

                    }
                }
            }
        });
        // Same as the recipient editor action, but valid addresses go to the copy tag view.
        et_addCopy.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String emailStr  = v.getText().toString().trim();
                if(emailStr == null || emailStr.equals(""))
                {

                }
                else
                {
                    if(!isEmail(emailStr))
                    {
                        final RemindDialag dialag = new RemindDialag(SendFileActivity.this, R.style.loading_dialog, "提示","请输入正确的邮箱", false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                            }
                        });
                    }
                    else
                    {
                        Tag tag = new Tag(emailStr);
                        viewCopy.addTag(tag);
                    }
                    et_addCopy.setText("");
                }
                return true;
            }
        });

        // After a recipient tag is removed, both picker lists are brought in line with the
        // remaining tags so a later picker call gets the reduced selection.
        tagView.setOnTagDeleteListener(new OnTagDeleteListener() {
            @Override
            public void onTagDeleted(int position, Tag tag) {
                emailSelectArray = removeEmail(emailSelectArray,tag);
                headList = removePeople(headList,tagView);
            }
        });

        viewCopy.setOnTagDeleteListener(new OnTagDeleteListener() {
            @Override
            public void onTagDeleted(int position, Tag tag) {
                emailCopyArray = removeEmail(emailCopyArray,tag);
                headCopyList = removePeople(headCopyList,viewCopy);
            }
        });


    }

    /**
     * Keeps, in order, only the people whose people record matches the people record of some
     * remaining tag's email; it builds a new list and leaves the input untouched.
     */
    private ArrayList<CustomPeopleObj> removePeople(ArrayList<CustomPeopleObj> arry,TagView viewCopy)
    {
        ArrayList<CustomPeopleObj> useArry = new ArrayList<>();
        List<Tag> tagList = viewCopy.getTags();
          for(int i =0;i<arry.size();i++)
          {
              CustomPeopleObj Obj = arry.get(i);
              if(isHavaUse(tagList,Obj.getUser().user_id))
              {
                    useArry.add(Obj);
              }
          }
        return useArry;
    }
    /**
     * Removes from the list, in place, the entries whose email equals the deleted tag's text, and
     * returns the same list.
     */
    private ArrayList<CustomPeopleEmail> removeEmail(ArrayList<CustomPeopleEmail> arry,Tag tag)
    {
       String tagEmailStr  = tag.text;
       for(int i =0;i<arry.size();i++)
       {
           String emailStr = arry.get(i).email;
            if(tagEmailStr.equals(emailStr))
            {
                arry.remove(i);
            }
       }
        return arry;
    }

    /**
     * Maps the user id to a people_id through its reference_id, then looks up each tag's email in
     * people_email and returns true at the first tag whose people_id is the same; two database
     * lookups per tag.
     */
    private boolean isHavaUse(List<Tag> tagList,String userId)
    {
        people peopleObj = new people();
        peopleObj.reference_id = userId;
        peopleManager pm = new peopleManager();
        String peopleIdStr = pm.getEntityByParameter(SendFileActivity.this,peopleObj).people_id;
        for(int i = 0 ;i<tagList.size();i++)
        {
            String tagEmail = tagList.get(i).text;
            people_email emailObj = new people_email();
            emailObj.email = tagEmail;
            people_emailManager pem = new people_emailManager();
            String peopleId = pem.getEntityByParameter(SendFileActivity.this,emailObj).people_id;
            if(peopleIdStr.equals(peopleId))
            {
               return true;
            }
        }
        return false;
    }

    /**
     * Starts the OU info request; its reply is delivered to handler.
     */
    private void getOuInfo()
    {
        AddressSyncBusiness syncBusiness = new AddressSyncBusiness(SendFileActivity.this);
        syncBusiness.GetOuInfoStr("", handler);

    }
    /**
     * Handles message 100, which reads the headquarters OU stored locally and opens the colleague
     * picker there, and message 1, which is the send result in the "isSuccess" bundle key.
     */
    Handler handler =new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    etms_ou ou = new etms_ou();

                    // An empty parent_ou with the user's tenant id is the query for the tenant's
                    // headquarters OU; the first entry returned is used.
                    ou.parent_ou = "";
                    ou.tenant_id = CodeManager.userOBJ(SendFileActivity.this).tenant_id;
                    OuManager manager = new OuManager(SendFileActivity.this);
                    ArrayList<OrganizaOuObj> array = manager.getHeadquartersEntityByParameter(ou, "");
                    OrganizaOuObj etms_ou = array.get(0);
                    // The colleague picker opens at the head office; its answer comes back under
                    // request code 1 (recipients) or 2 (copies).
                    Intent intent = new Intent(SendFileActivity.this, OrganizationAddressBookActivity.class);
                    intent.putExtra("title", etms_ou.ou_name);
                    intent.putExtra("ou_id", etms_ou.ou_id);
                    // The list for the field being edited is passed so the picker receives the
                    // current selection.
                    intent.putExtra("selectArray", addEmail.equals("cc") ? headCopyList : headList);
                    startActivityForResult(intent, addEmail.equals("cc") ? 2 : 1);
                    // Dismisses the loading dialog shown by the add button once the picker has
                    // been started.
                    RoundProcessDialog.dismissLoading();
                    break;
                case 1:
                  RoundProcessDialog.dismissLoading();
                  String promptStr;
                  // A missing "isSuccess" key reads as false and is reported as a failure.
                  if(msg.getData().getBoolean("isSuccess"))
                  {
                    promptStr = "发送成功";
                  }
                  else
                  {
                     promptStr = "发送失败";
                  }
                    final RemindDialag dialag = new RemindDialag(SendFileActivity.this, R.style.loading_dialog, "提示",
                            promptStr,false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing the result dialog also leaves the screen, whether the send
                            // succeeded or failed.
                            dialag.Dismiss();
                            onBackPressed();
                        }
                    });
                      break;
            }
        }
    };
    /**
     * Adds a recipient tag for each picked email not already present, so typed and picked
     * addresses are not doubled.
     */
    private void addEmail()
    {
        if(emailSelectArray != null && emailSelectArray.size()!= 0)
        {
            int emailCount = emailSelectArray.size();
            // The tag list is read once before adding, so duplicates within emailSelectArray
            // itself are not checked against each other.
            List<Tag> tagList = tagView.getTags();
            for(int i =0;i<emailCount;i++)
            {
                String emailStr = emailSelectArray.get(i).email;
                if(!isHava(tagList,emailStr))
                {
                    Tag tag = new Tag(emailStr);
                    tagView.addTag(tag);
                }
            }
        }
    }

    /**
     * Exact, case-sensitive text comparison against each tag.
     */
    private boolean isHava(List<Tag> tagList,String emailStr)
    {
        for(int j =0 ;j<tagList.size();j++)
        {
            String tagEmailStr = tagList.get(j).text;
            if(emailStr.equals(tagEmailStr))
            {
                return true;
            }
        }
        return false;
    }
    /**
     * Same merge as addEmail, into the copy tag view from emailCopyArray.
     */
    private void addCopyEmail()
    {
        if(emailCopyArray != null && emailCopyArray.size()!= 0)
        {

            int emailCount = emailCopyArray.size();
            List<Tag> tagList = viewCopy.getTags();
            for(int i =0;i<emailCount;i++)
            {
                String emailStr = emailCopyArray.get(i).email;
                if(!isHava(tagList,emailStr))
                {
                    Tag tag = new Tag(emailStr);
                    viewCopy.addTag(tag);
                }
            }
        }
    }

    private boolean isEmail(String email) {

        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(str);

        Matcher m = p.matcher(email);

        return m.matches();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns a result other than RESULT_OK and leaves both fields
        // unchanged.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode) {
                // Request 1 came from the recipient button: both picker lists are replaced, not
                // merged, before the new emails become tags.
                case 1:
                    emailSelectArray = (ArrayList)data.getExtras().getSerializable("email");
                    headList = (ArrayList)data.getExtras().getSerializable("result");
                    addEmail();
                    break;
                // Request 2 came from the copy button and fills the copy lists and tags the same
                // way.
                case 2:
                    emailCopyArray= (ArrayList)data.getExtras().getSerializable("email");
                    headCopyList = (ArrayList)data.getExtras().getSerializable("result");
                    addCopyEmail();
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
      // finish is followed by the back transition animation, matching the entry animation played
      // in onCreate.
      finish();
        JumpAnimation.DynamicBack(SendFileActivity.this);
    }
}
