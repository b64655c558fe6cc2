/*
 * Wraps the native ConfigChannel as a lazily created singleton and passes shared configuration
 * through a per-key filter hook. It also remembers which keys were set through it. setConfig and
 * setConfigByMap write to the channel and record keys in configOverrides; getConfigMap later reads
 * the live channel values for just those keys. setLocalConfig writes device-local entries through
 * localSet: it rebuilds the GPU encode and decode entries from the given levels, pushes every
 * entry, then adds two fixed audio mode entries. clear empties the channel and the record, while
 * release drops the singleton so the next getInstance builds a new one.
 */
package com.drabefen.sdk.configcenter;

import com.drabefen.nativeapi.adaptor.LocalConfig;
import com.drabefen.nativeapi.interfaces.ConfigChannel;
import com.drabefen.sdk.kit.logger.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConfigChannelModel {

    private static final String CASCADE_ENABLE_KEY = "cascade.enable";
    /**
     * Public and filled lazily by getInstance. After release sets it to null, the next getInstance
     * creates a fresh object whose override record is empty.
     */
    public static ConfigChannelModel instance = null;

    /**
     * Fetched once per instance; every read and write in this class goes through this channel.
     */
    ConfigChannel channel = ConfigChannel.getInstance();

    /**
     * Null until the first setConfig or setConfigByMap, and null again after clear or release.
     * Otherwise it holds each key set through this class with its value, which lets getConfigMap
     * return null rather than an empty map.
     */
    private Map<String, String> configOverrides = null;

    private ConfigChannelModel() {
    }

    public static ConfigChannelModel getInstance() {
        if (null == instance) {
            instance = new ConfigChannelModel();
        }

        return instance;
    }


    /**
     * Unlike release, this keeps the singleton but wipes both the channel and the key record.
     */
    public void clear() {
        channel.clear();
        configOverrides = null;
    }

    /**
     * 该部分配置只作为frameCore本地公共配置来使用，不止Config组件去修改
     *
     * @param propCode
     * @param value
     */
    public void setConfig(String propCode, String value) {
        // The filtered value, not the raw one, is what reaches both the channel and the record.
        String filterRes = setConfigFilter(propCode, value);
        channel.set(propCode, filterRes);
        // The record is created on first use, so setConfig still works after clear or release.
        if (configOverrides == null) {
            configOverrides = new HashMap<>();
        }

        if (configOverrides.containsKey(propCode)) {
            configOverrides.remove(propCode);
        }
        configOverrides.put(propCode, filterRes);
    }

    /**
     * 为了满足特殊性，该部分了是为了子类单独做配置处理的
     *
     * @param propCode
     * @param value
     * @return
     */
    public String setConfigFilter(String propCode, String value) {
        return value;
    }

    /**
     * Each value is filtered before it is written to the channel, but the record then stores the
     * unfiltered values.
     */
    public void setConfigByMap(Map<String, String> configMap) {
        for (String key : configMap.keySet()) {
            String filterRes = setConfigFilter(key, configMap.get(key));
            channel.set(key, filterRes);
        }
        // Stores the caller's map itself, not a copy. Keys recorded by earlier setConfig calls are
        // dropped, and later changes the caller makes to this map change what getConfigMap
        // reports.
        configOverrides = configMap;
    }

    /**
     * Removes the key from the channel even if it was never recorded; the record is touched only
     * when it exists.
     */
    public void remove(String propCode) {
        channel.remove(propCode);
        if (configOverrides != null) {
            configOverrides.remove(propCode);
        }
    }

    /**
     * Reads straight from the channel, so it also sees keys set elsewhere, not only those recorded
     * here.
     */
    public String getConfigValue(String propCode) {
        return channel.get(propCode);
    }

    /**
     * 跟据框架的Key来获取旧值
     *
     * @return
     */
    public Map<String, String> getConfigMap() {
        // A null result means nothing has been recorded since creation, clear or release.
        // Otherwise a new map is built from the channel's current values. For example, after
        // setConfig("a", "1") and a later channel write of "2" to a, the result holds a=2.
        if (null == configOverrides) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String str : configOverrides.keySet()) {
            map.put(str, channel.get(str));
        }
        return map;
    }


    /**
     * True when the key has any value at all, even "false".
     */
    public boolean fspConfigIsNonNull() {
        return getConfigValue("fsp.login.enable") != null;
    }

    public boolean ssConfigIsNonNull() {
        return getConfigValue("fsp.ss.enable") != null;
    }

    /**
     * 获取Fsp登陆配置是否使能
     *
     * @return true：开启fsp登陆的相关功能，
     * false:不开启fsp登陆的相关功能
     */
    public boolean getFspConfigState() {
        // Requires the exact, case-sensitive text "true", so "TRUE" or a missing key gives false.
        return fspConfigIsNonNull() && "true".equals(getConfigValue("fsp.login.enable"));

    }

    /**
     * 获取SS配置是否使能
     *
     * @return true：开启SS的相关功能，
     * false:不开启SS的相关功能
     */
    public boolean getSSConfigState() {
        // Same rule as the fsp login check: only the exact text "true" enables it.
        return ssConfigIsNonNull() && "true".equals(getConfigValue("fsp.ss.enable"));

    }

    /**
     * Builds two device-local entries, audio capture mode and audio play mode, each with one value
     * "481". It writes them to the channel with localSet.
     */
    public void setLocalAudioParam() {
        LocalConfig audioCaptureConfig = new LocalConfig();
        audioCaptureConfig.setCode("avcore.audio.capture.mode");

        LocalConfig audioPlayConfig = new LocalConfig();
        audioPlayConfig.setCode("avcore.audio.play.mode");

        LocalConfig.Value value = new LocalConfig.Value();
        // An empty condition array means the value carries no conditions.
        value.setConditions(new LocalConfig.Condition[0]);
        value.setValue("481");
        ArrayList<LocalConfig.Value> arrayList = new ArrayList<>();
        arrayList.add(value);
        audioCaptureConfig.setValues(arrayList);

        LocalConfig.Value value2 = new LocalConfig.Value();
        value2.setConditions(new LocalConfig.Condition[0]);
        value2.setValue("481");
        ArrayList<LocalConfig.Value> arrayList2 = new ArrayList<>();
        arrayList2.add(value2);
        audioPlayConfig.setValues(arrayList2);

        ArrayList<LocalConfig> configList = new ArrayList<>();
        configList.add(audioCaptureConfig);
        configList.add(audioPlayConfig);

        // Each value of each entry is logged and written separately; here that makes two writes.
        for (int i = 0; i < configList.size(); i++) {
            LocalConfig localConfig = configList.get(i);
            for (int j = 0; j < localConfig.getValues().size(); j++) {
                LocalConfig.Value value1 = localConfig.getValues().get(j);
                Log.debug("Debug", localConfig.getCode() + ":" + value1.getValue());
                channel.localSet(localConfig.getCode(), value1.getConditions(), value1.getValue());
            }
        }
    }

    /**
     * Changes the caller's list in place: its GPU encode and decode entries are replaced, then the
     * whole list is written to the channel.
     */
    public void setLocalConfig(ArrayList<LocalConfig> localConfigList, int encodeLevel, int decodeLevel) {
        LocalConfig encodeConfig = new LocalConfig();
        encodeConfig.setCode("avcore.video.gpu.enc.num");

        LocalConfig decodeConfig = new LocalConfig();
        decodeConfig.setCode("avcore.video.gpu.dec.num");

        // remove every existing GPU encode/decode entry before adding the new ones
        boolean find = true;
        // Removes one matching entry per pass and rescans until a pass finds none. For example,
        // [x, enc, y, dec] loses enc on the first pass and dec on the second, and the third pass
        // ends the loop with [x, y].
        while (find) {
            find = false;
            int delIndex = 0;
            for (int i = 0; i < localConfigList.size(); i++) {
                LocalConfig tempConfig = localConfigList.get(i);
                if (tempConfig.getCode().equals(encodeConfig.getCode())
                        || tempConfig.getCode().equals(decodeConfig.getCode())) {
                    find = true;
                    delIndex = i;
                    break;
                }
            }
            if (find) {
                localConfigList.remove(delIndex);
            }
        }

        // A negative level, such as the -1 default in ConfigModel, leaves the entry out, while 0
        // still writes the value "0".
        if (encodeLevel >= 0) {
            LocalConfig.Value encodeValue = new LocalConfig.Value();
            encodeValue.setConditions(new LocalConfig.Condition[0]);
            encodeValue.setValue(encodeLevel + "");
            ArrayList<LocalConfig.Value> encodeValues = new ArrayList<>();
            encodeValues.add(encodeValue);
            encodeConfig.setValues(encodeValues);
            localConfigList.add(encodeConfig);
        }
        if (decodeLevel >= 0) {
            LocalConfig.Value decodeValue = new LocalConfig.Value();
            decodeValue.setConditions(new LocalConfig.Condition[0]);
            decodeValue.setValue(decodeLevel + "");
            ArrayList<LocalConfig.Value> decodeValues = new ArrayList<>();
            decodeValues.add(decodeValue);
            decodeConfig.setValues(decodeValues);
            localConfigList.add(decodeConfig);
        }

        // Every value of every entry is written, including entries passed in that are not GPU
        // entries, so getValues() of each entry must not be null.
        for (int i = 0; i < localConfigList.size(); i++) {
            LocalConfig localConfig = localConfigList.get(i);
            for (int j = 0; j < localConfig.getValues().size(); j++) {
                LocalConfig.Value value = localConfig.getValues().get(j);
                channel.localSet(localConfig.getCode(), value.getConditions(), value.getValue());
            }
        }
        Log.debug("Debug", "~~~~~~~~~~设置");
        // The audio mode entries are written after the list, so if the list holds the same codes,
        // these writes come last.
        setLocalAudioParam();
    }

    public void setLocalPlatformType(String type) {
        // Passes null conditions, unlike the other localSet calls here, which pass empty arrays.
        channel.localSet("avcore.terminal.type", null, type);
    }

    public boolean isCascadeServer() {
        // Matches "true" in any letter case, unlike the fsp checks above.
        return "true".equalsIgnoreCase(getConfigValue(CASCADE_ENABLE_KEY));
    }

    /**
     * Drops only the singleton and the record; the channel keeps its values, which clear would
     * remove.
     */
    public void release() {
        instance = null;
        configOverrides = null;
    }
}
