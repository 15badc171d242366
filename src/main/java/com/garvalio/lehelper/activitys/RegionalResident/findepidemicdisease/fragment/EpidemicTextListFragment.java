/*
 * Base for the text tabs. onCreateView builds the list, then sends the request the subclass gives
 * for the disease name and the user's city code. When the reply comes back, rowText turns each
 * element of the reply's "data" array into one line. Subclasses supply only request and rowText,
 * and the base class owns the list, the parsing and the empty view.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * A tab of the disease detail screen: one request about the disease named in the host's
 * "diseaseName" extra, its rows shown as lines of text.
 */
public abstract class EpidemicTextListFragment extends Fragment {

    /**
     * The ArrayAdapter wraps this same list, so clearing and adding to it and then calling
     * notifyDataSetChanged is all it takes to redraw.
     */
    protected final List<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epidemic_detail_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.epidemic_detail_list);
        emptyView = (TextView) view.findViewById(R.id.epidemic_detail_empty);
        adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        User user = UserManager.getInstance().getUser(getActivity());
        // The request is sent on each onCreateView, so recreating the view sends it again and
        // replaces the rows with the new reply.
        request(getActivity().getIntent().getStringExtra("diseaseName"), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        // Clearing first means a failed call, or a reply whose flag is not "0",
                        // leaves no rows, and the empty view shows. For example, flag "0" with
                        // three objects in data gives three rows and hides the empty view.
                        rows.clear();
                        if (success) {
                            try {
                                // The data payload is turned to text and parsed again as a JSON
                                // object. If that text is not a JSON object, the JSONException
                                // branch leaves the list empty.
                                JSONObject obj = new JSONObject(result.getData().toString());
                                if ("0".equals(obj.optString("flag"))) {
                                    JSONArray array = obj.optJSONArray("data");
                                    // optJSONArray returns null when "data" is missing or not an
                                    // array, so the null check in the loop condition gives zero
                                    // rows instead of an exception.
                                    for (int i = 0; array != null && i < array.length(); i++) {
                                        // getJSONObject throws if an element is not an object,
                                        // which jumps to the catch with some rows already added.
                                        rows.add(rowText(array.getJSONObject(i)));
                                    }
                                }
                            } catch (JSONException e) {
                                // This drops the rows added before the bad element, so a reply
                                // that is only partly readable shows nothing.
                                rows.clear();
                            }
                        }
                        // The reply can arrive after the fragment has been detached. Views are
                        // only touched while it is added, although rows is still updated.
                        if (isAdded()) {
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                }));
        return view;
    }

    /** The request of this tab. */
    protected abstract Call<BaseResponse> request(String diseaseName, String cityCode);

    /** The text one row of the reply shows. */
    protected abstract String rowText(JSONObject row);
}
