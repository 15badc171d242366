/*
 * Builds one list from two requests made in sequence. loadRecords fetches the hospitals' records,
 * and only when that reply arrives does loadOwnRecords fetch the user's own folders and append
 * them, so within a load the hospital rows come first. Own folders become rows through toRecord
 * and are remembered in the folders map against their row object, which is how onItemClick tells
 * an own row from a hospital row. The static loadMode flag is the only link to the add and delete
 * screens: onResume reloads once when it reads "2", then resets it.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter.MedicalRecordAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.MedicalRecordAllInfo;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.SelfMedicalFolder;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All medical records of the user: the hospitals' records and the ones the user keeps himself
 * (marked "自建"). "添加" adds a record, "管理自建病历" deletes own ones, and an own record opens its
 * photos. Screens that change records set loadMode to "2", and the list reloads on return.
 */
public class MedicalRecordsAllActivity extends ActivitySupport implements AdapterView.OnItemClickListener {

    /** "2" makes the next onResume reload the list. */
    public static String loadMode = "1";

    /**
     * Shared with the adapter, so it is cleared and refilled in place and never reassigned.
     */
    private final List<MedicalRecordAllInfo> records = new ArrayList<MedicalRecordAllInfo>();
    /**
     * Keyed by the row object itself. MedicalRecordAllInfo does not override equals or hashCode,
     * so lookups match by identity, and a hospital row with the same field values never finds a
     * folder.
     */
    private final Map<MedicalRecordAllInfo, SelfMedicalFolder> folders = new HashMap<MedicalRecordAllInfo, SelfMedicalFolder>();
    private MedicalRecordAdapter adapter;
    /**
     * Updated only after the second reply, so it reflects both requests together.
     */
    private TextView emptyView;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicalrecords_all_activity);
        user = UserManager.getInstance().getUser(this);
        ((TextView) findViewById(R.id.tv_title)).setText("我的病历");
        TextView addView = (TextView) findViewById(R.id.tv_right);
        addView.setText("添加");
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MedicalRecordsAllActivity.this, AddMedicalRecordActivity.class));
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.medical_records_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MedicalRecordsAllActivity.this, MedicalRecordsSmfDeleteActivity.class));
            }
        });
        emptyView = (TextView) findViewById(R.id.medical_records_empty);
        ListView listView = (ListView) findViewById(R.id.medical_records_list);
        adapter = new MedicalRecordAdapter(records, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // this first load already shows what other screens changed before
        loadMode = "1";
        loadRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume after onCreate; onCreate has just set "1", so the screen
        // does not load twice on opening.
        if ("2".equals(loadMode)) {
            // Reset before loading, so a later resume does not start another load for the same
            // change.
            loadMode = "1";
            loadRecords();
        }
    }

    /** Loads the hospitals' records, then the own ones, and shows both. */
    private void loadRecords() {
        // Both collections are emptied and the adapter notified before the request, so old rows
        // vanish at once and no own-row lookup can point at a stale row.
        records.clear();
        folders.clear();
        adapter.notifyDataSetChanged();
        ApiClient.getApiService().findEmrRecords(user.getId(), "", "", "", "android", 100, 1, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        // A failed first request shows no message and adds no hospital rows, but
                        // the chain still goes on to the own records.
                        if (success) {
                            JSONArray array = dataArray(result);
                            for (int i = 0; array != null && i < array.length(); i++) {
                                try {
                                    MedicalRecordAllInfo info = JsonUtil.fromJson(array.get(i).toString(), MedicalRecordAllInfo.class);
                                    // "0" marks hospital rows; toRecord sets "1" for own ones.
                                    info.setIsSelf("0");
                                    records.add(info);
                                } catch (JSONException e) {
                                    // A bad entry stops the loop: entries before it stay and later
                                    // ones are dropped.
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Called from inside the first callback, which is what orders the two
                        // requests; calling it right after enqueue could append own rows before
                        // the hospital rows arrive.
                        loadOwnRecords();
                    }
                }));
    }

    private void loadOwnRecords() {
        ApiClient.getApiService().findSMFListByUserId(user.getId(), user.getId(), 100, 1, "android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        if (success) {
                            JSONArray array = dataArray(result);
                            for (int i = 0; array != null && i < array.length(); i++) {
                                try {
                                    SelfMedicalFolder folder = JsonUtil.fromJson(array.get(i).toString(), SelfMedicalFolder.class);
                                    records.add(toRecord(folder));
                                    // Takes the row just added, the same object toRecord returned,
                                    // so onItemClick can find the folder through that exact
                                    // instance.
                                    folders.put(records.get(records.size() - 1), folder);
                                } catch (JSONException e) {
                                    break;
                                }
                            }
                        } else {
                            // Only this second request reports a failure with a toast.
                            Toast.makeText(MedicalRecordsAllActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyDataSetChanged();
                        // Example: the hospital request fails and the user has no own folders, so
                        // records stays empty and the empty text shows.
                        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }

    /** The "data" array of a {"flag":"0","data":[...]} reply, or null. */
    private static JSONArray dataArray(BaseResponse result) {
        try {
            JSONObject obj = new JSONObject(result.getData().toString());
            // Any flag other than "0", a missing flag or a missing "data" gives null. Example:
            // {"flag":"1","data":[{...}]} yields null, so its entries are ignored.
            return "0".equals(obj.optString("flag")) ? obj.optJSONArray("data") : null;
        } catch (JSONException e) {
            // A parse failure is treated like an empty reply, so callers need only a null check.
            return null;
        }
    }

    /** An own record as a row of the list. */
    static MedicalRecordAllInfo toRecord(SelfMedicalFolder folder) {
        MedicalRecordAllInfo info = new MedicalRecordAllInfo();
        // own records carry the visit type as a code: "0" outpatient, "1" inpatient
        info.setType("1".equals(folder.getType()) || "住院".equals(folder.getType()) ? "住院" : "门诊");
        info.setHspName(folder.getHospital());
        info.setDepartment(folder.getDept());
        info.setDiagnose(folder.getDiagnoseName());
        info.setClinicDate(folder.getClinicDate());
        info.setOutDate(folder.getOutDate());
        // Only rows built here carry "1"; the hospital loop sets "0".
        info.setIsSelf("1");
        return info;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hospital rows have no map entry, so tapping one does nothing.
        SelfMedicalFolder folder = folders.get(records.get(position));
        if (folder != null) {
            Intent intent = new Intent(this, MedicalRecordUploadPhotoActivity1.class);
            intent.putExtra("isUpdate", true);
            // The folder from the map is passed, not the row, because the row holds only the
            // display fields.
            intent.putExtra("smf", folder);
            startActivity(intent);
        }
    }
}
