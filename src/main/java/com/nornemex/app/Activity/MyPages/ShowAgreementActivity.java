/*
 * Displays one of two bundled PDF documents in a paging viewer with a page counter, chosen by the
 * "type" intent extra. onCreate binds the views, then setData picks the title and asset name and
 * passes the name to setAdapter. setAdapter gets a file on disk from getFromAssets, because the
 * pager adapter is given a file path rather than an asset stream. The copy is kept in the app
 * cache and reused on later visits. Back finishes the screen with the reverse transition, and
 * onDestroy releases the view bindings.
 */
package com.nornemex.app.Activity.MyPages;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ShowAgreementActivity extends MainBaseActivity {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.pdfView)
    PDFViewPager pdfView;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_fileName)
    TextView tv_fileName;
    /**
     * Handle returned by ButterKnife.bind, kept so onDestroy can release the bindings.
     */
    private Unbinder knife;
    private PDFPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_agreement);
        JumpAnimation.Dynamic(this);

        // Binding must follow setContentView, since the annotated fields are looked up in the
        // inflated layout, and setData and setListener use them right after.
        knife = ButterKnife.bind(this);
        setData();
        setListener();
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setData() {
        // Any type other than "agreement" falls through to the privacy policy; in both branches
        // the asset name is the shown title plus ".pdf".
        if (getIntent().getStringExtra("type").equals("agreement")) {
            tv_fileName.setText("软件许可安装协议");
            setAdapter("软件许可安装协议.pdf");
        } else {
            tv_fileName.setText("用户隐私保护政策");
            setAdapter("用户隐私保护政策.pdf");
        }
    }

    private void setAdapter(String pathStr) {
        File dataFile = getFromAssets(pathStr);
        // If the copy failed or the file is absent, no adapter is attached, so the pager and the
        // counter stay empty.
        if(dataFile != null && dataFile.exists()) {
            adapter = new PDFPagerAdapter(ShowAgreementActivity.this, dataFile.getAbsolutePath());
            pdfView.setAdapter(adapter);
            // The counter starts at "1/N" only when the document has pages; a 5-page file shows
            // "1/5".
            if(adapter.getCount() > 0) {
                tv_num.setText("1/" + adapter.getCount());
            }
            pdfView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Rewritten on every scroll callback from the zero-based position, so position
                    // 2 of 5 pages reads "3/5".
                    tv_num.setText(String.valueOf(position + 1) + "/" + adapter.getCount());
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    public File getFromAssets(String fileName){
        File fPdf = null;
        try{
            // Copies are kept in a PDF subfolder of the app cache directory.
            File cacheDir = new File(getCacheDir().getAbsolutePath() + "/PDF/");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            fPdf = new File(cacheDir, fileName);

            // An existing cached file is returned as it is, so the asset is copied only on first
            // use or after the cache has been cleared.
            if (!fPdf.exists()) {
                fPdf.createNewFile();
                AssetManager assetManager = getAssets();

                InputStream fis = assetManager.open(fileName);
                FileOutputStream fos = new FileOutputStream(fPdf);

                byte[] buffer = new byte[8];
                int r;
                // read returns -1 at the end of the stream, and only the r bytes actually read are
                // written.
                while((r = fis.read(buffer))  != -1 ){
                    fos.write(buffer, 0, r);
                }
                fos.flush();
                fos.close();
                fis.close();
            }

        }catch(Exception e){
            // Any I/O failure is only printed and the method still returns fPdf, which is null
            // only if the failure came before the File object was built.
            e.printStackTrace();
        }
        return fPdf;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The exit transition is applied once the activity is finished, matching the Dynamic call
        // in onCreate.
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreate.
        knife.unbind();
    }
}
