/*
 * Holds the image configuration for the app as one shared instance: a PicConfig list taken from
 * the server or, failing that, from a bundled asset file, plus a PicSubConfig read only from
 * assets. init stores the context, fills whatever is still missing from assets, then turns each
 * PicConfig entry into PictStrategy items keyed by URL post key. The getters load defaults lazily
 * only when init has never run. The setters replace a config without rebuilding the strategy map,
 * so setPictStrategyConfig must be called afterward for PictStrategy to get the change.
 */
package com.norsavex;

import android.content.Context;

import com.ixronex.image.PictSelStra.PictStrategy;
import com.ixronex.image.PictSelStra.PictUrlPost;
import com.ixronex.image.data.PicCofigData;
import com.ixronex.image.data.PicConfig;
import com.ixronex.image.data.PicSubConfig;
import com.ixronex.utils.MGSingleInstance;
import com.squareup.picasso.NetStatusUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PicConfigProvider {
    static PicConfigProvider instance;
    Context context;

    PicConfig picConfig;
    PicSubConfig picSubConfig;
    final static String ASSERT_CONFIG_NAME = "PicConfig.json";
    final static String ASSERT_SUB_CONIIG_NAME = "PicSubConfig.json";

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public synchronized static PicConfigProvider getInstance() {
        if (instance == null) {
            instance = new PicConfigProvider();
        }
        return instance;
    }

    public void init(Context context,PicCofigData[] serverConfig){
        this.context = context;
        // A non-null server array, even an empty one, replaces any earlier PicConfig; with null, a
        // config set before is kept, and assets fill it only if none exists.
        if (serverConfig != null) {
            PicConfig config = new PicConfig();
            config.picCofigData = new ArrayList<>();
            config.picCofigData.addAll(Arrays.asList(serverConfig));
            this.picConfig = config;
        }
        initConfigWithDefaultValues(context);
    }

    /**
     * Each asset file is read only for a config that is still null, but the strategy map is
     * rebuilt on every call.
     */
    private void initConfigWithDefaultValues(Context context) {
        if (picConfig == null) {
            initPicConfigsFromAssets(context);
        }
        if (picSubConfig == null) {
            initPicSubConfigsFromAssets(context);
        }
        setPictStrategyConfig();
    }

    public void initPicConfigsFromAssets(Context context){
        String jsonContent = AssertUtil.getFromAssets(context, ASSERT_CONFIG_NAME);
        // On a parse failure the exception is printed and picConfig keeps its previous value.
        try {
            picConfig = MGSingleInstance.getGson().fromJson(jsonContent, PicConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initPicSubConfigsFromAssets(Context context){
        String jsonContent = AssertUtil.getFromAssets(context, ASSERT_SUB_CONIIG_NAME);
        try {
            picSubConfig = MGSingleInstance.getGson().fromJson(jsonContent, PicSubConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPictStrategyConfig(){

        ConcurrentHashMap<PictUrlPost.PictUrlPostKey, List<PictStrategy.PictConfigItem>> strategyConfig =
                new ConcurrentHashMap<>();

        // With no config an empty map is still passed on, so PictStrategy gets no items.
        if(picConfig != null && picConfig.picCofigData != null){

            // Each entry adds two items, one for mobile and one for wifi; for example, two entries
            // whose four keys share one PictUrlPostKey yield one list of four items.
            for(PicCofigData cofigData : picConfig.picCofigData) {
                setOneConfig(strategyConfig,cofigData.getWwanKey(),NetStatusUtil.NetworkType.mobile);
                setOneConfig(strategyConfig,cofigData.getWifiKey(),NetStatusUtil.NetworkType.wifi);
            }

        }

        PictStrategy.instance().setPreConfig(strategyConfig);
    }

    private void setOneConfig(Map<PictUrlPost.PictUrlPostKey, List<PictStrategy.PictConfigItem>> strategyConfig,String key,NetStatusUtil.NetworkType type){

        PictStrategy.PictConfigItem item = new PictStrategy.PictConfigItem();
        item.pictUrlPost = new PictUrlPost(key);
        item.type = type;
        // Get-or-create: items whose keys map to the same PictUrlPostKey share one list, kept in
        // insertion order.
        List<PictStrategy.PictConfigItem> confiList =strategyConfig.get(item.pictUrlPost.getPictUrlPostKey());
        if(confiList == null){
            confiList = new ArrayList<>();
            strategyConfig.put(item.pictUrlPost.getPictUrlPostKey(),confiList);
        }
        confiList.add(item);

    }
    public PicConfig getPicConfig() {

        // Runs only when init never ran; the fallback does not set context, so this check repeats
        // on each call while picConfig stays null.
        if (context == null && picConfig == null) {
            initConfigWithDefaultValues(MGSingleInstance.getContext());
        }
        return picConfig;
    }

    public void setPicConfig(PicConfig picConfig) {
        this.picConfig = picConfig;
    }

    public PicSubConfig getPicSubConfig() {

        if (context == null && picSubConfig == null) {
            initConfigWithDefaultValues(MGSingleInstance.getContext());
        }
        return picSubConfig;
    }

    public void setPicSubConfig(PicSubConfig picSubConfig) {
        this.picSubConfig = picSubConfig;
    }

    public Context getContext() {
        return context;
    }

}
