/*
 * Fetches the trip goods detail for one travelId and shows its GoodsDetails HTML in a WebView. The
 * id comes either from the constructor or from the arguments bundle, which onActivityCreated reads
 * before calling loadData. A successful response with HTML is loaded into the WebView, and the
 * WebView is measured at its unconstrained size when the page finishes. onDestroy cancels the
 * request.
 */
package com.garvalio.lehelper.activitys.Travel.fragment;

import retrofit2.Call;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.TravelBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

/**
 * Non-default constructor: it also keeps travelId in the arguments, so a fragment recreated through
 * the empty constructor reads it back.
 */
@SuppressLint("ValidFragment")
public class TravelInfoFragment  extends BaseFragment2 {
    /**
     * Kept so onDestroy can cancel the call if it is still running.
     */
    private Call<BaseResponse<TravelBean>> request;
    TravelBean travelBean=new TravelBean();
    WebView webView;
    int travelId;



    public TravelInfoFragment(){
    }
    public TravelInfoFragment(int travelId){
        this.travelId=travelId;
        Bundle args = new Bundle();
        args.putInt("travelId", travelId);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The WebView is looked up here so the response callback can fill it; with a null parent
        // the root's layout_ attributes are not applied.
        View view= inflater.inflate(R.layout.fragment_travel_infor,null);
        webView =(WebView)view.findViewById(R.id.webview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments override the field, so a fragment recreated with the empty constructor gets
        // its id back.
        if (getArguments() != null) travelId = getArguments().getInt("travelId");
        loadData();
    }



    private void loadData() {

        // travelId selects which travel info is fetched.
        request= ApiClient.getApiService().getTripGoodsdetail(travelId);
        request.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<TravelBean>>() {
                    @Override
                    public void onResult(boolean isSuc, BaseResponse baseResponse, String errorMes) throws JSONException {
                        if (!isAlive()){return;}
                        if(isSuc){
                          // A success with no body, no data or no HTML leaves the WebView as it
                          // is, with no message.
                          if(baseResponse != null && baseResponse.getData()!= null){
                              travelBean=(TravelBean) baseResponse.getData();
                              if(travelBean.GoodsDetails !=null){
                                  // The HTML is loaded from a string with an empty base URL and an
                                  // empty history URL, as UTF-8 text/html.
                                  webView.loadDataWithBaseURL("", travelBean.GoodsDetails, "text/html", "UTF-8", "");
                                  webView.setWebViewClient(new WebViewClient(){
                                      @Override
                                      public void onPageFinished(WebView view, String url) {
                                          super.onPageFinished(view, url);
                                          // Both specs are UNSPECIFIED with size 0, so measuring
                                          // ignores parent bounds and takes the content's own
                                          // size.
                                          int w = View.MeasureSpec.makeMeasureSpec(0,
                                                  View.MeasureSpec.UNSPECIFIED);
                                          int h = View.MeasureSpec.makeMeasureSpec(0,
                                                  View.MeasureSpec.UNSPECIFIED);
                                          webView.measure(w, h);
                                      }
                                  });
                              }
                          }
                        }else {
                            // Only failures show errorMes.
                            showMessage(errorMes);
                        }
                    }
                }
        ));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the callback from touching the WebView after destruction.
        cancelRequest();
    };

    private void cancelRequest() {
        // Only an enqueued call is cancelled.
        if ((this.request != null) && (this.request.isExecuted()))
            this.request.cancel();
    }

}
