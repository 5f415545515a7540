/*
 * Shows a server-provided test configuration for one testId and lets the tester toggle link and
 * image switches on each entry. The configuration is cached as Gson JSON in the debug_tools
 * SharedPreferences under its testId. onCreate reads the testid from the launching URI, then
 * initData shows the cache or fetches when none exists, and pull-to-refresh fetches again. Switch
 * changes update the shared MaitTestData object and overwrite the cache. The finish button checks
 * that the cached result's startTime is under 30 minutes old before notifying the server with the
 * testId and device info.
 */
package com.brivazo.mlsdebugunit.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ixronex.image.WebImageView;
import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGInfo;
import com.bellano.activity.MGBaseAct;
import com.bellano.api.BaseApi;
import com.bellano.api.RawCallback;
import com.bellano.api.UICallback;
import com.bellano.view.PinkToast;
import com.brivazo.mlsdebugunit.R;
import com.brivazo.mlsdebugunit.common.logger.Log;
import com.brivazo.mlsdebugunit.data.MaitTestData;
import com.brivazo.uikit.listview.MGRecycleListView;
import com.pullrefreshlayout.RefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取测试配置信息的Activity
 */
public class FetchMaitTestAct extends MGBaseAct {

    public static final String TAG = "FetchMaitTestAct";

    private MGRecycleListView mConfigListView = null;
    private Button mFinishBtn = null;
    private DataAdapter mDataAdapter = null;
    /**
     * This default is replaced in onCreate by the URI's testid parameter, which yields null if
     * that parameter is absent.
     */
    String testId = "Nsa21K";

    /**
     * Thirty minutes in milliseconds, 1,800,000: the longest a cached configuration may be old
     * when finishing.
     */
    private static final long OVER_TIME = 30 * 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
        }
        setContentView(R.layout.debug_act_opera);
        // getData() must be non-null, so the activity has to be started from a URI.
        testId = getIntent().getData().getQueryParameter("testid");

        mConfigListView = (MGRecycleListView) findViewById(R.id.debug_config_list);
        mFinishBtn = (Button) findViewById(R.id.debug_finish_btn);
        mConfigListView.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDown(float v) {

            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh always asks the server, but reqData keeps an existing cache
                // entry over the response.
                Map<String,Object> params = new HashMap<>();
                params.put("testId", testId);
                reqData(params);
            }

            @Override
            public void onRefreshOver(Object o) {
                hideProgress();
            }
        });
        // initView must run before initData, which hands data to the adapter that initView
        // creates.
        initView();
        initData();

    }

    public void initView() {
        mDataAdapter = new DataAdapter(this);
        mConfigListView.setAdapter(mDataAdapter);
        mConfigListView.removeLoadingFooter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mConfigListView.setLayoutManager(layoutManager);
        mFinishBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 检查缓存的配置是否超时
                final long curTime = System.currentTimeMillis();
                MaitTestData maitTestData = readMaitTestCacheData(testId);
                // A null cache means neither initData nor a refresh has stored a configuration for
                // this testId.
                if (maitTestData == null) {
                    PinkToast.makeText(FetchMaitTestAct.this, "请退出重试～", Toast.LENGTH_SHORT).show();
                } else if (curTime - maitTestData.getResult().startTime > OVER_TIME) {
                    // Reached once more than 30 minutes have passed since startTime; for example,
                    // a startTime 31 minutes back gives 1,860,000 ms, above 1,800,000.
                    Log.i(TAG, "超时");
                    PinkToast.makeText(FetchMaitTestAct.this, "配置超时，请重新发布", Toast.LENGTH_SHORT).show();
                } else {
                    // 通知服务器
                    Map<String,String> params = new HashMap<>();
                    // The server is told which test this device accepted, along with its device
                    // info; a failure is only logged.
                    params.put("testId",testId);
                    params.put("deviceInfo",MGInfo.getDeviceInfo());
                    BaseApi.getInstance().get("http://api.shop.example/nmapi/system/v4/init/noticeMaitTest", params, true, new RawCallback(){

                        @Override
                        public void onSuccess(String rawdata) {
                            PinkToast.makeText(FetchMaitTestAct.this, "配置成功～", Toast.LENGTH_SHORT).show();
                            Log.i(TAG, "通知成功～");
                        }

                        @Override
                        public void onFailure(int statusCode, String errMsg) {
                            Log.i(TAG, "通知失败～");
                        }
                    });
                    // Logged as soon as the request is issued, before its callback runs.
                    Log.i(TAG, "没超时");
                }
            }
        });
    }

    /**
     * Shows the progress indicator, then either displays the cached configuration and hides the
     * indicator at once, or starts a fetch whose callbacks end the list's refresh.
     */
    public void initData() {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("testId", testId);
        MaitTestData maitTestData = readMaitTestCacheData(testId);
        Log.i(TAG, "maitTestData <<  " + maitTestData);
        if (maitTestData == null) {
            reqData(params);
        } else {
            mDataAdapter.setData(maitTestData);
            hideProgress();
        }
    }


    /**
     * Fetches the configuration and shows it through the cache. The save is not forced, so if an
     * entry for the returned testId already exists it is kept, and the cached copy with its saved
     * switch states is displayed instead of the fresh response.
     */
    public void reqData(Map<String, Object> params) {
        BaseApi.getInstance().get("http://api.shop.example/nmapi/system/v4/init/fetchMaitTest", params, MaitTestData.class, new UICallback<MaitTestData>(){

            @Override
            public void onSuccess(MaitTestData data) {
                Log.i(TAG, "reqData onSuccess");
                saveMaitTestData(data, false);
                mDataAdapter.setData(readMaitTestCacheData(data.getResult().testId));
                // refreshOver is called on both outcomes so the list leaves its refreshing state
                // either way.
                mConfigListView.refreshOver(null);
            }

            @Override
            public void onFailure(int statusCode, String errMsg) {
                Log.i(TAG, "reqData onFailure");
                mConfigListView.refreshOver(null);
            }
        });
    }

    /**
     * getString's empty default marks a missing key, which maps to null; otherwise the JSON is
     * parsed with the shared Gson. Using the application context lets this run without relying on
     * the activity.
     */
    public MaitTestData readMaitTestCacheData(String testId) {
        Context cxt = ApplicationContextGetter.getInstance().getApplication();
        SharedPreferences sp = cxt.getSharedPreferences("debug_tools", Context.MODE_PRIVATE);
        String jsonTxt = sp.getString(testId, "");
        if (!jsonTxt.equals("")) {
            return BaseApi.getInstance().getGson().fromJson(jsonTxt, MaitTestData.class);
        }
        return null;
    }

    /**
     * Writes only when forced or when no entry exists yet for the result's testId, keyed by that
     * testId. commit writes synchronously, so a read right after sees the new JSON.
     */
    void saveMaitTestData(MaitTestData result, boolean isForce) {
        if (isForce || readMaitTestCacheData(result.getResult().testId) == null) {
            Context cxt = ApplicationContextGetter.getInstance().getApplication();
            SharedPreferences sp = cxt.getSharedPreferences("debug_tools", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            String jsonTxt = BaseApi.getInstance().getGson().toJson(result);
            editor.putString(result.getResult().testId, jsonTxt);
            editor.commit();
        }

    }

    /**
     * Adapter over data.getResult().list; it reports zero items until setData supplies a
     * MaitTestData.
     */
    private class DataAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater = null;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        MaitTestData data = null;

        /**
         * Replaces the whole data object and redraws every row.
         */
        public void setData(MaitTestData data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mLayoutInflater.inflate(R.layout.debug_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
            if (data != null) {
                // position is final and captured by both listeners, so each toggle writes to the
                // entry this row was bound to.
                final MaitTestData.MaitTestItemData itemData = data.getResult().list.get(position);
                ViewHolder holder = (ViewHolder) vh;
                holder.titleTxt.setText(itemData.title);
                holder.linkTxt.setText(itemData.link);
                holder.webImageView.setImageUrl(itemData.image);
                // 复用的控件上还挂着旧位置的监听，先移除再设置状态
                holder.linkBox.setOnCheckedChangeListener(null);
                holder.linkBox.setChecked(data.getResult().list.get(position).isLinkChecked);
                holder.linkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Mutates the adapter's shared MaitTestData, then force-saves all of it so
                        // the change replaces the cached JSON.
                        data.getResult().list.get(position).isLinkChecked = isChecked;
                        saveMaitTestData(data, true);

                    }
                });


                // Same reset as for the link switch, so setChecked below cannot fire the previous
                // row's listener.
                holder.imgBox.setOnCheckedChangeListener(null);
                holder.imgBox.setChecked(data.getResult().list.get(position).isImgChecked);
                holder.imgBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        data.getResult().list.get(position).isImgChecked = isChecked;
                        saveMaitTestData(data, true);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // Zero while no data has been set, so nothing binds before the first load.
            return data == null ? 0 : data.getResult().list.size();
        }

        //创建ViewHolder持有界面控件
        private class ViewHolder extends RecyclerView.ViewHolder {

            private TextView titleTxt;
            private Switch linkBox;
            private Switch imgBox;
            private TextView linkTxt;
            private WebImageView webImageView;

            public ViewHolder(View itemView) {
                super(itemView);
                titleTxt = (TextView) itemView.findViewById(R.id.debug_item_txt);
                linkBox = (Switch) itemView.findViewById(R.id.debug_link_item_switch);
                imgBox = (Switch) itemView.findViewById(R.id.debug_image_item_switch);
                linkTxt = (TextView) itemView.findViewById(R.id.debug_item_link_txt);
                webImageView = (WebImageView) itemView.findViewById(R.id.debug_item_img);
            }
        }
    }
}
