/*
 * Shows a swipeable series of sales report pages, one for each StatementContentObj passed in the
 * intent, and reloads all of them for a chosen month. setView builds a StatementFragment for the
 * first entry and a StatementOtherFragment for each later one, in list order, so list index equals
 * page index. Picking a month sends a country request. Its answer replaces arrayList, and the
 * entries from index 1 onward are then requested one at a time, each callback firing the next
 * request. When the chain ends, reloadPages pushes the new objects into the existing fragments and
 * closes the loading dialog.
 */
package com.nornemex.app.Activity.StatementPage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.StatementContentObj;
import com.nornemex.app.BussinessLayer.CalendarBusiness;
import com.nornemex.app.BussinessLayer.ReportSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.ReportTools.SelectReportDelect;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.TimeSelectUtil;
import com.nornemex.app.Tools.View.TransformerViewPager.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.Date;

public class StatementListActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate,SelectReportDelect{

    private TextView titleTextView;
    private ImageView backImageView;
    private ViewPager viewPager;
    private String titleStr = "";
    /**
     * Report entries, each a StatementContentObj. The list is replaced by the country answer after
     * a month is picked.
     */
    private ArrayList arrayList;
    
    /**
     * Pages in the same order as arrayList; reloadPages and SelectReportAction look up fragments
     * by that index.
     */
    private ArrayList fragments=new ArrayList();
    /**
     * Index of the entry whose region request is in flight. It goes back to 0 once all entries
     * have answered.
     */
    private int arrayCount = 0;
    /**
     * First day of the chosen month, kept so that each follow-up region request in the chain uses
     * the same date.
     */
    private String dateStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_statement_list);
        // getContent must run first, because setView reads arrayList and titleStr.
        getContent();
        getView();
        setView();
        setListener();
    }

    /**加载数据*/
    public void getContent(){
        Intent intent=getIntent();
        arrayList = (ArrayList) intent.getSerializableExtra("arrayList");
        titleStr = intent.getStringExtra("titleName");


    }
    /**初始化控件*/
    public void getView(){
        titleTextView=(TextView) findViewById(R.id.titleTextView);
        backImageView=(ImageView) findViewById(R.id.backImageView);
        viewPager=(ViewPager) findViewById(R.id.viewPager);
    }
    /**初始化填充内容*/
    public void setView(){
        titleTextView.setText(titleStr);
        fragments=new ArrayList();
        for (int i = 0 ; i < arrayList.size();i++){
            StatementContentObj obj = (StatementContentObj) arrayList.get(i);
            String lastTitle = "";
            String nextTitle = "";
            // The last page gets an empty nextTitle.
            if (i + 1 < arrayList.size()){
                StatementContentObj obj1 = (StatementContentObj) arrayList.get(i + 1);
                nextTitle = obj1.title;
            }
            // Every page after the first gets the same fixed left label, not the previous entry's
            // title.
            if (i - 1 >= 0){
                lastTitle = "全国";
            }
            //动态取得分辨率
            WindowManager wm = getWindowManager();
            // Page width is the screen width minus 80 dp, and it is handed to the fragment through
            // the bundle.
            int width = wm.getDefaultDisplay().getWidth()-ViewBusiness.dip2px(this, 80);
            Bundle bundle = new Bundle();//通过Bundle封装
            bundle.putSerializable("StatementContentObj", obj);
            bundle.putString("nextTitle", nextTitle);
            bundle.putString("lastTitle", lastTitle);
            bundle.putInt("indexPath", i);
            bundle.putInt("width", width);
            // Only index 0 uses StatementFragment, and SelectReportAction relies on this when it
            // casts.
            if (i == 0)
            {//当索引位为0显示
                StatementFragment statementFragment=new StatementFragment();//实例化Fragment
                statementFragment.setArguments(bundle);
                fragments.add(statementFragment);//添加到数组
            }
            else
            {//否则显示别的Fragment
                StatementOtherFragment statementOtherFragment=new StatementOtherFragment();//实例化另一个Fragment
                statementOtherFragment.setArguments(bundle);
                fragments.add(statementOtherFragment);//添加到数组
            }

        }
        // The offscreen limit set below keeps up to 100 pages on each side alive, so the fragments
        // in the list stay created while reloadPages updates them.
        viewPager.setPageMargin(20);
//        设置缓存
        viewPager.setOffscreenPageLimit(100);
        viewPager.setAdapter(
                new FragmentPagerAdapter(
                        getSupportFragmentManager()) {//继承FragmentPagerAdapter，管理Fragment

                    @Override
                    public Fragment getItem(int position) {//Item为各个索引位上Fragment
                        // Returns the prebuilt fragment for this position instead of creating a
                        // new one.
                        return (Fragment) fragments.get(position);
                    }

                    @Override
                    public int getCount() {//返回索引数
                        return fragments.size();
                    }
                });
//        设置动画效果
        viewPager.setPageTransformer(true, new AlphaPageTransformer());
    }
    /**初始化监听事件*/
    public void setListener(){
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatementListActivity.this.finish();
                JumpAnimation.DynamicBack(StatementListActivity.this);

            }
        });

    }

    /**选择时间，选择后重新请求数据*/
    public void showDatePicker(Date date){
        TimeSelectUtil.alertTimerPicker2(this,date,TimePickerView.Type.YEAR_MONTH,"yyyy-MM", new TimeSelectUtil.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String date) {
                RoundProcessDialog.showLoading(StatementListActivity.this);
                // The picker gives only year and month; appending "-01" turns yyyy-MM into
                // yyyy-MM-01, the first day of that month.
                String dateStr = date + "-01";
                ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(dateStr);
                //更新缓存
                StatementListActivity.this.dateStr = dateStr;
                // The first three values of dateInfo become the request's date arguments. The
                // answer arrives in CallBackApiAnyObj with type getSalesRegionByCountry.
                new ReportSyncBusiness().getSalesRegionByCountry(StatementListActivity.this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2));

            }
        });
    }

    /**左事件监听*/
    public void leftAction(int count){
        viewPager.setCurrentItem(count-1,true);
    }
    /**右事件监听*/
    public void rightAction(int count){
        viewPager.setCurrentItem(count+1,true);
    }
    /**初始化*/
    public void initialItem(){
        viewPager.setCurrentItem(0,true);
    }

    /**当异步请求是调用*/
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // A failed call shows its message in a dialog only when checkString accepts it. The check
        // below closes the loading dialog in every failure case.
        if (!result) {
            //判断messageResult是否有值，是否可以弹窗
            if (ViewBusiness.checkString(messageResult, 0)) {
                final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
                RoundProcessDialog.dismissLoading();
            }

        }
        // A failure also stops the region chain: arrayCount stays where it was, and no further
        // request is sent.
        if (!result){
            RoundProcessDialog.dismissLoading();
        }else if (type.equals("getSalesRegionByCountry")){
            ArrayList arrayList = (ArrayList) obj;
            this.arrayList = arrayList;
            // With more than one entry, the chain starts at index 1, so index 0 is never requested
            // by region. With three entries, for example, the country answer requests entry 1, its
            // answer requests entry 2, and the next answer brings arrayCount to 3 and triggers the
            // reload.
            if (this.arrayList.size() > 1) {
                //开始循环请求全部
                this.arrayCount = 1;
                StatementContentObj o = (StatementContentObj) this.arrayList.get(this.arrayCount);
                o.isDownloadInfo = true;
                ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(dateStr);
                new ReportSyncBusiness().getSalesRegionByRegion2(this,dateInfo.get(0),dateInfo.get(1),dateInfo.get(2),o);
            }else{
                //不需要循环查询，直接刷新页面
                reloadPages();
                RoundProcessDialog.dismissLoading();
            }
        }else if (type.equals("getSalesRegionByRegion")){
            //判断是否是循环体中
            this.arrayCount ++;
            if (this.arrayCount < this.arrayList.size()){
                StatementContentObj o = (StatementContentObj) this.arrayList.get(this.arrayCount);
                o.isDownloadInfo = true;
                ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(dateStr);
                new ReportSyncBusiness().getSalesRegionByRegion2(this,dateInfo.get(0),dateInfo.get(1),dateInfo.get(2),o);
            }else{
                // Reset so that a later month change starts counting from the beginning again.
                this.arrayCount = 0;
                reloadPages();
                RoundProcessDialog.dismissLoading();
            }
        }
    }


    //在所有请求后重新加载所有页面
    public void reloadPages(){
        // Hands each entry to the fragment at the same index, so the new list must not have more
        // entries than the fragments built in setView.
        for (int i = 0; i < this.arrayList.size(); i++){
            StatementContentObj obj = (StatementContentObj) arrayList.get(i);
            Object anyObj = fragments.get(i);
            if(anyObj instanceof StatementFragment){
                ((StatementFragment) anyObj).setObj(obj);
                ((StatementFragment) anyObj).getStatementFragmentContentView();
                ((StatementFragment) anyObj).setStatementFragmentContentView();
            }else if (anyObj instanceof  StatementOtherFragment){
                ((StatementOtherFragment) anyObj).setObj(obj);
                ((StatementOtherFragment) anyObj).getStatementFragmentContentView();
                ((StatementOtherFragment) anyObj).setStatementFragmentContentView();
            }
        }
    }
    //选择事件回调。
    @Override
    public void SelectReportAction(int selectCount, int pageCount) {
        // Integer division by 100000 picks the page, counting from one: values 100000 to 199999 go
        // to the first fragment, 200000 to 299999 to fragments index 1, and so on.
        int count = pageCount/100000;
        // Only the first page is a StatementFragment, so it needs its own cast.
        if (count - 1 == 0){
            StatementFragment fragment = (StatementFragment) fragments.get(0);
            fragment.SelectReportAction(selectCount,pageCount);
        }else{
            StatementOtherFragment fragment = (StatementOtherFragment) fragments.get(count - 1);
            fragment.SelectReportAction(selectCount,pageCount);
        }
    }
}
