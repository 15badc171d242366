/*
 * Collects one drug entry (name, amount and unit) from the doctor, posts it on the default
 * EventBus and closes. onCreate inflates the unit popup layout before initViews so that the
 * popup's list and cancel button can be looked up inside it. The fixed unit list is filled before
 * initViews so the adapter built there sees all six entries. Tapping the unit row opens a popup at
 * the bottom and dims the window; picking a row copies its unit name into the unit label. Submit
 * checks the three fields, then posts a SendDrugsRecordDruglistBean and finishes.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.DrugsUnitAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.DrugsDanweiBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SendDrugsRecordDruglistBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddDrugsActivity extends ActivitySupport {
    //View
    private TextView backText, titleText,unitText;
    /**
     * Free-text inputs. Submit trims both and rejects an empty result, so input made only of
     * spaces counts as empty.
     */
    private EditText drugNameEdit, amountEdit;
    private Button submitButton,cancelButton;
    private RelativeLayout unitLayout;
    private ImageView iconImage;
    /**
     * Inflated once in onCreate with no parent, and reused by every PopupWindow that showUnitPopup
     * creates.
     */
    private View popupView;
    /**
     * Replaced by a new window on each showUnitPopup call. The item click and cancel handlers
     * dismiss whichever window was made last.
     */
    private PopupWindow unitPopup;
    private TextView headerText;
    private DrugsUnitAdapter unitAdapter;
    private ListView unitListView;

    //Data
    User user;
    /**
     * Fixed choices behind the popup list. A row position in the list maps straight to an index
     * here, and the item click handler relies on that.
     */
    private final List<DrugsDanweiBean> unitList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adddrugs_layout);
        user = UserManager.getInstance().getUser(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Must run before initViews, which looks up the cancel button and the list inside this
        // view.
        popupView = inflater.inflate(R.layout.drugsdanwei_layout, null);
        initUnitList();
        initViews();
    }
    /**
     * Adds six unit names in the order the popup shows them. Called once from onCreate, before the
     * adapter is built over the same list.
     */
    private void initUnitList(){
        DrugsDanweiBean bean1 = new DrugsDanweiBean();
        bean1.drugsname = "克";
        unitList.add(bean1);
        DrugsDanweiBean bean2 = new DrugsDanweiBean();
        bean2.drugsname = "瓶";
        unitList.add(bean2);
        DrugsDanweiBean bean3 = new DrugsDanweiBean();
        bean3.drugsname = "片";
        unitList.add(bean3);
        DrugsDanweiBean bean4 = new DrugsDanweiBean();
        bean4.drugsname = "包";
        unitList.add(bean4);
        DrugsDanweiBean bean5 = new DrugsDanweiBean();
        bean5.drugsname = "盒";
        unitList.add(bean5);
        DrugsDanweiBean bean6 = new DrugsDanweiBean();
        bean6.drugsname = "其他";
        unitList.add(bean6);

    }
    private void initViews(){
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("添加药品");
        backText=(TextView) findViewById(R.id.tv_back);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        unitLayout=(RelativeLayout)findViewById(R.id.drugdanwei_rl);
        drugNameEdit=(EditText)findViewById(R.id.drugname_edit);
        amountEdit=(EditText)findViewById(R.id.drugnum_edit);
        unitText=(TextView) findViewById(R.id.drugdanwei_txt);
        // These views come from popupView, not the activity layout, so they exist before the popup
        // is first shown.
        cancelButton = (Button) popupView.findViewById(R.id.type_screen_cancel);
        unitListView = (ListView) popupView.findViewById(R.id.typelistview);
        unitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the chosen row in the adapter and copies its unit name into the label that
                // submit later reads. It then refreshes and closes the popup; closing also
                // restores the window alpha through the dismiss listener set in showUnitPopup.
                unitAdapter.setSelection(position);
                unitText.setText(unitList.get(position).drugsname);
                unitAdapter.notifyDataSetChanged();
                unitPopup.dismiss();
            }
        });
        unitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnitPopup(view);
            }
        });
        // Always true here, because initViews runs only once, from onCreate, while the field is
        // still null.
        if (unitAdapter == null) {
            unitAdapter = new DrugsUnitAdapter(this, unitList);
            // Passes the list size, 6, as the initial selection, which is one index past the last
            // row (0 to 5).
            unitAdapter.initSelection(unitList.size());
            unitListView.setAdapter(unitAdapter);
            unitAdapter.notifyDataSetChanged();
        }
        submitButton=(Button)findViewById(R.id.submit_bt);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order name, amount, unit, and only the first failing check
                // shows a toast. For example, an empty name with an empty amount reports only the
                // name.
                if ("".equals(drugNameEdit.getText().toString().trim())){
                    CommonUtils.showToast(AddDrugsActivity.this, "请输入药品名称");
                }else if("".equals(amountEdit.getText().toString().trim())){
                    CommonUtils.showToast(AddDrugsActivity.this, "请输入药品数量");
                } else if("请选择药品单位".equals(unitText.getText().toString().trim())){
                    CommonUtils.showToast(AddDrugsActivity.this, "请选择药品单位");
                }else {
                    // All three values are trimmed copies of the screen text. The amount is passed
                    // as a string and is not parsed, so any non-empty text is accepted.
                    SendDrugsRecordDruglistBean druglist = new SendDrugsRecordDruglistBean();
                    druglist.setAmount(amountEdit.getText().toString().trim());
                    druglist.setUnit( unitText.getText().toString().trim());
                    druglist.setDrugName(drugNameEdit.getText().toString().trim());
                    // Posted as a plain event just before finish, so only subscribers registered
                    // at this moment receive it.
                    EventBus.getDefault().post(druglist);
                    finish();
                }
            }
        });
    }
    /**
     * Builds a fresh PopupWindow over the shared popupView on every call and shows it at the
     * bottom, using the tapped row's window as the anchor.
     */
    private void showUnitPopup(View view){
        // Rebound on each call so that it targets the current popup. It also clears the adapter's
        // selection, but the unit label keeps its last value.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unitPopup.dismiss();
                unitAdapter.setSelection(-1);
                unitPopup.dismiss();
            }
        });
        if (unitAdapter == null) {
            unitAdapter = new DrugsUnitAdapter(this, unitList);
            unitListView.setAdapter(unitAdapter);
        } else
            unitAdapter.notifyDataSetChanged();
        // Full width with a fixed height of 800 pixels. The final true makes the popup focusable,
        // so it takes key input such as back.
        unitPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 800, true);
        unitPopup.setContentView(popupView);
        unitPopup.setOutsideTouchable(true);
        unitPopup.setFocusable(true);
        // A colour of 0 gives a fully transparent background drawable, set together with
        // outside-touchable.
        unitPopup.setBackgroundDrawable(new ColorDrawable(0));
        final WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        // Dims the whole activity window to 70% opacity while the popup shows. The dismiss
        // listener below sets it back to 1.0.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        unitPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        unitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                unitPopup.dismiss();
            }
        });
        unitPopup.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch outside the popup closes it and is consumed. Every other touch returns
                // false, so the popup handles it as usual.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    unitPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }
}
