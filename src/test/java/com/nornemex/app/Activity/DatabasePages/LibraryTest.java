/*
 * Exercises the library tab (资料库) under Robolectric: the briefcase, eLearning, cloud disk uploads,
 * personal folders and sending files by mail. Each test signs in through signedInMain, opens
 * screens by tapping or by building them from intents, waits for background work with waitFor, and
 * checks both the screens' lists and the records Backend kept. Backend is reset before every test,
 * so index lookups like get(0) refer to what that test created. Data is seeded with Ui.seed or
 * serverFile before screens load it. Results of screens started for a result go back through
 * receiveResult, or by calling onActivityResult with the request code the asking screen handles.
 */
package com.nornemex.app.Activity.DatabasePages;

import static com.nornemex.app.Activity.DatabasePages.LibrarySession.next;
import static com.nornemex.app.Activity.DatabasePages.LibrarySession.runStartedService;
import static com.nornemex.app.Activity.DatabasePages.LibrarySession.serverFile;
import static com.nornemex.app.Activity.DatabasePages.LibrarySession.signedInMain;
import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.DABriefcasePages.DABirefcaseActivity;
import com.nornemex.app.Activity.DatabasePages.ELearningPages.ELearningCourseActivity;
import com.nornemex.app.Activity.DatabasePages.ELearningPages.ELearningViewControllersActivity;
import com.nornemex.app.Activity.DatabasePages.ELearningPages.ElearningRecordActivity;
import com.nornemex.app.Activity.DatabasePages.IndividualPages.CreateFolderViewControllersActivity;
import com.nornemex.app.Activity.DatabasePages.IndividualPages.FileMoveActivity;
import com.nornemex.app.Activity.DatabasePages.IndividualPages.FilePlayerActivity;
import com.nornemex.app.Activity.DatabasePages.IndividualPages.RenameFileOrFolderActivity;
import com.nornemex.app.Activity.DatabasePages.IndividualPages.SendFileActivity;
import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.Activity.DatabasePages.UpOrDownPage.UpOrDownActivity;
import com.nornemex.app.Activity.AddressBookNoTablePages.OrganizationAddressBookActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MessagesPages.GetDataBaseIndividualDetailActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessObject.BriefcaseObj;
import com.nornemex.app.BussinessLayer.BusinessObject.DataBaseTypeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ElearningObj;
import com.nornemex.app.R;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.EntityManager.clickstreamsManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_fileManager;
import com.nornemex.app.BussinessLayer.EntityObject.clickstreams;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.library_folder;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.DownloadService;
import com.nornemex.app.Tools.Service.UploadService;
import com.nornemex.app.Tools.View.TagView.TagView;
import com.nornemex.app.testing.Ui;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/** The file library tab (资料库) with the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, RealTabHost.NoSandbox.class})
public class LibraryTest {

    /** Each test starts from the stand-in's seed (the tests change its records). */
    @Before
    public void seedData() {
        // Reset follows start so records changed by an earlier test are back to the seed before
        // this one runs.
        Backend.start();
        Backend.reset();
    }

    @After
    public void forgetDeadUiThreads() {
        LibrarySession.forgetDeadUiThreads();
    }

    // The timestamp format Backend records carry, ISO with milliseconds and a zone offset; the
    // screens instead show yyyy-MM-dd HH:mm:ss.
    private static final String T = "2024-01-03T08:00:00.000+0000";
    // A plain-text PDF whose page tree counts two pages, so the player shows "1/2" once it is
    // downloaded and opened.
    private static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n%%EOF\n";

    /**
     * The briefcase lists a file the company put there, with its time as the app writes and shows
     * it (yyyy-MM-dd HH:mm:ss, not the backend's stamp); opening it downloads and shows it.
     * The transfer manager lists the download under the briefcase (groups: cloud disk, briefcase, eLearning).
     */
    @Test
    public void briefcaseFileIsListedDownloadedAndOpened() {
        MainActivity main = signedInMain();
        // ISO_8859_1 turns each character into one byte, so the byte count equals PDF.length(),
        // the size seeded below and checked on the downloaded file.
        serverFile("F-HANDBOOK", ".pdf", PDF.getBytes(StandardCharsets.ISO_8859_1));
        // Both a file row and a catalog row are seeded for library LIB-DA; the briefcase lists the
        // file from them.
        Ui.seed("library_file", "file_id", "F-HANDBOOK", "tenant_id", "T100", "library_id", "LIB-DA",
                "file_name", "门店手册.pdf", "extension", ".pdf", "file_size", String.valueOf(PDF.length()),
                "status", "ACTIVE", "timestamp", T);
        Ui.seed("library_file_catalog", "file_id", "F-HANDBOOK", "catalog_id", "", "tenant_id", "T100",
                "library_id", "LIB-DA", "status", "ACTIVE", "timestamp", T);

        main.findViewById(R.id.ll_database).performClick();
        // The library screen is the main screen's current local activity, and the briefcase is in
        // turn the library's current child.
        DatabaseViewController library = (DatabaseViewController) main.getLocalActivityManager().getCurrentActivity();
        DABirefcaseActivity briefcase = (DABirefcaseActivity) library.getLocalActivityManager().getCurrentActivity();
        ListView files = (ListView) briefcase.findViewById(R.id.lv_data);
        // Exactly one row: the seeded file, read next as a BriefcaseObj.
        waitFor(() -> files.getAdapter().getCount() == 1);
        assertEquals("门店手册.pdf", ((BriefcaseObj) files.getAdapter().getItem(0)).file.file_name);
        String time = ((TextView) files.getAdapter().getView(0, null, files).findViewById(R.id.tv_time)).getText().toString();
        // Day and hour are matched loosely because the device's zone can move 08:00 UTC to another
        // hour or day; the seconds stay 00 under any whole-minute offset.
        assertTrue(time, time.matches("2024-01-0\\d \\d\\d:\\d\\d:00"));   // the seeded 08:00 UTC on the device's clock

        // Opening the file starts FilePlayerActivity and a DownloadService, which
        // runStartedService then runs.
        files.performItemClick(null, 0, 0);
        FilePlayerActivity player = next(FilePlayerActivity.class);
        runStartedService(DownloadService.class);
        TextView pages = (TextView) player.findViewById(R.id.tv_num);
        // "1/2" is page one of the two-page PDF, shown only once the download finished and the
        // document opened.
        waitFor(() -> "1/2".equals(pages.getText().toString()));
        assertTrue(new java.io.File(player.getCacheDir(), "Library/F-HANDBOOK/F-HANDBOOK.pdf").length() == PDF.length());

        // img_up_down opens the transfer manager.
        library.findViewById(R.id.img_up_down).performClick();
        ExpandableListView downloads = ReflectionHelpers.getField(next(UpOrDownActivity.class), "expandList");
        waitFor(() -> downloads.getExpandableListAdapter() != null);
        // Group 1 is the briefcase in the group order the method comment gives, and it holds the
        // one download.
        assertEquals("DA公文包", ((DataBaseTypeObj) downloads.getExpandableListAdapter().getGroup(1)).libraryObj.library_name);
        assertEquals(1, downloads.getExpandableListAdapter().getChildrenCount(1));
    }

    /** The eLearning tab lists a course; opening it shows the course's files. */
    @Test
    public void elearningCourseOpensWithItsFiles() {
        MainActivity main = signedInMain();
        // A course, a file and the link row between them; the course grid and its directory read
        // these.
        Ui.seed("library_course", "course_id", "C-NEW", "tenant_id", "T100", "library_id", "LIB-EL",
                "parent_course", "", "title", "新员工培训", "sub_title", "第一周", "photo_id", "",
                "status", "ACTIVE", "timestamp", T);
        Ui.seed("library_file", "file_id", "F-WELCOME", "tenant_id", "T100", "library_id", "LIB-EL",
                "file_name", "欢迎.mp4", "extension", ".mp4", "file_size", "2048", "status", "ACTIVE", "timestamp", T);
        Ui.seed("library_file_course", "file_id", "F-WELCOME", "course_id", "C-NEW", "tenant_id", "T100",
                "library_id", "LIB-EL", "status", "ACTIVE", "timestamp", T);

        main.findViewById(R.id.ll_database).performClick();
        DatabaseViewController library = (DatabaseViewController) main.getLocalActivityManager().getCurrentActivity();
        // The library's title switches between the company's libraries.
        waitFor(() -> new DatabaseManager(library).getDatabaseType().size() == 3);
        library.findViewById(R.id.tv_databaseTitleName).performClick();
        ListView libraries = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_type);
        assertEquals("eLearning", ((DataBaseTypeObj) libraries.getAdapter().getItem(2)).libraryObj.library_name);
        libraries.performItemClick(null, 2, 0);
        // Choosing a library replaces the library screen's child activity, here with the course
        // grid.
        ELearningViewControllersActivity courses = (ELearningViewControllersActivity) library.getLocalActivityManager().getCurrentActivity();
        GridView grid = (GridView) courses.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("新员工培训", ((ElearningObj) grid.getAdapter().getItem(0)).folder.title);

        grid.performItemClick(null, 0, 0);
        ELearningCourseActivity course = next(ELearningCourseActivity.class);
        ListView directory = (ListView) course.findViewById(R.id.lv_directory);
        waitFor(() -> directory.getAdapter() != null && directory.getAdapter().getCount() == 1);
        assertEquals("欢迎.mp4", ((ElearningObj) directory.getAdapter().getItem(0)).file.file_name);

        // Watched twice, 60 s and 120 s (saved as the course saves a viewing): the study record shows the 3 minutes.
        for (String id : new String[]{"CS-60", "CS-120"}) {
            clickstreams viewing = new clickstreams();
            viewing.clickstream_id = id;
            viewing.tenant_id = "T100";
            viewing.reference_obj = "FILE";
            viewing.reference_id = "F-WELCOME";
            viewing.duration = Float.parseFloat(id.substring(3));
            // The viewing is saved through clickstreamsManager with the course screen as context,
            // as the course itself saves one.
            new clickstreamsManager().saveEntity(course, viewing);
        }
        course.findViewById(R.id.iv_recordTime).performClick();
        ListView record = (ListView) next(ElearningRecordActivity.class).findViewById(R.id.lv_record);
        // One record row, since both viewings are of the one file.
        waitFor(() -> record.getAdapter() != null && record.getAdapter().getCount() == 1);
        // 60 s plus 120 s is 180 s, shown as 00:03:00.
        assertEquals("00:03:00", ((TextView) record.getAdapter().getView(0, null, record).findViewById(R.id.tv_length)).getText().toString());
    }

    /**
     * A picture from the phone is listed in the transfer manager while it uploads; once uploaded it
     * is a file of the company's cloud disk, with its time as the app shows it, and its upload row ends.
     */
    @Test
    public void pictureFromThePhoneIsUploadedAndListed() throws Exception {
        MainActivity main = signedInMain();
        main.findViewById(R.id.ll_database).performClick();
        DatabaseViewController library = (DatabaseViewController) main.getLocalActivityManager().getCurrentActivity();
        // The picture is written into the library's files directory so the picked path is a real
        // file.
        File picture = new File(library.getFilesDir(), "shelf.jpg");
        Files.write(picture.toPath(), "JPEG shelf photo".getBytes(StandardCharsets.UTF_8));

        library.findViewById(R.id.bt_upload_add).performClick();
        // The add dialog's phone upload opens ImageGridActivity, which is taken but not driven.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_uploadByPhone).performClick();
        next(ImageGridActivity.class);
        // The picker hands back the picked picture (result 1004, "extra_result_items").
        ImageItem item = new ImageItem();
        item.setImagePath(picture.getAbsolutePath());
        ArrayList<ImageItem> picked = new ArrayList<ImageItem>();
        picked.add(item);
        // Request code 5 with the picker's result code and items extra is the pick the library
        // screen handles by queueing the upload.
        ReflectionHelpers.callInstanceMethod(library, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 5),
                ReflectionHelpers.ClassParameter.from(int.class, ImagePicker.RESULT_CODE_ITEMS),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked)));
        library.findViewById(R.id.img_up_down).performClick();
        UpOrDownActivity transfers = next(UpOrDownActivity.class);
        ListView uploads = ReflectionHelpers.getField(transfers, "uploadList");
        // The upload is listed while pending because UploadService has not been run yet.
        waitFor(() -> uploads.getAdapter() != null && uploads.getAdapter().getCount() == 1);
        assertEquals(".jpg", ((library_file) uploads.getAdapter().getItem(0)).extension);

        // Running the service uploads the file; its row leaves the uploads list when done.
        runStartedService(UploadService.class);
        waitFor(() -> uploads.getAdapter().getCount() == 0);
        // A library_file with only library_id set is handed to getEntitysByParameter to look up
        // the cloud disk's files in the local store.
        library_file cloudDisk = new library_file();
        cloudDisk.library_id = "LIB-NET";
        ArrayList<library_file> added = new library_fileManager().getEntitysByParameter(library, cloudDisk, null);
        assertEquals(1, added.size());
        // The bytes Backend keeps under the new file id equal those written to the picture.
        assertTrue(Arrays.equals("JPEG shelf photo".getBytes(StandardCharsets.UTF_8), Backend.file(added.get(0).file_id)));
        assertTrue(added.get(0).timestamp, added.get(0).timestamp.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));   // as the app shows it
    }

    /** A row of the uploads list shown in a recycled row view starts its own file. */
    @Test
    public void recycledUploadRowStartsItsOwnFile() throws Exception {
        MainActivity main = signedInMain();
        main.findViewById(R.id.ll_database).performClick();
        DatabaseViewController library = (DatabaseViewController) main.getLocalActivityManager().getCurrentActivity();
        ArrayList<ImageItem> picked = new ArrayList<ImageItem>();
        // Each picture's content is its own name, so the two files differ.
        for (String name : new String[]{"shelf.jpg", "aisle.png"}) {
            File picture = new File(library.getFilesDir(), name);
            Files.write(picture.toPath(), name.getBytes(StandardCharsets.UTF_8));
            ImageItem item = new ImageItem();
            item.setImagePath(picture.getAbsolutePath());
            picked.add(item);
        }
        library.findViewById(R.id.bt_upload_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_uploadByPhone).performClick();
        next(ImageGridActivity.class);
        ReflectionHelpers.callInstanceMethod(library, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 5),
                ReflectionHelpers.ClassParameter.from(int.class, ImagePicker.RESULT_CODE_ITEMS),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked)));
        // Taking both started services off the queue means the next getNextStartedService below is
        // the one the tap started.
        for (int i = 0; i < 2; i++) {   // the uploads the pick started, not run here
            waitFor(() -> shadowOf(library.getApplication()).getNextStartedService() != null);
        }
        library.findViewById(R.id.img_up_down).performClick();
        UpOrDownActivity transfers = next(UpOrDownActivity.class);
        ListView uploads = ReflectionHelpers.getField(transfers, "uploadList");
        waitFor(() -> uploads.getAdapter() != null && uploads.getAdapter().getCount() == 2);

        // Row 1 is drawn into the view made for row 0, as a ListView recycles a scrolled-off row.
        View row = uploads.getAdapter().getView(1, uploads.getAdapter().getView(0, null, uploads), uploads);
        row.findViewById(R.id.iv_up_down).performClick();
        Intent start = shadowOf(library.getApplication()).getNextStartedService();
        // The service started by the tap must carry the file of position 1, not the one the
        // recycled view showed first.
        assertEquals(((library_file) uploads.getAdapter().getItem(1)).file_id, ((library_file) start.getSerializableExtra("fileObj")).file_id);
        ImageView button = (ImageView) uploads.getAdapter().getView(1, row, uploads).findViewById(R.id.iv_up_down);   // redrawn after the tap
        // After the tap, the redrawn row shows the stop button for the running upload.
        assertEquals(R.drawable.stopbtn, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    /**
     * Folders made from the library tab are each offered when moving a file, a renamed folder keeps
     * its place under its new name, and the file is moved into a folder.
     * The personal list shows a folder made, with its name and time, and the file moved into it inside.
     */
    @Test
    public void foldersAreMadeRenamedAndAFileMovedIntoOne() {
        MainActivity main = signedInMain();
        // A cloud disk file of user U1 with an empty folder_id, later moved into a folder.
        Ui.seed("library_file", "file_id", "F-SHELF", "tenant_id", "T100", "user_id", "U1", "library_id", "LIB-NET", "folder_id", "",
                "file_name", "货架.jpg", "extension", ".jpg", "file_size", "16", "status", "ACTIVE", "timestamp", T);
        main.findViewById(R.id.ll_database).performClick();
        DatabaseViewController library = (DatabaseViewController) main.getLocalActivityManager().getCurrentActivity();
        // Two folders are made through the add dialog's create folder entry; each create screen
        // must finish with RESULT_OK.
        for (String name : new String[]{"促销物料", "陈列照片"}) {
            library.findViewById(R.id.bt_upload_add).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_createFolder).performClick();
            CreateFolderViewControllersActivity create = next(CreateFolderViewControllersActivity.class);
            ((EditText) create.findViewById(R.id.et_folderName)).setText(name);
            create.findViewById(R.id.btn_create).performClick();
            waitFor(create::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        }

        // The move screen, as the personal file list opens it for one file.
        FolderAndFileObj file = new FolderAndFileObj();
        file.type = "File";
        file.file.file_id = "F-SHELF";
        ArrayList<FolderAndFileObj> selected = new ArrayList<FolderAndFileObj>();
        selected.add(file);
        // The move screen reads the selection from the "library_file" extra as a list of
        // FolderAndFileObj.
        Intent move = new Intent(main, FileMoveActivity.class).putExtra("library_file", selected);
        ListView folders = (ListView) Robolectric.buildActivity(FileMoveActivity.class, move).setup().get().findViewById(R.id.lv_folders);
        // Exactly the two folders just made are offered.
        assertEquals(2, folders.getAdapter().getCount());
        // The order of the two is not assumed; `at` is the index of 陈列照片 and 1 - at that of the
        // other folder.
        int at = "陈列照片".equals(((library_folder) folders.getAdapter().getItem(0)).folder_name) ? 0 : 1;
        library_folder made = (library_folder) folders.getAdapter().getItem(at);
        assertEquals("陈列照片", made.folder_name);

        // The rename screen, as the personal file list opens it for the other folder.
        FolderAndFileObj other = new FolderAndFileObj();
        other.type = "Folder";
        // The other folder is renamed through the rename screen, built with it under the "item"
        // extra.
        other.folder = (library_folder) folders.getAdapter().getItem(1 - at);
        RenameFileOrFolderActivity rename = Robolectric.buildActivity(RenameFileOrFolderActivity.class,
                new Intent(main, RenameFileOrFolderActivity.class).putExtra("item", other)).setup().get();
        ((EditText) rename.findViewById(R.id.et_name)).setText("促销海报");
        rename.findViewById(R.id.tv_determine).performClick();
        waitFor(rename::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());
        ArrayList<Object> names = new ArrayList<Object>();
        for (Map<String, Object> folder : Backend.records("library_folder")) {
            names.add(folder.get("folder_name"));
        }
        // Backend keeps the folders in the order they were made, so the renamed one stays first
        // under its new name.
        assertEquals(Arrays.asList("促销海报", "陈列照片"), names);

        // Tapping a folder opens a new FileMoveActivity inside it; the file is moved there only
        // from inside.
        folders.performItemClick(null, at, 0);
        FileMoveActivity looked = next(FileMoveActivity.class);
        looked.onBackPressed();   // going back out of a folder moves nothing
        assertEquals(Activity.RESULT_CANCELED, shadowOf(looked).getResultCode());
        folders.performItemClick(null, at, 0);
        FileMoveActivity inside = next(FileMoveActivity.class);
        // The move finishes the screen at once with RESULT_OK, which is checked with no wait.
        inside.findViewById(R.id.move_file).performClick();
        assertTrue(inside.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(inside).getResultCode());
        // get(0) is the seeded file, the only library_file record, now in the folder opened above.
        assertEquals(made.folder_id, Backend.records("library_file").get(0).get("folder_id"));

        GetDataBaseIndividualDetailActivity top = Robolectric.buildActivity(GetDataBaseIndividualDetailActivity.class).setup().get();
        ListView personal = (ListView) top.findViewById(R.id.list);
        // Two rows at the top level: both folders, the file now being inside one of them.
        waitFor(() -> personal.getAdapter() != null && personal.getAdapter().getCount() == 2);
        // The row is chosen by folder name, since the listing order is not assumed.
        int row = "陈列照片".equals(((FolderAndFileObj) personal.getAdapter().getItem(0)).folder.folder_name) ? 0 : 1;
        View folder = personal.getAdapter().getView(row, null, personal);
        assertEquals("陈列照片", ((TextView) folder.findViewById(R.id.tvId_fileName)).getText().toString());
        String time = ((TextView) folder.findViewById(R.id.tvId_Date)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));   // as the app shows it
        personal.performItemClick(null, row, 0);
        // Opening a folder starts another GetDataBaseIndividualDetailActivity for that level.
        GetDataBaseIndividualDetailActivity level = next(GetDataBaseIndividualDetailActivity.class);
        ListView opened = (ListView) level.findViewById(R.id.list);
        waitFor(() -> opened.getAdapter() != null && opened.getAdapter().getCount() == 1);
        assertEquals("货架.jpg", ((FolderAndFileObj) opened.getAdapter().getItem(0)).file.file_name);
        // Saved inside the folder: the selection is passed on up past the top level (result 3).
        level.findViewById(R.id.tv_save).performClick();
        // The inner level's result is handed to the top level, which finishes with result code 3.
        shadowOf(top).receiveResult(level.getIntent(), shadowOf(level).getResultCode(), shadowOf(level).getResultIntent());
        assertTrue(top.isFinishing());
        assertEquals(3, shadowOf(top).getResultCode());
    }

    /** A folder is made off the screen's thread: the tap returns with the loading dialog up, and the screen closes once it is made. */
    @Test
    public void folderIsMadeWhileTheLoadingDialogShows() {
        MainActivity main = signedInMain();
        CreateFolderViewControllersActivity create = Robolectric.buildActivity(CreateFolderViewControllersActivity.class,
                new Intent(main, CreateFolderViewControllersActivity.class)).setup().get();
        ((EditText) create.findViewById(R.id.et_folderName)).setText("促销物料");
        create.findViewById(R.id.btn_create).performClick();
        // Right after the click the loading dialog shows and the screen has not finished, so the
        // folder is made off the click's thread.
        assertTrue(RoundProcessDialog.mDialog.isShowing() && !create.isFinishing());
        waitFor(create::isFinishing);
        // The screen finishes with RESULT_OK only after the folder is made.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    /** A folder made, the create screen closes with its loading dialog closed. */
    @Test
    public void folderMadeClosesTheLoadingDialog() {
        MainActivity main = signedInMain();
        CreateFolderViewControllersActivity create = Robolectric.buildActivity(CreateFolderViewControllersActivity.class,
                new Intent(main, CreateFolderViewControllersActivity.class)).setup().get();
        ((EditText) create.findViewById(R.id.et_folderName)).setText("促销物料");
        create.findViewById(R.id.btn_create).performClick();
        waitFor(create::isFinishing);
        // The static loading dialog must be dismissed by the time the create screen finishes.
        assertTrue(!RoundProcessDialog.mDialog.isShowing());
    }

    /** A folder renamed, the rename screen leaves no thread of its own running. */
    @Test
    public void renameLeavesNoThreadRunning() {
        MainActivity main = signedInMain();
        FolderAndFileObj folder = new FolderAndFileObj();
        folder.type = "Folder";
        folder.folder.folder_id = "FD-PROMO";
        folder.folder.folder_name = "促销物料";
        RenameFileOrFolderActivity rename = Robolectric.buildActivity(RenameFileOrFolderActivity.class,
                new Intent(main, RenameFileOrFolderActivity.class).putExtra("item", folder)).setup().get();
        ((EditText) rename.findViewById(R.id.et_name)).setText("促销海报");
        rename.findViewById(R.id.tv_determine).performClick();
        waitFor(rename::isFinishing);
        // finishWorkers lets background workers end before runningIn checks that none belonging to
        // the rename screen remains.
        Ui.finishWorkers();
        assertTrue(!Ui.runningIn(RenameFileOrFolderActivity.class));
    }

    /**
     * A library file is sent to a colleague's mail address from the file screen, with the title and
     * message as typed; the colleague button opens the picker at the head office for the recipients.
     */
    @Test
    public void fileIsSentToAColleague() throws Exception {
        MainActivity main = signedInMain();
        library_file handbook = new library_file();
        handbook.file_id = "F-RULES";
        handbook.library_id = "LIB-DA";
        handbook.tenant_id = "T100";
        handbook.file_name = "店规.pdf";
        handbook.extension = ".pdf";
        handbook.file_size = "99999999";
        Intent open = new Intent(main, FilePlayerActivity.class).putExtra("library_file", handbook).putExtra("status", "DA");
        FilePlayerActivity player = Robolectric.buildActivity(FilePlayerActivity.class, open).setup().get();
        // The send button on the file screen opens SendFileActivity, taken with next().
        player.findViewById(R.id.ll_send_file).performClick();
        SendFileActivity send = next(SendFileActivity.class);
        send.findViewById(R.id.iv_add).performClick();
        // The colleague button starts the address book for a result; picker() waits for it.
        ShadowActivity.IntentForResult picker = picker(send);
        // The picker opens at unit OU1 with request code 1, the code for recipients; the copy
        // button uses 2.
        assertEquals("OU1", picker.intent.getStringExtra("ou_id"));
        assertEquals(1, picker.requestCode);

        EditText to = (EditText) send.findViewById(R.id.et_addEmail);
        to.setText("zhao.min@example.com");
        // The editor action turns the typed address into a recipient, the to_user the mail record
        // must carry.
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((EditText) send.findViewById(R.id.et_title)).setText("本周店规");
        ((EditText) send.findViewById(R.id.et_content)).setText("请各店长查收");
        send.findViewById(R.id.tv_sengEmail).performClick();
        // The mail is sent in the background; the success dialog shows once it returns.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && LibrarySession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发送成功"));
        // get(0) is this test's mail, since library_mail is empty after the reset.
        Map<String, Object> mail = Backend.records("library_mail").get(0);
        assertEquals("zhao.min@example.com", mail.get("to_user"));
        assertEquals("本周店规", mail.get("title"));
        assertTrue(String.valueOf(mail.get("content")).contains("请各店长查收") && String.valueOf(mail.get("file_name")).contains("店规.pdf"));
        assertTrue(Backend.records("library_file").isEmpty());   // a mail is no library file
    }

    /**
     * A colleague picked in a department for the recipients and another picked for the copy line
     * become tags with the addresses the company stores for them, and the mail goes to those addresses.
     */
    @Test
    public void fileIsSentToPickedColleagues() throws Exception {
        // U3 is placed in unit OU1 and P3 gets a default work address, so the copy picker at OU1
        // lists one person.
        Ui.seed("etms_user_ou", "key_id", "UO3", "tenant_id", "T100", "ou_id", "OU1", "user_id", "U3", "role", "MEMBER", "title", "Clerk", "status", "ACTIVE", "timestamp", T);
        Ui.seed("people_email", "email_id", "EM3", "tenant_id", "T100", "people_id", "P3", "category", "WORK",
                "email", "chen.li@example.com", "is_default", "T", "timestamp", T);
        MainActivity main = signedInMain();
        library_file rules = new library_file();
        rules.file_id = "F-RULES";
        rules.library_id = "LIB-DA";
        rules.file_name = "店规.pdf";
        SendFileActivity send = Robolectric.buildActivity(SendFileActivity.class,
                new Intent(main, SendFileActivity.class).putExtra("library_file", new ArrayList<library_file>(Arrays.asList(rules)))).setup().get();

        send.findViewById(R.id.iv_add).performClick();
        ShadowActivity.IntentForResult to = picker(send);
        // The address book is built from the recipients' picker intent, opening at unit OU1.
        OrganizationAddressBookActivity head = Robolectric.buildActivity(OrganizationAddressBookActivity.class, to.intent).setup().get();
        ListView departments = head.findViewById(R.id.departListView);
        // Unit OU1 shows one department, tapped next.
        waitFor(() -> departments.getAdapter() != null && departments.getAdapter().getCount() == 1);
        departments.performItemClick(null, 0, 0);
        // The department tap starts a second picker; its answer returns to the address book under
        // request code 10.
        answer(head, 10, pickOnly(shadowOf(head).getNextStartedActivity()));   // Zhao Min, in Sales
        // The address book's result is then handed to the send screen under the recipients'
        // request code.
        answer(send, to.requestCode, shadowOf(head).getResultIntent());
        send.findViewById(R.id.iv_addCopy).performClick();
        ShadowActivity.IntentForResult cc = picker(send);
        // The copy picker is answered straight from its one person, with no department step.
        answer(send, cc.requestCode, pickOnly(cc.intent));   // Chen Li, at the head office
        // Each pick becomes a tag whose text is the address stored for that person.
        assertEquals("zhao.min@example.com", ((TagView) send.findViewById(R.id.tagview)).getTags().get(0).text);
        assertEquals("chen.li@example.com", ((TagView) send.findViewById(R.id.viewCopy)).getTags().get(0).text);

        send.findViewById(R.id.tv_sengEmail).performClick();
        waitFor(() -> !Backend.records("library_mail").isEmpty());
        assertEquals("zhao.min@example.com", Backend.records("library_mail").get(0).get("to_user"));
        // The copy line's address is saved in the mail's cc field.
        assertEquals("chen.li@example.com", Backend.records("library_mail").get(0).get("cc"));
    }

    /** A message typed with quotes and a line break reaches the mail as typed, the file name too (both read as JSON arrays). */
    @Test
    public void fileIsSentWithAQuotedMessage() throws Exception {
        MainActivity main = signedInMain();
        library_file rules = new library_file();
        rules.file_id = "F-RULES";
        rules.library_id = "LIB-DA";
        // Quotes in the file name must also survive being written into the mail record.
        rules.file_name = "店规\"2024\".pdf";
        SendFileActivity send = Robolectric.buildActivity(SendFileActivity.class,
                new Intent(main, SendFileActivity.class).putExtra("library_file", new ArrayList<library_file>(Arrays.asList(rules)))).setup().get();
        EditText to = (EditText) send.findViewById(R.id.et_addEmail);
        to.setText("zhao.min@example.com");
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((EditText) send.findViewById(R.id.et_content)).setText("请查收\"店规\"\n周一前回复");
        send.findViewById(R.id.tv_sengEmail).performClick();
        waitFor(() -> !Backend.records("library_mail").isEmpty());
        Map<String, Object> mail = Backend.records("library_mail").get(0);
        // The content field parses as a JSON array whose element 1 is the message, so the quotes
        // and line break were escaped and kept.
        assertEquals("请查收\"店规\"\n周一前回复", new JSONArray(String.valueOf(mail.get("content"))).getString(1));
        // The file names are stored as a JSON array too, with this file's name at index 0.
        assertEquals("店规\"2024\".pdf", new JSONArray(String.valueOf(mail.get("file_name"))).getString(0));
    }

    /** The colleague buttons for the recipients and the copies open the picker and leave no thread of the screen's own running. */
    @Test
    public void colleaguePickerLeavesNoThreadRunning() throws Exception {
        MainActivity main = signedInMain();
        library_file rules = new library_file();
        rules.file_id = "F-RULES";
        rules.file_name = "店规.pdf";
        SendFileActivity send = Robolectric.buildActivity(SendFileActivity.class,
                new Intent(main, SendFileActivity.class).putExtra("library_file", new ArrayList<library_file>(Arrays.asList(rules)))).setup().get();
        send.findViewById(R.id.iv_add).performClick();
        // Request code 1 belongs to the recipients' picker and 2 to the copies'.
        assertEquals(1, picker(send).requestCode);
        send.findViewById(R.id.iv_addCopy).performClick();
        assertEquals(2, picker(send).requestCode);
        Ui.finishWorkers();
        assertTrue(!Ui.runningIn(SendFileActivity.class));
    }

    /** The colleague picker the screen started next, with its request code. */
    private static ShadowActivity.IntentForResult picker(Activity screen) throws Exception {
        // Ui.await polls until the lambda answers non-null, taking each started-for-result intent
        // off the screen's queue.
        return Ui.await(() -> {
            ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            // Entries that are not the address book are dropped, so a screen started before it
            // cannot be answered by mistake.
            return started == null || !started.intent.getComponent().getClassName().equals(OrganizationAddressBookActivity.class.getName()) ? null : started;
        });
    }

    /**
     * The colleague picker started by this intent (its extras copied through a parcel, as the system
     * delivers them), its only person ticked and confirmed: its answer.
     */
    private static Intent pickOnly(Intent intent) {
        Parcel parcel = Parcel.obtain();
        // A round trip through a parcel copies the extras the way the system delivers them to the
        // picker.
        intent.writeToParcel(parcel, 0);
        // The read position is rewound to the start; otherwise createFromParcel would read from
        // where the write ended.
        parcel.setDataPosition(0);
        OrganizationAddressBookActivity book = Robolectric.buildActivity(OrganizationAddressBookActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        ListView people = book.findViewById(R.id.memberListView);
        // The picker must list exactly one person for this helper's tick to pick the right one.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        // The tap gets a real row view for position 0, as the list would pass one.
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        book.findViewById(R.id.sureButton).performClick();
        // The result intent holds the ticked person, for answer() to hand on.
        return shadowOf(book).getResultIntent();
    }

    /** A screen's answer (RESULT_OK) handed to the screen that asked for it with this request code. */
    private static void answer(Activity asker, int requestCode, Intent data) {
        // onActivityResult is called by reflection because it is not public; the result code is
        // always RESULT_OK.
        ReflectionHelpers.callInstanceMethod(asker, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK), ReflectionHelpers.ClassParameter.from(Intent.class, data));
    }

    /** A file is sent only to someone: without an address the screen asks for one and sends nothing. */
    @Test
    public void fileIsNotSentWithoutARecipient() {
        MainActivity main = signedInMain();
        library_file rules = new library_file();
        rules.file_id = "F-RULES";
        rules.file_name = "店规.pdf";
        ArrayList<library_file> files = new ArrayList<library_file>();
        files.add(rules);
        SendFileActivity send = Robolectric.buildActivity(SendFileActivity.class,
                new Intent(main, SendFileActivity.class).putExtra("library_file", files)).setup().get();
        // With no address typed, the send tap shows a dialog asking for one.
        send.findViewById(R.id.tv_sengEmail).performClick();
        assertTrue(LibrarySession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入邮箱地址"));
        // No mail record is written when no recipient is given.
        assertTrue(Backend.records("library_mail").isEmpty());
    }
}
