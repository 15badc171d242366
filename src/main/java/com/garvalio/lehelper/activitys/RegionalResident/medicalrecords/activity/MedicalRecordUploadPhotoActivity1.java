/*
 * Collects medical-record photos in sections, one per document type, and sends them to the server
 * under the medical folder passed in with the intent. Each section is built in code as a
 * four-column grid that ends with an "add" tile. That tile opens a camera-or-album chooser, and
 * the result is merged into the static map BitmapUtils.imageGroups, keyed by type code. The map is
 * the shared state for the whole screen: camera results, album returns, deletions, rebuilds and
 * uploads all read or change the same lists, and leaving the screen clears it. When the intent
 * sets isUpdate, existing photos are fetched first and arrive as hex strings, and deleting a
 * section also deletes that type on the server. Photos travel in both directions as hex text,
 * through bytesToHex and hexToBytes.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter.ImageGridAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter.XdsDictAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.GetPicBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.SelfMedicalDocumentVo;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.SelfMedicalFolder;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.XdsClassificationValueDict;
import com.garvalio.lehelper.activitys.updatephoto.activity.AlbumActivity;
import com.garvalio.lehelper.activitys.updatephoto.activity.GalleryActivity;
import com.garvalio.lehelper.activitys.updatephoto.common.BitmapUtils;
import com.garvalio.lehelper.activitys.updatephoto.common.DeleteDialog;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;
import com.garvalio.lehelper.activitys.updatephoto.common.ResourceUtils;
import com.garvalio.lehelper.activitys.updatephoto.bean.ImageItem;
import com.garvalio.lehelper.activitys.updatephoto.bean.PublicWay;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.ScreenUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.view.GridViewForScrollView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Screen for adding, viewing and removing record photos, grouped by type. The sections on screen
 * mirror selectedTypes, and their photo lists live in BitmapUtils.imageGroups, not in this
 * instance. showPhotoSourceDialog must run before a camera or album result arrives, because it
 * records which section the result belongs to.
 */
public class MedicalRecordUploadPhotoActivity1 extends BaseActivity {


    File tempFile;// 指定临时文件名。
    /**
     * Logged-in user, read once in onCreate. Every server call in this class passes the user's
     * city code.
     */
    User user;
    private TextView titleView;
    private TextView doctypeNameView;
    private TextView backView;
    /**
     * Container that holds every section view built by addPhotoSection. Entering or leaving delete
     * mode empties it and rebuilds all sections.
     */
    private LinearLayout addPhotoLayout;
    private ListView photoTypeListView;
    private ImageGridAdapter photoAdapter;
    private Button updateButton;
    private RelativeLayout selectPhotoTypeLayout;
    /**
     * The heights of these two layouts are added together to size the type-selection popup.
     */
    private LinearLayout contentLayout,upLayout;//医疗类型布局
    private XdsDictAdapter photoTypeAdapter;
    /**
     * Type dictionary cached after loadPhotoTypes first succeeds. While it is null or empty, each
     * opening of the popup fetches it again.
     */
    private List<XdsClassificationValueDict> photoTypes;
    /**
     * Grid of the section whose chooser was opened last. refreshPhotoGrid redraws only this grid,
     * so a result always lands in that section.
     */
    public GridViewForScrollView photoGrid;
    /**
     * Type code and display name of the section that opened the chooser. onActivityResult files
     * the captured photo under this code.
     */
    private String currentCodeValue;
    private String currentDisplayName;
    /**
     * Read from the intent. When true, existing photos are fetched from the server, and deleting a
     * section also calls the server before changing the screen.
     */
    private boolean isUpdate = false;
    /**
     * Request codes that let onActivityResult tell a camera return from an album return.
     */
    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_ALBUM = 2;
    /**
     * Folder from the "smf" extra. Uploads run only when it has an id, and the id is sent with
     * every upload and delete request.
     */
    private SelfMedicalFolder folder;
    /**
     * One entry per section added with isAdd true. It sets the section order in rebuildSections,
     * supplies display names during upload and blocks duplicate types in the type popup.
     */
    private List<XdsClassificationValueDict> selectedTypes = new ArrayList<>();
    private List<ImageItem> imageItems = new ArrayList<>();
    /**
     * Replaced in uploadPhotos by the shared BitmapUtils.imageGroups map itself, so removing items
     * through it changes the shared lists.
     */
    private Map<String, List<ImageItem>> photoMap = new HashMap<>();

    /**
     * When true, sections are rebuilt without an add tile, their adapters are editable, and
     * tapping a photo does not open the gallery. A long press sets it, and the back key clears it.
     */
    private boolean deleteMode = false;
    public static Bitmap previewBitmap;
    private LinearLayout popupLayout;
    private View rootView;

    /**
     * Folder on external storage that onCreate creates and takePhoto uses for capture files.
     */
    private String albumDir = "";
    /**
     * Path the camera was told to write to. It is read back in onActivityResult, so it must stay
     * unchanged until the capture returns.
     */
    private String capturePath = "";

    /**
     * totalCount is the number of type keys in the shared map at upload time.
     * UploadCompletionTracker counts completions in doneCount until the two match.
     */
    private int totalCount = 0;
    private int doneCount = 0;
    private boolean isUploading = false;

    /**
     * Bitmap decoded from the last capture. addPhotoSection also attaches it to each new add tile
     * it creates.
     */
    private Bitmap capturedBitmap;
    /**
     * Last item parsed while loading uploaded photos. It carries the type code and name for that
     * section.
     */
    GetPicBean picBean;

    /**
     * Builds the screen. isUpdate and folder must be read before initViews runs, because initViews
     * chooses between a server load and a default section based on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ResourceUtils.init(this);

        rootView = getLayoutInflater().inflate(R.layout.medicalrecord_upload_photo_activity1, null);
        setContentView(rootView);
        user = UserManager.getInstance().getUser(this);
        tempFile = new File(Environment.getExternalStorageDirectory().getPath() + "1.jpg");
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Defaults to false, so a plain launch opens in upload mode with a default section.
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        if (getIntent().getSerializableExtra("smf") != null) {
            folder = (SelfMedicalFolder) getIntent().getSerializableExtra("smf");
        }
        // Capture files go here. mkdirs creates any missing parent folders, so the camera has an
        // existing target folder.
        albumDir = Environment.getExternalStorageDirectory() + "/AreaApp";
        // This local File shadows the folder field. The medical folder read just above is left
        // unchanged.
        File folder = new File(albumDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        initViews();
    }

    /**
     * Index of the last item in the section currently being processed by uploadPhotos.
     */
    private int lastIndex;

    /**
     * Redraws photoGrid from the shared list for currentCodeValue. It copies every non-add item
     * into a new list and appends exactly one fresh add tile, so the grid always ends with a
     * single add tile, whatever the stored list holds. Example: a stored list [photoA, add,
     * photoB] is shown as [photoA, photoB, add]. The shared list itself is not changed. Nothing
     * happens while photoGrid is null, that is, before any chooser has been opened.
     */
    private void refreshPhotoGrid() {
        if (photoGrid != null) {
            // A fully transparent selector, so tapped cells are not highlighted.
            photoGrid.setSelector(new ColorDrawable(0));
            Map<String, List<ImageItem>> retMapList = BitmapUtils.imageGroups;
            List<ImageItem> sectionPhotos = new ArrayList<>();
            if (retMapList != null) {
                // This can return null when no photo has been stored for the code yet. The null
                // check below then leaves the grid with only the add tile.
                sectionPhotos = retMapList.get(currentCodeValue);
            }
            List<ImageItem> items = new ArrayList<>();
            if (sectionPhotos != null && sectionPhotos.size() > 0) {
                for (int j = 0; j < sectionPhotos.size(); j++) {
                    if (!sectionPhotos.get(j).isAddPhoto) {
                        items.add(sectionPhotos.get(j));
                    }
                }
            }
            ImageItem defaultItem = new ImageItem();
            defaultItem.setResId(R.drawable.icon_addpic_unfocused);
            defaultItem.setAddPhoto(true);
            items.add(defaultItem);
            // The add tile was just appended, so this branch is always taken.
            if (items != null && items.size() > 0) {

                photoAdapter = new ImageGridAdapter(items, MedicalRecordUploadPhotoActivity1.this);
                photoGrid.setAdapter(photoAdapter);
            }
        }
    }


    /**
     * Opens the system camera only when external storage is mounted. Otherwise it does nothing and
     * shows no message. The file name is the current time in milliseconds, and FileProvider7 turns
     * the file into a Uri the camera app can write to. If no camera app exists, the exception is
     * swallowed without a message. The photo is picked up in onActivityResult under
     * REQUEST_CAPTURE.
     */
    public void takePhoto() {

        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                /**
                 * 以系统时间（毫秒）作为文件名
                 */
                capturePath = albumDir + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                //传递路径
                Uri uri = com.zhy.base.fileprovider.FileProvider7.getUriForFile(this, new File(capturePath));
                //更改系统默认存储路径
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra("orientation", 0);
                // The result comes back with REQUEST_CAPTURE, and capturePath (set just above) is
                // where the image is expected.
                startActivityForResult(intent, REQUEST_CAPTURE);
                //打开系统相机
            } catch (ActivityNotFoundException e) {
                // 没有可用的相机应用
            }
        }
    }

    /**
     * Finds the fixed views and wires the back, type-select and upload controls. Then it either
     * loads existing photos (update mode) or adds one default section with code EMRB06 and
     * registers it in selectedTypes.
     */
    private void initViews() {
        doctypeNameView = (TextView) findViewById(R.id.doctTypeName);
        selectPhotoTypeLayout = (RelativeLayout) findViewById(R.id.selectPhotoType);
        addPhotoLayout = (LinearLayout) findViewById(R.id.addPhotoLayout);
        contentLayout = (LinearLayout) findViewById(R.id.conterLayout);
        upLayout = (LinearLayout) findViewById(R.id.upLayout);
        titleView = (TextView) findViewById(R.id.tv_title);

        if (!isUpdate) {
            titleView.setText("上传病历图片");
        } else {
            titleView.setText("病历图片");
        }
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared photo map so the next visit to this screen does not show this
                // session's photos.
                BitmapUtils.imageGroups.clear();
                finish();
            }
        });//返回键
        selectPhotoTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoTypePopup(v);
            }
        });//选择医疗类型布局
        updateButton = (Button) findViewById(R.id.updatePhotoBtn);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploading needs a folder id. Without one, only a toast is shown and nothing is
                // sent.
                if (folder != null && folder.getId() != null) {
                    uploadPhotos();
                } else {
                    Toast.makeText(getApplication(), "提交其他信息", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (isUpdate) {
            loadUploadedPhotos();
        } else {
            doctypeNameView.setText("检查报告");
            addPhotoSection("EMRB06", "检查报告", null, true);
        }
    }

    /**
     * Fetches the folder's uploaded photos and builds one section per returned type. The reply's
     * data is parsed as JSON. A "flag" of "0" means success, and then "data" is an array of
     * GetPicBean entries, each holding a type code, a type name and a document list. Each document
     * becomes a non-add ImageItem whose bitmap is decoded from the hex string in photoPath. Each
     * section is added with isAdd true, so it is also stored in the shared map and in
     * selectedTypes. An empty array produces the default section, a different flag shows the
     * server's "err" text, and any parse error shows a generic toast.
     */
    private void loadUploadedPhotos() {
        // The loading dialog is closed in the reply callback.
        showLodingDialog();
        if (folder.getId() == null) {
            Toast.makeText(getApplicationContext(), "请提交其他信息", Toast.LENGTH_SHORT).show();
        } else {
            ApiClient.getApiService().findSMDList(folder.getId(), "android",
                    user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                @Override
                public void onResult(boolean flag, BaseResponse response, String msg) {
                    closeLodingDialog();
                    Log.e("获取数据", response.getData().toString());
                    if (!StringUtils.isEmpty(response.getData().toString())) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(response.getData().toString());
                            String flags = jsonObject.getString("flag");
                            if ("0".equals(flags)) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                Log.e("获取到数据数组", jsonArray.toString());
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // This local list shadows the field of the same name. Each
                                        // type gets its own list, which addPhotoSection stores in
                                        // the shared map.
                                        List<ImageItem> imageItems = new ArrayList<ImageItem>();
                                        picBean = JsonUtil.fromJson(jsonArray.getString(i), GetPicBean.class);
                                        List<SelfMedicalDocumentVo> photoList = picBean.list;
                                        if (photoList != null && photoList.size() > 0) {
                                            for (SelfMedicalDocumentVo smd : photoList) {
                                                ImageItem item = new ImageItem();
                                                item.setAddPhoto(false);
                                                item.setCodedisplayname(picBean.dodoctypeName);
                                                item.setCodevalue(picBean.doctypeCode);
                                                item.setSmdId(smd.getId());
                                                // An empty image path marks a photo that came from
                                                // the server and has no local file. uploadPhotos
                                                // skips items that have an empty path.
                                                item.setImagePath("");
                                                if (smd.getPhotoPath() != null){
                                                    // photoPath holds the image bytes as hex text.
                                                    // hexToBytes turns it back into bytes and
                                                    // bytesToBitmap decodes them. A null path leaves the
                                                    // item without a bitmap, and tapping such an item
                                                    // does nothing.
                                                    item.setBitmap(
                                                            bytesToBitmap(hexToBytes(smd.getPhotoPath())));
                                                }
                                                Log.e("得到的图片数据为:", String.valueOf(smd.getPhotoPath()));
                                                imageItems.add(item);
                                            }
                                        }
                                        // Registers the type and shows its section. The list
                                        // handed over becomes the shared map entry for this code.
                                        addPhotoSection(picBean.doctypeCode, picBean.dodoctypeName, imageItems, true);
                                    }
                                } else {
                                    addPhotoSection("EMRB06", "检查报告", null, true);
                                }
                            } else {
                                Toast.makeText(MedicalRecordUploadPhotoActivity1.this, jsonObject.getString("err"), Toast.LENGTH_LONG)
                                        .show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(MedicalRecordUploadPhotoActivity1.this, "获取已上传图片异常", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                }
            }));
        }
    }


    private void onPhotoTypeSelected(String code, String name) {
    }

    /**
     * 上传图片
     */
    private void uploadPhotos() {
        // Sends every stored photo that has a local file, one request per photo. Counters are
        // reset first so an earlier upload attempt does not affect this one. Each type's display
        // name is looked up in selectedTypes and is empty when it is not found. Server-loaded
        // photos and add tiles have no local path here, so they are skipped.
        totalCount = 0;
        doneCount = 0;
        photoMap = BitmapUtils.imageGroups;
        Log.e("获取到得map数据为", BitmapUtils.imageGroups.values().toString());
        if (photoMap != null && photoMap.size() > 0) {
            showLodingDialog();
            isUploading = true;
            // Counts type keys, not photos. A map holding one type with three photos gives
            // totalCount 1.
            totalCount = photoMap.size();
            int sentCount = 0;
            for (Map.Entry<String, List<ImageItem>> entry : photoMap.entrySet()) {
                List<ImageItem> sectionItems = entry.getValue();
                if (sectionItems == null || sectionItems.size() <= 0)
                    continue;
                String doctypeCode = entry.getKey();
                String doctypeName = "";
                if (selectedTypes != null && selectedTypes.size() > 0) {
                    for (XdsClassificationValueDict dict : selectedTypes) {
                        if (doctypeCode.equals(dict.getCodevalue())) {
                            doctypeName = dict.getCodedisplayname();
                            break;
                        }
                    }
                }
                ImageItem addItem = new ImageItem();
                // With a list [p1, p2, add], lastIndex is 2. The removal below runs only when the
                // folder has no id, and it drops the trailing item from the shared list itself.
                lastIndex = sectionItems.size() - 1;
                if (folder.getId() == null) {  //提交基本档案,没有病例号，去除最后一项
                    sectionItems.remove(sectionItems.get(lastIndex));
                }
                for (int i = 0; i < sectionItems.size(); i++) {
                    ImageItem sendItem = sectionItems.get(i);
                    if (folder == null || sendItem.getImagePath() == null || sendItem.getImagePath().equals("")) {
                        continue;
                    }
                    // Counts requests actually sent. It decides whether the "nothing selected"
                    // toast is shown after the loop.
                    sentCount++;
                    // Each file with a local path is sent hex-encoded, together with the folder id,
                    // type code and name, and the user's city code.
                    ApiClient.getApiService().saveSelfMedicalDocument(folder.getId(), "android", doctypeCode, doctypeName, fileToHexString(new File(sendItem.getImagePath())),
                            user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                        @Override
                        public void onResult(boolean flag, BaseResponse response, String msg) {
                            // Each reply is handled on its own. The first successful reply
                            // finishes the activity, while a failed reply only shows the message
                            // and closes the dialog.
                            if (flag) {
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                closeLodingDialog();
                                finish();//关闭页面
                            } else {
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                closeLodingDialog();
                            }
                        }
                    }));
                    if (!isUploading) {
                        closeLodingDialog();
                        Toast.makeText(MedicalRecordUploadPhotoActivity1.this, "你还没有选择上传的图片！", Toast.LENGTH_LONG).show();
                    }
                }
            }
            // No section had a photo with a local path, so no request went out. The dialog is
            // closed here because no callback will close it.
            if (sentCount == 0) {
                closeLodingDialog();
                Toast.makeText(MedicalRecordUploadPhotoActivity1.this, "你还没有选择上传的图片！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Completion counter for DocumentUploadThread. When onComplete has been called totalCount
     * times, it opens MedicalRecordsAllActivity, clears the shared map, stops the progress dialog
     * and finishes this screen. Success and failure are counted alike.
     */
    class UploadCompletionTracker implements DocumentUploadThread.UploadCallback {

        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure() {
        }

        @Override
        public void onComplete() {
            doneCount++;
            if (doneCount >= totalCount) {
                Intent intent = new Intent(MedicalRecordUploadPhotoActivity1.this, MedicalRecordsAllActivity.class);
                startActivity(intent);
                BitmapUtils.imageGroups.clear();
                stopProgressDialog();
                finish();
            }
        }
    }

    /**
     * 上传的医疗类型
     */
    protected void showPhotoTypePopup(View v) {

        // Shows a bottom popup listing document types. It is as wide as the screen and as tall as
        // contentLayout plus upLayout, measured at call time. If the types are not yet cached,
        // loadPhotoTypes fills the list when its reply arrives. That works only because
        // photoTypeListView is found here before the request is made.
        View view = LayoutInflater.from(this).inflate(R.layout.medicalrecord_photo_type_popu, null);
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        int pHeight = contentLayout.getHeight();
        int upLayoutHeight = upLayout.getHeight();
        final PopupWindow popupWindow = new PopupWindow(view, width, pHeight + upLayoutHeight, true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the focusable popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        photoTypeListView = (ListView) view.findViewById(R.id.photoTypeListview);
        if (photoTypes != null && photoTypes.size() > 0) {
            photoTypeAdapter = new XdsDictAdapter(photoTypes, MedicalRecordUploadPhotoActivity1.this);
            photoTypeListView.setAdapter(photoTypeAdapter);
        } else {
            loadPhotoTypes();
        }
        photoTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a type adds a new section unless a section with the same code already
                // exists. In that case only an "already selected" toast is shown. The popup closes
                // either way.
                XdsClassificationValueDict selectedType = (XdsClassificationValueDict) photoTypeAdapter.getItem(position);
                doctypeNameView.setText(selectedType.getCodedisplayname());
                final String doctypeCode = selectedType.getCodevalue();
                final String doctypeName = selectedType.getCodedisplayname();
                String existingName = "";
                if (selectedTypes != null && selectedTypes.size() > 0) {
                    for (XdsClassificationValueDict dict : selectedTypes) {
                        if (dict.getCodevalue().equals(doctypeCode)) {
                            // Stores the code rather than the name. It only needs to be non-empty
                            // to signal a duplicate.
                            existingName = doctypeCode;
                            break;
                        }
                    }
                }
                if (existingName == null || existingName.equals("")) {
                    addPhotoSection(doctypeCode, doctypeName, null, true);
                } else {
                    Toast.makeText(MedicalRecordUploadPhotoActivity1.this, "已选择" + doctypeName, Toast.LENGTH_LONG).show();
                }

                popupWindow.dismiss();
            }
        });

    }

    //添加病历图片类别
    private void addPhotoSection(final String codeValue, final String displayName, List<ImageItem> imageItems, boolean isAdd) {

        // Builds one type section and appends it to addPhotoLayout: a title, a four-column grid
        // and a delete icon pinned to the top right. isAdd true records the type in selectedTypes.
        // rebuildSections passes false so entries are not duplicated. A non-null list becomes the
        // shared map entry for codeValue. A null list is replaced by a private list, and the map
        // entry is then created later by onActivityResult. Outside delete mode an add tile is
        // appended to that same list, so the shared list also holds an add tile. That is why
        // refreshPhotoGrid and rebuildSections filter add tiles, and why upload skips items
        // without a path.
        if (isAdd) {
            XdsClassificationValueDict selectedType = new XdsClassificationValueDict();
            selectedType.setCodevalue(codeValue);
            selectedType.setCodedisplayname(displayName);
            selectedTypes.add(selectedType);
        }
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        // Outer container for the section. It is captured by the delete listeners so they can
        // remove exactly this section from addPhotoLayout.
        final FrameLayout parentLayout = new FrameLayout(this);
        LinearLayout.LayoutParams parentParams;
        parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parentParams.setMargins(10, 0, 10, 10);//左上右下
        parentLayout.setHorizontalScrollBarEnabled(false);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.white));
        parentLayout.setLayoutParams(parentParams);

        LinearLayout lineLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.setBackgroundColor(getResources().getColor(R.color.white));
        lineLayout.setLayoutParams(lineParams);

        LinearLayout layout = new LinearLayout(this);
        // The inner column is fixed to the screen width so the grid spans the full row under the
        // title.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getResources().getColor(R.color.white));
        layout.setLayoutParams(ll);


        TextView titleView = new TextView(this);
        LinearLayout.LayoutParams tvlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setText(displayName);
        titleView.setTextSize(ScreenUtil.getDimen(this, R.dimen.textsize));
        titleView.setLayoutParams(lineParams);
        titleView.setPadding(10, 10, 10, 10);//左上右下
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextColor(getResources().getColor(R.color.black));
        layout.addView(titleView);
        //图片布局
        final GridViewForScrollView sectionGridView = new GridViewForScrollView(this);
        sectionGridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));//GridView高
        sectionGridView.setHorizontalSpacing(3);//列距离
        sectionGridView.setPadding(10, 10, 10, 10);//GridView内上下左右距离
        sectionGridView.setNumColumns(4);//多少列
        sectionGridView.setVerticalSpacing(5);//分类垂直距离
        layout.addView(sectionGridView);
        // 删除按钮
        TextView deleteButton = new TextView(this);
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        deleteButton.setText("删除");
        deleteButton.setTextSize(ScreenUtil.getDimen(this, R.dimen.textsize));
        deleteButton.setLayoutParams(deleteParams);
        deleteButton.setPadding(10, 10, 10, 10);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setGravity(Gravity.CENTER_VERTICAL);
        deleteButton.setTextColor(getResources().getColor(R.color.black));
        deleteButton.setBackgroundColor(getResources().getColor(R.color.red));
        RelativeLayout rl = new RelativeLayout(this);
        RelativeLayout.LayoutParams rlP = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.setBackgroundColor(getResources().getColor(R.color.white));
        rl.setLayoutParams(rlP);
        ImageView iv = new ImageView(this);
        iv.setBackgroundResource(R.drawable.recordupload_delete);
        // The delete icon is 30 by 35 pixels, aligned to the parent's right edge with a 35-pixel
        // right margin.
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(30, 35);
        ivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivParams.setMargins(0, 10, 35, 0);
        iv.setLayoutParams(ivParams);

        iv.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      // Asks for confirmation, and acts only when the dialog's
                                      // submit view is clicked. In update mode the server deletes
                                      // every document of this type in the folder first, and the
                                      // screen changes only when the reply's data parses to a flag
                                      // other than "1". Otherwise the photos are removed locally
                                      // right away.
                                      DeleteDialog dialog = new DeleteDialog(MedicalRecordUploadPhotoActivity1.this, "确定要删除吗？", new ItemClickListener() {

                                          @Override
                                          public void onItemClick(View v, Object obj) {
                                              if (v.getId() == R.id.dialog_submit) {
                                                  if (isUpdate) {
                                                      Map<String, String> deleteParams = new HashMap<String, String>();
                                                      deleteParams.put("doctypeCode", codeValue);
                                                      deleteParams.put("folderId", folder.getId());
                                                      deleteParams.put("verbId", "deleteSMD");
                                                      ApiClient.getApiService().deleteSelfMedicalDocument(folder.getId(), codeValue, "android",
                                                              user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                                                          @Override
                                                          public void onResult(boolean flag, BaseResponse response, String msg) {
                                                              if (flag) {
                                                                  if (StringUtils.isEmpty(response.getData().toString())) {
                                                                      Toast.makeText(MedicalRecordUploadPhotoActivity1.this, "删除失败！", Toast.LENGTH_LONG).show();
                                                                  } else {
                                                                      ReJson reJson = JsonUtil.fromJson(
                                                                              response.getData().toString(), ReJson.class);
                                                                      if ((reJson == null) || (reJson.getFlag().equals("1"))) {
                                                                          Toast.makeText(MedicalRecordUploadPhotoActivity1.this, "删除失败！", Toast.LENGTH_LONG).show();
                                                                      } else {
                                                                          Toast.makeText(MedicalRecordUploadPhotoActivity1.this, "删除成功！", Toast.LENGTH_LONG).show();
                                                                          List<ImageItem> items = BitmapUtils.imageGroups.get(codeValue);
                                                                          if (items != null && items.size() > 0) {
                                                                              // Walks the list backwards so that removing an item
                                                                              // does not shift the positions still to be visited.
                                                                              for (int i = items.size() - 1; i > -1; i--) {
                                                                                  ImageItem tmpItem = items.get(i);
                                                                                  if (codeValue.equals(tmpItem.getCodevalue())) {
                                                                                      BitmapUtils.imageGroups.get(codeValue).remove(tmpItem);
                                                                                  }
                                                                              }
                                                                          }
                                                                          // The section view goes away, but its entry in
                                                                          // selectedTypes stays.
                                                                          addPhotoLayout.removeView(parentLayout);
                                                                      }
                                                                  }
                                                              } else {
                                                                  showShortToast(msg);
                                                              }
                                                          }
                                                      }));
                                                  } else {
                                                      List<ImageItem> items = BitmapUtils.imageGroups.get(codeValue);
                                                      if (items != null && items.size() > 0) {
                                                          for (int i = items.size() - 1; i > -1; i--) {
                                                              ImageItem tmpItem = items.get(i);
                                                              if (tmpItem.getCodevalue().equals(codeValue)) {
                                                                  BitmapUtils.imageGroups.get(codeValue).remove(tmpItem);
                                                              }
                                                          }
                                                      }
                                                      addPhotoLayout.removeView(parentLayout);
                                                  }
                                              }
                                          }
                                      });
                                      dialog.show();
                                  }
                              }

        );
        rl.addView(layout);
        rl.addView(iv, ivParams);
        lineLayout.addView(rl);
        parentLayout.addView(lineLayout);
        addPhotoLayout.addView(parentLayout);

        if (imageItems == null) {
            imageItems = new ArrayList<>();
        } else {
            // Replaces any earlier list for this code. The grid and the shared map now hold the
            // same list object.
            BitmapUtils.imageGroups.put(codeValue, imageItems);
        }
        if (!deleteMode) {
            ImageItem addItem = new ImageItem();
            addItem.setResId(R.drawable.icon_addpic_unfocused);
            addItem.setAddPhoto(true);
            // The add tile also carries the last captured bitmap, which may be null.
            addItem.setBitmap(capturedBitmap);
            imageItems.add(addItem);
        }
        photoAdapter = new ImageGridAdapter(imageItems, this);
        // In delete mode the adapter is put in its editable state, and no add tile was appended
        // above.
        photoAdapter.setEditable(deleteMode);
        sectionGridView.setAdapter(photoAdapter);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是修改还是上传进来的
                if (isUpdate) {
                    Map<String, String> deleteParams = new HashMap<String, String>();
                    deleteParams.put("doctypeCode", codeValue);
                    deleteParams.put("folderId", folder.getId());
                    deleteParams.put("verbId", "deleteSMD");
                    ApiClient.getApiService().deleteSelfMedicalDocument(folder.getId(), codeValue, "android",
                            user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                        @Override
                        public void onResult(boolean flag, BaseResponse response, String msg) {
                            if (flag) {
                                if (StringUtils.isEmpty(response.toString())) {
                                    Toast.makeText(MedicalRecordUploadPhotoActivity1.this, "删除失败！", Toast.LENGTH_LONG).show();
                                } else {
                                    ReJson reJson = JsonUtil.fromJson(
                                            response.toString(), ReJson.class);
                                    if ((reJson == null) || (reJson.getFlag().equals("1"))) {
                                        Toast.makeText(MedicalRecordUploadPhotoActivity1.this, "删除失败！", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(MedicalRecordUploadPhotoActivity1.this, "删除成功！", Toast.LENGTH_LONG).show();
                                        List<ImageItem> items = BitmapUtils.imageGroups.get(codeValue);
                                        if (items != null && items.size() > 0) {
                                            for (int i = items.size() - 1; i > -1; i--) {
                                                ImageItem tmpItem = items.get(i);
                                                if (codeValue.equals(tmpItem.getCodevalue())) {
                                                    BitmapUtils.imageGroups.get(codeValue).remove(tmpItem);
                                                }
                                            }
                                        }

                                        addPhotoLayout.removeView(parentLayout);
                                    }
                                }
                            } else {
                                showShortToast(msg);
                            }
                        }
                    }));
                } else {
                    List<ImageItem> items = BitmapUtils.imageGroups.get(codeValue);
                    if (items != null && items.size() > 0) {
                        for (int i = items.size() - 1; i > -1; i--) {
                            ImageItem tmpItem = items.get(i);
                            if (tmpItem.getCodevalue().equals(codeValue)) {
                                BitmapUtils.imageGroups.get(codeValue).remove(tmpItem);
                            }
                        }
                    }
                    addPhotoLayout.removeView(parentLayout);
                }
            }
        });
        sectionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem selectedItem = (ImageItem) parent.getItemAtPosition(position);
                // The add tile opens the camera or album chooser. A photo tile with a bitmap opens
                // GalleryActivity, but only outside delete mode.
                if (selectedItem.isAddPhoto) {
                    showPhotoSourceDialog(codeValue, displayName, sectionGridView);
                } else {
                    if (!deleteMode && selectedItem.getBitmap() != null) {
                        Intent intent = new Intent(MedicalRecordUploadPhotoActivity1.this, GalleryActivity.class);
                        // The bitmap is handed to GalleryActivity as full-quality JPEG bytes in an
                        // extra, together with its path, type code and server document id.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        selectedItem.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        intent.putExtra("imagePath", selectedItem.getImagePath());
                        intent.putExtra("codevalue", codeValue);
                        intent.putExtra("smdId", selectedItem.getSmdId());
                        intent.putExtra("bitmap", bytes);
                        startActivity(intent);
                    }
                }
            }
        });
        //长按删除照片
        sectionGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on the add tile behaves like a tap. A long press on a photo
                // switches every section to delete mode by clearing all section views and
                // rebuilding them from selectedTypes. Returning true stops a normal click from
                // following.
                ImageItem selectedItem = (ImageItem) parent.getItemAtPosition(position);
                if (selectedItem.isAddPhoto) {
                    showPhotoSourceDialog(codeValue, displayName, sectionGridView);
                } else {
                    deleteMode = true;
                    addPhotoLayout.removeAllViews();
                    rebuildSections();
                }
                return true;
            }
        });
    }

    /**
     * Recreates every section in selectedTypes order from the shared map. Add tiles are first
     * stripped from each stored list, so addPhotoSection appends at most one new add tile, and
     * none in delete mode. Example: in delete mode a stored [p1, add] becomes [p1] and is shown
     * editable. Leaving delete mode turns it back into [p1, add]. isAdd is false so selectedTypes
     * does not grow.
     */
    private void rebuildSections() {
        if (selectedTypes != null && selectedTypes.size() > 0) {
            for (int index = 0; index < selectedTypes.size(); index++) {
                XdsClassificationValueDict selectedType = selectedTypes.get(index);
                List<ImageItem> imageItems = BitmapUtils.imageGroups.get(selectedType.getCodevalue());
                if (imageItems != null && imageItems.size() > 0) {
                    for (int i = imageItems.size() - 1; i > -1; i--) {
                        ImageItem tmpItem = imageItems.get(i);
                        if (tmpItem.isAddPhoto) {
                            // The map entry and imageItems are the same list, so the second
                            // removal finds nothing left to remove.
                            BitmapUtils.imageGroups.get(selectedType.getCodevalue()).remove(tmpItem);
                            imageItems.remove(tmpItem);
                        }
                    }
                }
                addPhotoSection(selectedType.getCodevalue(), selectedType.getCodedisplayname(), imageItems, false);
            }
        }
    }

    //点击添加图片
    private void showPhotoSourceDialog(final String codeValue, final String displayName, final GridViewForScrollView grid) {
        // Shows the camera / album / cancel chooser for one section over hintLayout, with a
        // translucent dark backdrop. Camera and album both record the section's code, name and
        // grid first. onActivityResult and refreshPhotoGrid depend on those values to place the
        // new photos.
        final PopupWindow popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom1);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.hintLayout), Gravity.CENTER, 0, 0);
        popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button albumButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                currentCodeValue = codeValue; // 记录当前类别,让拍照的图片添加到对应的类别
                currentDisplayName = displayName;
                photoGrid = grid;
                Log.e(">>>", grid.getChildCount() + "");
                // Compares the grid's current child-view count with PublicWay.num. At or below the
                // limit the camera opens, otherwise a toast refuses.
                if (grid.getChildCount() > PublicWay.num) {
                    Toast.makeText(MedicalRecordUploadPhotoActivity1.this, "已超过最大数，不能拍照上传！", Toast.LENGTH_LONG).show();
                } else {
                    takePhoto();
                }
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent postPhotoIntent = new Intent(MedicalRecordUploadPhotoActivity1.this, AlbumActivity.class);
                currentCodeValue = codeValue;
                currentDisplayName = displayName;
                photoGrid = grid;
                postPhotoIntent.putExtra("codevalue", codeValue);
                postPhotoIntent.putExtra("codedisplayname", displayName);
                postPhotoIntent.putExtra("isUpdate", isUpdate);
                List<ImageItem> retList = BitmapUtils.imageGroups.get(codeValue);
                // On return, refreshPhotoGrid redraws the section only from the shared map under
                // this code. Photos from the album appear only if they are stored there.
                startActivityForResult(postPhotoIntent, REQUEST_ALBUM);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });

    }

    //加载医疗类别
    private void loadPhotoTypes() {
        // Fetches the document-type dictionary, filtered by the pattern EMRB%25. %25 is the
        // URL-encoded percent sign. Each returned map is copied field by field into a dictionary
        // item. The list is then cached in photoTypes and shown in photoTypeListView, which must
        // already have been found by showPhotoTypePopup. Blank data, an unparseable reply or an
        // empty list return early and leave the popup empty.
        ApiClient.getApiService().queryDicTxcvd("EMRB%25", "android", user.getCITYCODE()).enqueue(
                new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean flag, BaseResponse response, String msg) {
                        if (response.getData().toString() == null || "".equals(response.getData().toString().trim())) {
                            return;
                        } else {
                            ReJson reJson = JsonUtil.fromJson(response.getData().toString(), ReJson.class);
                            if (reJson != null) {
                                List<Map> data = (List<Map>) reJson.getData();
                                if (data == null || data.size() == 0) {
                                    return;
                                }
                                photoTypes = new ArrayList<>();
                                if (data != null && data.size() > 0) {
                                    for (Map map : data) {
                                        XdsClassificationValueDict item = new XdsClassificationValueDict();
                                        item.setClassificationcode((String) map.get("classificationcode"));
                                        item.setCodedisplayname((String) map.get("codedisplayname"));
                                        item.setCodevalue((String) map.get("codevalue"));
                                        item.setCodingscheme((String) map.get("codingscheme"));
                                        item.setInputcode((String) map.get("inputcode"));
                                        item.setComments((String) map.get("comments"));
                                        photoTypes.add(item);
                                    }
                                    photoTypeAdapter = new XdsDictAdapter(photoTypes, MedicalRecordUploadPhotoActivity1.this);
                                    photoTypeListView.setAdapter(photoTypeAdapter);
                                }

                            }
                        }
                    }
                }));
    }


    /**
     * Clears the shared photo map before finishing, so the photos do not carry over to the next
     * visit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BitmapUtils.imageGroups.clear();
        finish();
    }

    /**
     * Clearing the shared map here also covers exits that skip the back handlers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapUtils.imageGroups.clear();
        stopProgressDialog();
    }

    /**
     * Merges the camera result into the section that opened the chooser. The capture is decoded at
     * reduced size, tagged with its path and the current code and name, then appended to that
     * code's shared list. A missing or empty list is replaced by a new one-item list. Album
     * returns only trigger a redraw, whatever the result code. A cancelled capture changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 如果是直接从相机获取
            case REQUEST_CAPTURE: {
                if (resultCode == RESULT_OK) {
                    //使用SampleSize处理优化内存占用
                    capturedBitmap = decodeScaledBitmap(capturePath);
                    //存储到集合中
                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setBitmap(capturedBitmap);
                    takePhoto.setImagePath(capturePath);
                    takePhoto.setCodevalue(currentCodeValue);
                    takePhoto.setCodedisplayname(currentDisplayName);
                    List<ImageItem> sectionPhotos = BitmapUtils.imageGroups.get(currentCodeValue);
                    if (sectionPhotos != null && sectionPhotos.size() != 0) {
                        BitmapUtils.imageGroups.get(currentCodeValue).add(takePhoto);
                    } else {
                        List<ImageItem> ps = new ArrayList<ImageItem>();
                        ps.add(takePhoto);
                        BitmapUtils.imageGroups.put(currentCodeValue, ps);
                    }
                    refreshPhotoGrid();
                }

                break;
            }
            case REQUEST_ALBUM: {
                refreshPhotoGrid();
                break;
            }
        }
    }

    /**
     * The back key leaves delete mode when it is on, rebuilding the sections with add tiles.
     * Otherwise it clears the shared map, finishes every non-null activity in
     * PublicWay.activityList and then this one. True is returned for every key code, so no key
     * event is passed on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (deleteMode) {
                deleteMode = false;
                addPhotoLayout.removeAllViews();
                rebuildSections();
            } else {
                BitmapUtils.imageGroups.clear();
                for (int i = 0; i < PublicWay.activityList.size(); i++) {
                    if (null != PublicWay.activityList.get(i)) {
                        PublicWay.activityList.get(i).finish();
                    }
                }
                this.finish();
            }
        }
        return true;
    }

    /**
     * 输入为 null 时返回空字符串
     **/
    public String emptyIfNull(String input) {

        // A null input gives "", and any other input is returned unchanged.
        if (input == null) {
            return "";
        }

        for (int index = input.length() - 1; index >= 0; index--) {

            char character = input.charAt(index);
            int number = (int) character;
        }

        return input;
    }

    /**
     * 图片压缩
     **/
    private Bitmap decodeScaledBitmap(String path) {

        // 先只解析图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Two passes: the first reads only the image size, and the second decodes using a sample
        // size from the larger side divided by 80, rounded up. Example: a 4000-wide by 3000-high
        // photo gives 3000/80 = 37.5 against 4000/80 = 50, so inSampleSize is ceil(50) = 50, and
        // the decoded image is far smaller than the original.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        int scaleX = options.outHeight;
        int scaleY = options.outWidth;
        if ((float) scaleX / 80 < ((float) scaleY / 80)) {
            options.inSampleSize = (int) Math.ceil((float) scaleY / 80);
        } else {
            options.inSampleSize = (int) Math.ceil((float) scaleX / 80);
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Get real file path from URI
     */
    private String getRealPathFromUri(Uri contentUri) {
        // Looks up the file path behind a media Uri by reading its DATA column from the first row
        // of a managed query.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * 根据文件路径,读取文件二进制数据,并转为16进制字符串.
     */
    public static String fileToHexString(File temp) {
        // Reads a whole file and returns it as lowercase hex text, two characters per byte,
        // through bytesToHex. The buffer is sized from available(), which for a local file is the
        // number of bytes left to read. A missing or unreadable file prints a stack trace and
        // returns null. The stream is closed in every case.
        String result = null;
        InputStream in = null;
        try {
            in = new FileInputStream(temp);
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            result = MedicalRecordUploadPhotoActivity1.bytesToHex(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 保存图片-新
     *
     * @param bitmap   图片
     * @param path     图片的保存路径
     * @param fileName 图片的保存名称
     * @return 保存的文件
     */
    public static File saveBitmap(Bitmap bitmap, String path, String fileName) throws IOException {
        // Writes the bitmap as JPEG at quality 80 into path/fileName and returns that file. mkdir
        // creates only the last folder level, so the parent of path must already exist. Write
        // errors are passed on to the caller as IOException.
        File file = new File(path);
        if (!file.exists()) {
            // 文件夹不存在，则创建它
            file.mkdir();
        }
        File pictureFile = new File(path, fileName);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(pictureFile));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return pictureFile;

    }

    /**
     * Hex-encodes bytes in lowercase. null or empty input gives "". Each byte is masked with 0xFF
     * so negative values become 0 to 255, then padded to two digits. Example: {10, -1} gives "0a"
     * and "ff", so the result is "0aff".
     */
    public static String bytesToHex(byte[] bytes) {

        String result = "";
        if (bytes == null || bytes.length <= 0) {
            return result;
        }

        StringBuffer buffer = new StringBuffer();
        String hex = "";

        for (int index = 0; index < bytes.length; index++) {

            int value = bytes[index];
            value = value & 0xFF;
            hex = Integer.toHexString(value);

            if (hex.length() == 1) {
                buffer.append("0" + hex);
            } else {
                buffer.append(hex);
            }
        }

        return buffer.toString();
    }

    /**
     * Decodes hex text into bytes, two characters per byte. It uppercases the text first, so
     * lowercase output from bytesToHex decodes correctly. null or empty input gives null. An
     * odd-length string drops its last character, because total is the length divided by 2 with
     * the remainder discarded. Example: "0aff" becomes "0AFF", total 2, and the bytes are 0x0A and
     * (byte) 0xFF, which is -1.
     */
    public static byte[] hexToBytes(String originHex) {
        byte[] resultBytes = null;
        if (originHex != null && !originHex.equals("")) {
            String hex = originHex.toUpperCase();
            int total = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            resultBytes = new byte[total];
            for (int index = 0; index < total; index++) {
                int pos = index * 2;
                resultBytes[index] = (byte) (hexCharToValue(hexChars[pos]) << 4 | hexCharToValue(hexChars[pos + 1]));
            }
        }
        return resultBytes;
    }

    /**
     * Gives the position of ch in the uppercase digit table, so '0' is 0 and 'F' is 15. Any other
     * character, including lowercase, gives -1.
     */
    private static byte hexCharToValue(char ch) {
        return (byte) "0123456789ABCDEF".indexOf(ch);
    }

    /**
     * Decodes encoded image bytes such as JPEG into a bitmap. A null array gives null, and
     * BitmapFactory also returns null when the bytes are not a decodable image.
     */
    public Bitmap bytesToBitmap (byte[] bytes){
        if(bytes != null){
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        else {
            return null;
        }
    }
}
