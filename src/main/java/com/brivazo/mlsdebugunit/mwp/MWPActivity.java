/*
 * Debug screen that fires sample gateway calls and a cache check, each started from a button. All
 * but one report the outcome as a toast, and some also log it. onClick maps button ids to private
 * methods: direct EasyRemote calls with and without parameters, two cached calls that differ only
 * in needOffline, a call through BaseApi that parses into a local MGBaseData subclass, an
 * on-device EasyCache round-trip, and one that overwrites the mw-sid value in MState. Responses
 * are typed as ReturnDo, and the activity keeps no state of its own between clicks.
 */
package com.brivazo.mlsdebugunit.mwp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bellano.api.BaseApi;
import com.bellano.api.UICallback;
import com.bellano.model.MGBaseData;
import com.brivazo.android.easycache.api.EasyCacheBuilder;
import com.brivazo.android.easycache.api.IEasyCache;
import com.brivazo.mlsdebugunit.R;
import com.brivazo.mwpsdk.api.CallbackList;
import com.brivazo.mwpsdk.api.EasyRemote;
import com.brivazo.mwpsdk.api.EasyRemoteCallback;
import com.brivazo.mwpsdk.api.IRemoteContext;
import com.brivazo.mwpsdk.api.IRemoteResponse;
import com.brivazo.mwpsdk.api.MState;
import com.brivazo.mwpsdk.api.MethodEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MWPActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = "MWPFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mwp_layout);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        int id = v.getId();
        if (id == R.id.btn_get) {
            callGet();
        } else if (id == R.id.btn_get_adapter) {
            callAdapterGet();
        } else if (id == R.id.btn_get_need_login) {
            callGet_NeedLogin();
        } else if (id == R.id.btn_sid_invalid) {
            invalidSid();
        } else if (id == R.id.btn_cache_service) {
            callCacheService();
        } else if (id == R.id.btn_cache_1) {
            callCacheRequest();
        } else if (id == R.id.btn_cache_2) {
            callCacheRequestOffline();
        }
    }

    /**
     * Cached GET whose parameters set maxAge to "6" and needOffline to "false". Both onCached and
     * onCompleted toast and log response.toString(), so each hook that fires is visible.
     */
    private void callCacheRequest() {
        Map<Object, Object> paramas = new HashMap<Object, Object>();
        paramas.put("maxAge", "6");
        paramas.put("needOffline", "false");
        EasyRemote.getRemote().method(MethodEnum.GET).apiAndVersionIs("mwp.PetStore.cacheData", "1").parameterIs(paramas)
            .needCache(true).asyncCall(new EasyRemoteCallback<ReturnDo>() {
            @Override
            public void onCompleted(IRemoteContext remoteContext, IRemoteResponse<ReturnDo> response) {
                if (response.isApiSuccess()) {
                    ReturnDo retunObj = response.getData();
                }
                String str = "onCompleted response=" + response.toString();
                Toast.makeText(MWPActivity.this.getApplication(), str, Toast.LENGTH_SHORT).show();
                Log.d(TAG, str);
            }
            @Override
            public void onCached(IRemoteContext remoteContext, IRemoteResponse<ReturnDo> response) {
                if (response.isApiSuccess()) {
                    ReturnDo retunObj = response.getData();
                }
                String str = "onCached response=" + response.toString();
                Toast.makeText(MWPActivity.this.getApplication(), str, Toast.LENGTH_SHORT).show();
                Log.d(TAG, str);
            }
        });
    }

    /**
     * Same request as callCacheRequest except that needOffline is "true", so the two buttons let
     * the callbacks for each setting be compared.
     */
    private void callCacheRequestOffline() {
        Map<Object, Object> paramas = new HashMap<Object, Object>();
        paramas.put("maxAge", "6");
        paramas.put("needOffline", "true");
        EasyRemote.getRemote().method(MethodEnum.GET).apiAndVersionIs("mwp.PetStore.cacheData", "1").parameterIs(paramas)
                .needCache(true).asyncCall(new EasyRemoteCallback<ReturnDo>() {
            @Override
            public void onCompleted(IRemoteContext remoteContext, IRemoteResponse<ReturnDo> response) {
                if (response.isApiSuccess()) {
                    ReturnDo retunObj = response.getData();
                }
                String str = "onCompleted response=" + response.toString();
                Toast.makeText(MWPActivity.this.getApplication(), str, Toast.LENGTH_SHORT).show();
                Log.d(TAG, str);
            }
            @Override
            public void onCached(IRemoteContext remoteContext, IRemoteResponse<ReturnDo> response) {
                if (response.isApiSuccess()) {
                    ReturnDo retunObj = response.getData();
                }
                String str = "onCached response=" + response.toString();
                Toast.makeText(MWPActivity.this.getApplication(), str, Toast.LENGTH_SHORT).show();
                Log.d(TAG, str);
            }
        });
    }

    /**
     * Round-trips one entry through a String cache named "1" whose in-memory and on-disk stores
     * are both sized 1024. A non-null get after the put shows "SUCCESS:nice to meet U"; null shows
     * "Fail".
     */
    private void callCacheService() {
        IEasyCache<String> cache;
        String value;
        cache = new EasyCacheBuilder<String>("1", String.class)
                .useInRam(1024).useInDisk( 1024);
        cache.put("demo-user","nice to meet U");
        value = cache.get("demo-user");
        if(value!= null){
            value = "SUCCESS:"+value;
        }else{
            value = "Fail";
        }
        Toast.makeText(MWPActivity.this.getApplicationContext(), value, Toast.LENGTH_LONG).show();
    }

    private void invalidSid() {
        // Replaces the mw-sid entry in MState with a fixed value and gives no feedback on screen.
        MState.getState().putString("mw-sid", "12345");
    }

    private void callGet() {
        Map<Object, Object> paramas = new HashMap<Object, Object>();
        paramas.put("name", "demo-shop");
        // Plain GET with one name parameter and only a completion callback. The typed body is
        // reached through getPayload() here, and the full response is toasted and logged whatever
        // its status.
        EasyRemote.getRemote().method(MethodEnum.GET).apiAndVersionIs("mwp.pet.hello", "1").parameterIs(paramas)
            .asyncCall(new CallbackList.IRemoteCompletedCallback<ReturnDo>() {
                @Override
                public void onCompleted(IRemoteContext remoteContext, IRemoteResponse<ReturnDo> response) {
                    if (response.isApiSuccess()) {
                        ReturnDo retunObj = response.getPayload().getData();
                    }
                    Toast.makeText(MWPActivity.this, response.toString(), Toast.LENGTH_LONG).show();
                    Log.d(TAG, "response=" + response.toString());
                }
        } );
    }

    private void callGet_NeedLogin() {
        // Sent with no parameters; the response is logged and toasted whatever its status.
        EasyRemote.getRemote().method(MethodEnum.GET).apiAndVersionIs("mwp.PetStore.needLogin", "1")
            .asyncCall(new CallbackList.IRemoteCompletedCallback<ReturnDo>() {
                @Override
                public void onCompleted(IRemoteContext remoteContext, IRemoteResponse<ReturnDo> response) {
                    Log.d(TAG, "onCompleted response=" + response.toString());
                    Toast.makeText(MWPActivity.this, response.toString(), Toast.LENGTH_LONG).show();
                }
            });
    }

    private void callAdapterGet() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("name", "demo-shop");
        // Goes through BaseApi with a full gateway URL plus api name and version, parsing into
        // MGBaseDataImpl. Success shows status.code and status.msg from the base data; failure
        // shows the code and message passed to onFailure.
        BaseApi.getInstance().getMWP("http://preapi.example/gw/mwp.pet.hello/1/",
                "mwp.pet.hello",
                "1",
                false,
                parameters,
                MGBaseDataImpl.class,
                new UICallback<MGBaseDataImpl>() {

                    @Override
                    public void onSuccess(MGBaseDataImpl data) {
                        Toast.makeText(
                                MWPActivity.this,
                                "onSuccess " + data.status.code + " "
                                        + data.status.msg,
                                Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toast.makeText(MWPActivity.this,
                                "onFailure " + code + " " + msg,
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    @SuppressWarnings("serial")
    private static class MGBaseDataImpl extends MGBaseData implements Serializable {
        public ReturnDo result;
    }
}
